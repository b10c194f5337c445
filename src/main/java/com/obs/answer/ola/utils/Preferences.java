/*
 * Wraps the "config" SharedPreferences in one shared instance. init must run before any get or
 * put, because sp stays null until then. Each put commits its own edit with apply, which updates
 * the value in memory at once and writes it to disk later.
 */
package com.obs.answer.ola.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static Preferences one = new Preferences();
    private SharedPreferences sp;

    public static Preferences get() {
        return one;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String dflt) {
        return sp.getString(key, dflt);
    }

    public void putString(String key, String value) {
        // Callers such as saveUser that write many keys make one edit per key.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean dflt) {
        return sp.getBoolean(key, dflt);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float dflt) {
        return sp.getFloat(key, dflt);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public int getInt(String key, int dflt) {
        return sp.getInt(key, dflt);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
