package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * Told when the user subscribes to the channel the chat shows.
 */
public interface OnSubscribeListener {
    void onSubscribe();
}
