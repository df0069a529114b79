/*
 * Parses a string into a JSONObject and returns null when the input is null, empty or not valid
 * JSON.
 */
package com.telrenia.module.ptwebview.support;

import org.json.JSONObject;

public class PTWebViewUtil {

    public static JSONObject getDataObjFromJsonStr(final String jsonDataStr) {
        JSONObject dataObj = null;

        try {
            if (jsonDataStr != null && !jsonDataStr.isEmpty()) {
                dataObj = new JSONObject(jsonDataStr);
            }
        } catch (Exception e) {
            // Parse errors are only printed, so callers must handle a null result.
            e.printStackTrace();
        }

        return dataObj;
    }
}
