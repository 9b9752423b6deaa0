/*
 * Renders a shared-meeting chat message: title, host, a short attendee summary and a time range,
 * plus the message's own HH:mm timestamp. layoutVariableViews fills the views looked up in the
 * constructor, and showMember builds the attendee line. Tap and long-press on msgContentFrame go
 * to the holder's click listener, with a guard against fast repeat taps. Content comes from
 * initVariableLayout, which inflates the meeting binding into msgContentFrame.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.steadywork.app.App;
import com.android.steadywork.app.util.ClickUtil;
import com.android.steadywork.app.util.DatetimeUtil;
import com.android.steadywork.app.util.ShapeViewUtil;
import com.im.imsdk.message.ShareMeetingElement;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.databinding.MessageAdapterContentShareMeetingBinding;

import java.util.Calendar;
import java.util.List;

import app.support.AppLog;
import app.support.NightModeHelper;
import app.theme.ThemeManager;

public class ShareMeetingMessageHolder extends MessageContentHolder {
    private final TextView tvMeetingTitle;
    private final TextView tvMeetingTime;
    private final TextView tvMeetingHost;
    private final TextView tvMeetingMember;
    private final TextView tvMsgTime;


    /**
     * Card container that gets the rounded fill-and-border background in layoutVariableViews.
     */
    private final LinearLayout llContent;

    public ShareMeetingMessageHolder(View itemView) {
        super(itemView);

        tvMeetingTitle = itemView.findViewById(R.id.tv_meeting_title);
        tvMeetingTime = itemView.findViewById(R.id.tv_meeting_time);
        tvMeetingHost = itemView.findViewById(R.id.tv_meeting_host);
        tvMeetingMember = itemView.findViewById(com.android.steadywork.R.id.tv_meeting_member);
        tvMsgTime = itemView.findViewById(com.android.steadywork.R.id.tv_msg_time);
        llContent = itemView.findViewById(com.android.steadywork.R.id.ll_content);
    }

    @Override
    public int getVariableLayout() {
        // Returns 0 instead of a layout resource; the content view comes from initVariableLayout.
        return 0;
    }

    @Override
    public void initVariableLayout() {
        // Passes true for attachToRoot, so the inflated card is added as a child of
        // msgContentFrame.
        MessageAdapterContentShareMeetingBinding
                .inflate(LayoutInflater
                        .from(msgContentFrame.getContext()), msgContentFrame, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Any other bean type leaves every view untouched, including the click listeners.
        if (msg instanceof ShareMeetingMessageBean) {
            ShareMeetingMessageBean bean = (ShareMeetingMessageBean) msg;
            // An exception anywhere in this block, such as a null host at the next lines, is
            // logged. The remaining steps are skipped, so member and time views keep whatever text
            // they already held.
            try {
                //填充view
                setFileBg(msg, msg_content_container, false);
                // Fill and border colours are fixed literals here, not taken from the theme, so
                // this card looks the same in dark mode.
                ShapeViewUtil.applySolid(llContent, Color.parseColor("#F3F4F6"), 5f, Color.parseColor("#E2E8F0"), 1f, 0.5f);
                tvMeetingTitle.setText(bean.getTitle());
                tvMeetingHost.setText(bean.getHost().getName());
                showMember(tvMeetingMember, bean.getAttendee(), bean.getAttendeeCount());

                if (null == bean.getStartDate() || null == bean.getEndDate()) {
                    tvMeetingTime.setText("");
                } else {
                    // A parse failure here is logged, and the time text is cleared in that
                    // case.
                    try {
                        DatetimeUtil datetimeUtil = DatetimeUtil.INSTANCE;
                        Calendar start = datetimeUtil.stringToCalendar(bean.getStartDate());
                        Calendar end = datetimeUtil.stringToCalendar(bean.getEndDate());
                        // Same day means year, month and day of month all match. For a 09:00–10:30
                        // meeting on one day, the end shows only as "10:30". If the day differs,
                        // both ends use the full formatCalendarToDo form.
                        boolean isSameYear = start.get(Calendar.YEAR) == end.get(Calendar.YEAR);
                        boolean isSameDay = isSameYear && (start.get(Calendar.MONTH) == end.get(Calendar.MONTH))
                                && (start.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH));
                        if (isSameDay) {
                            tvMeetingTime.setText(datetimeUtil.formatCalendarToDo(start, true, false, true)
                                    + " - " + datetimeUtil.formatDate(end.getTime(), "HH:mm"));
                        } else {
                            tvMeetingTime.setText(datetimeUtil.formatCalendarToDo(start, true, false, true)
                                    + " - " + datetimeUtil.formatCalendarToDo(end, true, false, true));
                        }
                    } catch (Exception e) {
                        tvMeetingTime.setText("");
                        AppLog.e2(TAG, e.getMessage());
                    }
                }
            } catch (Exception e) {
                AppLog.e2(TAG, "layoutViews:" + e.getMessage());
            }
            // Runs outside the try, so the timestamp is still coloured and set even when filling
            // the card failed.
            if (msg.isSelf()) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_8ea6b8));
            } else {
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), R.color.text_color_b5b5b5));
                }
            }
            tvMsgTime.setText(DatetimeUtil.INSTANCE.formatDate(msg.getMessageTime(), "HH:mm"));
            // When isFastClick returns true the tap is ignored. Otherwise it is forwarded with
            // this bind's position and message.
            msgContentFrame.setOnClickListener(v -> {
                if (ClickUtil.INSTANCE.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });

            // The long press is passed on to msg_content_container only when a listener exists.
            // The event is consumed (true) in both cases.
            msgContentFrame.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    msg_content_container.performLongClick();
                }
                return true;
            });
        }
    }

    public void showMember(TextView tv_member, List<ShareMeetingElement.Attendee> attendeeList, int attendeeCount) {
        // A null list throws here; the exception is caught by the try in layoutVariableViews. An
        // empty list hides the row entirely.
        if (attendeeList.isEmpty()) {
            tv_member.setVisibility(View.GONE);
            return;
        } else {
            tv_member.setVisibility(View.VISIBLE);
        }
        StringBuilder members = new StringBuilder();
        // At most two names are shown, joined by "、". Reaching index 2 appends the "etc" string
        // and a space, then stops. For attendees A, B, C and count 3, this gives "A、B" + etc + " "
        // + people-count text for 3. With exactly two attendees, the count text follows "A、B"
        // directly.
        for (int i = 0; i < attendeeList.size(); i++) {
            if (i == 2) {
                members.append(TUIChatService.getAppContext().getString(R.string.etc)).append(" ");
                break;
            }
            if (i > 0) {
                members.append("、");
            }
            members.append(attendeeList.get(i).getName());
        }
        // The count shown is attendeeCount as passed, not the list size, so the two can differ.
        members.append(TUIChatService.getAppContext().getString(com.android.steadywork.R.string.blank_people_num, attendeeCount));
        String label = TUIChatService.getAppContext().getString(R.string.message_meeting_member);
        String content = label + " " + members;
        SpannableString spannableString = new SpannableString(content);
        // The label span covers [0, label.length). The second span covers the rest, including the
        // separating space, in the content colour.
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getLabelTextColor()), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().getCurrentTheme().getContentTextColor()), label.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_member.setText(spannableString);
    }
}
