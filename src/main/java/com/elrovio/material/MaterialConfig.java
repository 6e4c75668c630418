/*
 * Persists per-user material state in one preference store: the names of unlocked, downloaded and
 * new materials, plus flags for the red badge, pay-manage loading and unlock switches. Each name
 * list is a single string in which every name is followed by ";", so "a;b;" holds a and b. The add
 * methods append a name only when it is absent, and the getters split the string back into names.
 * The store is created lazily on first use from whichever context is passed then, and every method
 * shares it. hasNewMaterial instead reads the bundled materials XML.
 */
package com.elrovio.material;

import android.content.Context;
import android.text.TextUtils;

import com.elrovio.utils.AssetPath;
import com.elrovio.utils.PreferenceStore;
import com.renvozo.parser.FilterParser;

import java.util.List;

public class MaterialConfig {

    private static final String PREFS_NAME = "material_config";
    private static PreferenceStore prefs;

    public static final String MATERIALS_XML_PATH = "real_filter/effects/Materials/materials.xml";

    public static final String KEY_UNLOCK_MATERIALS = "UNLOCK_MATERIALS";
    public static final String KEY_DOWNLOAD_MATERIALS = "DOWNLOAD_MATERIALS";
    public static final String KEY_NEW_MATERIALS = "NEW_MATERIALS";
    private static final String KEY_NEED_SHOW_MC_RED_ICON = "NEED_SHOW_MC_RED_ICON";
    private static final String KEY_PAY_MANAGE = "PAY_MANAGE";
    private static final String KEY_NEED_LOAD_PAY_MANAGE = "NEED_LOAD_PAY_MANAGE";
    private static final String KEY_SHOW_SHINY_UNLOCK = "SHOW_SHINY_UNLOCK";
    private static final String KEY_SHOW_FREEZE_UNLOCK = "SHOW_FREEZE_UNLOCK";


    /*
     *Obtener PrefsStore 
     */
    private synchronized static PreferenceStore getPrefs(Context context) {
        // Synchronized so that two threads cannot each create a store on first use; later calls
        // ignore their context.
        if (prefs == null) {
            prefs = new PreferenceStore(context, PREFS_NAME);
        }
        return prefs;
    }
    
    //Ponga el estado desbloqueado
    public static void addUnlockedMaterial(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            // The ";" prefix lets every stored name, including the first, be matched as ";name;",
            // so "b" is not found inside "ab;". Empty or null names are skipped.
            if (!(";" + getPrefs(context).getString(KEY_UNLOCK_MATERIALS, "")).contains(";" + name + ";")) {
                String unlocked = getPrefs(context).getString(KEY_UNLOCK_MATERIALS, "") + name + ";";
                getPrefs(context).putString(KEY_UNLOCK_MATERIALS, unlocked);
            }
        }
    }

    //La lista de materiales desbloqueados
    public static String[] getUnlockedMaterials(Context context) {
        String unlocked = getPrefs(context).getString(KEY_UNLOCK_MATERIALS, null);
        if (!TextUtils.isEmpty(unlocked)) {
            // split drops the trailing empty entry, so "a;b;" yields [a, b]; null means nothing is
            // stored yet.
            return unlocked.split(";");
        }
        return null;
    }

    //Material ya descargado
    public static void addDownloadedMaterial(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!(";" + getPrefs(context).getString(KEY_DOWNLOAD_MATERIALS, "")).contains(";" + name + ";")) {
                String downloaded = getPrefs(context).getString(KEY_DOWNLOAD_MATERIALS, "") + name + ";";
                getPrefs(context).putString(KEY_DOWNLOAD_MATERIALS, downloaded);
            }
        }
    }

    //Lista de materiales descargados
    public static String[] getDownloadedMaterials(Context context) {
        String download = getPrefs(context).getString(KEY_DOWNLOAD_MATERIALS, null);
        if (!TextUtils.isEmpty(download)) {
            return download.split(";");
        }
        return null;
    }

    //Materiales recién creados
    public static void addNewMaterial(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!(";" + getPrefs(context).getString(KEY_NEW_MATERIALS, "")).contains(";" + name + ";")) {
                String newMaterials = getPrefs(context).getString(KEY_NEW_MATERIALS, "") + name + ";";
                getPrefs(context).putString(KEY_NEW_MATERIALS, newMaterials);
            }
        }
    }

    //Obtener la lista de nuevos materiales
    public static String[] getNewMaterials(Context context) {
        String newMaterials = getPrefs(context).getString(KEY_NEW_MATERIALS, null);
        if (!TextUtils.isEmpty(newMaterials)) {
            return newMaterials.split(";");
        }
        // Unlike the unlocked and downloaded lists, an empty list here comes back as an empty
        // array, never null.
        return new String[0];
    }

    //Establecer el ícono rojo de información
    public static void setNeedShowMcRedIcon(Context context, boolean need) {
        // The flag setters and getters ignore a null context; the getters return their default in
        // that case.
        if (context != null) {
            getPrefs(context).putBoolean(KEY_NEED_SHOW_MC_RED_ICON, need);
        }
    }

    //Consulta si muestra el icono rojo del mensaje
    public static boolean needShowMcRedIcon(Context context) {
        if (context != null) {
            return getPrefs(context).getBoolean(KEY_NEED_SHOW_MC_RED_ICON, false);
        }
        return false;
    }

    public static boolean hasNewMaterial(Context context) {
        try {
            // The asset is parsed on every call; any read or parse failure counts as no new
            // material.
            List<Material> materials = FilterParser
                    .parseMaterials(AssetPath.open(context, MaterialConfig.MATERIALS_XML_PATH));
            for (Material m : materials) {
                if (m.isNewmaterial())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    //Guardar PAY_MANAGE
    public static void setPayManage(Context context, String weightJson) {
        if (context != null) {
            getPrefs(context).putString(KEY_PAY_MANAGE, weightJson);
        }
    }

    //Obtener la categoría Material relacionada con el pago
    public static String[] getPayManage(Context context) {
        String payStatus = getPrefs(context).getString(KEY_PAY_MANAGE, null);
        if (!TextUtils.isEmpty(payStatus)) {
            // A limit of 2 splits only at the first ";", so "x;y;z" gives [x, "y;z"].
            return payStatus.split(";", 2);
        }
        return null;
    }

    //Establecer si es necesario cargar PAY_MANAGE
    public static void setNeedLoadPayManage(Context context, boolean need) {
        if (context != null) {
            getPrefs(context).putBoolean(KEY_NEED_LOAD_PAY_MANAGE, need);
        }
    }

    //¿Consulta si es necesario cargar PAY_MANAGE?
    public static boolean needLoadPayManage(Context context) {
        if (context != null) {
            // Defaults to true, so pay data keeps loading until false is stored.
            return getPrefs(context).getBoolean(KEY_NEED_LOAD_PAY_MANAGE, true);
        }
        return true;
    }

    //Establecer si mostrar el interruptor de Shiny
    public static void setShowShinyUnlock(Context context, boolean show) {
        if (context != null) {
            getPrefs(context).putBoolean(KEY_SHOW_SHINY_UNLOCK, show);
        }
    }

    //Consulta el interruptor para mostrar Shiny
    public static boolean isShowShinyUnlock(Context context) {
        if (context != null) {
            return getPrefs(context).getBoolean(KEY_SHOW_SHINY_UNLOCK, false);
        }
        return false;
    }

    public static void setShowFreezeUnlock(Context context, boolean show) {
        if (context != null) {
            getPrefs(context).putBoolean(KEY_SHOW_FREEZE_UNLOCK, show);
        }
    }

    public static boolean isShowFreezeUnlock(Context context) {
        if (context != null) {
            return getPrefs(context).getBoolean(KEY_SHOW_FREEZE_UNLOCK, false);
        }
        return false;
    }

}
