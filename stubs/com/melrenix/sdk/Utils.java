// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): JSON for the bridge.
package com.melrenix.sdk;

import com.google.gson.Gson;

public final class Utils {
    private static final Gson gson = new Gson();

    private Utils() {}

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
