/*
 * Stores a conversation's unsent text together with the time it was saved. Both are plain settable
 * fields, holding null text and time 0 until set.
 */
package com.im.imsdk.message;

/**
 * 会话草稿：文字与保存时间
 */
public class DraftMessage {
    private String draftText;
    private long draftTimestamp;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getDraftTimestamp() {
        return draftTimestamp;
    }

    public void setDraftTimestamp(long draftTimestamp) {
        this.draftTimestamp = draftTimestamp;
    }
}
