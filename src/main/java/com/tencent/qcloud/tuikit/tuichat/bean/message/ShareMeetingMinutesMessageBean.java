/*
 * Holds shared meeting minutes in chat. onProcessMessage copies permission, meeting id, title,
 * start and end times and organizer name from the minutes element. It replaces an empty title with
 * the sg_email_no_title string and sets the extra to a bracketed minutes label plus the title,
 * which onGetDisplayString returns. Replies quote it through ShareMeetingMinutesReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.app.App;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMShareMeetingMinutesElem;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareMeetingMinutesReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

public class ShareMeetingMinutesMessageBean extends TUIMessageBean {
    // 会议主题
    private String title;
    private String startTime;
    private String organizerName;
    // 会议结束时间
    private String endTime;
    /**
     * Copied from the element as a raw int; nothing in this class interprets its value.
     */
    private int permission;
    // 会议ID
    private String meetingId;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The element is read once. If it is null the fields keep their earlier values, but the
        // title fallback and setExtra below still run.
        V2TIMShareMeetingMinutesElem shareMeetingMinutesElem = v2TIMMessage.getShareMeetingMinutesElem();
        if (shareMeetingMinutesElem != null) {
            permission = shareMeetingMinutesElem.getPermission();
            meetingId = shareMeetingMinutesElem.getMeetingId();
            title = shareMeetingMinutesElem.getTitle();
            startTime = shareMeetingMinutesElem.getStartTime();
            endTime = shareMeetingMinutesElem.getEndTime();
            organizerName = shareMeetingMinutesElem.getOrganizerName();
        }

        // 给title重新赋值
        if (TextUtils.isEmpty(title)) {
            title = App.instance.getString(R.string.sg_email_no_title);
        }

        // Example: an empty title yields "[" + minutes label + "]" + the no-title string.
        setExtra("[" + App.instance.getString((com.android.steadywork.R.string.meeting_minutes_title))
                + "]" + title);
    }

    /**
     * Unlike the email bean, there is no fallback here: after setTitle(null) this returns null.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * endTime is exposed only under the getMeetingEndTime/setMeetingEndTime names.
     */
    public String getMeetingEndTime() {
        return endTime;
    }

    public void setMeetingEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return ShareMeetingMinutesReplyQuoteBean.class;
    }
}
