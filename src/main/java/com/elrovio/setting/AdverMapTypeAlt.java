/*
 * Gson type token for the language-keyed SettingAdverInfo map, used when reading the cached adver
 * file.
 */
package com.elrovio.setting;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AdverMapTypeAlt extends TypeToken<Map<String, SettingAdverInfo>> {
    final AdverInfoLoader outer;

    AdverMapTypeAlt(AdverInfoLoader outer) {
        this.outer = outer;
    }
}
