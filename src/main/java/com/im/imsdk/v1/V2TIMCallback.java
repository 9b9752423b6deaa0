/*
 * Reports how an operation that returns nothing ended: success, or an error code with a
 * description.
 */
package com.im.imsdk.v1;

/**
 * 无返回值的操作回调
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
