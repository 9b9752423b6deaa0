/*
 * Thin wrappers over android.util.Log, all gated by one global flag.
 */
package com.im.imsdk.common;

import android.util.Log;

/**
 * IM 日志，logSwitch 关闭时不输出
 */
public class IMLog {
    /**
     * Public and static, so any code can switch every IM log call off at once.
     */
    public static boolean logSwitch = true;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" instead of passing null to Log.
        if (logSwitch) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logSwitch) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (logSwitch) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logSwitch) Log.e(tag, String.valueOf(msg));
    }
}
