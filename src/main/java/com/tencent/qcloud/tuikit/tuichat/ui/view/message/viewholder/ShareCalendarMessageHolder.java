/*
 * Renders a shared calendar card. The title goes into the view with id tv_title, a fixed subscribe
 * label is set, and the send time is colored by sender and by dark-mode support.
 * layoutVariableViews runs on every reuse of the holder. It reattaches the click and long-click
 * handlers each time with the current position.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.DatetimeUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCalendarMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareCalendarBinding;

import app.support.NightModeHelper;

/**
 * 消息 - 分享日历
 */
public class ShareCalendarMessageHolder extends MessageContentHolder {

    private final TextView tvInvite;
    private final TextView tvSubscription;
    private final TextView tvMsgTime;
    public ShareCalendarMessageHolder(View itemView) {
        super(itemView);
        tvInvite = itemView.findViewById(R.id.tv_title);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvSubscription = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_subscription);

    }

    @Override
    public int getVariableLayout() {
        // Returns 0 rather than a layout id, and the content comes from initVariableLayout, which
        // inflates the binding into msgContentFrame.
        return 0;
    }

    @Override
    public void initVariableLayout() {
        MessageAdapterContentShareCalendarBinding.inflate(LayoutInflater.from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // A message of any other type leaves the views unchanged.
        if(msg instanceof ShareCalendarMessageBean) {

            ShareCalendarMessageBean customMessage = (ShareCalendarMessageBean) msg;
            setFileBg(msg, msg_content_container,false);

            // Your own messages use one fixed time color, and for other messages the color
            // switches on dark-mode support.
            if (msg.isSelf()) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
            } else {
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                }
            }
            // Shows 24-hour time such as 09:30.
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(),"HH:mm"));

            tvSubscription.setText(com.tencent.qcloud.tuikit.tuichat.R.string.to_subscribe);

            tvInvite.setText(customMessage.getTitle());

            // Passes the tap to the listener with the position captured at this bind.
            msgContentFrame.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // A long press reaches msg_content_container only when a listener is set, yet it is
            // always consumed.
            msgContentFrame.setOnLongClickListener((v) -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });
        }
    }
}
