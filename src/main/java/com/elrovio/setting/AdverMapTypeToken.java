/*
 * Gson type token for the language-keyed SettingAdverInfo map, used when parsing the downloaded
 * adver JSON.
 */
package com.elrovio.setting;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AdverMapTypeToken extends TypeToken<Map<String, SettingAdverInfo>> {
    final AdverInfoLoader outer;

    AdverMapTypeToken(AdverInfoLoader outer) {
        this.outer = outer;
    }
}
