/*
 * Renders a shared-notice chat message, showing only its title and the message's HH:mm time. Its
 * layout comes from getVariableLayout as a resource id. The two text views are cached in the
 * constructor and restyled on every bind according to whether the message was sent by the current
 * user. Taps and long-presses on msgContentFrame are handed to the holder's click listener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.DatetimeUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.support.AppLog;
import app.support.NightModeHelper;
import app.theme.ThemeManager;

public class ShareNoticeMessageHolder extends MessageContentHolder {
    private final TextView tvMsgTime;
    private final TextView tvTitle;

    public ShareNoticeMessageHolder(View itemView) {
        super(itemView);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public int getVariableLayout() {
        // Supplies a real layout resource, unlike the meeting holders that return 0 and inflate a
        // binding themselves.
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_share_notice;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof ShareNoticeMessageBean) {
            ShareNoticeMessageBean bean = (ShareNoticeMessageBean) msg;
            // An exception while styling or setting the title is logged. The timestamp and
            // listeners below are still applied.
            try {
                if (msg.isSelf()) {
                    // Sent messages use a fixed white title. Received ones use the theme's content
                    // text colour.
                    tvTitle.setTextColor(mContext.getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
                } else {
                    tvTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getContentTextColor());
                }
                tvTitle.setText(bean.getTitle());
            } catch (Exception e) {
                AppLog.e2(TAG, "layoutViews:" + e.getMessage());
            }
            if (msg.isSelf()) {
                // The sent-message timestamp is white at half opacity. Every branch sets alpha
                // explicitly, so the result never depends on an alpha left by an earlier bind of
                // this view.
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
                tvMsgTime.setAlpha(0.5f);
            } else {
                // Received messages get full opacity, with white text when dark mode is supported
                // and grey otherwise.
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setAlpha(1f);
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setAlpha(1f);
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                }
            }
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
            // No fast-click guard here, so every tap reaches the listener if one is set.
            msgContentFrame.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });

            // Forwards the long press only when a listener exists, but consumes the event (true)
            // either way.
            msgContentFrame.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });
        }
    }
}
