package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;

import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.SyncMessageBean;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMinutesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the message beans that the user sends, on the engine's messages, and the sync messages
 * that tell the user's other devices about a change.
 */
public class ChatMessageBuilder {

    /**
     * A sync message of syncType for imUserId's other devices, carrying syncContent. Its serial
     * number is "1_" + device id + "_" + server time, as the engine numbers its own sync messages.
     */
    public static SyncMessageBean buildSyncMessageBean(int syncType, String imUserId, String syncContent) {
        String serialNumber = "1_" + BaseManager.myDeviceId + "_" + BaseManager.getInstance().getServerTime();
        return new SyncMessageBean(syncType, imUserId, syncContent, serialNumber);
    }

    public static TUIMessageBean buildTextMessage(String message) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        TextMessageBean bean = new TextMessageBean();
        return build(bean, v2TIMMessage);
    }

    /** An image message of the file at uri; isOriginSend sends it uncompressed. */
    public static TUIMessageBean buildImageMessage(Uri uri, boolean isOriginSend) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(uri.getPath(), isOriginSend);
        ImageMessageBean bean = new ImageMessageBean();
        return build(bean, v2TIMMessage);
    }

    /** A card sharing a meeting: its id, title, times, host and the attendees shown with their count. */
    public static TUIMessageBean buildShareMeetingMessage(String meetingId, String title, String startDate, String endDate,
                                                          ShareMeetingElement.Attendee host, List<ShareMeetingElement.Attendee> attendees, int attendeeCount) {
        ShareMeetingElement element = new ShareMeetingElement();
        element.setMeetingId(meetingId);
        element.setTitle(title);
        element.setStartDate(startDate);
        element.setEndDate(endDate);
        element.setHost(host);
        element.setAttendee(attendees);
        element.setAttendeeCount(attendeeCount);
        return build(new ShareMeetingMessageBean(), V2TIMManager.getMessageManager().createShareMeetingMessage(element));
    }

    /** A card sharing a meeting's minutes, with who may read them (permission). */
    public static TUIMessageBean buildShareMeetingMinutesMessage(int permission, String meetingId, String title, String startTime,
                                                                 String endTime, String organizerName) {
        ShareMeetingMinutesElement element = new ShareMeetingMinutesElement();
        element.setPermission(permission);
        element.setMeetingId(meetingId);
        element.setTitle(title);
        element.setStartTime(startTime);
        element.setEndTime(endTime);
        element.setOrganizerName(organizerName);
        return build(new ShareMeetingMinutesMessageBean(), V2TIMManager.getMessageManager().createShareMeetingMinutesMessage(element));
    }

    /** A card sharing a company notice: its title, date, tenant, text, author and its texts per language. */
    public static TUIMessageBean buildShareNoticeMessage(String title, String noticeId, String publishDate, int tenantId, String content,
                                                         String author, boolean hasAttachment, List<ShareNoticeElement.LanguageContent> languageContents) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createShareNoticeMessage(noticeId, title, content, 0, author, author, false, languageContents);
        ShareNoticeElement element = (ShareNoticeElement) v2TIMMessage.getMessage().getMessageBaseElements().get(0);
        element.setRecordId(noticeId);
        element.setPublishDate(publishDate);
        element.setTenantId(tenantId);
        element.setSender(author);
        element.setHasAttachment(hasAttachment);
        return build(new ShareNoticeMessageBean(), v2TIMMessage);
    }

    /** A card sharing a schedule: its calendar, times, place, members and how it repeats and shows its times. */
    public static TUIMessageBean buildShareSchedulerMessage(int calendarFestivalType, int calendarFestivalTypeId, String iconUrl, boolean isAllDay,
                                                            String calendarName, String color, String name, String scheduleId, String startTime,
                                                            String endTime, String content, String location, String meetingRoom,
                                                            List<String> members, int memberCount, int repeat, long calendarId,
                                                            int timeShowType, int startTimeMark, int endTimeMark) {
        ShareSchedulerElement element = new ShareSchedulerElement();
        element.setCalendarFestivalType(calendarFestivalType);
        element.setCalendarFestivalTypeId(calendarFestivalTypeId);
        element.setIconUrl(iconUrl);
        element.setAllDay(isAllDay);
        element.setCalendarName(calendarName);
        element.setCalendarColor(color);
        element.setTitle(name);
        element.setRecordId(scheduleId);
        element.setStartDate(startTime);
        element.setEndDate(endTime);
        element.setRemark(content);
        element.setLocation(location);
        element.setMeetingRoom(meetingRoom);
        element.setReceiverList(members);
        element.setReceiverCount(memberCount);
        element.setRepeat(repeat);
        element.setCalendarId(calendarId);
        element.setTimeShowType(timeShowType);
        element.setStartTimeMark(startTimeMark);
        element.setEndTimeMark(endTimeMark);
        element.setElementType(MessageTypeMapping.getTMessageType(MessageBean.SGIM_ELEM_TYPE_SHARE_SCHEDULER));
        Message message = new Message();
        message.setOriginalMessageType(MessageBean.SGIM_ELEM_TYPE_SHARE_SCHEDULER);
        message.addElement(element);
        return build(new ShareSchedulerMessageBean(), new V2TIMMessage(message));
    }

    /**
     * A merged forward of the messages under the title, with their abstract lines, the text older
     * clients show and how many merge levels lie beyond the limit.
     */
    public static TUIMessageBean buildMergeMessage(List<TUIMessageBean> messages, String title, List<String> abstractList,
                                                   String compatibleText, int layersOverLimit) {
        List<V2TIMMessage> v2TIMMessages = new ArrayList<>();
        for (TUIMessageBean message : messages) {
            v2TIMMessages.add(message.getV2TIMMessage());
        }
        return build(new MergeMessageBean(), V2TIMManager.getMessageManager()
                .createMergerMessage(v2TIMMessages, title, abstractList, compatibleText, layersOverLimit));
    }

    private static TUIMessageBean build(TUIMessageBean bean, V2TIMMessage v2TIMMessage) {
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        bean.setSelf(true);
        return bean;
    }
}
