/*
 * Reports the outcome of a send. onProgress has an empty default, so only senders that care about
 * upload progress need to implement it.
 */
package com.im.imsdk.v1;

/**
 * 发送消息的回调
 */
public interface V2TIMSendCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);

    /**
     * @param progress 附件上传进度 0-100
     */
    default void onProgress(int progress) {
    }
}
