/*
 * Sends verbose and error lines to Android's log, putting one prefix before each tag so the
 * conversation list's lines can be filtered together.
 */
package com.tencent.qcloud.tuikit.tuiconversation.util;

import android.util.Log;

/**
 * The conversation list's log, under one prefix.
 */
public class TUIConversationLog {
    private static final String PREFIX = "TUIConversation-";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
