/*
 * A RecyclerView with a vertical linear layout that keeps its adapter as an
 * IConversationListAdapter. setAdapter always records the adapter, and also installs it for
 * display when it is a RecyclerView adapter as well.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter;

/**
 * The list of conversations.
 */
public class ConversationListLayout extends RecyclerView {
    private IConversationListAdapter conversationAdapter;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(IConversationListAdapter adapter) {
        conversationAdapter = adapter;
        // An implementation that is not a RecyclerView.Adapter is still returned by
        // getConversationAdapter, but nothing is displayed for it.
        if (adapter instanceof Adapter) {
            super.setAdapter((Adapter<?>) adapter);
        }
    }

    public IConversationListAdapter getConversationAdapter() {
        return conversationAdapter;
    }
}
