package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * What an action of a message's pop menu does when tapped; told whether the keyboard was open.
 */
public interface OnPopActionClickListener {
    void onClick(boolean isOpenKeyboard);
}
