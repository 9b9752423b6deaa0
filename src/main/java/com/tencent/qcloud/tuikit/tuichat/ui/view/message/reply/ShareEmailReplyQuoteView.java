/*
 * Shows the quoted preview of a shared email message inside a reply. Revoked or deleted messages
 * collapse to a one-line notice. Otherwise the email title goes into the text view, and the time
 * label's color is chosen from the sender side and the dark-mode setting. Child views are looked
 * up in an instance initializer. That initializer runs after the superclass constructor, so it
 * depends on that constructor having inflated the layout named by getLayoutResourceId.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareEmailMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareEmailReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import app.support.NightModeHelper;

public class ShareEmailReplyQuoteView extends TUIReplyQuoteView {

    private final ConstraintLayout root;
    private final TextView tvMsgTime;
    private final TextView tvCloud;
    private final TextView messageRevokedTv;

    @Override
    public int getLayoutResourceId() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.chat_reply_quote_share_email;
    }

    {
        root = findViewById(R.id.cl_root);
        tvMsgTime = findViewById(R.id.tv_msg_time);
        tvCloud = findViewById(R.id.tv_cloud);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
    }

    public ShareEmailReplyQuoteView(Context context) {
        super(context);
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (data instanceof ShareEmailReplyQuoteBean) {
            ShareEmailReplyQuoteBean replyQuoteBean = (ShareEmailReplyQuoteBean) data;

            // Revocation wins over deletion when both flags are set; either case hides the preview
            // and stops before the cast below.
            if (data.getMessageBean().isRevoke()) {
                root.setVisibility(View.GONE);
                messageRevokedTv.setVisibility(View.VISIBLE);
                messageRevokedTv.setText(R.string.message_revoked);
                return;
            }

            if (data.getMessageBean().isDelete()) {
                root.setVisibility(View.GONE);
                messageRevokedTv.setVisibility(View.VISIBLE);
                messageRevokedTv.setText(R.string.message_delete);
                return;
            }

            root.setPadding(0, 0, 0, 0);

            ShareEmailMessageBean shareEmailBean = (ShareEmailMessageBean) replyQuoteBean.getMessageBean();
            tvCloud.setText(shareEmailBean.getTitle());
            // Own messages use the text_color_8ea6b8 color whatever the theme; for other messages,
            // supported dark mode picks white and otherwise text_color_b5b5b5. All colors are
            // resolved from the application context, not this view's context.
            if (shareEmailBean.isSelf()) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
            } else {
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                }
            }
        }
    }
}
