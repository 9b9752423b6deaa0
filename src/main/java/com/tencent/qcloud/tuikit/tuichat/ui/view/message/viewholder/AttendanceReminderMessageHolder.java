/*
 * Shows an attendance reminder card with a title and plain text content; only
 * AttendanceReminderMessageBean messages are bound, and for them the whole card forwards clicks to
 * onItemClickListener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttendanceReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.theme.ThemeManager;

public class AttendanceReminderMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle, tvContent;
    private final FrameLayout shadowLayout;

    public AttendanceReminderMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        // The card is styled once per holder with the current theme's card background and border
        // colors.
        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(), 12f, ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(), 1f, 0.5f);
    }

    @Override
    public int getVariableLayout() {
        // Reuses the performance-confirm content layout, so that layout must provide tv_title,
        // tv_content and shadowLayout.
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_performance_confirm;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        // Other message types leave the title, content and card listener from any earlier bind
        // untouched.
        if (msg instanceof AttendanceReminderMessageBean) {
            AttendanceReminderMessageBean attendanceReminderMessageBean = (AttendanceReminderMessageBean) msg;
            setTitleWithTag(tvTitle, attendanceReminderMessageBean.getTitle() , msg);
            tvContent.setText(attendanceReminderMessageBean.getContent());
            shadowLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
        }
    }
}
