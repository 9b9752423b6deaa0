/*
 * Binds a schedule notification card in the chat list, using the same layout and rows as the
 * change card: a title with an optional receiver-tenant tag, the schedule name, the time range,
 * meeting rooms, a remark, members, notifiers and the add-meeting-room area. The constructor looks
 * up the views once and styles the card, and layoutViews fills every row for each bound message.
 * The static getMeetingRoomSpan builds the room text and is also called by
 * ScheduleChangeMessageHolder. showMember builds both the member row and the notifier row.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.app.util.ContactUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.DensityUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.android.steadywork.app.util.TenantUtil;
import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.support.AppLog;
import app.theme.ThemeManager;

public class ScheduleMessageHolder extends MessageNotificationHolder {

    /**
     * Views found once in the constructor from message_adapter_content_schedule. The ids for
     * ll_member, viewLine, llRemark and ll_invite_address come from the app module's R. Each bind
     * sets their text or visibility.
     */
    private final TextView tvInviteName;
    private final TextView tvInviteTitle;
    private final TextView tvInviteTime;
    private final TextView tvInviteAddress;
    private final FastImageView ivInviteAvatar;
    private final TextView tvInviteRemark;
    private final LinearLayout ll_member;
    private final LinearLayout ll_notifier;
    private final TextView tv_member;
    private final TextView tv_notifier;
    private final FrameLayout shadowLayout;
    private final View viewLine;
    private final LinearLayout llRemark;
    private final LinearLayout ll_invite_address;
    private final ConstraintLayout cl_add_meeting_room;

    public ScheduleMessageHolder(View itemView) {
        super(itemView);
        tvInviteName = itemView.findViewById(R.id.tv_invite_name);
        tvInviteTitle = itemView.findViewById(R.id.tv_invite_title);
        tvInviteTime = itemView.findViewById(R.id.tv_invite_time);
        tvInviteAddress = itemView.findViewById(R.id.tv_invite_address);
        ivInviteAvatar = itemView.findViewById(R.id.iv_invite_avatar);
        tvInviteRemark = itemView.findViewById(R.id.tv_invite_remark);
        ll_member = itemView.findViewById(com.android.steadywork.R.id.ll_member);
        ll_notifier = itemView.findViewById(R.id.ll_notifier);
        tv_member = itemView.findViewById(R.id.tv_member);
        tv_notifier = itemView.findViewById(R.id.tv_notifier);
        shadowLayout = itemView.findViewById(R.id.shadowLayout);
        viewLine = itemView.findViewById(com.android.steadywork.R.id.view_line);
        llRemark = itemView.findViewById(com.android.steadywork.R.id.ll_invite_remark);
        ll_invite_address = itemView.findViewById(com.android.steadywork.R.id.ll_invite_address);
        cl_add_meeting_room = itemView.findViewById(R.id.cl_add_meeting_room);
        // Card fill and stroke colors come from the theme current when the holder is created;
        // binding does not restyle the card.
        ShapeViewUtil.applySolid(shadowLayout,
                                 ThemeManager.getInstance().getCurrentTheme().getCardSolidColor(),
                                 12,
                                 ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(),
                                 1,
                                 0.5f);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_schedule;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // presenter, mContext, TAG and onItemClickListener used below come from the base holder,
        // which binds first.
        super.layoutViews(msg, position);
        if (msg instanceof ScheduleMessageBean) {
            ScheduleMessageBean messageBean = (ScheduleMessageBean) msg;
            ivInviteAvatar.setImageHeaderUrl(messageBean.getAvatar());
            SpannableStringBuilder titleSpan = new SpannableStringBuilder(messageBean.getTitle());
            int tenantId = presenter.getChatInfo().getMyTenantId();
            // When my tenant id is 0 and there is more than one enterprise, a space plus the
            // receiver's tenant name is appended in that tenant's color at 12sp. The spans start
            // at the length before the append, so they cover only the tag.
            if (tenantId == 0 && AppKt.getAppViewModel().getEnterpriseCount() > 1) {
                String tenantName = " " + TenantUtil.INSTANCE.getTenantNameById(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()), true, true);
                String tenantColor = TenantUtil.INSTANCE.getColorByTenantId(TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
                int color = Color.parseColor(tenantColor);
                int startIndex = titleSpan.length();
                titleSpan.append(tenantName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.INSTANCE.sp2px(mContext, 12), false);
                int endIndex = titleSpan.length();
                titleSpan.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvInviteName.setText(titleSpan);
            tvInviteTitle.setText(messageBean.getScheduleName());
            // Rooms from the list take precedence over the plain meetingRoom text, and with
            // neither the row is hidden. Each branch sets visibility because the view may still
            // hold the previous message's state.
            if (messageBean.getMeetingRoomBeanList() != null && !messageBean.getMeetingRoomBeanList().isEmpty()) {
                ll_invite_address.setVisibility(View.VISIBLE);
                tvInviteAddress.setText(getMeetingRoomSpan(messageBean.getMeetingRoomBeanList()));
            } else if (!TextUtils.isEmpty(messageBean.getMeetingRoom())) {
                ll_invite_address.setVisibility(View.VISIBLE);
                tvInviteAddress.setText(messageBean.getMeetingRoom());
            } else {
                ll_invite_address.setVisibility(View.GONE);
            }
            // The member row needs the receiver list or the participants list. showMember gets the
            // receiver ids plus the participant member beans and resolves nicknames in the
            // receiver's tenant.
            if (messageBean.getReceiverList() != null || messageBean.getParticipantsList() != null) {
                showMember(ll_member, tv_member, messageBean.getCreateUserId(), messageBean.isJoinCreate(), messageBean.getReceiverList(), messageBean.getParticipantsMemberList(), TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
            } else {
                ll_member.setVisibility(View.GONE);
            }

            // Unlike the change card, this remark is not trimmed, so a whitespace-only remark
            // still shows the divider and the row.
            if (TextUtils.isEmpty(messageBean.getRemark())) {
                viewLine.setVisibility(View.GONE);
                llRemark.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                llRemark.setVisibility(View.VISIBLE);
                tvInviteRemark.setText(messageBean.getRemark());
            }
            // The listener is set again on each bind, so a click reports this binding's position
            // and message.
            shadowLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
            // Same-day ranges show the end time only as HH:mm, while ranges over different days
            // format both ends fully. Example: 09:00 to 10:30 on one day shows the start text, " -
            // ", then "10:30".
            if (messageBean.getStartDate() != null && messageBean.getEndDate() != null) {
                try {
                    Calendar startCalendar = DatetimeUtil.INSTANCE.stringToCalendar(messageBean.getStartDate());
                    Calendar endCalendar = DatetimeUtil.INSTANCE.stringToCalendar(messageBean.getEndDate());
                    if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                            && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                            && startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                        tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true)
                                + " - " + DatetimeUtil.INSTANCE.formatDate(endCalendar.getTime(), "HH:mm"));
                    } else {
                        tvInviteTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(startCalendar, true, false, true)
                                + " - " + DatetimeUtil.INSTANCE.formatCalendarToDo(endCalendar, true, false, true));
                    }
                } catch (Exception e) {
                    // A failure parsing or formatting either date leaves the time row blank
                    // instead of showing a partial range.
                    AppLog.e2(TAG, e.getMessage());
                    tvInviteTime.setText("");
                }
            } else {
                tvInviteTime.setText("");
            }

            // Notifiers pass an empty receiver list, so a null notifier list gives no names and
            // the row is hidden.
            showMember(ll_notifier, tv_notifier, messageBean.getCreateUserId(), messageBean.isJoinCreate(), new ArrayList<>(), messageBean.getNotifierMemberList(), TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
            if (messageBean.isAllowAddMeetingRoom()) {
                cl_add_meeting_room.setVisibility(View.VISIBLE);
            } else {
                cl_add_meeting_room.setVisibility(View.GONE);
            }
        }
    }

    public static SpannableStringBuilder getMeetingRoomSpan(List<ScheduleMessageBean.MeetingRoomBean> meetingRoomBeanList) {
        SpannableStringBuilder roomMeetingSpan = new SpannableStringBuilder();
        for (int i = 0; i < meetingRoomBeanList.size(); i++) {
            ScheduleMessageBean.MeetingRoomBean meetingRoomBean = meetingRoomBeanList.get(i);
            // The gray stays unless TenantImUserIdMapping knows the room's tenant, in which case
            // TenantUtil supplies the color.
            String color = "#999999";
            if (TenantImUserIdMapping.containsKey(meetingRoomBean.getMeetingRoomTenantId())) {
                color = TenantUtil.INSTANCE.getColorByTenantId(meetingRoomBean.getMeetingRoomTenantId());
            }
            // An empty TenantUtil name falls back to "@" plus the tenant name carried by the room.
            // Either form is cut to six characters plus "..." when longer.
            String tenantName = TenantUtil.INSTANCE.getTenantNameById(meetingRoomBean.getMeetingRoomTenantId(), true, true);
            if (TextUtils.isEmpty(tenantName)) {
                tenantName = "@" + meetingRoomBean.getMeetingRoomTenantName();
            }
            String meetingRoomName = meetingRoomBean.getMeetingRoomName();
            if (tenantName.length() > 6) {
                tenantName = tenantName.substring(0, 6) + "...";
            }
            String roomText = meetingRoomName + tenantName;
            int startIndex = roomMeetingSpan.length();
            roomMeetingSpan.append(roomText);
            int endIndex = roomMeetingSpan.length();
            // Offsets start at the builder's length before this item. The color span runs from the
            // end of this room's name to the end of its tag, so only the tag is colored.
            int colorStartIndex = startIndex + meetingRoomName.length();

            // A color string that cannot be parsed leaves the tag uncolored, and the loop moves on
            // to the next room.
            try {
                int tenantNameColor = Color.parseColor(color);
                roomMeetingSpan.setSpan(new ForegroundColorSpan(tenantNameColor), colorStartIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i != meetingRoomBeanList.size() - 1) {
                roomMeetingSpan.append("，");
            }
        }
        return roomMeetingSpan;
    }

    /**
     * Fills one summary row. With participantsList null, names come from receiverList, with the
     * creator first when joinCreate is true and creator is not empty; otherwise they come from the
     * beans. Up to two names are joined with "、", and a third adds the etc string and stops. The
     * blank_people_num count is added only at three or more names, and an empty list hides the
     * row. Example: A and B give "A、B", while A, B and C give "A、B", etc, then the count for 3.
     */
    public void showMember(LinearLayout ll_member, TextView tv_member, String creator, boolean joinCreate, List<String> receiverList, List<ScheduleMessageBean.MemberBean> participantsList, int tenantId) {
        List<String> participants;
        StringBuilder stringBuilder = new StringBuilder();
        if (participantsList == null) {
            // The copy keeps the creator insert from changing the caller's list.
            participants = new ArrayList<>(receiverList);
            if (joinCreate && !TextUtils.isEmpty(creator)) {
                participants.add(0, creator);
            }
            for (int i = 0; i < participants.size(); i++) {
                if (i == 2) {
                    stringBuilder.append(TUIChatService.getAppContext().getString(R.string.etc));
                    break;
                }
                if (i > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(ContactUtil.getNickNameByImUserId(participants.get(i), "", tenantId));
            }
        } else {
            participants = new ArrayList<>();
            for (ScheduleMessageBean.MemberBean memberBean : participantsList) {
                // The user name is preferred, then the email. A bean with neither is skipped and
                // not counted.
                if (!TextUtils.isEmpty(memberBean.getUserName())) {
                    participants.add(memberBean.getUserName());
                } else if (!TextUtils.isEmpty(memberBean.getEmail())) {
                    participants.add(memberBean.getEmail());
                }
            }
            for (int i = 0; i < participants.size(); i++) {
                if (i == 2) {
                    stringBuilder.append(TUIChatService.getAppContext().getString(R.string.etc));
                    break;
                }
                if (i > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(participants.get(i));
            }
        }
        if (participants.isEmpty()) {
            ll_member.setVisibility(View.GONE);
        } else {
            ll_member.setVisibility(View.VISIBLE);
            if (participants.size() >= 3) {
                stringBuilder.append(TUIChatService.getAppContext().getString(com.android.steadywork.R.string.blank_people_num, participants.size()));
            }
            tv_member.setText(stringBuilder.toString());
        }
    }
}
