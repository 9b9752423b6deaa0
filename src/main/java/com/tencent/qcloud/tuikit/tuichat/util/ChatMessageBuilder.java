package com.tencent.qcloud.tuikit.tuichat.util;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.manger.BaseManager;
import com.im.imsdk.mapping.MessageMapping;
import com.im.imsdk.mapping.MessageTypeMapping;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.message.ShareCalendarElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.SyncMessageBean;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ReplyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCalendarMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareEmailMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMinutesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextAtMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;

import java.io.File;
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

    /** A text that mentions the members with these IM user ids, who are told of it. */
    public static TUIMessageBean buildTextAtMessage(String message, List<String> atUserIds) {
        return build(new TextAtMessageBean(), V2TIMManager.getMessageManager().createTextAtMessage(message, new ArrayList<>(atUserIds)));
    }

    /** A reply of message to origin, whose sender and the mentioned members are told of it; the text goes beside the quote ("msg"). */
    public static TUIMessageBean buildReplyMessage(String message, TUIMessageBean origin, List<String> atUserIds) {
        List<String> users = new ArrayList<>(atUserIds);
        users.add(0, origin.getSender());
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createReplyMessage(origin.getId(), users,
                MessageMapping.getSMessage(origin.getV2TIMMessage().getMessage()));
        TextAtElement element = (TextAtElement) v2TIMMessage.getMessage().getMessageBaseElements().get(0);
        JsonObject content = JsonParser.parseString(element.getTextContent()).getAsJsonObject();
        content.addProperty("msg", message);
        element.setTextContent(content.toString());
        return build(new ReplyMessageBean(), v2TIMMessage);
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

    /** Hands on the file message that buildFileMessage made, or tells that there was no file. */
    public interface BuildFileMessageCallback {
        void onFinish(FileMessageBean messageBean);

        void onError();
    }

    /** A file message of the file at path, of the given size; onError when no file is there. */
    public static void buildFileMessage(String path, long size, Activity activity, BuildFileMessageCallback callback) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            callback.onError();
            return;
        }
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createFileMessage(path, file.getName(), null, size, null);
        callback.onFinish((FileMessageBean) build(new FileMessageBean(), v2TIMMessage));
    }

    /** A file message of the file that the file screen shows, here or on the server. */
    public static TUIMessageBean buildFileMessage(FileViewActivity.FileViewInfo info) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                .createFileMessage(info.filePath, info.fileName, null, info.fileSize, info.fileUUID);
        FileElement element = (FileElement) v2TIMMessage.getMessage().getMessageBaseElements().get(0);
        element.setFileUUID(info.fileUUID);
        element.setFileDownloadUrl(info.fileUrl);
        return build(new FileMessageBean(), v2TIMMessage);
    }

    /** A video message of the file at videoPath, with its snapshot at imgPath, of that size and duration (ms). */
    public static TUIMessageBean buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createVideoMessage(videoPath, null, (int) duration, imgPath);
        VideoElement element = (VideoElement) v2TIMMessage.getMessage().getMessageBaseElements().get(0);
        element.setSnapshotWidth(width);
        element.setSnapshotHeight(height);
        return build(new VideoMessageBean(), v2TIMMessage);
    }

    /** A copy of message to send again, as the bean of its type; isFromGroup tells that it comes from a group. */
    public static TUIMessageBean buildForwardMessage(V2TIMMessage message, boolean isFromGroup) {
        V2TIMMessage forward = V2TIMManager.getMessageManager().createForwardMessage(message, isFromGroup);
        TUIMessageBean bean = ChatMessageParser.parseMessage(forward);
        if (bean != null) {
            bean.setSelf(true);
        }
        return bean;
    }

    /** A business card; cardContent is the card's settings as JSON. */
    public static TUIMessageBean buildBusinessCardMessage(int cardType, String cardContent) {
        BusinessCardElement element = new BusinessCardElement();
        element.setCardType(cardType);
        element.setCardContent(cardContent);
        return build(new BusinessCardMessageBean(), V2TIMManager.getMessageManager().createBusinessCardMessage(element));
    }

    /** A card sharing a calendar: its name, id and tenant. */
    public static TUIMessageBean buildShareCalendarMessage(String calendarName, String calendarId, int tenantId) {
        ShareCalendarElement element = new ShareCalendarElement();
        element.setCalendarName(calendarName);
        element.setCalendarId(calendarId);
        element.setTenantId(tenantId);
        element.setElementType(MessageTypeMapping.getTMessageType(MessageBean.SGIM_ELEM_TYPE_SHARE_CALENDAR));
        Message message = new Message();
        message.setOriginalMessageType(MessageBean.SGIM_ELEM_TYPE_SHARE_CALENDAR);
        message.addElement(element);
        return build(new ShareCalendarMessageBean(), new V2TIMMessage(message));
    }

    /** A card sharing an email. */
    public static TUIMessageBean buildShareEmailMessage(ShareEmailElement element) {
        return build(new ShareEmailMessageBean(), V2TIMManager.getMessageManager().createShareEmailMessage(element));
    }

    /** A card sharing cloud drive files, by the user with that name, avatar, id and tenant, at serverTime. */
    public static TUIMessageBean buildShareCloudMessage(List<ShareCloudElement.ShareCloudBean> list, String nickName, String avatar,
                                                        long userId, int tenantId, long serverTime) {
        ShareCloudElement element = new ShareCloudElement();
        element.setShareList(list);
        element.setNickName(nickName);
        element.setAvatar(avatar);
        element.setUserId(userId);
        element.setTenantId(tenantId);
        element.setShareTimestamp(serverTime);
        element.setElementType(MessageTypeMapping.getTMessageType(MessageBean.SGIM_ELEM_TYPE_SHARE_ClOUD));
        Message message = new Message();
        message.setOriginalMessageType(MessageBean.SGIM_ELEM_TYPE_SHARE_ClOUD);
        message.addElement(element);
        return build(new ShareCloudMessageBean(), new V2TIMMessage(message));
    }

    /** A card sharing an approval, with its texts per language. */
    public static TUIMessageBean buildShareApprovalMessage(String title, String recordId, String content, String revokeId, String createUserName,
                                                           List<ShareApprovalElement.LanguageContent> languageContents) {
        return build(new ShareApprovalMessageBean(), V2TIMManager.getMessageManager()
                .createShareApprovalMessage(recordId, title, content, createUserName, revokeId, languageContents));
    }

    private static TUIMessageBean build(TUIMessageBean bean, V2TIMMessage v2TIMMessage) {
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        bean.setSelf(true);
        return bean;
    }
}
