/*
 * A frame layout holding a single ConversationListLayout that fills it. setPresenter must be
 * called before initDefault. initDefault builds the adapter, gives it to both the list and the
 * presenter, and starts the first load. Without a presenter, the list gets an adapter but stays
 * empty.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

/**
 * The home message tab's conversation list, fed by its presenter.
 */
public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout conversationList;
    private ConversationPresenter presenter;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Shows the conversations with the default rows and loads them. */
    public void initDefault() {
        ConversationListAdapter adapter = new ConversationListAdapter(getContext());
        // Without the cast, this call would be ambiguous between RecyclerView's setAdapter and the
        // overload that takes the interface.
        conversationList.setAdapter((com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces.IConversationListAdapter) adapter);
        if (presenter != null) {
            presenter.setAdapter(adapter);
            presenter.loadConversation();
        }
    }
}
