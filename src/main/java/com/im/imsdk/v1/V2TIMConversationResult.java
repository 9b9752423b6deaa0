/*
 * Holds one immutable page of conversations as returned by
 * V2TIMConversationManager.getConversationList.
 */
package com.im.imsdk.v1;

import java.util.List;

/**
 * 一页会话：会话列表、下一页的起点与是否已取完
 */
public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;
    /**
     * The seq to pass to the next call: the requested seq plus the size of this page.
     */
    private final long nextSeq;
    /**
     * True when the page came back shorter than the requested count.
     */
    private final boolean finished;

    public V2TIMConversationResult(List<V2TIMConversation> conversationList, long nextSeq, boolean finished) {
        this.conversationList = conversationList;
        this.nextSeq = nextSeq;
        this.finished = finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }
}
