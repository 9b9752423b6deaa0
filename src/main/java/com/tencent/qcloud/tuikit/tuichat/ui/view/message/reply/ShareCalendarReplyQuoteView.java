/*
 * Draws the reply-quote preview of a shared calendar item, showing only its title, or a notice
 * line when the quoted message was revoked or deleted. The title and subscription text are white
 * for the user's own quoted message and theme-colored otherwise. The time row is hidden, but its
 * color is still chosen by whether the calendar message is the sender's own and whether dark mode
 * is supported.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCalendarMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareCalendarReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import app.theme.ThemeManager;

import app.support.NightModeHelper;

public class ShareCalendarReplyQuoteView extends TUIReplyQuoteView {

    private final ConstraintLayout root;
    private final TextView tvInvite;
    private final TextView tvSubscription;
    private final TextView tvMsgTime;
    private final TextView messageRevokedTv;

    public ShareCalendarReplyQuoteView(Context context) {
        super(context);

        root = findViewById(R.id.cl_root);
        // tvInvite is bound to the tv_title id.
        tvInvite = findViewById(R.id.tv_title);
        tvSubscription = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_subscription);
        tvMsgTime = findViewById(R.id.tv_msg_time);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
    }

    @Override
    public int getLayoutResourceId() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.chat_reply_quote_share_calendar;
    }

    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (!(data instanceof ShareCalendarReplyQuoteBean)) {
            return;
        }

        // 检查消息是否撤回或删除
        if (data.getMessageBean().isRevoke()) {
            root.setVisibility(GONE);
            messageRevokedTv.setVisibility(VISIBLE);
            messageRevokedTv.setText(R.string.message_revoked);
            return;
        }

        if (data.getMessageBean().isDelete()) {
            root.setVisibility(GONE);
            messageRevokedTv.setVisibility(VISIBLE);
            messageRevokedTv.setText(R.string.message_delete);
            return;
        }

        if (data.isContentMsgSelf()) {
            tvInvite.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
            tvSubscription.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
        } else {
            tvInvite.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
            tvSubscription.setTextColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor());
        }
        root.setPadding(0, 0, 0, 0);
        tvMsgTime.setVisibility(GONE);
        // The cast assumes this quote wraps a ShareCalendarMessageBean; any other message type
        // throws ClassCastException.
        ShareCalendarMessageBean bean = (ShareCalendarMessageBean) ((ShareCalendarReplyQuoteBean) data).getMessageBean();

        // This color follows the calendar message's own isSelf, not the isContentMsgSelf used
        // above. For other senders it is white when NightModeHelper reports dark mode support,
        // else text_color_b5b5b5.
        if (bean.isSelf()) {
            tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
        } else {
            if (NightModeHelper.isDarkModeSupported(App.instance)) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
            } else {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
            }
        }
        // Only the title gets text; tvSubscription is recolored above but never given text here.
        tvInvite.setText(bean.getTitle());
    }

}
