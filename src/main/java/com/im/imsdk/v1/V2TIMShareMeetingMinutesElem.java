/*
 * Read-only accessors over a meeting-minutes message element. Each getter returns an empty string,
 * or 0 for the permission, when the base class holds no element. Otherwise it casts the element to
 * ShareMeetingMinutesElement and returns that field.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.ShareMeetingMinutesElement;

public class V2TIMShareMeetingMinutesElem extends V2TIMElem {

    /**
     * 会议结束时间
     */
    public String getEndTime() {
        if (getElement() == null) {
            return "";
        }
        // The cast assumes the element is a ShareMeetingMinutesElement; any other element type
        // throws ClassCastException.
        return ((ShareMeetingMinutesElement) getElement()).getEndTime();
    }

    /**
     * 会议ID
     */
    public String getMeetingId() {
        if (getElement() == null) {
            return "";
        }
        return ((ShareMeetingMinutesElement) getElement()).getMeetingId();
    }

    /**
     * 会议组织者
     */
    public String getOrganizerName() {
        if (getElement() == null) {
            return "";
        }
        return ((ShareMeetingMinutesElement) getElement()).getOrganizerName();
    }

    /**
     * 纪要权限
     */
    public int getPermission() {
        if (getElement() == null) {
            // Zero stands for no element, so callers cannot tell it apart from an element whose
            // permission is itself 0.
            return 0;
        }
        return ((ShareMeetingMinutesElement) getElement()).getPermission();
    }

    /**
     * 会议开始时间
     */
    public String getStartTime() {
        if (getElement() == null) {
            return "";
        }
        return ((ShareMeetingMinutesElement) getElement()).getStartTime();
    }

    /**
     * 会议标题
     */
    public String getTitle() {
        if (getElement() == null) {
            return "";
        }
        return ((ShareMeetingMinutesElement) getElement()).getTitle();
    }
}
