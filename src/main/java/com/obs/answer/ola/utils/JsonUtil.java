/*
 * Reads values out of org.json objects and arrays. getBoolean, getString and getInt pass straight
 * through to HttpClient. The other getters catch every exception and return dflt, so a missing
 * key, a wrong type, a bad index or a null object gives the default instead of throwing.
 * getJsonArray is the one that throws.
 */
package com.obs.answer.ola.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values out of the server's JSON; a missing or unreadable value gives the default.
 */
public class JsonUtil {

    public static boolean getBoolean(String key, boolean dflt, JSONObject json) {
        return HttpClient.getBoolean(key, dflt, json);
    }

    public static String getString(String key, String dflt, JSONObject json) {
        return HttpClient.getString(key, dflt, json);
    }

    public static int getInt(String key, int dflt, JSONObject json) {
        return HttpClient.getInt(key, dflt, json);
    }

    /**
     * getInt also converts numbers written as strings, so "2" gives 2, while "abc" gives dflt.
     */
    public static int get(JSONObject json, String key, int dflt) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return dflt;
        }
    }

    /**
     * getString turns other value types into text, so a value of 5 gives "5"; a missing key gives
     * dflt.
     */
    public static String get(JSONObject json, String key, String dflt) {
        try {
            return json.getString(key);
        } catch (Exception e) {
            return dflt;
        }
    }

    /**
     * The double is narrowed to float, so digits beyond float precision are lost.
     */
    public static float getFloat(JSONObject json, String key, float dflt) {
        try {
            return (float) json.getDouble(key);
        } catch (Exception e) {
            return dflt;
        }
    }

    /**
     * The same as getFloat, but the full double is kept.
     */
    public static double getDuoble(String key, double dflt, JSONObject json) {
        try {
            return json.getDouble(key);
        } catch (Exception e) {
            return dflt;
        }
    }

    public static JSONArray getJsonArray(String key, JSONObject json) throws JSONException {
        return json.getJSONArray(key);
    }

    /**
     * Returns dflt when pos is outside the array or the element there is not an object.
     */
    public static String getStringByArray(String key, String dflt, int pos, JSONArray array) {
        try {
            return array.getJSONObject(pos).getString(key);
        } catch (Exception e) {
            return dflt;
        }
    }

    /**
     * Identical to getStringByArray.
     */
    public static String getByArray(String key, String dflt, int pos, JSONArray array) {
        return getStringByArray(key, dflt, pos, array);
    }

    public static double getDoubleByArray(String key, double dflt, int pos, JSONArray array) {
        try {
            return array.getJSONObject(pos).getDouble(key);
        } catch (Exception e) {
            return dflt;
        }
    }

    /**
     * A rejected put, such as one with a NaN number, is logged and the object is left without the
     * key.
     */
    public static void setObj(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            LogUtil.e("setObj " + key + ": " + e.getMessage());
        }
    }
}
