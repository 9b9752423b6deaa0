/*
 * Renders a shared meeting-minutes message card: title, organizer, a time range built by
 * MeetingMinutesMessageUtils.formatTime from the start and meeting end times, and the message's
 * HH:mm time. Views are looked up from itemView on each bind rather than cached in fields. Taps go
 * through a fast-click guard to the click listener, and long-presses go to msg_content_container.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMinutesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareMeetingMinutesBinding;
import com.tencent.qcloud.tuikit.tuichat.util.MeetingMinutesMessageUtils;

import app.support.NightModeHelper;
import app.theme.ThemeManager;

public class ShareMeetingMinutesMessageHolder extends MessageContentHolder {
    public ShareMeetingMinutesMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Returns 0; the card is inflated by initVariableLayout instead.
        return 0;
    }

    @Override
    public void initVariableLayout() {
        // Attaches the inflated minutes layout directly to msgContentFrame.
        MessageAdapterContentShareMeetingMinutesBinding
                .inflate(LayoutInflater
                        .from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof ShareMeetingMinutesMessageBean) {
            ShareMeetingMinutesMessageBean bean = (ShareMeetingMinutesMessageBean) msg;
            setFileBg(msg, msg_content_container, false);
            // With dark mode supported, the card fill and border come from the current theme's
            // card colours. Otherwise they use the same fixed light colours as the meeting card.
            boolean isDarkThemeSupported = NightModeHelper.isDarkModeSupported(itemView.getContext());
            ShapeViewUtil.applySolid(itemView.findViewById(R.id.ll_content), isDarkThemeSupported ? ThemeManager.getInstance().getCurrentTheme().getCardBackgroundColor() : Color.parseColor("#F3F4F6"), 5f, isDarkThemeSupported ? ThemeManager.getInstance().getCurrentTheme().getCardBorderColor() : Color.parseColor("#E2E8F0"), 1f, 0.5f);
            ((TextView) itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_title)).setText(bean.getTitle());
            ((TextView) itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_host)).setText(bean.getOrganizerName());
            ((TextView) itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_time)).setText(MeetingMinutesMessageUtils.formatTime(bean.getStartTime(), bean.getMeetingEndTime()));
            ((TextView) itemView.findViewById(R.id.tv_msg_time)).setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
            // A fast repeat tap returns early. Otherwise the message is forwarded only if a
            // listener is set.
            msgContentFrame.setOnClickListener(v -> {
                if (ClickUtil.INSTANCE.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // Unlike the other share holders, the long press is forwarded even when
            // onItemClickListener is null. It always returns true, consuming the event.
            msgContentFrame.setOnLongClickListener(v -> {
                msg_content_container.performLongClick();
                return true;
            });
        }
    }
}
