/*
 * Requests the sampling configuration from a server, choosing the pre or live URL by debug mode,
 * and stores the rate and on/off switch through AppConfig. When either stored value changes, it
 * sets the post state back to STATE_RESET, so the tracker's sampling check draws again on its next
 * call. When the switch is on, it also identifies the user through the tracker.
 */
package com.elrovio.analytics;

import android.content.Context;
import android.util.Log;

import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.R;

import org.json.JSONObject;

/**
 * 类描述:用以请求并解析抽样参数的辅助类 <br/>
 * 功能详细描述:
 * 向服务器请求抽样参数的信息，
 * 解析这些信息，并更新程序中存储的旧的抽样参数
 */

public class SamplingConfigFetcher {


    /**
     * 得到抽样参数的url
     *
     * @param context 上下文
     * @return 请求抽样参数的url
     */
    public static String getSamplingUrl(Context context) {
        // A null context gives a null URL.
        if (context == null) {
            return null;
        }
        //测试环境如果选择pre则替换host,否则默认app线上host
        if (AppConfig.isDebugMode(context)) {
            return context.getString(R.string.url_request_sampling_pre);
        } else {
            return context.getString(R.string.url_request_sampling);

        }

    }

    /**
     * 发起一个sampling的请求，解析sampling参数
     *
     * @param context
     */
    public void fetchSampling(Context context) {
        String data = NetManager.getInstance().get(getSamplingUrl(context));
        Log.d("dev log", "response----------" + data);
        // The body is parsed only when NetResponseUtil accepts it. Both values are read from a
        // nested object under the "sampling" key.
        if (NetResponseUtil.isValidResponse(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("sampling")) {
                    JSONObject samplingResult = jsonObject.getJSONObject("sampling");
                    if (!samplingResult.isNull("sampling")) {
                        float sampling = (float) samplingResult.getDouble("sampling");
                        //如果服务器的采样参数与本地不同，则重置发送状态
                        if (sampling != AppConfig.getMixpanelSamplingRate(context)) {
                            AppConfig.setPostMixpanelState(context, MixpanelPrefs.STATE_RESET);
                        }
                        AppConfig.setMixpanelSamplingRate(context, sampling);
                    }
                    if (!samplingResult.isNull("is_open")) {
                        boolean isOpen = samplingResult.getBoolean("is_open");
                        //如果服务器的开关参数与本地不同，则重置发送状态
                        if (isOpen != AppConfig.isMixpanelSwitchOn(context)) {
                            AppConfig.setPostMixpanelState(context, MixpanelPrefs.STATE_RESET);
                        }
                        AppConfig.setMixpanelSwitch(context, isOpen);
                        Log.d("dev log", "open:" + isOpen);
                        //如果程序打开了，则创建人群属性
                        if (isOpen) {
                            // identifyUser performs its own sampling check, which may draw right
                            // away if the state was just reset.
                            MixpanelTracker.getInstance().identifyUser(context);
                        }
                    }
                }
            } catch (Exception exception) {

                // A parse error is only printed. Values stored before the error stay stored, such
                // as a new rate when "is_open" then fails to parse.
                exception.printStackTrace();

            }
        }
    }


}
