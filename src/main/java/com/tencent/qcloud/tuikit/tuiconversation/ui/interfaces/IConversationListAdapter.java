package com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

/**
 * The adapter of a conversation list: the rows it shows, redrawn when they change.
 */
public interface IConversationListAdapter {
    List<ConversationInfo> getDataSource();

    void onViewNeedRefresh();
}
