/*
 * Wraps Android's Log at four levels, putting the same prefix before every tag so all search lines
 * share one filterable start.
 */
package com.tencent.qcloud.tuikit.tuisearch.util;

import android.util.Log;

/**
 * Logs of the search screens, under one prefix.
 */
public class TUISearchLog {
    /**
     * E.g. the tag "Adapter" is logged as "TUISearch-Adapter".
     */
    private static final String PRE = "TUISearch-";

    public static void v(String tag, String msg) {
        Log.v(PRE + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PRE + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PRE + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PRE + tag, msg);
    }
}
