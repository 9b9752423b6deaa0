/*
 * Renders a meeting-room booking notification card with a fixed success title, the meeting name,
 * the room, an optional remark and a time range. The shared notification base inflates the layout
 * and sets the time header. This holder then fills the fields, but only for
 * MeetingRoomMessageBean, and uses a shorter range when start and end fall on the same calendar
 * day. If date parsing fails, the time is left blank and the error is logged.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MeetingRoomMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.Calendar;

import app.support.AppLog;
import app.theme.ThemeManager;

public class MeetingRoomMessageHolder extends MessageNotificationHolder {

    private final TextView tvInviteTitle;
    private final TextView tvInviteTime;
    private final TextView tvInviteAddress;
    private final LinearLayout ll_invite_remark;
    private final TextView tvInviteRemark;
    private final TextView tvTheme;

    private final FrameLayout shadowLayout;

    /**
     * The content layout is already inflated by the base constructor, so these views exist here.
     * The card background colors are read from the current theme once, at construction.
     */
    public MeetingRoomMessageHolder(View itemView) {
        super(itemView);
        tvInviteTitle = itemView.findViewById(R.id.tv_invite_title);
        tvInviteTime = itemView.findViewById(R.id.tv_invite_time);
        tvInviteAddress = itemView.findViewById(R.id.tv_invite_address);
        tvInviteRemark = itemView.findViewById(R.id.tv_invite_remark);
        tvTheme = itemView.findViewById(R.id.tv_theme);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        ll_invite_remark = itemView.findViewById(com.android.steadywork.R.id.ll_invite_remark);
        ShapeViewUtil.applySolid(shadowLayout, ThemeManager.getInstance().getCurrentTheme().getCardSolidColor(), 12F, ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(), 1F, 0.5f);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_meeting_room;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);
        if (msg instanceof MeetingRoomMessageBean) {
            MeetingRoomMessageBean bean = (MeetingRoomMessageBean) msg;
            // The title text comes from a string resource, not from the message, and the base
            // helper adds the receiver's tenant tag to it.
            setTitleWithTag(tvInviteTitle, tvInviteTitle.getResources().getString(R.string.book_room_success), msg);
            // Recycled holders need both branches: a remark shows the row, while an empty or null
            // one hides it.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                ll_invite_remark.setVisibility(View.VISIBLE);
                tvInviteRemark.setText(bean.getRemark());
            } else {
                ll_invite_remark.setVisibility(View.GONE);
            }
            tvTheme.setText(bean.getMeetingName());
            tvInviteAddress.setText(bean.getMeetingRoom());
            // This listener is set only for meeting-room messages. Taps are dropped while no item
            // click listener is set.
            shadowLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // 时间区间
            if (bean.getStartDate() != null && bean.getEndDate() != null) {
                try {
                    Calendar startCalendar = DatetimeUtil.INSTANCE.stringToCalendar(bean.getStartDate());
                    Calendar endCalendar = DatetimeUtil.INSTANCE.stringToCalendar(bean.getEndDate());
                    // When the year, month and day match, the end only needs its clock time. A
                    // meeting from 09:00 to 10:30 shows the formatted start followed by " -
                    // 10:30", while one ending on a later day shows both full formatted values.
                    if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                            && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                            && startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)
                    ) {
                        //年月日相同，时间只显示时分
                        tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true) + " - " + DatetimeUtil.INSTANCE.formatDate(endCalendar.getTime(), "HH:mm"));
                    } else {
                        tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true) + " - " + DatetimeUtil.INSTANCE.formatCalendarToDo(endCalendar, true, false, true));
                    }
                } catch (Exception e) {
                    // Any parse or format failure clears the text, so a recycled holder never
                    // shows an earlier meeting's time.
                    tvInviteTime.setText("");
                    AppLog.e(TAG, e.getMessage());
                }
            } else {
                // If either date is missing, no range is shown at all.
                tvInviteTime.setText("");
            }
        }
    }
}
