/*
 * Binds a shared-schedule chat message into a card showing the schedule title, an optional meeting
 * room, a member summary, an optional remark, a type icon, a formatted time range and the
 * message's send time. layoutVariableViews reads a ShareSchedulerMessageBean and shows or hides
 * each optional row depending on whether its field is empty. Time text comes either from the leave
 * formatter or from comparing parsed start and end Calendars. showMember builds the member line
 * from at most two receiver names plus the total count, and both click kinds on the content frame
 * are forwarded.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.CalendarTypeInfoUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil;
import com.android.steadywork.app.util.ScheduleTimeZoneUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareScheduleBinding;
import com.yz.fastimage.FastImageView;

import java.util.Calendar;
import java.util.List;

import app.support.AppLog;
import app.support.NightModeHelper;

public class ShareScheduleMessageHolder extends MessageContentHolder {

    private final TextView tvTitle;

    private final TextView tvInviteTitle;
    private final TextView tvInviteTime;
    private final TextView tvInviteAddress;
    private final TextView tvInviteRemark;

    private final TextView tv_member;

    private final LinearLayout llRemark;
    private final LinearLayout ll_invite_address;
    private final LinearLayout ll_member;
    private final TextView tvMsgTime;
    private final FastImageView iv_schedule_icon;
    private final LinearLayout llContent;

    public ShareScheduleMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvInviteTitle = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_title);
        tvInviteTime = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_time);
        tvInviteAddress = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_address);
        tvInviteRemark = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_remark);
        tv_member = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_member);
        llRemark = itemView.findViewById(R.id.ll_invite_remark);
        ll_invite_address = itemView.findViewById(R.id.ll_invite_address);
        ll_member = itemView.findViewById(R.id.ll_member);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        iv_schedule_icon = itemView.findViewById(R.id.iv_schedule_icon);
        llContent = itemView.findViewById(R.id.ll_content);
    }

    @Override
    public int getVariableLayout() {
        // No layout id is supplied here; initVariableLayout inflates the content through the
        // generated binding instead.
        return 0;
    }

    @Override
    public void initVariableLayout() {
        // Passing true attaches the inflated views directly as children of msgContentFrame, which
        // is where the constructor's findViewById lookups on itemView expect them.
        MessageAdapterContentShareScheduleBinding.inflate(LayoutInflater.from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Any other message type returns before a single view is touched.
        if (msg instanceof ShareSchedulerMessageBean == false) {
            return;
        }

        ShareSchedulerMessageBean bean = (ShareSchedulerMessageBean) msg;
        setFileBg(msg, msg_content_container, false);
        // Gives the content block its fill, corner radius and border, applied on every bind.
        ShapeViewUtil.applySolid(llContent, Color.parseColor("#F3F4F6"), 5.0f, Color.parseColor("#E2E8F0"), 1.0f, 0.5f);

        tvTitle.setText(App.instance.getText(R.string.schedule));
        tvInviteTitle.setText(bean.getTitle());
        // Each optional row is hidden with GONE when its field is empty, so it takes no space.
        // Visibility is set in both branches so a state set for one message does not carry over to
        // the next.
        if (TextUtils.isEmpty(bean.getMeetingRoom())) {
            ll_invite_address.setVisibility(View.GONE);
        } else {
            ll_invite_address.setVisibility(View.VISIBLE);
            tvInviteAddress.setText(bean.getMeetingRoom());
        }

        // A null or empty receiver list hides the member row here; with a non-empty list,
        // showMember can still hide it when the count is zero.
        if (bean.getReceiverList() == null || bean.getReceiverList().isEmpty()) {
            ll_member.setVisibility(View.GONE);
        } else {
            ll_member.setVisibility(View.VISIBLE);
            showMember(ll_member, tv_member, bean.getReceiverList(), bean.getReceiverCount());
        }
        if (TextUtils.isEmpty(bean.getRemark())) {
            llRemark.setVisibility(View.GONE);
        } else {
            llRemark.setVisibility(View.VISIBLE);
            tvInviteRemark.setText(bean.getRemark());
        }

        // The icon is made visible first because the default branch below may have set it
        // INVISIBLE on an earlier bind.
        iv_schedule_icon.setVisibility(View.VISIBLE);
        // Types 1 to 7 each pass a bundled image file name with the same type code. Any other type
        // uses the bean's icon URL if present; otherwise the icon is INVISIBLE, keeping its space
        // in the layout.
        switch (bean.getCalendarFestivalType()) {
            case 1: // 节假日
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 1, "schedule_type_icon_holiday.png", 5.0f);
                break;
            case 2: // 日程
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 2, "schedule_type_icon_schedule.png", 5.0f);
                break;
            case 3: // 待办
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 3, "schedule_type_icon_todo.png", 5.0f);
                break;
            case 4: // 生日
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 4, "schedule_type_icon_birthday.png", 5.0f);
                break;
            case 5: // 假期
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 5, "schedule_type_icon_leave.png", 5.0f);
                break;
            case 6: // 会议
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 6, "schedule_type_icon_meeting.png", 5.0f);
                break;
            case 7: // 纪念日
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, 7, "schedule_type_icon_remember_day.png", 5.0f);
                break;
            default:
                if (!TextUtils.isEmpty(bean.getIconUrl())) {
                    CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon, bean.getCalendarFestivalType(), bean.getIconUrl(), 5.0f);
                } else {
                    iv_schedule_icon.setVisibility(View.INVISIBLE);
                }
                break;
        }

        // Both dates are required; if either is null, the time text is cleared.
        if (bean.getStartDate() != null && bean.getEndDate() != null) {
            try {
                // Entries the leave check accepts are formatted by formatLeaveDetailTime, using
                // the show type and the start and end marks. All others are parsed into Calendars
                // below.
                boolean isLeave = LeaveScheduleDisplayUtil.isLeave(bean.getCalendarFestivalType(), bean.getCalendarFestivalTypeId(), bean.getTitle());
                if (isLeave) {
                    String leaveTime = LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                            mContext,
                            bean.getStartDate(),
                            bean.getEndDate(),
                            bean.getTimeShowType(),
                            bean.getStartTimeMark(),
                            bean.getEndTimeMark()
                    );
                    tvInviteTime.setText(leaveTime);
                } else {
                    Calendar startCalendar = DatetimeUtil.INSTANCE.stringToCalendar(bean.getStartDate());
                    Calendar endCalendar = DatetimeUtil.INSTANCE.stringToCalendar(bean.getEndDate());
                    // For all-day entries, "same day" means equal year, month and day of month.
                    // Same day shows the start date followed by the all-day string; different days
                    // show "start - end" followed by the same string.
                    if (ScheduleTimeZoneUtil.isTrustedAllDay(bean.isAllDay(), bean.getStartDate(), bean.getCalendarFestivalType())) {
                        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                                && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                                && startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                            tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, false) + mContext.getString(R.string.all_day));
                        } else {
                            tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, false) + " - " +
                                    DatetimeUtil.INSTANCE.formatCalendarToDo(endCalendar, true, false, false) + mContext.getString(R.string.all_day));
                        }
                    } else {
                        // For timed entries on one day, the start is formatted with its last flag
                        // true and the end is reduced to HH:mm, giving for example the start text
                        // followed by " - 17:30". Entries spanning several days format both ends
                        // in full.
                        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                                && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                                && startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                            tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true) + " - " +
                                    DatetimeUtil.INSTANCE.formatDate(endCalendar.getTime(), "HH:mm"));
                        } else {
                            tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true) + " - " +
                                    DatetimeUtil.INSTANCE.formatCalendarToDo(endCalendar, true, false, true));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the leave check, parsing or formatting is logged, and the
                // time is set to empty rather than keeping the text from a previous bind.
                AppLog.e2(TAG, e.getMessage());
                tvInviteTime.setText("");
            }
        } else {
            tvInviteTime.setText("");
        }

        // Own messages get one fixed send-time colour. For others, the colour depends on
        // NightModeHelper.isDarkModeSupported.
        if (msg.isSelf()) {
            tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
        } else {
            if (NightModeHelper.isDarkModeSupported(App.instance)) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
            } else {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
            }
        }
        // Only hours and minutes of the message time are shown.
        tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));

        // Listeners are set again on every bind, so the lambdas capture this bind's position and
        // msg.
        msgContentFrame.setOnClickListener(v-> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, position, msg);
            }
        });
        // The long press is passed on to msg_content_container only when a listener is set, but
        // true is returned either way, so the event is always consumed here.
        msgContentFrame.setOnLongClickListener(v-> {
            if (onItemClickListener != null) {
                msg_content_container.performLongClick();

            }
            return true;
        });
    }

    /**
     * The parameters shadow the fields of the same names. Names are joined with "、" and the loop
     * stops at the third entry, appending the etc string and a space. The count string is then
     * added. For example, names A, B, C with count 5 give "A、B" + etc + " " + the formatted count
     * for 5. A count of zero hides the row and leaves tv_member unchanged.
     */
    public void showMember(LinearLayout ll_member, TextView tv_member, List<String> list, int count) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index ++) {
            // Index 2 is reached only when the list has at least three names.
            if (index == 2) {
                sb.append(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.etc));
                sb.append(" ");
                break;
            } else {
                if (index > 0) {
                    sb.append("、");
                }
                sb.append(list.get(index));
            }
        }

        if (count == 0) {
            ll_member.setVisibility(View.GONE);
        } else {
            ll_member.setVisibility(View.VISIBLE);
            sb.append(TUIChatService.getAppContext().getString(R.string.blank_people_num, count));
            tv_member.setText(sb.toString());
        }
    }
}
