/*
 * Chat list holder for announcement messages, built on the notification holder's shared binding.
 * The constructor finds the title, preview and card views and paints the card once with the
 * current theme's background and border. layoutViews then fills them for each bound announcement
 * and sends card taps to the item click listener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import app.theme.ThemeManager;

public class AnnouncementMessageHolder extends MessageNotificationHolder {

    // 公告标题、公告内容预览
    private final TextView tvTitle, tvContent;
    /**
     * Card container that carries the themed fill and receives taps.
     */
    private final FrameLayout shadowLayout;


    public AnnouncementMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(com.android.steadywork.R.id.tv_title);
        tvContent = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content);
        shadowLayout = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.shadowLayout);
        // Theme colors are read at construction, so a holder keeps the theme that was current when
        // it was created.
        ShapeViewUtil.applySolid(
            shadowLayout,
            Integer.valueOf(ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor()),
            12f,
            Integer.valueOf(ThemeManager.getInstance().getCurrentTheme().getCardBorderColor()),
            1f,
            0.5f
        );
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_content_announcement;
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        // The parent binds its shared parts first; a message that is not an announcement gets only
        // that.
        super.layoutViews(msg, position);
        if (msg instanceof AnnouncementMessageBean) {

            AnnouncementMessageBean announcementMessageBean = (AnnouncementMessageBean) msg;
            setTitleWithTag(tvTitle, announcementMessageBean.getTitle(), msg);
            // The preview prefers the summary and falls back to the full content when the summary
            // is null or empty.
            if (!TextUtils.isEmpty(announcementMessageBean.getSummary())) {
                tvContent.setText(announcementMessageBean.getSummary());
            } else {
                tvContent.setText(announcementMessageBean.getContent());
            }

            // The listener is replaced on every bind so a tap reports the current position and
            // message; with no listener set, taps do nothing.
            shadowLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });

        }
    }
}
