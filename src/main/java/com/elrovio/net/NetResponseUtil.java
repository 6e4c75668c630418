/*
 * Checks whether a server reply is usable: text that is not empty and whose first JSON value is an
 * object or an array.
 */
package com.elrovio.net;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 检查服务器返回的内容
 */
public class NetResponseUtil {

    /**
     * 内容不为空且是 JSON 对象或数组时为 true。
     */
    public static boolean isValidResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            // nextValue parses only the first value, so text after it goes unchecked. A bare
            // string or number parses without error but still returns false.
            Object json = new JSONTokener(response).nextValue();
            return json instanceof JSONObject || json instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
}
