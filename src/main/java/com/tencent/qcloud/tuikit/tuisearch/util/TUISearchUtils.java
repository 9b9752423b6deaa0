/*
 * Delivers results to IUIKitCallback instances after a null check. The three-argument error form
 * fills in the search module name. Unlike the conversation list's helper, errors here are not
 * logged.
 */
package com.tencent.qcloud.tuikit.tuisearch.util;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

/**
 * Hands search results to a callback that may be null.
 */
public class TUISearchUtils {
    /**
     * The module name passed on when a caller gives none.
     */
    private static final String MODULE = "TUISearch";

    public static <T> void callbackOnSuccess(IUIKitCallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void callbackOnError(IUIKitCallback<?> callback, String module, int errCode, String desc) {
        if (callback != null) {
            callback.onError(module, errCode, desc);
        }
    }

    public static void callbackOnError(IUIKitCallback<?> callback, int errCode, String desc) {
        callbackOnError(callback, MODULE, errCode, desc);
    }
}
