/*
 * Fetches a per-language advertisement record, either from a remote JSON endpoint or from a
 * locally cached copy, and then downloads its picture. When AppConfig.isLoadSettingAdver is set,
 * loadAdverInfo downloads a JSON map keyed by language, saves it as adver.json in the storage
 * directory and clears the flag, so later calls read that file instead. getAdverUrl supplies the
 * download address, choosing the debug or production string resource.
 */
package com.elrovio.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.ImageDownloader;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.google.gson.Gson;

import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class AdverInfoLoader {

    public static final String ADVER_FILE_NAME = "adver.json";
    /**
     * When true, loadAdverInfo still returns the record but does not start the picture download.
     */
    public boolean skipCache = false;

    /**
     * Returns null for a null context; otherwise AppConfig.isDebugMode picks between the two URL
     * resources.
     */
    public static String getAdverUrl(Context context) {
        String url = null;
        if (context != null) {
            Resources r = context.getResources();
            if (AppConfig.isDebugMode(context)) {
                url = r.getString(R.string.adver_info_url);
            } else {
                url = r.getString(R.string.adver_info_url_pro);
            }

        }
        return url;
    }

    public SettingAdverInfo loadAdverInfo(Context context, String language) {
        SettingAdverInfo result = null;
        String jsonContent = "";
        String dir = StoragePaths.getStorageDir();
        if (AppConfig.isLoadSettingAdver(context)) {
            jsonContent = NetManager.getInstance().get(getAdverUrl(context));
            if (NetResponseUtil.isValidResponse(jsonContent)) {
                try {
                    Gson gson = new Gson();
                    Map<String, SettingAdverInfo> infoByLanguage = gson.fromJson(jsonContent,
                            new AdverMapTypeToken(this).getType());
                    // A language missing from the map gives a null result, which skips the picture
                    // download; the whole JSON is still saved below.
                    result = infoByLanguage.get(language);
                    AppInstallChecker.saveToFile(dir, ADVER_FILE_NAME, jsonContent);
                    // Cleared only after parsing and saving finish without an exception, so any
                    // failure in this block leaves the flag set and the next call downloads again.
                    AppConfig.setLoadSettingAdver(context, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            result = (SettingAdverInfo) AppInstallChecker.loadJson(dir, ADVER_FILE_NAME, language,
                    new AdverMapTypeAlt(this).getType());
        }

        if (result != null && !skipCache) {
            ImageDownloader.download(result.getPic(), dir);
        }
        return result;
    }
}
