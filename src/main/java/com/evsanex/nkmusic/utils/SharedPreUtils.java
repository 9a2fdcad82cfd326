/*
 * Saves and reads string, int and boolean settings by key in the private preference file named
 * NKMusic; each call opens it by name from the given context, so all contexts of the app share the
 * values.
 */
package com.evsanex.nkmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app settings live in one preference file.
 */
public class SharedPreUtils {

    private static final String FILE_NAME = "NKMusic";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        // apply stores the value in memory at once and writes it to disk in the background,
        // without waiting.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        // Gives defValue when the key is absent; a key stored as another type throws.
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getIntData(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void savebooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getbooleanData(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
}
