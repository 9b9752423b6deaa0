package com.tencent.qcloud.tuicore.component.interfaces;

/**
 * The result of an asynchronous chat or search call: data on success, or the failing module with
 * its error code and message.
 */
public interface IUIKitCallback<T> {
    void onSuccess(T data);

    /** A page of data, telling whether it was the last one. */
    default void onSuccess(T data, Boolean isFinished) {
        onSuccess(data);
    }

    void onError(String module, int errCode, String errMsg);
}
