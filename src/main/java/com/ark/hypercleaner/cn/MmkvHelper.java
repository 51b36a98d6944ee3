/*
 * A thin wrapper over a named SharedPreferences file in MODE_PRIVATE on the app context, with
 * typed get-with-default and put for boolean, String, int and long. getInstance builds a new
 * wrapper on each call, but wrappers of the same name share one underlying preferences store, so
 * each sees values the others wrote.
 */
package com.ark.hypercleaner.cn;

import android.content.Context;
import android.content.SharedPreferences;

/** A key-value store by file name, kept in SharedPreferences. */
public final class MmkvHelper {

    public static final Companion Companion = new Companion();

    private final SharedPreferences preferences;

    private MmkvHelper(String name) {
        preferences = AppContext.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static MmkvHelper getInstance(String name) {
        return new MmkvHelper(name);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the value but no write error is reported.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** The Java form of MmkvHelper.getInstance. */
    public static final class Companion {
        public MmkvHelper getInstance(String name) {
            return MmkvHelper.getInstance(name);
        }
    }
}
