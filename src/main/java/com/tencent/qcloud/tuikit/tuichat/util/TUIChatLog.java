/*
 * Passes each message to android.util.Log at info, warning or error level, with every tag
 * prefixed; one warning form also logs a throwable.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

/**
 * The chat screens' log, under one tag prefix.
 */
public class TUIChatLog {
    /**
     * Prepended to each caller tag, so tag "Foo" logs as "TUIChat-Foo".
     */
    private static final String PREFIX = "TUIChat-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(PREFIX + tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
