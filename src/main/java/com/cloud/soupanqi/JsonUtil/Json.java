/*
 * Wraps org.json so callers pass parsed JSON around as a plain Object: newJSONObject parses text,
 * and each getter casts back to JSONObject and reads one key. A missing key or a wrong type throws
 * JSONException, and an Object that isn't a JSONObject throws ClassCastException.
 */
package com.cloud.soupanqi.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads JSON through the platform's org.json, handing the objects around as Object.
 */
public class Json {

    public static Object newJSONObject(String text) throws JSONException {
        return new JSONObject(text);
    }

    public static Object getObj(Object object, String key) throws JSONException {
        return ((JSONObject) object).get(key);
    }

    /**
     * The array under key, its items as strings.
     */
    public static List<String> getArray(Object object, String key) throws JSONException {
        // An empty array gives an empty list.
        JSONArray array = ((JSONObject) object).getJSONArray(key);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static String getString(Object object, String key) throws JSONException {
        return ((JSONObject) object).getString(key);
    }
}
