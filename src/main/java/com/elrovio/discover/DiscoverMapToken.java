/*
 * Gson type token for the network response: a map whose "discover" key holds the DiscoverEntity
 * list.
 */
package com.elrovio.discover;

import com.elrovio.discover.entity.DiscoverEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class DiscoverMapToken extends TypeToken<Map<String, ArrayList<DiscoverEntity>>> {

    final DiscoverLoadTask task;

    DiscoverMapToken(DiscoverLoadTask task) {
        this.task = task;
    }

}
