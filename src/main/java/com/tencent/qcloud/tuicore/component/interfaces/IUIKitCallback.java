package com.tencent.qcloud.tuicore.component.interfaces;

/**
 * The result of an asynchronous chat or search call: data on success, or the failing module with
 * its error code and message.
 */
public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
