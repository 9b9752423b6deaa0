/*
 * Draws the quoted preview of a shared meeting message inside a reply. Revoked or deleted messages
 * collapse to a notice line. Otherwise the title, host name, an attendee summary and a start–end
 * time are filled in, and the message time label is colored. The constructor looks up all child
 * views after super(context), relying on the superclass to have inflated the layout.
 * onDrawReplyQuote hands the attendee text to showMember, and a do-while(false) block lets a
 * missing date skip time formatting without skipping the color step that follows.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.DatetimeUtil;
import com.im.imsdk.message.ShareMeetingElement;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareMeetingReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.Calendar;
import java.util.List;

import app.support.NightModeHelper;
import app.support.AppLog;

public class ShareMeetingReplyQuoteView extends TUIReplyQuoteView {
    private final ConstraintLayout root;
    private final TextView tvMsgTime;
    private final TextView messageRevokedTv;
    private final TextView tvMeetingTitle;
    private final TextView tvMeetingTime;
    private final TextView tvMeetingHost;
    private final LinearLayout llMeetingMember;
    private final TextView tvMeetingMember;

    public ShareMeetingReplyQuoteView(Context context) {
        super(context);
        root = findViewById(R.id.cl_root);
        tvMsgTime = findViewById(R.id.tv_msg_time);
        messageRevokedTv = findViewById(R.id.tv_message_revoked);
        tvMeetingTitle = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_title);
        tvMeetingTime = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_time);
        tvMeetingHost = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.tv_meeting_host);
        llMeetingMember = findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.ll_meeting_member);
        tvMeetingMember = findViewById(R.id.tv_meeting_member);
    }

    @Override
    public int getLayoutResourceId() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.chat_reply_quote_share_meeting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDrawReplyQuote(TUIReplyQuoteBean data) {
        if (data instanceof ShareMeetingReplyQuoteBean) {
            ShareMeetingReplyQuoteBean replyQuoteBean = (ShareMeetingReplyQuoteBean) data;

            // Revocation is tested before deletion, so it wins when both are set; either way root
            // is hidden and nothing below runs.
            if (data.getMessageBean().isRevoke()) {
                root.setVisibility(View.GONE);
                messageRevokedTv.setVisibility(View.VISIBLE);
                messageRevokedTv.setText(R.string.message_revoked);
                return;
            }

            if (data.getMessageBean().isDelete()) {
                root.setVisibility(View.GONE);
                messageRevokedTv.setVisibility(View.VISIBLE);
                messageRevokedTv.setText(R.string.message_delete);
                return;
            }

            root.setPadding(0, 0, 0, 0);

            ShareMeetingMessageBean shareCloudBean = (ShareMeetingMessageBean) replyQuoteBean.getMessageBean();

            // The loop body runs exactly once; break jumps to its end, so a missing date leaves
            // the time blank and still reaches the time-color code below.
            do {
                // An exception while filling the title, host or attendees is logged and skips the
                // rest of this block, including the date handling, but not the color step after
                // the loop.
                try {
                    tvMeetingTitle.setText(shareCloudBean.getTitle());
                    tvMeetingHost.setText(shareCloudBean.getHost().getName());
                    showMember(llMeetingMember, tvMeetingMember, shareCloudBean.getAttendee());
                    // Both dates are needed; if either is null, the time text is cleared rather
                    // than left over from an earlier bind.
                    if (shareCloudBean.getStartDate() == null || shareCloudBean.getEndDate() == null) {
                        tvMeetingTime.setText("");
                        break;
                    }
                    // A parse or format failure is logged here and leaves the time text as it was,
                    // without reaching the outer handler.
                    try {
                        Calendar calendarStartDate = DatetimeUtil.INSTANCE.stringToCalendar(shareCloudBean.getStartDate());
                        Calendar calendarEndDate = DatetimeUtil.INSTANCE.stringToCalendar(shareCloudBean.getEndDate());

                        int startYear = calendarStartDate.get(Calendar.YEAR);
                        int endYear = calendarEndDate.get(Calendar.YEAR);
                        int startMonth = calendarStartDate.get(Calendar.MONTH);
                        int endMonth = calendarEndDate.get(Calendar.MONTH);
                        int startDay = calendarStartDate.get(Calendar.DAY_OF_MONTH);
                        int endDay = calendarEndDate.get(Calendar.DAY_OF_MONTH);

                        // A meeting within one day shows only the end time after the start
                        if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
                            // For example, a meeting from 14:00 to 15:30 on one calendar day shows
                            // the fully formatted start followed by " - 15:30", while a meeting
                            // ending on a later day formats both ends the same way.
                            tvMeetingTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(calendarStartDate, true, false, true)
                                    + " - " + DatetimeUtil.INSTANCE.formatDate(calendarEndDate.getTime(), "HH:mm"));
                        } else {
                            tvMeetingTime.setText(DatetimeUtil.INSTANCE.formatCalendarToDo(calendarStartDate, true, false, true)
                                    + " - " + DatetimeUtil.INSTANCE.formatCalendarToDo(calendarEndDate, true, false, true));
                        }
                    } catch (Exception e) {
                        AppLog.e2(TAG, e.getMessage());
                    }
                } catch (Exception e) {
                    AppLog.e2(TAG, "layoutViews:" + e.getMessage());
                }
            } while (false);

            // The time label color follows the message's own isSelf flag; for other senders, dark
            // mode decides between white and light gray.
            if (shareCloudBean.isSelf()) {
                tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_8ea6b8));
            } else {
                if (NightModeHelper.isDarkModeSupported(App.instance)) {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF));
                } else {
                    tvMsgTime.setTextColor(ContextCompat.getColor(App.instance.getApplicationContext(), com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                }
            }

        }
    }

    /**
     * Builds the attendee line into tv_member and shows or hides ll_member. For example, attendees
     * A, B and C give "A、B", then the etc string and a space, then blank_people_num formatted with
     * 3. A single attendee A gives "A" plus the count for 1.
     */
    public void showMember(LinearLayout ll_member, TextView tv_member, List<ShareMeetingElement.Attendee> shareCloudBeans) {

        StringBuilder stringBuilder = new StringBuilder();

        // Lists at most two names, then appends "etc." and the total count
        for (int i = 0; i < shareCloudBeans.size(); i++) {
            if (i == 2) {
                stringBuilder.append(TUIChatService.getAppContext().getString(com.tencent.qcloud.tuikit.tuichat.R.string.etc));
                stringBuilder.append(" ");
                break;
            }
            if (i > 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(shareCloudBeans.get(i).getName());
        }

        // With no attendees the row is hidden and the text view keeps its previous text.
        if (shareCloudBeans.isEmpty()) {
            ll_member.setVisibility(GONE);
        } else {
            ll_member.setVisibility(VISIBLE);
            // The count is the full list size, not the number of names shown, so four attendees
            // still list two names but report 4.
            stringBuilder.append(TUIChatService.getAppContext().getString(R.string.blank_people_num, shareCloudBeans.size()));
            tv_member.setText(stringBuilder.toString());
        }
    }
}
