// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the error that a room call fails with.
package com.melrenix.sdk.domain;

import org.json.JSONObject;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }

    /**
     * Reads a bridge reply: null when it reports success, otherwise the error it carries. A reply
     * that is a JSON object with an "__error" member fails with its message; any other reply
     * succeeded.
     */
    public static SDKError promiseError(String reply) {
        if (reply == null) return null;
        try {
            JSONObject object = new JSONObject(reply);
            if (!object.has("__error")) return null;
            JSONObject error = object.optJSONObject("__error");
            return new SDKError(error != null ? error.optString("message", "Error") : object.optString("__error"));
        } catch (Exception e) {
            return null;
        }
    }
}
