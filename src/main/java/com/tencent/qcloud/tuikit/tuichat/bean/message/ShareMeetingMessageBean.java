/*
 * Turns a shared meeting into a card. onProcessMessage copies the meeting's id, title, times,
 * host, attendee list and attendee count from the first ShareMeetingElement. It uses the title as
 * both the extra and the display string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.v1.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting shared in a chat: its title, times, host and the first attendees.
 */
public class ShareMeetingMessageBean extends TUIMessageBean {
    private String meetingId;
    private String title;
    private String startDate;
    private String endDate;
    /**
     * Null when the element has no host.
     */
    private ShareMeetingElement.Attendee host;
    /**
     * Starts empty and is replaced only by a non-null list, so getAttendee never returns null.
     */
    private List<ShareMeetingElement.Attendee> attendee = new ArrayList<>();
    private int attendeeCount;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof ShareMeetingElement) {
                ShareMeetingElement meeting = (ShareMeetingElement) element;
                meetingId = meeting.getMeetingId();
                title = meeting.getTitle();
                startDate = meeting.getStartDate();
                endDate = meeting.getEndDate();
                host = meeting.getHost();
                if (meeting.getAttendee() != null) {
                    attendee = meeting.getAttendee();
                }
                // Taken from the element as it is, not from the list's size, so it can differ from
                // getAttendee().size().
                attendeeCount = meeting.getAttendeeCount();
                break;
            }
        }
        // Null when the message has no meeting element or the meeting has no title.
        setExtra(title);
    }

    @Override
    public String onGetDisplayString() {
        // Gives the title set as the extra above.
        return getExtra();
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public ShareMeetingElement.Attendee getHost() {
        return host;
    }

    public List<ShareMeetingElement.Attendee> getAttendee() {
        return attendee;
    }

    /**
     * Use this, not the list size, for the total number of attendees.
     */
    public int getAttendeeCount() {
        return attendeeCount;
    }
}
