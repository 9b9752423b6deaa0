/*
 * Delivers results to callbacks after a null check. On success the data is passed through; on
 * error the callback is notified and the error is also logged through TUIConversationLog.
 */
package com.tencent.qcloud.tuikit.tuiconversation.util;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

/**
 * Hands results to the conversation list's callbacks, which may be absent.
 */
public class TUIConversationUtils {

    public static <T> void callbackOnSuccess(IUIKitCallback<T> callBack, T data) {
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }

    public static <T> void callbackOnError(IUIKitCallback<T> callBack, String module, int errCode, String desc) {
        if (callBack != null) {
            callBack.onError(module, errCode, desc);
        }
        // Logs even when callBack is null, so a failure nobody listens for still leaves a line
        // under the module tag.
        TUIConversationLog.e(module, "errCode = " + errCode + ", desc = " + desc);
    }
}
