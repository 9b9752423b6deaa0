/*
 * Renders the quoted preview of a shared schedule message inside a reply bubble. The constructor
 * looks up each child view once from the layout named by getLayoutResourceId. On each draw,
 * onDrawReplyQuote fills those views from the quoted ShareSchedulerMessageBean. It first handles
 * revoked and deleted messages, then picks colors by sender and shows or hides the address, member
 * and remark rows by whether their data is present. Finally it picks the type icon and formats the
 * time range, with getMemberShow building the text for the member row.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.R;
import com.android.steadywork.app.util.CalendarTypeInfoUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareSchedulerReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.yz.fastimage.FastImageView;

import java.util.Calendar;
import java.util.List;

import app.theme.ThemeManager;
import app.support.AppLog;

/**
 * 分享日程回复引用视图
 */
public class ShareSchedulerReplyQuoteView extends TUIReplyQuoteView {
    
    //标题
    private final TextView tvTitle;

    //标题
    private final TextView tvInviteTitle;
    /**
     * Time, meeting room and remark text; the address and remark views sit inside containers that
     * are hidden as a whole when the value is empty.
     */
    private final TextView tvInviteTime, tvInviteAddress, tvInviteRemark;
    private final LinearLayout ll_member;
    private final TextView tv_member;
    private final LinearLayout llRemark;
    private final LinearLayout ll_invite_address;
    /**
     * Outer container of the normal preview, hidden in favor of messageRevokedTv when the quoted
     * message is revoked or deleted.
     */
    private final ConstraintLayout root;
    private final TextView tvMsgTime, messageRevokedTv;

    private final FastImageView iv_schedule_icon;
    private final LinearLayout ll_content;

    /**
     * Every lookup runs once, after super(context) has set up the layout, and ids come from two R
     * classes; an id absent from the inflated layout leaves its field null.
     */
    public ShareSchedulerReplyQuoteView(Context context) {
        super(context);
        tvTitle = findViewById(com.android.steadywork.R.id.tv_title);
        tvInviteTitle = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_title);
        tvInviteTime = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_time);
        tvInviteAddress = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_address);
        tvInviteRemark = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_invite_remark);
        ll_member = findViewById(com.android.steadywork.R.id.ll_member);
        tv_member = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_member);
        llRemark = findViewById(com.android.steadywork.R.id.ll_invite_remark);
        ll_invite_address = findViewById(com.android.steadywork.R.id.ll_invite_address);

        root = findViewById(com.android.steadywork.R.id.cl_root);
        tvMsgTime = findViewById(com.android.steadywork.R.id.tv_msg_time);
        messageRevokedTv = findViewById(com.android.steadywork.R.id.tv_message_revoked);

        iv_schedule_icon = findViewById(com.android.steadywork.R.id.iv_schedule_icon);
        ll_content = findViewById(com.android.steadywork.R.id.ll_content);
    }

    @Override
    public int getLayoutResourceId() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.chat_reply_quote_share_schedule;
    }

    /**
     * Joins at most the first two names with 、; when a third name exists it adds the localized etc
     * string and a space, then always appends the count text formatted with memberCount. For
     * example, members A, B, C with memberCount 5 give A、B, then etc, then the count text for 5,
     * while members A alone give A followed by the count text. memberCount is shown as passed, not
     * taken from the list size, and members must not be null.
     */
    public String getMemberShow(List<String> members, int memberCount) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            // Reaching index 2 ends the loop, so names past the second are never read.
            if (i == 2){
                builder.append(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.etc)).append(" ");
                break;
            }
            if (i > 0){
                builder.append("、");
            }
            builder.append(members.get(i));
        }
        builder.append(TUIChatService.getAppContext().getString(R.string.blank_people_num, memberCount));
        return builder.toString();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean messageBean) {
        // Only schedule quotes are drawn; any other bean leaves the views as they were.
        if (!(messageBean instanceof ShareSchedulerReplyQuoteBean)) {
            return;
        }
        // Revoked and deleted quotes replace the whole preview with a status line and return
        // before any schedule field is read.
        if (messageBean.getMessageBean().isRevoke()) {
            root.setVisibility(GONE);
            messageRevokedTv.setVisibility(VISIBLE);
            messageRevokedTv.setText(R.string.message_revoked);
            return;
        }
        if (messageBean.getMessageBean().isDelete()) {
            root.setVisibility(GONE);
            messageRevokedTv.setVisibility(VISIBLE);
            messageRevokedTv.setText(R.string.message_delete);
            return;
        }


        // When the quoted content is the user's own, title, member and address text use a fixed
        // white and ll_content gets a white fill with no border; otherwise those texts use the
        // theme primary color over a gray fill with a gray border. The invite title and time use
        // the theme secondary color in both branches.
        if (messageBean.isContentMsgSelf()) {
            tvTitle.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
            tvInviteTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor());
            tv_member.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
            tvInviteAddress.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
            tvInviteTime.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor());

            ShapeViewUtil.applySolid(ll_content, Integer.valueOf(Color.parseColor("#FFFFFF")),
                5f, null, 0f, 0.1f);

        } else {
            tvTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor());
            tvInviteTitle.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor());
            tv_member.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor());
            tvInviteAddress.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor());
            tvInviteTime.setTextColor(ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor());

            ShapeViewUtil.applySolid(ll_content, Integer.valueOf(Color.parseColor("#F3F4F6")),
                5f, Integer.valueOf(Color.parseColor("#E2E8F0")), 1f, 0.5f);
        }
        // Runs after either color branch, so every drawn schedule quote has zero root padding and
        // no message time row.
        root.setPadding(0, 0, 0, 0);
        tvMsgTime.setVisibility(GONE);

        // The cast relies on a ShareSchedulerReplyQuoteBean wrapping a ShareSchedulerMessageBean;
        // any other wrapped type throws ClassCastException here.
        ShareSchedulerMessageBean bean = (ShareSchedulerMessageBean) messageBean.getMessageBean();
        tvInviteTitle.setText(bean.getTitle());
        // Each optional row is set to VISIBLE or GONE on every draw, so a reused view never keeps
        // a row from an earlier schedule.
        if (TextUtils.isEmpty(bean.getMeetingRoom())){
            ll_invite_address.setVisibility(GONE);
        }else {
            ll_invite_address.setVisibility(VISIBLE);
            tvInviteAddress.setText(bean.getMeetingRoom());
        }
        // Null is checked before getMemberShow runs, since that method reads the list size.
        if (bean.getReceiverList()==null||bean.getReceiverList().isEmpty()){
            ll_member.setVisibility(GONE);
        }else{
            ll_member.setVisibility(VISIBLE);
            tv_member.setText(getMemberShow(bean.getReceiverList(), bean.getReceiverCount()));
        }
        if (TextUtils.isEmpty(bean.getRemark())){
            llRemark.setVisibility(GONE);
        }else{
            llRemark.setVisibility(VISIBLE);
            tvInviteRemark.setText(bean.getRemark());
        }

        // Reset to VISIBLE first because the default branch below may have made the icon INVISIBLE
        // on an earlier draw.
        iv_schedule_icon.setVisibility(VISIBLE);
        // 按日程类型设置图标
        switch (bean.getCalendarFestivalType()){
            // Each known type code is passed through unchanged together with its own bundled icon
            // file name and the same 5f value.
            case 5:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    5,
                    "schedule_type_icon_leave.png",
                    5f);
                break;
            case 2:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    2,
                    "schedule_type_icon_schedule.png",
                    5f);
                break;
            case 4:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    4,
                    "schedule_type_icon_birthday.png",
                    5f);
                break;
            case 7:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    7,
                    "schedule_type_icon_remember_day.png",
                    5f);
                break;
            case 1:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    1,
                    "schedule_type_icon_holiday.png",
                    5f);
                break;
            case 6:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    6,
                    "schedule_type_icon_meeting.png",
                    5f);
                break;
            case 3:
                CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                    3,
                    "schedule_type_icon_todo.png",
                    5f);
                break;
            // Unknown type codes fall back to the bean's icon url; without one the icon is
            // INVISIBLE, which keeps its space in the layout.
            default:
                if (!TextUtils.isEmpty(bean.getIconUrl())) {
                    CalendarTypeInfoUtil.applyScheduleTypeIconStyle(iv_schedule_icon,
                        bean.getCalendarFestivalType(),
                        bean.getIconUrl(),
                        5f);
                } else {
                    iv_schedule_icon.setVisibility(INVISIBLE);
                }
                break;
        }

        // The time text is built only when both ends are present; otherwise it is cleared so no
        // earlier text remains.
        if (bean.getStartDate() != null && bean.getEndDate() != null){
            try {
                // Leave schedules are formatted from the time show type and the start and end
                // marks instead of the plain date range below.
                if (LeaveScheduleDisplayUtil.isLeave(bean.getCalendarFestivalType(), bean.getCalendarFestivalTypeId(), bean.getTitle())) {
                    tvInviteTime.setText(LeaveScheduleDisplayUtil.formatLeaveDetailTime(
                        getContext(),
                        bean.getStartDate(),
                        bean.getEndDate(),
                        bean.getTimeShowType(),
                        bean.getStartTimeMark(),
                        bean.getEndTimeMark()));
                } else {
                    Calendar startCalendar = DatetimeUtil.INSTANCE.stringToCalendar(bean.getStartDate());
                    Calendar endCalendar = DatetimeUtil.INSTANCE.stringToCalendar(bean.getEndDate());
                    // Compares year, month and day of month. When start and end fall on the same
                    // day, the end shows only its hour and minute, so the text reads as the full
                    // start, a dash, then a time such as 17:30. Otherwise both ends use the full
                    // formatCalendarToDo form.
                    if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                        && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                        && startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                        String startDateStr = DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true);
                        String endDateStr = DatetimeUtil.INSTANCE.formatDate(endCalendar.getTime(), "HH:mm");
                        tvInviteTime.setText(startDateStr + " - " + endDateStr);
                    } else {
                        String startDateStr = DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true);
                        String endDateStr = DatetimeUtil.INSTANCE.formatCalendarToDo(endCalendar, true, false, true);
                        tvInviteTime.setText(startDateStr + " - " + endDateStr);
                    }
                }
            }catch (Exception e){
                // A parse or format failure is only logged, leaving tvInviteTime with whatever
                // text it held before.
                AppLog.e2("ShareSchedulerReplyQuoteView", e.getMessage());
            }
        }else {
            tvInviteTime.setText("");
        }
    }
}
