package com.tencent.qcloud.tuicore.component.interfaces;

/**
 * A title bar with a left and a right icon and a title in one of three places.
 */
public interface ITitleBarLayout {

    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, Position position);
}
