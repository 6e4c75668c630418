/*
 * Subclassing TypeToken keeps the full generic type at runtime, so Gson can map JSON to
 * string-keyed lists of HomepageRollingEntity.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class MainRollingTypeToken extends TypeToken<Map<String, ArrayList<HomepageRollingEntity>>> {
    final MainActivity activity;

    MainRollingTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
