/*
 * Callback whose two-argument onSuccess forwards to the one-argument form by default.
 */
package com.im.imsdk.v1;

/**
 * 带返回值的操作回调；分批返回时 onSuccess(T, Boolean) 的第二个参数标记是否已全部返回
 */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);

    /**
     * The default drops isFinished, so every batch reaches onSuccess(t) unless this is overridden.
     */
    default void onSuccess(T t, Boolean isFinished) {
        onSuccess(t);
    }
}
