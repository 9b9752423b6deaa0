/*
 * Converts chat messages between two forms: a Message holding a list of typed elements, and a
 * MessageBean holding one numeric message type plus one body string, with sender, group, status
 * and extension columns. getSMessage flattens a single-element Message into a bean, serializing
 * media fields into JSON and reusing the original payload for multi-element, reply and at
 * messages. getSMessageSync and buildSyncMessage copy the raw original payload without looking at
 * elements. getTMessage goes the other way: it restores extension fields from customJson or the
 * extendValue object, loads the URL cache map, then switches on the stored type to append elements
 * through the private setters and to set the hide flags. The customer-service branch also writes
 * into MessageCenter's static maps, so converting a message can change state that other messages
 * read.
 */
package com.im.imsdk.mapping;

import android.text.TextUtils;

import com.im.imsdk.bean.message.BaseSendAttachmentTextBean;
import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.FileMessageBean;
import com.im.imsdk.bean.message.ImageMessageBean;
import com.im.imsdk.bean.message.ReplyMessage;
import com.im.imsdk.bean.message.ReplyMessageBean;
import com.im.imsdk.bean.message.SoundMessageBean;
import com.im.imsdk.bean.message.SyncMessage;
import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.bean.message.VideoMessageBean;
import com.im.imsdk.common.IMLog;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.group.GroupInfoChangeItem;
import com.im.imsdk.group.GroupMemberInfo;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.AnnouncementElement;
import com.im.imsdk.message.ApprovalCopyElement;
import com.im.imsdk.message.ApprovalElement;
import com.im.imsdk.message.ApprovalNodeResultElement;
import com.im.imsdk.message.ApprovalOverElement;
import com.im.imsdk.message.ApprovalRejectElement;
import com.im.imsdk.message.ApprovalReminderElement;
import com.im.imsdk.message.AttendanceReminderElement;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.CalendarPermissionChangeElement;
import com.im.imsdk.message.CalendarShareElement;
import com.im.imsdk.message.CloudElement;
import com.im.imsdk.message.CustomContentElement;
import com.im.imsdk.message.CustomNotificationElement;
import com.im.imsdk.message.CustomerServiceMsgElement;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.GroupTipsElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.InvitationElement;
import com.im.imsdk.message.LoginReminderElement;
import com.im.imsdk.message.MeetingRoomElement;
import com.im.imsdk.message.MergerElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageAtInfo;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.MessageCenter;
import com.im.imsdk.message.NotificationNoticeElement;
import com.im.imsdk.message.PDFExportElement;
import com.im.imsdk.message.PayrollReminderElement;
import com.im.imsdk.message.PerformanceElement;
import com.im.imsdk.message.PunchExceptionElement;
import com.im.imsdk.message.PunchReminderElement;
import com.im.imsdk.message.PunchReportElement;
import com.im.imsdk.message.PunchResultElement;
import com.im.imsdk.message.PunchRuleElement;
import com.im.imsdk.message.QuickReplyEmojiElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ScheduleChangeElement;
import com.im.imsdk.message.ScheduleElement;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.message.ShareCalendarElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.message.TemplateChangeElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.message.TipsMsgElement;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.message.WelcomeElement;
import com.im.imsdk.relationship.UserInfo;
import com.im.imsdk.utils.FileUtil;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息映射
 */
public class MessageMapping {

    /**
     * Log tag passed to IMLog by every catch block in this class, so every conversion failure here
     * is logged under one name.
     */
    private static final String TAG = "MessageMapping";

    //region----------------------------------------t-s----------------------------------------

    /**
     * t->s
     *
     * @param message 消息
     * @return MessageBean
     */
    public static MessageBean getSMessage(Message message) {

        // Fills the bean before the element check, so sender and group are set even on the path
        // that returns null. Callers must handle a null result: a Message with no elements, such
        // as one that getTMessage built for a deleted or empty body, never yields a bean.
        MessageBean messageBean = new MessageBean();

        messageBean.setFromId(message.getSenderUserID());

        messageBean.setGroupId(message.getGroupID());

        //message
        List<MessageBaseElement> messageBaseElements = message.getMessageBaseElements();
        // A null or empty element list returns null rather than a bean with no body, and the
        // fields already set on messageBean are dropped.
        if (messageBaseElements == null || messageBaseElements.isEmpty()) {
            return null;
        }

        // One type code and one body string cannot hold several elements, so multi-element
        // messages keep the original type and payload as they are. Original types 7 and 8 are the
        // reply and at types that getTMessage decodes from JSON, and they also keep their original
        // payload rather than being rebuilt from the element. Example: a reply with original type
        // 7 and one TextAtElement is stored with type 7 and the original JSON text.
        if (messageBaseElements.size() > 1 || message.getOriginalMessageType() == 8 || message.getOriginalMessageType() == 7) {
            messageBean.setMessageType(message.getOriginalMessageType());
            messageBean.setMessage(message.getOriginalMessage());
        } else {
            final MessageBaseElement messageBaseElement = messageBaseElements.get(0);
            // The stored type comes from MessageTypeMapping applied to the element type. It is set
            // before the switch, so if a cast below fails the bean still carries the type but no
            // body.
            messageBean.setMessageType(MessageTypeMapping.getSMessageType(messageBaseElement.getElementType()));

            // Each case casts the element to the class it expects for that element type. A
            // ClassCastException, which happens when the element type code and the element class
            // disagree, is caught and logged, and the body stays unset.
            switch (messageBaseElement.getElementType()) {
                case 1:

                    try {
                        messageBean.setMessage(((TextElement) messageBaseElement).getTextContent());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Element types 11 and 12 are both read as TextAtElement and stored as their
                // at-text content. setReplyText in this class creates type 11 elements.
                case 11:
                case 12:
                    try {
                        messageBean.setMessage(((TextAtElement) messageBaseElement).getAtTextContent());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 24:
                    try {
                        messageBean.setMessage(((MeetingRoomElement) messageBaseElement).getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // The download URL, size, duration and expiry go into a SoundMessageBean JSON
                // body, while the local file path goes into the bean's separate path column.
                // getTMessage case 3 reads both back and uses the path only when that file still
                // exists.
                case 4:
                    try {
                        final SoundElement soundElement = (SoundElement) messageBaseElement;
                        SoundMessageBean soundMessageBean = new SoundMessageBean();
                        soundMessageBean.setUrl(soundElement.getSoundDownloadUrl());
                        soundMessageBean.setDataSize(soundElement.getSoundFileSize());
                        soundMessageBean.setDuration(soundElement.getSoundDuration());
                        soundMessageBean.setExpiryDate(soundElement.getExpiryDate());
                        messageBean.setPath(soundElement.getSoundFilePath());
                        messageBean.setMessage(GsonUtil.toJsonString(soundMessageBean));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Stores the origin image's height, width, size and URL plus the thumbnail URL as
                // JSON, and keeps the local file path apart. setImage later reuses these width and
                // height values for the thumbnail and source sizes.
                case 3:
                    try {
                        final ImageElement imageElement = (ImageElement) messageBaseElement;
                        ImageMessageBean imageMessageBean = new ImageMessageBean();
                        imageMessageBean.setHeight(imageElement.getOriginImageHeight());
                        imageMessageBean.setWidth(imageElement.getOriginImageWidth());
                        imageMessageBean.setThumbUrl(imageElement.getThumbImageUrl());
                        imageMessageBean.setSize(imageElement.getOriginImageFileSize());
                        imageMessageBean.setUrl(imageElement.getOriginImageUrl());
                        messageBean.setPath(imageElement.getOriginImageFilePath());
                        messageBean.setMessage(GsonUtil.toJsonString(imageMessageBean));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // File name, size, download URL and expiry are serialized into FileMessageBean
                // JSON, and the file path is stored in the path column. setFile and the case 2
                // branch of getTMessage rebuild the element and path from these.
                case 6:
                    try {
                        final FileElement fileElement = (FileElement) messageBaseElement;
                        FileMessageBean fileMessageBean = new FileMessageBean();
                        fileMessageBean.setFileName(fileElement.getFileName());
                        fileMessageBean.setFileSize(fileElement.getFileSize());
                        fileMessageBean.setUrl(fileElement.getFileDownloadUrl());
                        fileMessageBean.setExpiryDate(fileElement.getExpiryDate());
                        messageBean.setPath(fileElement.getFilePath());
                        messageBean.setMessage(GsonUtil.toJsonString(fileMessageBean));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // Four element types share PerformanceElement and store its original string
                // unchanged. This keep-the-original pattern repeats for most of the business
                // notice cases below, so their round trip through getTMessage is a plain string
                // copy.
                case 19:
                case 20:
                case 30:
                case 40:
                    try {
                        final PerformanceElement performanceElement = (PerformanceElement) messageBaseElement;
                        messageBean.setMessage(performanceElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 22:
                case 45:
                    try {
                        final ApprovalCopyElement approvalCopyElement = (ApprovalCopyElement) messageBaseElement;
                        messageBean.setMessage(approvalCopyElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 21:
                    try {
                        final ApprovalElement approvalElement = (ApprovalElement) messageBaseElement;
                        messageBean.setMessage(approvalElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 16:
                case 17:
                    try {
                        final PunchReminderElement punchNotifyElement = (PunchReminderElement) messageBaseElement;
                        messageBean.setMessage(punchNotifyElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 18:
                    try {
                        final PayrollReminderElement payrollReminderElement = (PayrollReminderElement) messageBaseElement;
                        messageBean.setMessage(payrollReminderElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                case 23:
                    try {
                        final ScheduleElement scheduleElement = (ScheduleElement) messageBaseElement;
                        messageBean.setMessage(scheduleElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 38:
                    try {
                        final ScheduleChangeElement scheduleElement = (ScheduleChangeElement) messageBaseElement;
                        messageBean.setMessage(scheduleElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 25:
                    try {
                        final AttendanceReminderElement attendanceNotifyElement = (AttendanceReminderElement) messageBaseElement;
                        messageBean.setMessage(attendanceNotifyElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 13:
                    try {
                        final QuickReplyEmojiElement quickReplyEmojiElement = (QuickReplyEmojiElement) messageBaseElement;
                        messageBean.setMessage(quickReplyEmojiElement.getContent());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                case 31:
                    try {
                        final LoginReminderElement loginReminderElement = (LoginReminderElement) messageBaseElement;
                        messageBean.setMessage(loginReminderElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                case 29:
                    try {
                        final TemplateChangeElement templateChangeElement = (TemplateChangeElement) messageBaseElement;
                        messageBean.setMessage(templateChangeElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 32:
                    try {
                        final CalendarShareElement shareScheduleElement = (CalendarShareElement) messageBaseElement;
                        messageBean.setMessage(shareScheduleElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                // Custom content elements store getCustomContent rather than an original message.
                // getTMessage case 99 puts this same string back with setCustomContent.
                case 99:
                    try {
                        final CustomContentElement customContentElement = (CustomContentElement) messageBaseElement;
                        messageBean.setMessage(customContentElement.getCustomContent());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Business cards prefer the message-level original payload. Only when that payload
                // is null or empty is the whole element serialized with GsonUtil, so the body may
                // take either of two JSON shapes.
                case 63:
                    try {
                        final BusinessCardElement businessCardElement = (BusinessCardElement) messageBaseElement;
                        if (!TextUtils.isEmpty(message.getOriginalMessage())) {
                            messageBean.setMessage(message.getOriginalMessage());
                        } else {
                            messageBean.setMessage(GsonUtil.toJsonString(businessCardElement));
                        }
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 10:
                    try {
                        final MergerElement mergerElement = (MergerElement) messageBaseElement;
                        messageBean.setMessage(mergerElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 26:
                    try {
                        final PunchResultElement punchResultElement = (PunchResultElement) messageBaseElement;
                        messageBean.setMessage(punchResultElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 27:
                    try {
                        final PunchExceptionElement punchExceptionElement = (PunchExceptionElement) messageBaseElement;
                        messageBean.setMessage(punchExceptionElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 41:
                    try {
                        final PunchRuleElement punchRuleElement = (PunchRuleElement) messageBaseElement;
                        messageBean.setMessage(punchRuleElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 42:
                    try {
                        final PunchReportElement punchReportElement = (PunchReportElement) messageBaseElement;
                        messageBean.setMessage(punchReportElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 43:
                    try {
                        final ApprovalRejectElement approvalRejectElement = (ApprovalRejectElement) messageBaseElement;
                        messageBean.setMessage(approvalRejectElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 46:
                    try {
                        final ApprovalOverElement approvalOverElement = (ApprovalOverElement) messageBaseElement;
                        messageBean.setMessage(approvalOverElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 47:
                    try {
                        final ApprovalReminderElement approvalReminderElement = (ApprovalReminderElement) messageBaseElement;
                        messageBean.setMessage(approvalReminderElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 48:
                    try {
                        final ApprovalNodeResultElement approvalNodeResultElement = (ApprovalNodeResultElement) messageBaseElement;
                        messageBean.setMessage(approvalNodeResultElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 49:
                    try {
                        final WelcomeElement welcomeElement = (WelcomeElement) messageBaseElement;
                        messageBean.setMessage(welcomeElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 50:
                    try {
                        final ShareCalendarElement shareCalendarElement = (ShareCalendarElement) messageBaseElement;
                        messageBean.setMessage(shareCalendarElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 51:
                    try {
                        final ShareSchedulerElement shareSchedulerElement = (ShareSchedulerElement) messageBaseElement;
                        messageBean.setMessage(shareSchedulerElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 52:
                    try {
                        final ShareApprovalElement shareApprovalElement = (ShareApprovalElement) messageBaseElement;
                        messageBean.setMessage(shareApprovalElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 53:
                    try {
                        final CloudElement cloudElement = (CloudElement) messageBaseElement;
                        messageBean.setMessage(cloudElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 54:
                    try {
                        final ShareCloudElement shareCloudElement = (ShareCloudElement) messageBaseElement;
                        messageBean.setMessage(shareCloudElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 55:
                    try {
                        final ShareNoticeElement shareNoticeElement = (ShareNoticeElement) messageBaseElement;
                        messageBean.setMessage(shareNoticeElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 56:
                    try {
                        final ShareEmailElement shareEmailElement = (ShareEmailElement) messageBaseElement;
                        messageBean.setMessage(shareEmailElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 59:
                    try {
                        final ShareMeetingElement shareMeetingElement = (ShareMeetingElement) messageBaseElement;
                        messageBean.setMessage(shareMeetingElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 65:
                    try {
                        final ShareMeetingMinutesElement shareMeetingMinutesElement = (ShareMeetingMinutesElement) messageBaseElement;
                        messageBean.setMessage(shareMeetingMinutesElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 60:
                    try {
                        final PDFExportElement pdfExportElement = (PDFExportElement) messageBaseElement;
                        messageBean.setMessage(pdfExportElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 61:
                    try {
                        final RichTextElement richTextElement = (RichTextElement) messageBaseElement;
                        messageBean.setMessage(richTextElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Seven element types map to NotificationNoticeElement. Which stored type each one
                // carries depends on MessageTypeMapping, and the element itself keeps that type as
                // its original message type when it is built in getTMessage.
                case 33:
                case 34:
                case 36:
                case 37:
                case 39:
                case 44:
                case 58:
                    try {
                        final NotificationNoticeElement notificationNoticeElement = (NotificationNoticeElement) messageBaseElement;
                        messageBean.setMessage(notificationNoticeElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 35:
                    try {
                        final CalendarPermissionChangeElement elementTypeCalendarPermissionChange =
                            (CalendarPermissionChangeElement) messageBaseElement;
                        messageBean.setMessage(elementTypeCalendarPermissionChange.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;


                // Video width and height are taken from the snapshot dimensions. setVideo writes
                // them back into the snapshot size, so width and height round-trip through the
                // snapshot fields and not through separate video fields.
                case 5:
                    try {
                        final VideoElement videoElement = (VideoElement) messageBaseElement;
                        VideoMessageBean videoInfo = new VideoMessageBean();
                        videoInfo.setVideoUrl(videoElement.getVideoDownloadUrl());
                        videoInfo.setSnapshotUrl(videoElement.getSnapshotDownloadUrl());
                        videoInfo.setVideoWidth(videoElement.getSnapshotWidth());
                        videoInfo.setVideoHeight(videoElement.getSnapshotHeight());
                        videoInfo.setVideoSize(videoElement.getVideoFileSize());
                        videoInfo.setDuration(videoElement.getVideoDuration());
                        messageBean.setPath(videoElement.getVideoFilePath());
                        messageBean.setMessage(GsonUtil.toJsonString(videoInfo));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;

                // Types 9 and 64 copy the message-level original payload without casting. Type 9
                // is the element type getTMessage forces on group tips, so a group tip is stored
                // as its raw system-message body.
                case 9:
                case 64:
                    try {
                        messageBean.setMessage(message.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 14:
                    try {
                        final InvitationElement invitationElement = (InvitationElement) messageBaseElement;
                        messageBean.setMessage(invitationElement.getInvitationMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 15:
                    try {
                        final AnnouncementElement announcementElement = (AnnouncementElement) messageBaseElement;
                        messageBean.setMessage(announcementElement.getOriginalMessage());
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;


                // Unlisted element types leave the body unset, so the bean has a type but a null
                // message.
                default:

                    break;
            }
        }


        //messageId
        if (!TextUtils.isEmpty(message.getMsgID())) {
            // The ID must be a decimal number: a value such as "123" becomes 123L, an empty or
            // null ID becomes 0, and a non-numeric ID throws NumberFormatException, which is not
            // caught here.
            messageBean.setMessageId(Long.parseLong(message.getMsgID()));
        } else {
            messageBean.setMessageId(0L);
        }




        //messageStatus
        messageBean.setMessageStatus(MessageStatusMapping.getSMessageStatus(message.getMessageStatus()));

        //timeStamp
        messageBean.setTimeStamp(message.getTimestamp());

        //readNumber
        messageBean.setReadNumber(0);

        //localCustomNumber
        messageBean.setLocalCustomNumber(0);

        //extendValue
        ExtendValueBean extendValue = new ExtendValueBean();
        // This path writes zero for the read and local custom counts and sets no group
        // announcement ID, whereas getSMessageSync copies them. The extension bean carries the
        // sender profile, platform, announcement flag, receiver and forward source, and
        // getTMessage reads these back when customJson is empty.
        extendValue.setNickName(message.getNickName());
        extendValue.setFaceUrl(message.getFaceUrl());
        extendValue.setPlatform(message.getPlatform());
        // The boolean is stored as the text "true" or "false", which getTMessage turns back with
        // Boolean.parseBoolean.
        extendValue.setIsGroupAnnouncement(String.valueOf(message.isGroupAnnouncement()));
        extendValue.setReceiver(message.getReceiverUserID());
        //转发消息
        extendValue.setForwardSourceBean(message.getForwardSource());
        messageBean.setExtendValue(extendValue);

        return messageBean;
    }

    /**
     * Wraps getSMessageSync and copies ID, type, body, timestamp, status and extension into a
     * SyncMessage. Read count and local custom count are not copied, and any exception from
     * getSMessageSync, such as a non-numeric message ID, reaches the caller.
     */
    public static SyncMessage buildSyncMessage(Message message) {
        final MessageBean sMessageSync = getSMessageSync(message);
        SyncMessage syncMessage = new SyncMessage();
        syncMessage.setFromId(sMessageSync.getFromId());
        syncMessage.setGroupId(sMessageSync.getGroupId());
        syncMessage.setMessageType(sMessageSync.getMessageType());
        syncMessage.setMessageId(sMessageSync.getMessageId());
        syncMessage.setMessage(sMessageSync.getMessage());
        syncMessage.setTimeStamp(sMessageSync.getTimeStamp());
        syncMessage.setExtendValue(sMessageSync.getExtendValue());
        syncMessage.setMessageStatus(sMessageSync.getMessageStatus());
        return syncMessage;
    }

    /**
     * @param message 消息
     * @return MessageBean
     */
    public static MessageBean getSMessageSync(Message message) {

        // A raw copy that ignores elements: the type is the original message type and the body is
        // the original payload, with null turned into "". Unlike getSMessage, the ID is parsed
        // with no empty check, so a null, empty or non-numeric ID throws NumberFormatException;
        // read and local custom counts are copied across.
        MessageBean messageBean = new MessageBean();
        //fromId
        messageBean.setFromId(message.getSenderUserID());
        //groupId
        messageBean.setGroupId(message.getGroupID());
        //messageId
        messageBean.setMessageId(Long.parseLong(message.getMsgID()));
        //message
        messageBean.setMessage(message.getOriginalMessage() == null ? "" : message.getOriginalMessage());
        //messageType
        messageBean.setMessageType(message.getOriginalMessageType());
        //messageStatus
        messageBean.setMessageStatus(MessageStatusMapping.getSMessageStatus(message.getMessageStatus()));
        //timeStamp
        messageBean.setTimeStamp(message.getTimestamp());
        //readNumber
        messageBean.setReadNumber(message.getReadNum());
        //localCustomNumber
        messageBean.setLocalCustomNumber(message.getLocalCustomNumber());
        //extendValue
        ExtendValueBean extendValue = new ExtendValueBean();
        extendValue.setNickName(message.getNickName());
        extendValue.setFaceUrl(message.getFaceUrl());
        extendValue.setPlatform(message.getPlatform());
        extendValue.setIsGroupAnnouncement(String.valueOf(message.isGroupAnnouncement()));
        // The announcement ID is written as text through String.valueOf. getTMessage reads it back
        // with Integer.parseInt, so it must come out as an integer string for the reverse
        // conversion to succeed.
        extendValue.setGroupAnnouncementId(String.valueOf(message.getGroupAnnouncementId()));
        //转发消息
        extendValue.setForwardSourceBean(message.getForwardSource());
        messageBean.setExtendValue(extendValue);

        return messageBean;
    }


    //endregion----------------------------------------t-s----------------------------------------


    //region----------------------------------------s-t----------------------------------------

    /**
     * @param sMessage 消息body
     * @return Message
     */
    public static Message getTMessage(MessageBean sMessage) {

        // A null bean yields null, so callers converting lists must skip or filter null results.
        if (sMessage == null) {
            return null;
        }

        // Every case below appends to this new message and then sets the type on element 0, or on
        // the given index. That is the element just added only when the list starts out empty.
        final Message message = new Message();

        //message
        message.setOriginalMessage(sMessage.getMessage());
        // The original type and body are kept on the Message so that getSMessage and
        // getSMessageSync can return them unchanged.
        message.setOriginalMessageType(sMessage.getMessageType());
        //messageId
        message.setMsgID(sMessage.getMessageId().toString());

        message.setGroupID(sMessage.getGroupId());
        //messageStatus
        message.setMessageStatus(sMessage.getMessageStatus());

        //extendValue
        //MESSAGE_NICKNAME
        message.setNickName(sMessage.getNickName());
        //MESSAGE_FACEURL
        message.setFaceUrl(sMessage.getFaceUrl());

        message.setLocalCustomNumber(sMessage.getLocalCustomNumber(), false);
        message.setReadNum(sMessage.getReadNumber());

        // The customInt1 column acts as the local-delete flag: only the value 1 marks the message
        // deleted, and any other value leaves it shown.
        message.setLocalDeleted(sMessage.getCustomInt1() == 1 ? true : false);

        // The customLong2 column serves twice: as the end time here and as the additional-message
        // flag below. customLong1 holds the revoke time.
        message.setEndTime(sMessage.getCustomLong2());

        //撤回时间
        message.setRevokeTime(sMessage.getCustomLong1());

        // The null check comes before the comparison so that a null column is not unboxed. For
        // example, null or 0 gives false, and 5 gives true.
        message.setAdditionalMessage(sMessage.getCustomLong2() != null&& sMessage.getCustomLong2() > 0 ? true : false);

        // Extension fields come from one of two sources: the customJson text when it is present,
        // otherwise the extendValue object already on the bean. If neither is present, platform,
        // receiver, edit, self-destruct and delete fields all keep their defaults.
        if (!TextUtils.isEmpty(sMessage.getCustomJson())) {
            final ExtendValueBean extendValue = GsonUtil.jsonToBean(sMessage.getCustomJson(), ExtendValueBean.class);
            // The parsed bean is written back onto sMessage because later steps read
            // sMessage.getExtendValue(). For example, the notice case reads the sender nickname
            // from it, and without this step it would see no extension.
            sMessage.setExtendValue(extendValue);
            //转发消息来源
            message.setForwardSource(extendValue.getForwardSourceBean());

            //MESSAGE_PLATFROM
            message.setPlatform(extendValue.getPlatform());

            //MESSAGE_RECEIVER
            message.setReceiverUserID(extendValue.getReceiver());

            //MESSAGE_ISGROUPANNOUNCEMENT
            if (!TextUtils.isEmpty(extendValue.getIsGroupAnnouncement())) {
                // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
                // text, such as "1", gives false.
                message.setGroupAnnouncement(Boolean.parseBoolean(extendValue.getIsGroupAnnouncement()));
            }

            //MESSAGE_GROUPANNOUNCEMENTID
            if (!TextUtils.isEmpty(extendValue.getGroupAnnouncementId())) {
                // Integer.parseInt throws on non-numeric text, and nothing in getTMessage catches
                // that here, so a malformed announcement ID aborts the whole conversion.
                message.setGroupAnnouncementId(Integer.parseInt(extendValue.getGroupAnnouncementId()));
            }


            //MESSAGE_FACEURL
            if (TextUtils.isEmpty(message.getFaceUrl())) {
                message.setFaceUrl(extendValue.getFaceUrl());
            }

            //MESSAGE_NICKNAME
            if (TextUtils.isEmpty(message.getNickName())) {
                message.setNickName(extendValue.getNickName());
            }

            //MESSAGE_LOCALMESSAGE_ID
            if (!TextUtils.isEmpty(extendValue.getLocalmessageid())) {
                message.setLocalMessageId(extendValue.getLocalmessageid());
            }

            //MESSAGE_EDITACT_MESSAGE_ID
            if (!TextUtils.isEmpty(extendValue.getEditactmessageid())) {
                // The edit IDs and edit count are parsed from strings. A non-numeric value throws
                // NumberFormatException out of getTMessage, just as the announcement ID does.
                message.setEditActMessageId(Long.parseLong(extendValue.getEditactmessageid()));
            }

            //MESSAGE_EDITCOUNT
            if (!TextUtils.isEmpty(extendValue.getEditcount())) {
                message.setEditCount(Integer.parseInt(extendValue.getEditcount()));
            }

            ////MESSAGE_EDITMESSAGE_ID
            if (!TextUtils.isEmpty(extendValue.getEditmessageid())) {
                message.setEditMessageId(Long.parseLong(extendValue.getEditmessageid()));
            }

            ////MESSAGE_IS_FRIEND_GROUP
            if (!TextUtils.isEmpty(extendValue.getIsfriendgroup())) {
                // Only the exact text "1" marks a friend group; "0", "true" or any other value
                // gives false.
                message.setFriendGroup(extendValue.getIsfriendgroup().equals("1"));
            }
            ////MESSAGE_SELFDESTRUCT
            if (sMessage.getMessageType() != 6) {
                if (!TextUtils.isEmpty(extendValue.getSelfdestruct())) {
                    message.setSelfDestruct(Integer.parseInt(extendValue.getSelfdestruct()));
                }
            }

            // The delete user ID is applied only while self-destruct is 0, and the check reads the
            // value just set above, so a non-zero self-destruct in the same JSON blocks it. That
            // ID later decides whether a status 4 or empty message is still shown.
            if (!TextUtils.isEmpty(extendValue.getDeleteimuserid()) && message.getSelfDestruct() == 0) {
                message.setDeleteImUserId(extendValue.getDeleteimuserid());
            }
        } else {
            // Mirrors the customJson branch field for field, reading the extension object
            // directly. The extension stays on sMessage, so the later reads of getExtendValue see
            // the same bean.
            if (sMessage.getExtendValue() != null) {
                //转发消息来源
                message.setForwardSource(sMessage.getExtendValue().getForwardSourceBean());

                //MESSAGE_PLATFROM
                message.setPlatform(sMessage.getExtendValue().getPlatform());

                //MESSAGE_RECEIVER
                message.setReceiverUserID(sMessage.getExtendValue().getReceiver());

                //MESSAGE_ISGROUPANNOUNCEMENT
                if (!TextUtils.isEmpty(sMessage.getExtendValue().getIsGroupAnnouncement())) {
                    message.setGroupAnnouncement(Boolean.parseBoolean(sMessage.getExtendValue().getIsGroupAnnouncement()));
                }

                //MESSAGE_GROUPANNOUNCEMENTID
                if (!TextUtils.isEmpty(sMessage.getExtendValue().getGroupAnnouncementId())) {
                    message.setGroupAnnouncementId(Integer.parseInt(sMessage.getExtendValue().getGroupAnnouncementId()));
                }

                //MESSAGE_FACEURL
                if (TextUtils.isEmpty(message.getFaceUrl())) {
                    message.setFaceUrl(sMessage.getExtendValue().getFaceUrl());
                }

                //MESSAGE_NICKNAME
                if (TextUtils.isEmpty(message.getNickName())) {
                    message.setNickName(sMessage.getExtendValue().getNickName());
                }

                //MESSAGE_LOCALMESSAGE_ID
                if (TextUtils.isEmpty(message.getLocalMessageId())) {
                    message.setLocalMessageId(sMessage.getExtendValue().getLocalmessageid());
                }

                //MESSAGE_EDITACT_MESSAGE_ID
                if (!TextUtils.isEmpty(sMessage.getExtendValue().getEditactmessageid())) {
                    message.setEditActMessageId(Long.parseLong(sMessage.getExtendValue().getEditactmessageid()));
                }

                //MESSAGE_EDITCOUNT
                if (!TextUtils.isEmpty(sMessage.getExtendValue().getEditcount())) {
                    message.setEditCount(Integer.parseInt(sMessage.getExtendValue().getEditcount()));
                }

                ////MESSAGE_EDITMESSAGE_ID
                if (!TextUtils.isEmpty(sMessage.getExtendValue().getEditmessageid())) {
                    message.setEditMessageId(Long.parseLong(sMessage.getExtendValue().getEditmessageid()));
                }

                ////MESSAGE_IS_FRIEND_GROUP
                if (!TextUtils.isEmpty(sMessage.getExtendValue().getIsfriendgroup())) {
                    message.setFriendGroup(sMessage.getExtendValue().getIsfriendgroup().equals("1"));
                }
                ////MESSAGE_SELFDESTRUCT
                if (sMessage.getMessageType() != 6) {
                    if (!TextUtils.isEmpty(sMessage.getExtendValue().getSelfdestruct())) {
                        message.setSelfDestruct(Integer.parseInt(sMessage.getExtendValue().getSelfdestruct()));
                    }
                }

                if (!TextUtils.isEmpty(sMessage.getExtendValue().getDeleteimuserid()) && message.getSelfDestruct() == 0) {
                    message.setDeleteImUserId(sMessage.getExtendValue().getDeleteimuserid());
                }
            }
        }



        //MESSAGE_URLCACHEMAP
        if (!TextUtils.isEmpty(sMessage.getUrlCacheMap())) {
            // The URL cache map (download URL to local path) must be loaded before the type
            // switch. The sound, image, video and file builders below look local files up in it,
            // and with an empty map they fall back to download-directory paths.
            message.setUrlCacheMap(GsonUtil.jsonToMap(sMessage.getUrlCacheMap()));
        }

        //收藏日期
        message.setCollectDate(sMessage.getCollectDate());

        //message
        if (sMessage.getMessageStatus() == 4 || TextUtils.isEmpty(sMessage.getMessage())) {
            if (message.getDeleteImUserId() == null || message.getDeleteImUserId().isEmpty()) {
                message.setNoShowMsg(true);
            }
        } else {
            // Maps the stored type back to elements. Most cases wrap the body string in one
            // element and retype it through MessageTypeMapping.getTMessageType; the media and
            // group-tip paths use literal element codes instead.
            switch (sMessage.getMessageType()) {
                case 0: //文本消息
                    // Plain text: the whole body becomes one TextElement, with its type mapped
                    // from stored type 0.
                    setText(message, sMessage.getMessage(), 0, sMessage.getMessageType(), false);

                    break;
                // Group tips parse the body into a SystemMessageBean and build one
                // GroupTipsElement together with its visibility flags. Any exception in this case
                // falls back to parseExceptionToTextMessage, which shows the raw body as text.
                case 6: // 群组提示
                    try {
                        final SystemMessageBean systemMessageBean = sMessage.parseSystemMessageBean();
                        final GroupTipsElement groupTipsElement = new GroupTipsElement();
                        groupTipsElement.setOperatorUserID(sMessage.getFromId());
                        groupTipsElement.setGroupID(sMessage.getGroupId());
                        groupTipsElement.setGroupTipsType(SystemTypeMapping.getTSystemType(systemMessageBean.getNoticeType()));
                        // All target lists start out as empty lists so that the add calls below
                        // have a list to append to. The ID list is replaced only when user infos
                        // exist.
                        groupTipsElement.setGroupInfoChangeItemList(new ArrayList<>());
                        groupTipsElement.setGroupMemberInfoChangeItemList(new ArrayList<>());
                        groupTipsElement.setTargetGroupMemberInfoList(new ArrayList<>());
                        groupTipsElement.setTargetUserInfoList(new ArrayList<>());
                        groupTipsElement.setTargetUserIDList(new ArrayList<>());
                        groupTipsElement.setLeadId(systemMessageBean.getLeadId());
                        groupTipsElement.setManagerIds(systemMessageBean.getManagerIds());
                        groupTipsElement.setUserInfos(systemMessageBean.getUserInfos());
                        groupTipsElement.setReceiver(sMessage.getReceiver());
                        // A missing extension or nickname becomes "", so the operator's member and
                        // user records never carry a null nickname.
                        String operatorNickName;
                        if (systemMessageBean.getExtendValue() != null
                            && systemMessageBean.getExtendValue().operatorNickName != null) {
                            operatorNickName = systemMessageBean.getExtendValue().operatorNickName;
                        } else {
                            operatorNickName = "";
                        }
                        // 操作人
                        final GroupMemberInfo operatorMemberInfo = new GroupMemberInfo();
                        operatorMemberInfo.setUserID(sMessage.getFromId());
                        operatorMemberInfo.setNickname(operatorNickName);
                        operatorMemberInfo.setRole(0);
                        groupTipsElement.setOperatorGroupMemberInfo(operatorMemberInfo);
                        final UserInfo operatorUserInfo = new UserInfo();
                        operatorUserInfo.setUserID(sMessage.getFromId());
                        operatorUserInfo.setSignature("");
                        operatorUserInfo.setNickname(operatorNickName);
                        groupTipsElement.setOperatorUserInfo(operatorUserInfo);
                        // 被操作的成员，不含操作人自己
                        final List<SystemMessageBean.UserInfoBean> userInfos = systemMessageBean.getUserInfos();
                        final List<String> targetUserIDList = new ArrayList<>();
                        if (userInfos != null && !userInfos.isEmpty()) {
                            for (SystemMessageBean.UserInfoBean userInfoBean : userInfos) {
                                if (!userInfoBean.userId.equals(sMessage.getFromId())) {
                                    targetUserIDList.add(userInfoBean.userId);
                                    final GroupMemberInfo targetMemberInfo = new GroupMemberInfo();
                                    targetMemberInfo.setUserID(userInfoBean.userId);
                                    targetMemberInfo.setNickname(userInfoBean.nickName);
                                    targetMemberInfo.setGroupID(sMessage.getGroupId());
                                    groupTipsElement.getTargetGroupMemberInfoList().add(targetMemberInfo);
                                    final UserInfo targetUserInfo = new UserInfo();
                                    targetUserInfo.setUserID(userInfoBean.userId);
                                    targetUserInfo.setNickname(userInfoBean.nickName);
                                    groupTipsElement.getTargetUserInfoList().add(targetUserInfo);
                                }
                            }
                            groupTipsElement.setTargetUserIDList(targetUserIDList);
                        }
                        // 群资料变更
                        if (systemMessageBean.extendValue != null) {
                            final GroupInfoChangeItem groupInfoChangeItem = new GroupInfoChangeItem();
                            switch (systemMessageBean.getNoticeType()) {
                                case 6:
                                    groupInfoChangeItem.setCustomInfoKey("GROUP_NAME_KEY");
                                    groupInfoChangeItem.setValueChanged(systemMessageBean.extendValue.groupName);
                                    break;
                                case 7:
                                    groupInfoChangeItem.setCustomInfoKey("GROUP_AVATAR_KEY");
                                    groupInfoChangeItem.setValueChanged(systemMessageBean.extendValue.groupAvatar);
                                    break;
                                case 8:
                                    groupInfoChangeItem.setCustomInfoKey("GROUP_ANNOUNCEMENT_KEY");
                                    groupInfoChangeItem.setValueChanged(systemMessageBean.extendValue.groupAnnouncement);
                                    break;
                                case 39:
                                    groupInfoChangeItem.setCustomInfoKey("GROUP_SELFDESTRUCT_KEY");
                                    // Concatenating with "" turns the self-destruct number into
                                    // text, so 30 becomes "30".
                                    groupInfoChangeItem.setValueChanged("" + systemMessageBean.extendValue.selfdestruct);
                                    break;
                                default:
                                    break;
                            }
                            groupTipsElement.addGroupInfoChangeItem(groupInfoChangeItem);
                        }
                        // Notice 21 that lists the receiver among its users becomes a
                        // delete-messages system notice carrying the IDs to remove. It is also
                        // hidden by the rule below.
                        if (systemMessageBean.noticeType == 21
                            && systemMessageBean.isUserInfoContains(sMessage.getReceiver())) {
                            message.setDeleteMsgSystem(true);
                            message.setDeleteMsgIds(systemMessageBean.getMessageIds());
                        }
                        final int noticeType = systemMessageBean.noticeType;
                        // These notice types are always hidden from both the message list and the
                        // conversation's last message, whoever receives them.
                        if (noticeType == 15 || noticeType == 21 || noticeType == 22 || noticeType == 19
                            || noticeType == 33 || noticeType == 10 || noticeType == 12 || noticeType == 41) {
                            message.setNoShowMsg(true);
                            message.setNoShowInConversationLastMsg(true);
                        }
                        // Notice 23 is hidden unless the receiver sent it or is a leader or
                        // manager.
                        if (systemMessageBean.noticeType == 23 && !sMessage.isSelf()
                            && !systemMessageBean.isLeaderOrManager(sMessage.getReceiver())) {
                            message.setNoShowMsg(true);
                            message.setNoShowInConversationLastMsg(true);
                        }
                        // Notices 3 and 20 are marked as member changes and are shown only to
                        // leaders and managers.
                        if (systemMessageBean.noticeType == 3 || systemMessageBean.noticeType == 20) {
                            message.setGroupMemberChanges(true);
                            if (!systemMessageBean.isLeaderOrManager(sMessage.getReceiver())) {
                                message.setNoShowMsg(true);
                                message.setNoShowInConversationLastMsg(true);
                            }
                        }
                        // Notice 4 sets both flags either way: it is shown when the receiver is in
                        // the user list or is a leader or manager, and hidden otherwise. The edit
                        // check below can still hide it again.
                        if (systemMessageBean.noticeType == 4) {
                            message.setGroupMemberChanges(true);
                            if (!systemMessageBean.isUserInfoContains(sMessage.getReceiver())
                                && !systemMessageBean.isLeaderOrManager(sMessage.getReceiver())) {
                                message.setNoShowMsg(true);
                                message.setNoShowInConversationLastMsg(true);
                            } else {
                                message.setNoShowMsg(false);
                                message.setNoShowInConversationLastMsg(false);
                            }
                        }
                        // The revoke check passes the receiver restored from the extension,
                        // whereas the checks above use the bean's receiver.
                        if (systemMessageBean.isRevokeSysMsg(message.getReceiverUserID())) {
                            message.setRevokeSysMsg(true);
                            message.setRevokeMsgId(systemMessageBean.getRevokeMsgId());
                        }
                        // Edit notices carry the edited message ID and are always hidden. Because
                        // this check runs last, it overrides the visibility set by the notice 4
                        // branch.
                        if (systemMessageBean.isEditSysMsg()) {
                            message.setEditSysMsg(true);
                            message.setNoShowMsg(true);
                            message.setNoShowInConversationLastMsg(true);
                            message.setEditMsgId(systemMessageBean.getEditMsgId());
                        }
                        message.addElement(groupTipsElement);
                        // Forcing element type 9 makes getSMessage later store this tip with the
                        // raw original payload (its case 9), so the system-message JSON survives a
                        // round trip.
                        message.getMessageBaseElements().get(0).setElementType(9);
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                        // The fallback appends a text element holding the raw body and retypes
                        // element 0 to text.
                        parseExceptionToTextMessage(sMessage.getMessage(), message);
                    }
                    break;
                // Quick-reply emojis are always hidden from the message list. They appear as the
                // conversation's last message only when the receiver is the sender or the quoted
                // message's sender. For example, sender A, receiver B and quoteMsgSender B give a
                // visible last message.
                case 9: // 快捷回复表情
                    try {
                        final QuickReplyEmojiElement quickReplyEmojiElement = new QuickReplyEmojiElement();
                        quickReplyEmojiElement.setContent(sMessage.getMessage());
                        message.addElement(quickReplyEmojiElement);
                        JSONObject msgObj = new JSONObject(sMessage.getMessage());
                        // optString returns "" for a missing key, so the equals call below always
                        // has a string to compare, and a missing quote sender never matches a
                        // non-empty receiver.
                        String quoteMsgSender = msgObj.optString("quoteMsgSender");
                        message.setNoShowInConversationLastMsg(!sMessage.getFromId().equals(sMessage.getReceiver())
                            && !quoteMsgSender.equals(sMessage.getReceiver()));
                        message.setNoShowMsg(true);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                // Invitations keep the body as their invitation message, and getSMessage case 14
                // reads it back unchanged.
                case 10: // 入群提醒
                    try {
                        final InvitationElement invitationElement = new InvitationElement();
                        invitationElement.setInvitationMessage(sMessage.getMessage());
                        message.addElement(invitationElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                case 11: // 群公告
                    try {
                        final AnnouncementElement announcementElement = new AnnouncementElement();
                        announcementElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(announcementElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;

                // Reply bodies that parse to a non-empty sorted list are treated as attachment
                // text. Other JSON goes through setReplyText. If any step throws, for example on a
                // body that is not a JSON object, the raw body is shown as at-text instead.
                case 7://回复消息
                    try {
                        final BaseSendAttachmentTextBean textBean = GsonUtil.jsonToBean(sMessage.getMessage(), BaseSendAttachmentTextBean.class);
                        if (textBean.getSorted() != null && !textBean.getSorted().isEmpty()) {
                            setAttachmentText(sMessage, message);
                        } else {
                            setReplyText(message, sMessage.getMessage(), 0, sMessage.getMessageType(), false);
                        }
                    } catch (Exception e) {
                        setAtText(message, sMessage.getMessage(), 0, sMessage.getMessageType(), false);
                    }
                    break;

                // At messages follow the same rule as replies, except that the non-attachment path
                // keeps the raw body as at-text rather than rebuilding the reply JSON.
                case 8: //at消息
                    try {
                        final BaseSendAttachmentTextBean textBean = GsonUtil.jsonToBean(sMessage.getMessage(), BaseSendAttachmentTextBean.class);
                        if (textBean.getSorted() != null && !textBean.getSorted().isEmpty()) {
                            setAttachmentText(sMessage, message);
                        } else {
                            setAtText(message, sMessage.getMessage(), 0, sMessage.getMessageType(), false);
                        }
                    } catch (Exception e) {
                        setAtText(message, sMessage.getMessage(), 0, sMessage.getMessageType(), false);
                    }
                    break;

                case 1: //图片消息
                    // The image builder receives the status so it can tell an already bound local
                    // element from server JSON, and receives the path column as the first
                    // candidate for the local file.
                    setImage(sMessage.getMessageStatus(), sMessage.getMessage(), message, sMessage.getPath(), 0, sMessage.getMessageType(), false);
                    break;

                case 3: //音频 语录
                    try {
                        // For status 1 or 3, a body with an elementType key or without a url key
                        // is taken as a stored SoundElement and deserialized directly, with its
                        // element type forced to 4.
                        if (isLocalMediaElement(sMessage.getMessageStatus(), sMessage.getMessage(), "url")) {
                            // 本地已绑定数据
                            message.addElement(GsonUtil.jsonToBean(sMessage.getMessage(), SoundElement.class));
                            message.getMessageBaseElements().get(0).setElementType(4);
                        } else {
                            final SoundMessageBean baseSoundMessageBean = GsonUtil.jsonToBean(sMessage.getMessage(), SoundMessageBean.class);
                            // The same JSON is read twice, once as the server bean and once as a
                            // SoundElement, so any field the element already carries survives and
                            // the bean's URL, duration, size and expiry overwrite their
                            // counterparts.
                            final SoundElement soundElement = GsonUtil.jsonToBean(sMessage.getMessage(), SoundElement.class);
                            soundElement.setSoundUUID(FileUtil.getFileUUID(baseSoundMessageBean.getUrl()));
                            soundElement.setSoundDuration(baseSoundMessageBean.getDuration());
                            soundElement.setSoundFileSize(baseSoundMessageBean.getDataSize());
                            soundElement.setSoundDownloadUrl(baseSoundMessageBean.getUrl());
                            soundElement.setExpiryDate(baseSoundMessageBean.getExpiryDate());
                            //SOUND_PATH
                            if (!TextUtils.isEmpty(sMessage.getPath()) && (new File(sMessage.getPath()).exists())) {
                                soundElement.setSoundFilePath(sMessage.getPath());
                            } else {
                                String fileName = FileUtil.getRecordDownloadDir(message.getGroupID(), message.getReceiverUserID()) + FileUtil.getFileUUID(baseSoundMessageBean.getUrl());
                                if (!TextUtils.isEmpty(fileName) && (new File(fileName).exists())) {
                                    soundElement.setSoundFilePath(fileName);
                                } else {
                                    if (!message.getUrlCacheMap().isEmpty()) {
                                        String path = message.getUrlCacheMap().get(soundElement.getSoundDownloadUrl());
                                        if (path != null && new File(path).exists()) {
                                            soundElement.setSoundFilePath(message.getUrlCacheMap().get(soundElement.getSoundDownloadUrl()));
                                        }
                                    }
                                }
                            }

                            message.addElement(soundElement);
                            message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                        // Any failure, including a non-JSON body, falls back to showing the raw
                        // body as text.
                        parseExceptionToTextMessage(sMessage.getMessage(), message);
                    }
                    break;

                case 4:  //视频消息
                    // Video parsing, local-file lookup and the text fallback all happen inside
                    // setVideo with index 0.
                    setVideo(sMessage.getMessageStatus(), sMessage.getMessage(), message, 0, sMessage.getMessageType(), false);
                    break;

                case 2:  //文件消息
                    // setFile fills a cache or download-directory path. The check that follows
                    // replaces it only when the path column names an existing regular file and
                    // element 0 is really a FileElement, which excludes the case where setFile
                    // fell back to a text element.
                    setFile(sMessage.getMessageStatus(), sMessage.getMessage(), message, 0, sMessage.getMessageType(), false);
                    // A file on this device (one not yet uploaded, forwarded from a share say) keeps its path.
                    if (sMessage.getPath() != null && new File(sMessage.getPath()).isFile() && !message.getMessageBaseElements().isEmpty()
                        && message.getMessageBaseElements().get(0) instanceof FileElement) {
                        ((FileElement) message.getMessageBaseElements().get(0)).setFilePath(sMessage.getPath());
                    }
                    break;

                // Stored types 18 and 41 both become ApprovalCopyElement. getSMessage maps that
                // element's types 22 and 45 back, using the element type that MessageTypeMapping
                // assigns here.
                case 18:
                case 41: //审批抄送结果消息
                    try {
                        final ApprovalCopyElement approvalCopyElement = new ApprovalCopyElement();
                        approvalCopyElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(approvalCopyElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // Four stored types share PerformanceElement. The stored type survives only
                // through the mapped element type, since the element itself keeps just the body
                // string.
                case 15:
                case 16:
                case 26:
                case 36: //绩效消息
                    try {
                        final PerformanceElement performanceElement = new PerformanceElement();
                        performanceElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(performanceElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 17://审批结果消息
                    try {
                        final ApprovalElement approvalElement = new ApprovalElement();
                        approvalElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(approvalElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 12:
                case 13: //打卡提醒
                    try {
                        // The reminder element keeps the body as its original message. Stored
                        // types 12 and 13 differ only in the mapped element type.
                        final PunchReminderElement punchNotifyElement = new PunchReminderElement();
                        punchNotifyElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(punchNotifyElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 14: //工资提醒
                    try {
                        final PayrollReminderElement payrollReminderElement = new PayrollReminderElement();
                        payrollReminderElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(payrollReminderElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 19: //日程提醒
                    try {
                        final ScheduleElement scheduleElement = new ScheduleElement();
                        scheduleElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(scheduleElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 20: //会议室
                    try {
                        final MeetingRoomElement meetingRoomElement = new MeetingRoomElement();
                        meetingRoomElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(meetingRoomElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 21: //考勤提醒
                    try {
                        final AttendanceReminderElement attendanceReminderElement = new AttendanceReminderElement();
                        attendanceReminderElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(attendanceReminderElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;

                case 22: //打卡结果
                    try {
                        final PunchResultElement punchResultElement = new PunchResultElement();
                        punchResultElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(punchResultElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 23: //打卡异常
                    try {
                        final PunchExceptionElement punchExceptionElement = new PunchExceptionElement();
                        punchExceptionElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(punchExceptionElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 24: //带附件的文本
                    // Attachment text builds several elements in sorted order. If parsing fails it
                    // adds none and only logs the failure.
                    setAttachmentText(sMessage, message);
                    break;
                case 34: //日程变更
                    try {
                        final ScheduleChangeElement scheduleChangeElement = new ScheduleChangeElement();
                        scheduleChangeElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(scheduleChangeElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 25: //模板变更
                    try {
                        final TemplateChangeElement templateChangeElement = new TemplateChangeElement();
                        templateChangeElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(templateChangeElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 27: //登录提醒
                    try {
                        final LoginReminderElement loginReminderElement = new LoginReminderElement();
                        loginReminderElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(loginReminderElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;

                case 37: //打卡规则
                    try {
                        final PunchRuleElement punchRuleElement = new PunchRuleElement();
                        punchRuleElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(punchRuleElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;

                case 39:  //重新填写信息提醒
                    try {
                        final ApprovalRejectElement approvalRejectElement = new ApprovalRejectElement();
                        approvalRejectElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(approvalRejectElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;

                case 38: // 个人统计消息
                    try {
                        final PunchReportElement punchReportElement = new PunchReportElement();
                        punchReportElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(punchReportElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Approval-over notices are hidden from the list and the last-message slot before
                // the element is built, so they stay hidden even if building the element throws.
                case 42: //审批全部通过/驳回/撤销
                    try {
                        message.setNoShowMsg(true);
                        message.setNoShowInConversationLastMsg(true);
                        final ApprovalOverElement approvalOverElement = new ApprovalOverElement();
                        approvalOverElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(approvalOverElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 43: //审批催办
                    try {
                        final ApprovalReminderElement approvalReminderElement = new ApprovalReminderElement();
                        approvalReminderElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(approvalReminderElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 44://审批节点通过/驳回
                    try {
                        // Approval node results, like approval-over notices, are hidden before the
                        // element is built and are still added as an element for later reads.
                        message.setNoShowMsg(true);
                        message.setNoShowInConversationLastMsg(true);
                        final ApprovalNodeResultElement approvalNodeResultElement = new ApprovalNodeResultElement();
                        approvalNodeResultElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(approvalNodeResultElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                case 28://日程分享
                    try {
                        final CalendarShareElement shareScheduleElement = new CalendarShareElement();
                        shareScheduleElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareScheduleElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 31:
                    try {
                        final CalendarPermissionChangeElement calendarPermissionChangeElement =
                            new CalendarPermissionChangeElement();
                        calendarPermissionChangeElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(calendarPermissionChangeElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // The customer-service element parses the body itself; its notice type, score and
                // extension are read from it after setCustomerServiceMessage. Notice 7 (rating) is
                // always hidden.
                case 46: //客服消息
                    try {
                        final CustomerServiceMsgElement customerServiceMsgElement = new CustomerServiceMsgElement();
                        customerServiceMsgElement.setCustomerServiceMessage(sMessage.getMessage());
                        message.addElement(customerServiceMsgElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                        // Notices 6 and 7 end and rate the consultation: the chat's cards read them by the group and consultation.
                        CustomerServiceMsgElement.ExtendValueBean consult = customerServiceMsgElement.getExtendValueBean();
                        if (consult != null) {
                            // The shared key joins the group ID and the consultation group ID with
                            // an underscore; for example, group "g1" and consultation 7 give
                            // "g1_7". These static maps outlive this call and are read elsewhere.
                            String key = sMessage.getGroupId() + "_" + consult.getConsultGroupId();
                            if (customerServiceMsgElement.getNoticeType() == 6) MessageCenter.agreeEndMap.put(key, consult.getCustomerServiceEndSource());
                            // The score goes in together with this message's ID, so MessageCenter
                            // can compare it with the ID already recorded for the same key.
                            if (customerServiceMsgElement.getNoticeType() == 7) MessageCenter.putScoreIfMaxMsgId(key, customerServiceMsgElement.getScore(), sMessage.getMessageId());
                        }
                        if (customerServiceMsgElement.getNoticeType() == 7) {
                            message.setNoShowMsg(true);
                            message.setNoShowInConversationLastMsg(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // Type 47 adds no element and only sets both hide flags, so the returned Message
                // has an empty element list.
                case 47: //不展示
                    try {
                        message.setNoShowMsg(true);
                        message.setNoShowInConversationLastMsg(true);
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // Business cards wrap the raw body. On the way back, getSMessage prefers the
                // message's original payload over serializing this element.
                case 61://个人名片
                    try {
                        final BusinessCardElement businessCardElement = new BusinessCardElement();
                        businessCardElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(businessCardElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                // Merged forwards keep the whole body as the element's original message.
                // getSMessage case 10 stores it back unchanged.
                case 49: //合并转发消息
                    try {
                        final MergerElement mergerElement = new MergerElement();
                        mergerElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(mergerElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 45:    //入职提醒
                    try {
                        final WelcomeElement welcomeElement = new WelcomeElement();
                        welcomeElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(welcomeElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 50: //分享日历消息
                    try {
                        final ShareCalendarElement shareCalendarElement = new ShareCalendarElement();
                        shareCalendarElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareCalendarElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 51: //分享日历单条事件消息
                    try {
                        final ShareSchedulerElement shareSchedulerElement = new ShareSchedulerElement();
                        shareSchedulerElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareSchedulerElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 52: //分享审批
                    try {
                        final ShareApprovalElement shareApprovalElement = new ShareApprovalElement();
                        shareApprovalElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareApprovalElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 53: //云盘文件
                    try {
                        final CloudElement cloudElement = new CloudElement();
                        cloudElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(cloudElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 54:
                    try {
                        final ShareCloudElement shareCloudElement = new ShareCloudElement();
                        shareCloudElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareCloudElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 55:
                    try {
                        final ShareNoticeElement shareNoticeElement = new ShareNoticeElement();
                        shareNoticeElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareNoticeElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 56:
                    try {
                        final ShareEmailElement shareEmailElement = new ShareEmailElement();
                        shareEmailElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareEmailElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;

                // Custom notifications wrap the body. This element class has no matching case in
                // getSMessage, so a single element of this kind is stored there with no body
                // unless its type falls under another case.
                case 62:
                    try {
                        final CustomNotificationElement customNotificationElement = new CustomNotificationElement();
                        customNotificationElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(customNotificationElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 59: //分享会议
                    try {
                        final ShareMeetingElement shareMeetingElement = new ShareMeetingElement();
                        shareMeetingElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareMeetingElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 63: //分享会议纪要
                    try {
                        final ShareMeetingMinutesElement shareMeetingMinutesElement = new ShareMeetingMinutesElement();
                        shareMeetingMinutesElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(shareMeetingMinutesElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 60: //pdf导出消息
                    try {
                        PDFExportElement pdfExportElement = new PDFExportElement();
                        pdfExportElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(pdfExportElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // The notice element also records the stored type and the sender nickname. The
                // nickname is read from sMessage's extension, which exists only if customJson was
                // parsed or an extension object was set; otherwise the call throws, the error is
                // logged, and no element is added.
                case 29:
                case 30:
                case 32:
                case 33:
                case 35:
                case 40:
                case 58: //公告通知
                    try {
                        NotificationNoticeElement notificationNoticeElement = new NotificationNoticeElement();
                        notificationNoticeElement.setOriginalMessage(sMessage.getMessage());
                        notificationNoticeElement.setOriginalMessageType(sMessage.getMessageType());
                        notificationNoticeElement.setFromNickName(sMessage.getExtendValue().getNickName());
                        message.addElement(notificationNoticeElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }

                    break;
                case 48: // 富文本
                    try {
                        final RichTextElement richTextElement = new RichTextElement();
                        richTextElement.setOriginalMessage(sMessage.getMessage());
                        message.addElement(richTextElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Custom content is shown only when its nested customContent JSON string holds a
                // non-empty businessID. For example, a body whose customContent is the text
                // {"businessID":"x"} is shown, while a missing customContent gives "", fails to
                // parse, and hides the message.
                case 99:          //格式化消息
                    try {
                        CustomContentElement customContentElement = new CustomContentElement();
                        customContentElement.setCustomContent(sMessage.getMessage());
                        message.addElement(customContentElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                        // 没有 businessID 或解析失败时，消息列表和会话最后一条消息中都不展示
                        try {
                            JSONObject jsonObject = new JSONObject(customContentElement.getCustomContent());
                            JSONObject jsonObjectCustomContent = new JSONObject(jsonObject.optString("customContent"));
                            final String businessID = jsonObjectCustomContent.optString("businessID");
                            if (TextUtils.isEmpty(businessID)) {
                                message.setNoShowInConversationLastMsg(true);
                                message.setNoShowMsg(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            message.setNoShowInConversationLastMsg(true);
                            message.setNoShowMsg(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Tips messages wrap the body as tip text. They are also the one type whose sender
                // flag is left unset below.
                case 10000: // 提示消息
                    try {
                        final TipsMsgElement tipsMsgElement = new TipsMsgElement();
                        tipsMsgElement.setTips(sMessage.getMessage());
                        message.addElement(tipsMsgElement);
                        message.getMessageBaseElements().get(0).setElementType(MessageTypeMapping.getTMessageType(sMessage.getMessageType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMLog.e(TAG, e.getMessage());
                    }
                    break;
                // Unknown types are shown as fixed placeholder text, with the element type still
                // mapped from the unknown stored type.
                default: //消息不支持
                    setText(message, "[不支持的消息]", 0, sMessage.getMessageType(), false);
                    break;
            }
        }

        if (sMessage.getMessageType() != 10000) {
            // itemType 1 marks the local user as sender; any other item type means received.
            message.setIsMessageSender(sMessage.getItemType() == 1);
        }

        //MESSAGE_USERS
        try {
            // At-info is collected only for reply (7) and at (8) types whose status is neither 4
            // nor 6. The users value is searched as raw text with contains rather than split into
            // IDs, so a receiver ID that appears inside a longer ID also matches.
            if (sMessage.getMessageStatus() != 6 && sMessage.getMessageStatus() != 4
                && (sMessage.getMessageType() == 8 || sMessage.getMessageType() == 7)) {
                JSONObject jsonObject = new JSONObject(sMessage.getMessage());
                if (jsonObject.has("users")) {
                    String users = jsonObject.getString("users");
                    //获取@全体成员
                    if (users.contains("__ksgImSDK_MesssageAtALL__")) {
                        MessageAtInfo messageAtInfo = new MessageAtInfo();
                        messageAtInfo.setAtUserID("__ksgImSDK_MesssageAtALL__");
                        // The at-all marker and the receiver's own entry are checked
                        // independently, so one message can carry both entries.
                        message.getMessageGroupAtInfoList().add(messageAtInfo);
                    }

                    if (users.contains(sMessage.getReceiver())) {
                        MessageAtInfo messageAtInfo = new MessageAtInfo();
                        messageAtInfo.setAtUserID(sMessage.getReceiver());
                        message.getMessageGroupAtInfoList().add(messageAtInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures here are logged, and the message is returned without at-info rather
            // than dropped.
            IMLog.e(TAG, "getTMessage:" + e.getMessage());
            e.printStackTrace();
        }
        //fromId
        message.setSenderUserID(sMessage.getFromId());

        // The stored timestamp becomes the server time; the sender ID is set only here, after all
        // element building.
        message.setServerTime(sMessage.getTimeStamp());

        //onShow
        if (message.getMessageStatus() == 4) {
            if (TextUtils.isEmpty(message.getDeleteImUserId())) {
                message.setNoShowMsg(true);
                message.setNoShowInConversationLastMsg(true);
            }
        }

        return message;
    }

    /**
     * Shared by stored type 4 and by attachment text. Outside attachment mode the element at the
     * given index is retyped; in attachment mode its type stays as deserialized. A locally bound
     * body is deserialized directly and typed 5.
     */
    private static void setVideo(int messageStatus, String message, Message tMessage, int
        index, int tMessageType, boolean isAttachment) {
        try {
            if (isLocalMediaElement(messageStatus, message, "videoUrl")) {
                // 本地已绑定数据
                tMessage.addElement(GsonUtil.jsonToBean(message, VideoElement.class));
                if (!isAttachment) {
                    tMessage.getMessageBaseElements().get(index).setElementType(5);
                }
            } else {
                VideoMessageBean baseVideoMessageBean = GsonUtil.jsonToBean(message, VideoMessageBean.class);
                final VideoElement videoElement = GsonUtil.jsonToBean(message, VideoElement.class);

                // The UUIDs come from the video and snapshot URLs, so the same URL always yields
                // the same local name under the download directory.
                videoElement.setVideoUUID(FileUtil.getFileUUID(baseVideoMessageBean.getVideoUrl()));
                videoElement.setVideoDownloadUrl(baseVideoMessageBean.getVideoUrl());
                videoElement.setVideoFileSize(baseVideoMessageBean.getVideoSize());
                videoElement.setVideoDuration(baseVideoMessageBean.getDuration());

                videoElement.setSnapshotUUID(FileUtil.getFileUUID(baseVideoMessageBean.getSnapshotUrl()));
                videoElement.setSnapshotWidth(baseVideoMessageBean.getVideoWidth());
                videoElement.setSnapshotHeight(baseVideoMessageBean.getVideoHeight());
                videoElement.setSnapshotDownloadUrl(baseVideoMessageBean.getSnapshotUrl());
                videoElement.setSnapshotFileSize(baseVideoMessageBean.getSnapshotSize());
                // The snapshot path is reset to "" whatever the JSON held, so the snapshot must be
                // found again after conversion.
                videoElement.setSnapshotFilePath("");

                videoElement.setExpiryDate(baseVideoMessageBean.getExpiryDate());

                //attach
                tMessage.addElement(videoElement);
                // A non-empty cache map is the only source of a local path, and a missing or
                // deleted cached file leaves the deserialized path. With an empty map, the path
                // becomes the video download directory plus the UUID, without checking that the
                // file exists.
                if (!tMessage.getUrlCacheMap().isEmpty()) {
                    String path = tMessage.getUrlCacheMap().get(videoElement.getVideoDownloadUrl());
                    if (path != null && new File(path).exists()) {
                        videoElement.setVideoFilePath(path);
                    }
                } else {
                    videoElement.setVideoFilePath(FileUtil.getVideoDownloadDir(tMessage.getGroupID(), tMessage.getReceiverUserID()) + videoElement.getVideoUUID());
                }
                if (!isAttachment) {
                    tMessage.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(tMessageType));
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
            // The fallback retypes element 0 as text. In attachment mode that can be an earlier
            // element rather than the appended text.
            parseExceptionToTextMessage(message, tMessage);
        }
    }

    /**
     * In attachment mode the type is set on the new element itself, because the sorted index does
     * not match the element position once a leading message text has been added.
     */
    private static void setText(Message message, String s, int index, int messageType, boolean isAttachment) {
        try {
            final TextElement textElement = new TextElement();
            textElement.setTextContent(s);
            message.addElement(textElement);
            if (!isAttachment) {
                message.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(messageType));
            } else {
                textElement.setElementType(MessageTypeMapping.getTMessageType(messageType));
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Called only from attachment text with isAttachment true, so the rich-text element keeps its
     * default type.
     */
    private static void setRichText(Message tMessage, String message, int index, int tMessageType, boolean isAttachment) {
        try {
            // 富文本
            final RichTextElement richTextElement = new RichTextElement();
            richTextElement.setOriginalMessage(message);
            tMessage.addElement(richTextElement);
            if (!isAttachment) {
                tMessage.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(tMessageType));
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Reply bodies with a replyMessage key are rebuilt as ReplyMessageBean JSON holding the reply,
     * msg and optional users, and other bodies are kept raw. A missing msg key throws before
     * addElement, so after the log the message gets no element.
     */
    private static void setReplyText(Message tMessage, String message, int index, int
        tMessageType, boolean isAttachment) {
        try {
            final TextAtElement element = new TextAtElement();
            // Type 11 is preset for the attachment path. Outside it, the element is retyped from
            // the stored type at the given index.
            element.setElementType(11);
            if (!TextUtils.isEmpty(message)) {
                JSONObject jsonObject = new JSONObject(message);
                if(jsonObject.has("replyMessage")){
                    ReplyMessage replyMessage = GsonUtil.jsonToBean(jsonObject.getString("replyMessage"), ReplyMessage.class);
                    ReplyMessageBean replyMessageBean = new ReplyMessageBean();
                    replyMessageBean.setReplyMessage(replyMessage);
                    replyMessageBean.setMsg(jsonObject.getString("msg"));
                    if(jsonObject.has("users")){
                        replyMessageBean.setUsers(GsonUtil.jsonToList(jsonObject.getString("users"), String.class));
                    }
                    element.setTextContent(GsonUtil.toJsonString(replyMessageBean));
                } else {
                    element.setTextContent(message);
                }

            } else {
                element.setTextContent("");
            }
            tMessage.addElement(element);
            if (!isAttachment) {
                tMessage.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(tMessageType));
            }

        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Local path order is: the given path if that file exists, then the URL cache map, then the
     * image download directory plus the URL's UUID plus "_0". If none exists, the path stays "".
     */
    private static void setImage(int messageStatus, String message, Message tMessage, String path,
        int index, int tMessageType, boolean isAttachment) {

        try {
            if (isLocalMediaElement(messageStatus, message, "url")) {
                // 本地已绑定数据
                tMessage.addElement(GsonUtil.jsonToBean(message, ImageElement.class));
                if (!isAttachment) {
                    tMessage.getMessageBaseElements().get(index).setElementType(3);
                }
            } else {
                ImageMessageBean baseImageMessageBean = GsonUtil.jsonToBean(message, ImageMessageBean.class);
                ImageElement imageElement = new ImageElement();
                // Origin, thumbnail and source UUIDs are each derived from their own URL through
                // FileUtil.getFileUUID.
                imageElement.setOriginImageUUID(FileUtil.getFileUUID(baseImageMessageBean.getUrl()));
                imageElement.setThumbImageUUID(FileUtil.getFileUUID(baseImageMessageBean.getThumbUrl()));
                imageElement.setSourceImageUUID(FileUtil.getFileUUID(baseImageMessageBean.getOriginalUrl()));

                imageElement.setOriginImageUrl(baseImageMessageBean.getUrl());
                imageElement.setOriginImageHeight(baseImageMessageBean.getHeight());
                imageElement.setOriginImageWidth(baseImageMessageBean.getWidth());
                imageElement.setOriginImageFileSize(baseImageMessageBean.getSize());
                imageElement.setOriginImageFilePath("");
                imageElement.setExpiryDate(baseImageMessageBean.getExpiryDate());

                String fileName;
                if (!TextUtils.isEmpty(path) && (new File(path).exists())) {
                    imageElement.setOriginImageFilePath(path);
                } else {
                    if (!tMessage.getUrlCacheMap().isEmpty()) {
                        String cachedPath = tMessage.getUrlCacheMap().get(imageElement.getOriginImageUrl());
                        if (cachedPath != null && (new File(cachedPath).exists())) {
                            imageElement.setOriginImageFilePath(cachedPath);
                        }
                    }
                    if (TextUtils.isEmpty(imageElement.getOriginImageFilePath())) {
                        fileName = FileUtil.getImageDownloadDir(tMessage.getGroupID(), tMessage.getReceiverUserID()) + FileUtil.getFileUUID(baseImageMessageBean.getUrl()) + "_0";
                        if (!TextUtils.isEmpty(fileName) && (new File(fileName).exists())) {
                            imageElement.setOriginImageFilePath(fileName);
                        }
                    }
                }

                imageElement.setThumbImageUrl(baseImageMessageBean.getThumbUrl());
                // The thumbnail and source sizes reuse the single width and height from the bean,
                // since only one size pair is stored.
                imageElement.setThumbImageWidth(baseImageMessageBean.getWidth());
                imageElement.setThumbImageHeight(baseImageMessageBean.getHeight());

                imageElement.setSourceImageUrl(baseImageMessageBean.getOriginalUrl());
                imageElement.setSourceImageWidth(baseImageMessageBean.getWidth());
                imageElement.setSourceImageHeight(baseImageMessageBean.getHeight());

                //attach
                tMessage.addElement(imageElement);
                if (!isAttachment) {
                    tMessage.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(tMessageType));
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
            // Like the other media builders, a failure adds the raw body as a text element and
            // retypes element 0.
            parseExceptionToTextMessage(message, tMessage);
        }
    }

    /**
     * A locally bound body becomes a FileElement directly, typed 6. Otherwise the URL, name and
     * UUID from the bean overwrite the deserialized element, and a local path is chosen.
     */
    private static void setFile(int messageStatus, String message, Message tMessage,
        int index, int tMessageType, boolean isAttachment) {

        try {
            if (isLocalMediaElement(messageStatus, message, "url")) {
                tMessage.addElement(GsonUtil.jsonToBean(message, FileElement.class));
                if (!isAttachment) {
                    tMessage.getMessageBaseElements().get(index).setElementType(6);
                }
            } else {
                final FileMessageBean baseFileMessageBean = GsonUtil.jsonToBean(message, FileMessageBean.class);
                final FileElement fileElement = GsonUtil.jsonToBean(message, FileElement.class);

                fileElement.setFileDownloadUrl(baseFileMessageBean.getUrl());
                fileElement.setFileName(baseFileMessageBean.getFileName());
                fileElement.setFileUUID(FileUtil.getFileUUID(baseFileMessageBean.getUrl()));

                // A cache entry wins whenever the URL is a key, even if the cached file was
                // deleted. Otherwise the path is the file download directory, then the UUID
                // folder, then the file name's last segment.
                if (tMessage.getUrlCacheMap().containsKey(baseFileMessageBean.getUrl())) {
                    fileElement.setFilePath(tMessage.getUrlCacheMap().get(baseFileMessageBean.getUrl()));
                } else {
                    fileElement.setFilePath(FileUtil.getFileDownloadDir(tMessage.getGroupID(), tMessage.getReceiverUserID())
                        + fileElement.getFileUUID() + "/" + localFileName(fileElement.getFileName(), fileElement.getFileUUID()));
                }

                //EXPIRY_DATE
                fileElement.setExpiryDate(baseFileMessageBean.getExpiryDate());

                //attach
                tMessage.addElement(fileElement);
                if (!isAttachment) {
                    tMessage.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(tMessageType));
                }
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
            parseExceptionToTextMessage(message, tMessage);
        }

    }

    /**
     * 取文件名的最后一段，作为下载目录下的本地文件名
     */
    private static String localFileName(String fileName, String fallback) {
        // A null name gives null. Otherwise only the last segment is kept, with backslashes read
        // as separators. For example, "docs\\a.pdf" gives "a.pdf", while "a/..", "." and "" give
        // the fallback UUID.
        if (fileName == null) {
            return null;
        }
        final String name = new File(fileName.replace('\\', '/')).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return fallback;
        }
        return name;
    }

    /**
     * 判断是否适配为本地数据的Element：是否可以直接转化，不需要走MessageBean转化一次
     *
     */
    private static boolean isLocalMediaElement(int messageStatus, String message, String key) throws JSONException {
        // Only statuses 1 and 3 can hold a locally bound element; any other status returns false
        // without parsing. In those two statuses, a non-JSON body throws JSONException, which
        // every caller catches and turns into the text fallback.
        if (messageStatus == 3 || messageStatus == 1) {
            // 本地已绑定数据含有"elementType"
            JSONObject jsonObject = new JSONObject(message);
            // A body counts as local when it has elementType or lacks the media key. For example,
            // status 1 with {"elementType":3} gives true, and status 1 with {"url":"u"} gives
            // false.
            return jsonObject.has("elementType") || !jsonObject.has(key);
        }
        return false;
    }

    /**
     * Keeps the raw body as at-text content. Outside attachment mode the element at the given
     * index takes the type mapped from the stored type.
     */
    private static void setAtText(Message tMessage, String message, int index, int tMessageType, boolean isAttachment) {
        try {
            final TextAtElement element = new TextAtElement();
            element.setTextContent(message);
            tMessage.addElement(element);
            if (!isAttachment) {
                tMessage.getMessageBaseElements().get(index).setElementType(MessageTypeMapping.getTMessageType(tMessageType));
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Public fallback used by the media and group-tip builders. It appends the raw body as a
     * TextElement and forces element 0 to type 1, which is this text element only when the message
     * had no elements before.
     */
    public static void parseExceptionToTextMessage(String message, Message tMessage) {
        final TextElement textElement = new TextElement();
        textElement.setTextContent(message);
        tMessage.addElement(textElement);
        tMessage.getMessageBaseElements().get(0).setElementType(1);

    }

    /**
     * 解析带附件的文本消息，按 sorted 中的顺序依次添加文本、图片、文件、视频、富文本元素
     */
    private static void setAttachmentText(MessageBean sMessage, Message tMessage) {
        // Builds one element per entry of sorted, in sorted order. Code 0 takes the next string
        // from texts as plain text, and 48 takes the next string as rich text. Codes 1, 2 and 4
        // take the image, file or video paired with that position in the first pass. Text and rich
        // text share one counter over texts, so the order of 0 and 48 entries in sorted must match
        // texts. Every setter is called with isAttachment true, so the index argument is unused; a
        // text element takes its own type there.
        try {
            // Any exception, such as a null sorted list or too few media items, is only logged.
            // Elements added before the failure stay on the message.
            final BaseSendAttachmentTextBean baseSendAttachmentTextBean = GsonUtil.jsonToBean(sMessage.getMessage(), BaseSendAttachmentTextBean.class);
            if (baseSendAttachmentTextBean != null && !baseSendAttachmentTextBean.getSorted().isEmpty()) {

                // This holds the same list as getTexts, so the empty string appended below is
                // visible through it.
                final List<String> definiteStringList = baseSendAttachmentTextBean.getTexts();
                // With no texts but a non-empty msg, msg is added first as a text element of type
                // 0, ahead of every sorted entry.
                if (baseSendAttachmentTextBean.getTexts().isEmpty() && !TextUtils.isEmpty(baseSendAttachmentTextBean.getMsg())) {
                    setText(tMessage, baseSendAttachmentTextBean.getMsg(), 0, 0, true);
                }

                // The bean's expiry date is set on the whole message, not on the individual
                // attachments.
                tMessage.setExpiryDate(baseSendAttachmentTextBean.getExpiryDate());

                int imageIndex = 0,
                    fileIndex = 0,
                    videoIndex = 0,
                    stringIndex = 0;

                final List<ImageMessageBean> imageMessageBeanList = baseSendAttachmentTextBean.getImages();
                final List<VideoMessageBean> videoMessageBeanList = baseSendAttachmentTextBean.getVideos();
                final List<FileMessageBean> fileMessageBeanList = baseSendAttachmentTextBean.getFiles();

                // 视频、图片、文件按 <sorted 下标, 对象> 存放
                Map<Integer, ImageMessageBean> imageMap = new HashMap<>();
                Map<Integer, VideoMessageBean> videoMap = new HashMap<>();
                Map<Integer, FileMessageBean> fileMap = new HashMap<>();

                // A single sorted entry is padded with a text entry and an empty string, which
                // changes the parsed lists in place. For example, sorted [1] becomes [1, 0] and
                // texts [] becomes [""], giving an image followed by an empty text element.
                if (baseSendAttachmentTextBean.getSorted().size() == 1) {
                    baseSendAttachmentTextBean.getSorted().add(0);
                    baseSendAttachmentTextBean.getTexts().add("");
                }
                // The first pass pairs each media position with the next item of its list. For
                // example, sorted [0, 1, 2, 1] gives images[0] at 1, files[0] at 2 and images[1]
                // at 3. Too few items throw before any element is added.
                for (int sortIndex = 0; sortIndex < baseSendAttachmentTextBean.getSorted().size(); sortIndex++) {
                    switch (baseSendAttachmentTextBean.getSorted().get(sortIndex)) {
                        case 1:
                            imageMap.put(sortIndex, imageMessageBeanList.get(imageIndex));
                            imageIndex++;
                            break;
                        case 2:
                            fileMap.put(sortIndex, fileMessageBeanList.get(fileIndex));
                            fileIndex++;
                            break;
                        case 4:
                            videoMap.put(sortIndex, videoMessageBeanList.get(videoIndex));
                            videoIndex++;
                            break;
                        default:
                            break;
                    }
                }

                // The second pass builds elements in sorted order. Each media bean is serialized
                // back to JSON so that the shared setters parse it exactly as they parse a stored
                // body.
                for (int sortIndex = 0; sortIndex < baseSendAttachmentTextBean.getSorted().size(); sortIndex++) {
                    switch (baseSendAttachmentTextBean.getSorted().get(sortIndex)) {
                        case 0: // 文本
                            setText(tMessage, definiteStringList.get(stringIndex), sortIndex, 0, true);
                            stringIndex++;
                            break;
                        case 1:
                            setImage(sMessage.getMessageStatus(), GsonUtil.toJsonString(imageMap.get(sortIndex)),
                                tMessage, sMessage.getPath(), sortIndex, 1, true);
                            break;
                        case 2:
                            setFile(sMessage.getMessageStatus(), GsonUtil.toJsonString(fileMap.get(sortIndex)),
                                tMessage, sortIndex, 2, true);
                            break;
                        case 4:
                            setVideo(sMessage.getMessageStatus(), GsonUtil.toJsonString(videoMap.get(sortIndex)),
                                tMessage, sortIndex, 4, true);
                            break;
                        case 48:
                            setRichText(tMessage, definiteStringList.get(stringIndex), sortIndex, 48, true);
                            stringIndex++;
                            break;
                        default:
                            break;

                    }

                }

            } else {
                // A null bean or an empty sorted list adds nothing and hides the message.
                tMessage.setNoShowMsg(true);
            }
        } catch (Exception e) {
            IMLog.e(TAG, e.getMessage());
        }
    }

    //endregion----------------------------------------s-t----------------------------------------

}
