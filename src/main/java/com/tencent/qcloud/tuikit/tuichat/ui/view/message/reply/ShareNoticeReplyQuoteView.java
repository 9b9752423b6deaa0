/*
 * Shows the quoted preview of a shared notice inside a reply. Revoked or deleted messages collapse
 * to a notice line. Otherwise the notice title is shown in white for the user's own quoted
 * content, or in the theme's primary color for others. Views are looked up in an instance
 * initializer that runs after the superclass constructor, which must have inflated the layout by
 * then.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareNoticeReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import app.theme.ThemeManager;
import app.support.AppLog;

public class ShareNoticeReplyQuoteView extends TUIReplyQuoteView {
    private final TextView tvTitle;
    private final ConstraintLayout root;
    private final TextView messageRevokedTv;

    @Override
    public int getLayoutResourceId() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.chat_reply_quote_share_notice;
    }

    {
        root = findViewById(R.id.cl_root);
        tvTitle = findViewById(R.id.tv_title);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
    }

    public ShareNoticeReplyQuoteView(Context context) {
        super(context);
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (data instanceof ShareNoticeReplyQuoteBean) {
            ShareNoticeReplyQuoteBean replyQuoteBean = (ShareNoticeReplyQuoteBean) data;

            // Revocation is checked first, so it wins over deletion; both cases hide root and stop
            // before the cast below.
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

            // The cast needs the reply bean to wrap a ShareNoticeMessageBean, and it sits outside
            // the try block, so a mismatch here is not caught.
            ShareNoticeMessageBean ShareNoticeBean = (ShareNoticeMessageBean) replyQuoteBean.getMessageBean();

            try {
                // Color is chosen from whether the quoted content is the user's own, not from the
                // message bean's own flag.
                if (data.isContentMsgSelf()) {
                    tvTitle.setTextColor(tvTitle.getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
                } else {
                    tvTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
                }
                tvTitle.setText(ShareNoticeBean.getTitle());
            } catch (Exception e) {
                // A failure while coloring or setting the title is logged under the class name and
                // leaves the title as it was.
                AppLog.e2("ShareNoticeReplyQuoteView", "layoutViews:" + e.getMessage());
            }
        }
    }
}
