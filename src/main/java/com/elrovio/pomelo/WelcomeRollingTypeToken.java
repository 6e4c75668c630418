/*
 * Gson type token for string-keyed lists of HomepageRollingEntity. Subclassing keeps the generic
 * type for parsing rolling data on the welcome screen.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class WelcomeRollingTypeToken extends TypeToken<Map<String, ArrayList<HomepageRollingEntity>>> {
    final WelcomeActivity activity;

    WelcomeRollingTypeToken(WelcomeActivity activity) {
        this.activity = activity;
    }
}
