/*
 * Gson TypeToken subclass that keeps the generic Map of String to ArrayList of
 * HomepageRollingEntity type at runtime for HomepageLoader's parse. It holds the loader it was
 * made for.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class HomepageRollingToken extends TypeToken<Map<String, ArrayList<HomepageRollingEntity>>> {
    final HomepageLoader loader;
    HomepageRollingToken(HomepageLoader homepageLoader) {
        loader = homepageLoader;
    }
}
