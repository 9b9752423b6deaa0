package com.tencent.qcloud.tuikit.tuichat.component.face;

/**
 * A quick-reply emoji, as the app's emoji file lists it: its number and its image file and type.
 */
public class QuickEmojiBean {
    private int emojiNum;
    private String emojiFile;
    private String emojiType;

    public int getEmojiNum() {
        return emojiNum;
    }

    public String getEmojiFile() {
        return emojiFile;
    }

    public String getEmojiType() {
        return emojiType;
    }
}
