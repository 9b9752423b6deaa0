/*
 * Renders a clock-in reminder card that shows a fixed icon plus the title, prompt and content from
 * a PunchReminderMessageBean. The constructor finds the views and paints the card from the current
 * theme. layoutViews fills the text for matching beans and always attaches the click listener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class PunchReminderMessageHolder extends MessageNotificationHolder {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvDesc;
    private final FastImageView ivIcon;
    private final FrameLayout shadowLayout;

    public PunchReminderMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        tvDesc = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_desc);
        ivIcon = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.iv_icon);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        ShapeViewUtil.applySolid(
                shadowLayout,
                ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor(),
                12f,
                ThemeManager.getInstance().getCurrentTheme().getCardBorderColor(),
                1f,
                0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_punch_reminder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        // Set before the type check, so every message bound to this holder gets the same icon,
        // whatever its type.
        ivIcon.setImageName("punch_noti_normal.png");
        if (msg instanceof PunchReminderMessageBean) {
            PunchReminderMessageBean bean = (PunchReminderMessageBean) msg;
            setTitleWithTag(tvTitle, bean.getTitle(), msg);
            // The bean's prompt goes into the content view and its content goes into the
            // description view below it.
            tvContent.setText(bean.getPrompt());
            tvDesc.setText(bean.getContent());
        }

        // Attached outside the type check, so a message of any type bound here is clickable and is
        // passed on unchanged.
        shadowLayout.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(view, position, msg);
            }
        });
    }
}
