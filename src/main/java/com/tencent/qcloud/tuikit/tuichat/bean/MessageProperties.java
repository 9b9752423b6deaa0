package com.tencent.qcloud.tuikit.tuichat.bean;

import android.graphics.drawable.Drawable;

/**
 * How the chat list draws its messages where a screen overrides the layouts: none does, so each
 * value is unset (null or 0) and the layouts' own look stays.
 */
public class MessageProperties {
    private static final MessageProperties INSTANCE = new MessageProperties();

    private Drawable chatTimeBubble;
    private int chatTimeFontColor;
    private int chatTimeFontSize;
    private int chatContextFontSize;

    public static MessageProperties getInstance() {
        return INSTANCE;
    }

    public Drawable getChatTimeBubble() {
        return chatTimeBubble;
    }

    public int getChatTimeFontColor() {
        return chatTimeFontColor;
    }

    public int getChatTimeFontSize() {
        return chatTimeFontSize;
    }

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }
}
