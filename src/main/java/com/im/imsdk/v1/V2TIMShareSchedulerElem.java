/*
 * Exposes a shared schedule by casting the inherited getElement() to ShareSchedulerElement on
 * every call and forwarding to the matching getter, with no caching. The cast throws
 * ClassCastException if the element is another type. Dates come back as strings and are not parsed
 * here. The receiver list and the receiver count are read separately from the element.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.ShareSchedulerElement;
import java.util.List;

/**
 * 分享日程消息元素，读取所包装的 ShareSchedulerElement
 */
public class V2TIMShareSchedulerElem extends V2TIMElem {

    public int getCalendarFestivalType() {
        return ((ShareSchedulerElement) getElement()).getCalendarFestivalType();
    }

    public int getCalendarFestivalTypeId() {
        return ((ShareSchedulerElement) getElement()).getCalendarFestivalTypeId();
    }

    /**
     * The getter is named getIsAllDay but forwards to the element's isAllDay.
     */
    public boolean getIsAllDay() {
        return ((ShareSchedulerElement) getElement()).isAllDay();
    }

    public String getCalendarName() {
        return ((ShareSchedulerElement) getElement()).getCalendarName();
    }

    public String getCalendarColor() {
        return ((ShareSchedulerElement) getElement()).getCalendarColor();
    }

    public String getTitle() {
        return ((ShareSchedulerElement) getElement()).getTitle();
    }

    public String getRecordId() {
        return ((ShareSchedulerElement) getElement()).getRecordId();
    }

    public String getStartDate() {
        return ((ShareSchedulerElement) getElement()).getStartDate();
    }

    public String getEndDate() {
        return ((ShareSchedulerElement) getElement()).getEndDate();
    }

    /**
     * The time display type and the start and end marks are ints taken as the element stores them.
     * Nothing here interprets them.
     */
    public int getTimeShowType() {
        return ((ShareSchedulerElement) getElement()).getTimeShowType();
    }

    public int getStartTimeMark() {
        return ((ShareSchedulerElement) getElement()).getStartTimeMark();
    }

    public int getEndTimeMark() {
        return ((ShareSchedulerElement) getElement()).getEndTimeMark();
    }

    public String getRemark() {
        return ((ShareSchedulerElement) getElement()).getRemark();
    }

    public String getLocation() {
        return ((ShareSchedulerElement) getElement()).getLocation();
    }

    public String getMeetingRoom() {
        return ((ShareSchedulerElement) getElement()).getMeetingRoom();
    }

    public List<String> getReceiverList() {
        return ((ShareSchedulerElement) getElement()).getReceiverList();
    }

    /**
     * The count comes from the element's own field and is not computed from
     * getReceiverList().size(), so the two can differ.
     */
    public int getReceiverCount() {
        return ((ShareSchedulerElement) getElement()).getReceiverCount();
    }

    public int getRepeat() {
        return ((ShareSchedulerElement) getElement()).getRepeat();
    }

    /**
     * The calendar id is a long, while the festival type and its id are ints.
     */
    public long getCalendarId() {
        return ((ShareSchedulerElement) getElement()).getCalendarId();
    }

    public String getIconUrl() {
        return ((ShareSchedulerElement) getElement()).getIconUrl();
    }
}
