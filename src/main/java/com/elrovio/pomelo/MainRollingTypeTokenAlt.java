/*
 * Captures the same string-to-list-of-HomepageRollingEntity type for Gson, with the generic
 * element type kept at runtime.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class MainRollingTypeTokenAlt extends TypeToken<Map<String, ArrayList<HomepageRollingEntity>>> {
    final MainActivity activity;

    MainRollingTypeTokenAlt(MainActivity activity) {
        this.activity = activity;
    }
}
