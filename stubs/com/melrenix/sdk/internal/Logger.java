// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the SDK's log.
package com.melrenix.sdk.internal;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void error(String message, Throwable error) {
        Log.e("WhiteSdk", message, error);
    }
}
