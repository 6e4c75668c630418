/*
 * Gson type token for a map from keys to DiscoverEntity lists, used to read the cached discover
 * JSON under its "discover" key.
 */
package com.elrovio.discover;

import com.elrovio.discover.entity.DiscoverEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class DiscoverListToken extends TypeToken<Map<String, ArrayList<DiscoverEntity>>> {

    final DiscoverActivity activity;

    DiscoverListToken(DiscoverActivity activity) {
        this.activity = activity;
    }

}
