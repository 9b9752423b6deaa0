package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import android.os.Handler;
import android.os.Looper;

import com.im.imsdk.conversation.Conversation;
import com.im.imsdk.conversation.ConversationListener;
import com.im.imsdk.manger.BaseManager;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;
import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter;
import com.tencent.qcloud.tuikit.tuiconversation.util.TUIConversationLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The home message list: it loads the conversations from the IM engine, sorted pinned first and
 * then by recency, and loads them again whenever the engine says they changed.
 */
public class ConversationPresenter {
    private static final String TAG = ConversationPresenter.class.getSimpleName();
    private static final int PAGE_SIZE = 100;

    private final ConversationProvider provider = new ConversationProvider();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IConversationListAdapter adapter;
    /** When set, the list shows only the conversations it keeps (Messages' Starred). */
    private Predicate<ConversationInfo> filter;

    public void setAdapter(IConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFilter(Predicate<ConversationInfo> filter) {
        this.filter = filter;
        loadConversation();
    }

    /** Reloads the list on every change the engine reports. */
    public void setConversationListener() {
        BaseManager.getInstance().setConversationListener(new ConversationListener() {
            @Override
            public void onForceRefresh() {
                loadConversation();
            }

            @Override
            public void onForceReload() {
                loadConversation();
            }

            @Override
            public void onConversationChanged(List<Conversation> conversations) {
                loadConversation();
            }
        });
    }

    public void loadConversation() {
        List<ConversationInfo> data = new ArrayList<>();
        provider.loadConversation(0, PAGE_SIZE, new IUIKitCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> page) {
                // Pages follow until the engine reports the last one; the list shows them all.
                data.addAll(page);
                if (!provider.isLoadFinished()) {
                    provider.loadMoreConversation(PAGE_SIZE, this);
                    return;
                }
                Collections.sort(data);
                if (filter != null) {
                    data.removeIf(filter.negate());
                }
                mainHandler.post(() -> {
                    if (adapter != null) {
                        adapter.getDataSource().clear();
                        adapter.getDataSource().addAll(data);
                        adapter.onViewNeedRefresh();
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIConversationLog.e(TAG, "loadConversation failed, " + errCode + " " + errMsg);
            }
        });
    }
}
