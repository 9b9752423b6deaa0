package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;

/**
 * A chat opened from a search result: the chat's details, its draft and the message to scroll to.
 */
public class ChatInfo extends com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo {
    private DraftInfo draft;
    private MessageInfo locateMessage;

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public MessageInfo getLocateMessage() {
        return locateMessage;
    }

    public void setLocateMessage(MessageInfo locateMessage) {
        this.locateMessage = locateMessage;
    }
}
