package com.tencent.qcloud.tuikit.tuichat.interfaces;

/**
 * Told when the user turns the chat's do-not-disturb on or off.
 */
public interface SetNoDisturbListener {
    void onSetNoDisturb(boolean isChecked);
}
