/*
 * Inflates the text quote layout through the base constructor, keeps its text view and hides the
 * emoji image. It then sets the quote text only when it is given a TextReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

/**
 * A quote drawn as one line of text.
 */
public class TextReplyQuoteView extends TUIReplyQuoteView {
    private final TextView textView;

    public TextReplyQuoteView(Context context) {
        // The super call inflates the layout first, so the lookups below find the views.
        super(context);
        textView = findViewById(R.id.text_quote_tv);
        findViewById(R.id.img_emoji).setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.chat_reply_quote_text_layout;
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean quoteBean) {
        // Other quote kinds leave whatever text was shown before in place.
        if (quoteBean instanceof TextReplyQuoteBean) {
            textView.setText(((TextReplyQuoteBean) quoteBean).getText());
        }
    }
}
