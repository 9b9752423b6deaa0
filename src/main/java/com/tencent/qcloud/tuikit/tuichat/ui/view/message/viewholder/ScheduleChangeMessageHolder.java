/*
 * Binds a schedule-change notification card in the chat list: a title line with optional tenant
 * tags, the schedule name, the time range, meeting rooms, a remark, and member and notifier
 * summaries. The constructor looks up the views once and styles the card, and layoutViews fills
 * them for each bound message. When the update type is 5, the title comes from a string resource
 * with a colored tenant tag, and the member, notifier and add-room rows are hidden. Other types
 * take the title as given and show those rows. Room text comes from
 * ScheduleMessageHolder.getMeetingRoomSpan, and showMember builds both summary rows.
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.yz.fastimage.FastImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.support.AppLog;
import app.theme.ThemeManager;

public class ScheduleChangeMessageHolder extends MessageNotificationHolder {

    /**
     * Views from message_adapter_content_schedule, found once in the constructor. ll_member,
     * viewLine, llRemark and ll_invite_address use ids from the app module's R, and the rest use
     * the chat module's R. Each bind sets their text or visibility.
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

    public ScheduleChangeMessageHolder(View itemView) {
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
        // The card's solid and stroke colors are taken from the theme current at construction
        // time; layoutViews never reapplies them.
        ShapeViewUtil.applySolid(shadowLayout,
                                 ThemeManager.getInstance().getCurrentTheme().getCardSolidColor(),
                                 12,
                                 ThemeManager.getInstance().getCurrentTheme().getCardStrokeColor(),
                                 1,
                                 0.5f);
    }

    @Override
    public int getVariableLayout() {
        // This is the same layout that ScheduleMessageHolder uses, so both holders look up the
        // same view ids.
        return R.layout.message_adapter_content_schedule;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // The base holder binds first. presenter, mContext, TAG and onItemClickListener used below
        // are inherited from it.
        super.layoutViews(msg, position);
        // Messages of any other type leave this card's views as they were.
        if (msg instanceof ScheduleChangeMessageBean) {
            ScheduleChangeMessageBean changeNotifyMessageBean = (ScheduleChangeMessageBean) msg;
            ivInviteAvatar.setImageHeaderUrl(changeNotifyMessageBean.getAvatar());
            SpannableStringBuilder titleSpan;
            if (changeNotifyMessageBean.getUpdateType() == 5) {
                String tenantName;
                String color;
                // A tenant present in TenantImUserIdMapping.tenantIdImUserIdMap gets its name and
                // color from TenantUtil. Otherwise the name sent with the message is prefixed with
                // "@" and drawn gray; when longer than six characters it is cut to its first six
                // plus "...". Example: "@abcdefgh" (9 chars) becomes "@abcde...".
                if (TenantImUserIdMapping.tenantIdImUserIdMap.containsKey(changeNotifyMessageBean.getOperatorTenantId())) {
                    tenantName = TenantUtil.INSTANCE.getTenantNameById(changeNotifyMessageBean.getOperatorTenantId(), true, true);
                    color = TenantUtil.INSTANCE.getColorByTenantId(changeNotifyMessageBean.getOperatorTenantId());
                } else {
                    tenantName = "@" + changeNotifyMessageBean.getOperatorTenantName();
                    if (tenantName.length() > 6) {
                        tenantName = tenantName.substring(0, 6) + "...";
                    }
                    color = "#999999";
                }
                // A null new title counts as empty, so the tenant tag then starts at index 0.
                String title = "";
                if (changeNotifyMessageBean.getTitleNew() != null) {
                    title = changeNotifyMessageBean.getTitleNew();
                }
                // title and tenantName are passed together as one format argument. The colored
                // range is counted from the start of the formatted string, running from the end of
                // title to the end of tenantName. The check below skips coloring when tenantName
                // is empty or the range runs past the string. Example: title "Q3" and tag "@ab"
                // give the range 2 to 5.
                String notifyTotal = TUIChatService.getAppContext().getString(com.android.steadywork.R.string.schedule_message_change_meeting_room, title + tenantName);
                titleSpan = new SpannableStringBuilder(notifyTotal);
                int startIndex = title.length();
                int endIndex = startIndex + tenantName.length();
                if(startIndex < endIndex && endIndex <= titleSpan.length()) {

                    int macColor;
                    // A color string that Color.parseColor rejects falls back to the same gray
                    // used for unknown tenants.
                    try {
                        macColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        macColor = Color.parseColor("#999999");
                    }
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(macColor);
                    titleSpan.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                titleSpan = new SpannableStringBuilder(changeNotifyMessageBean.getTitle());
            }
            // When my tenant id is 0 and there is more than one enterprise, a space and the
            // receiver's tenant name are appended in that tenant's color at 12sp. startIndex is
            // read before the append and endIndex after it, so both spans cover only the appended
            // text.
            int tenantId = presenter.getChatInfo().getMyTenantId();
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
            tvInviteTitle.setText(changeNotifyMessageBean.getScheduleName());
            // A non-empty room list takes precedence over the single meetingRoom string, and with
            // neither the address row is hidden. Every branch sets visibility because holders are
            // reused across messages.
            if (changeNotifyMessageBean.getMeetingRoomBeanList() != null && !changeNotifyMessageBean.getMeetingRoomBeanList().isEmpty()) {
                ll_invite_address.setVisibility(View.VISIBLE);
                tvInviteAddress.setText(ScheduleMessageHolder.getMeetingRoomSpan(changeNotifyMessageBean.getMeetingRoomBeanList()));
            } else if (!TextUtils.isEmpty(changeNotifyMessageBean.getMeetingRoom())) {
                ll_invite_address.setVisibility(View.VISIBLE);
                tvInviteAddress.setText(changeNotifyMessageBean.getMeetingRoom());
            } else {
                ll_invite_address.setVisibility(View.GONE);
            }
            // The remark is trimmed before the check, so a whitespace-only remark hides the
            // divider and the remark row. A remark that is shown keeps its original spacing.
            if (changeNotifyMessageBean.getRemark() != null && !TextUtils.isEmpty(changeNotifyMessageBean.getRemark().trim())) {
                viewLine.setVisibility(View.VISIBLE);
                llRemark.setVisibility(View.VISIBLE);
                tvInviteRemark.setText(changeNotifyMessageBean.getRemark());
            } else {
                viewLine.setVisibility(View.GONE);
                llRemark.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a click reports the position and message of
            // the current binding rather than an earlier one.
            shadowLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(view, position, msg);
                }
            });
            // Both dates must be present. When start and end fall on the same calendar day, the
            // end shows only as HH:mm; otherwise both ends are fully formatted. Example: a
            // same-day 09:00 to 10:30 shows the start text, " - ", then "10:30".
            if (changeNotifyMessageBean.getStartDate() != null && changeNotifyMessageBean.getEndDate() != null) {
                try {
                    Calendar startCalendar = DatetimeUtil.INSTANCE.stringToCalendar(changeNotifyMessageBean.getStartDate());
                    Calendar endCalendar = DatetimeUtil.INSTANCE.stringToCalendar(changeNotifyMessageBean.getEndDate());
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
                    // On a parse or format error the message is logged and the time text is
                    // cleared.
                    AppLog.e2(TAG, e.getMessage());
                    tvInviteTime.setText("");
                }
            } else {
                tvInviteTime.setText("");
            }
            // For type 5 the member, notifier and add-meeting-room rows are all hidden; other
            // types fill them.
            if (changeNotifyMessageBean.getUpdateType() != 5) {
                // The member row is built when either the receiver list or the participants list
                // exists. It gets the receiver ids and the participant member beans, and nicknames
                // are looked up in the receiver's tenant.
                if (changeNotifyMessageBean.getReceiverList() != null || changeNotifyMessageBean.getParticipantsList() != null) {
                    showMember(ll_member, tv_member, changeNotifyMessageBean.getCreateUserId(), changeNotifyMessageBean.isJoinCreate(), changeNotifyMessageBean.getReceiverList(), changeNotifyMessageBean.getParticipantsMemberList(), TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
                } else {
                    ll_member.setVisibility(View.GONE);
                }
                // Notifiers get an empty receiver list, so a null notifier member list yields no
                // names and showMember hides the row.
                showMember(ll_notifier, tv_notifier, changeNotifyMessageBean.getCreateUserId(), changeNotifyMessageBean.isJoinCreate(), new ArrayList<>(), changeNotifyMessageBean.getNotifierMemberList(), TenantImUserIdMapping.getTenantIdByImUserId(msg.getReceiver()));
                if (changeNotifyMessageBean.isAllowAddMeetingRoom()) {
                    cl_add_meeting_room.setVisibility(View.VISIBLE);
                } else {
                    cl_add_meeting_room.setVisibility(View.GONE);
                }
            } else {
                ll_member.setVisibility(View.GONE);
                ll_notifier.setVisibility(View.GONE);
                cl_add_meeting_room.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one summary row. Names come from participantsList when it is not null; otherwise they
     * come from receiverList, with the creator put first when joinCreate is true and creator is
     * not empty. At most two names are shown, joined with "、", followed by the etc string and a
     * space. The blank_people_num text with the full count always follows, and an empty result
     * hides the row. Example: members A, B and C give "A、B", etc, a space, then the count text for
     * 3.
     */
    public void showMember(LinearLayout ll_member, TextView tv_member, String creator, boolean joinCreate, List<String> receiverList, List<ScheduleMessageBean.MemberBean> participantsList, int tenantId) {
        List<String> participants;
        StringBuilder stringBuilder = new StringBuilder();
        if (participantsList == null) {
            // receiverList is copied, so inserting the creator at index 0 leaves the caller's list
            // unchanged.
            participants = new ArrayList<>(receiverList);
            if (joinCreate && !TextUtils.isEmpty(creator)) {
                participants.add(0, creator);
            }
            for (int i = 0; i < participants.size(); i++) {
                if (i == 2) {
                    stringBuilder.append(TUIChatService.getAppContext().getString(R.string.etc));
                    stringBuilder.append(" ");
                    break;
                }
                if (i > 0) {
                    stringBuilder.append("、");
                }
                // Receiver entries are IM user ids, turned into nicknames within tenantId.
                stringBuilder.append(ContactUtil.getNickNameByImUserId(participants.get(i), "", tenantId));
            }
        } else {
            participants = new ArrayList<>();
            // Each bean adds exactly one entry, its email when that is not empty and its user name
            // otherwise, so the count equals the number of beans.
            for (ScheduleMessageBean.MemberBean memberBean : participantsList) {
                if (!TextUtils.isEmpty(memberBean.getEmail())) {
                    participants.add(memberBean.getEmail());
                } else {
                    participants.add(memberBean.getUserName());
                }
            }
            for (int i = 0; i < participants.size(); i++) {
                if (i == 2) {
                    stringBuilder.append(TUIChatService.getAppContext().getString(R.string.etc));
                    stringBuilder.append(" ");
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
            stringBuilder.append(TUIChatService.getAppContext().getString(com.android.steadywork.R.string.blank_people_num, participants.size()));
            tv_member.setText(stringBuilder.toString());
        }
    }
}
