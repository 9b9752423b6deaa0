/*
 * Stores and reads strings in one private SharedPreferences file. Writes use apply, so they are
 * saved in the background.
 */
package com.im.imsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 的 SharedPreferences 存取
 */
public class SPUtil {
    private static final String FILE_NAME = "im_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string here, while get returns the supplied default
        // typed as Object.
        return sp(context).getString(key, "");
    }

    public static Object get(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }
}
