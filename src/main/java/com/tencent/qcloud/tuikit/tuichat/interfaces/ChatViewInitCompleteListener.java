package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * Told once the chat view has its presenter and chat info.
 */
public interface ChatViewInitCompleteListener {
    void onComplete();
}
