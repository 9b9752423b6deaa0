package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

/**
 * The view of a quoted message inside a reply: inflates the type's layout, then draws the quote.
 */
public abstract class TUIReplyQuoteView extends FrameLayout {
    protected static final String TAG = TUIReplyQuoteView.class.getSimpleName();


    public TUIReplyQuoteView(Context context) {
        super(context);
        if (getLayoutResourceId() != 0) {
            inflate(context, getLayoutResourceId(), this);
        } else {
            initLayoutResource();
        }
    }

    /** Builds the view's content when it has no layout id, as the views bound by a binding class do. */
    public void initLayoutResource() {
    }

    public abstract int getLayoutResourceId();

    public abstract void onDrawReplyQuote(TUIReplyQuoteBean quoteBean);
}
