package com.elrovio.discover;

import com.elrovio.discover.entity.SubjectEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson type token for the network response: a map whose "items" key holds the SubjectEntity list.
 */
class SubjectMapToken extends TypeToken<Map<String, ArrayList<SubjectEntity>>> {

    final SubjectLoadTask task;

    SubjectMapToken(SubjectLoadTask task) {
        this.task = task;
    }
}
