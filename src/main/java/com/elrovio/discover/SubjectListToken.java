package com.elrovio.discover;

import com.elrovio.discover.entity.SubjectEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson type token for a map from keys to SubjectEntity lists, used to read the cached subject JSON
 * under its "items" key.
 */
class SubjectListToken extends TypeToken<Map<String, ArrayList<SubjectEntity>>> {

    final SubjectActivity activity;

    SubjectListToken(SubjectActivity activity) {
        this.activity = activity;
    }

}
