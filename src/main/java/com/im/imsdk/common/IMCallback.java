/*
 * Hands internal results to whichever public callback it was built with. Each constructor stores
 * only one callback, and the value callback is checked first. If the stored callback is null,
 * every call does nothing.
 */
package com.im.imsdk.common;

import com.im.imsdk.v1.V2TIMCallback;
import com.im.imsdk.v1.V2TIMValueCallback;

/**
 * 内部回调，把结果转交给对外的 V2TIMValueCallback 或 V2TIMCallback
 */
public abstract class IMCallback<T> {
    private V2TIMValueCallback<T> valueCallback;
    private V2TIMCallback callback;

    public IMCallback(V2TIMValueCallback<T> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public IMCallback(V2TIMCallback callback) {
        this.callback = callback;
    }

    public void success(T data) {
        if (valueCallback != null) {
            valueCallback.onSuccess(data);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    public void success(T data, Boolean isFinished) {
        if (valueCallback != null) {
            valueCallback.onSuccess(data, isFinished);
        } else if (callback != null && !Boolean.FALSE.equals(isFinished)) {
            callback.onSuccess();
        }
    }

    public void fail(int code, String desc) {
        if (valueCallback != null) {
            valueCallback.onError(code, desc);
        } else if (callback != null) {
            callback.onError(code, desc);
        }
    }

    /**
     * 失败时同时带回相关的数据（如发送失败的消息）
     */
    public void fail(int code, String desc, T data) {
        // The extra data is dropped here and only code and desc go on; a subclass can override
        // this method to use the data.
        fail(code, desc);
    }
}
