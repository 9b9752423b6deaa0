/*
 * Builds chat message beans from engine messages and reads a few facts back out of them.
 * parseMessage picks a bean class from the message's original type or, failing that, from the
 * exact class of its first element through the BEANS table, creates the bean by reflection and
 * lets it read the whole message. parseMessageList applies it to a list and drops the messages it
 * cannot read. The remaining helpers work straight on the message: the sender's display name, the
 * local file of an image element, and the bracketed word for media types from the app's string
 * resources. The only shared state is the BEANS table, filled once when the class loads and only
 * read afterwards.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;

import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.message.AnnouncementElement;
import com.im.imsdk.message.ApprovalCopyElement;
import com.im.imsdk.message.ApprovalElement;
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
import com.im.imsdk.message.MessageBaseElement;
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
import com.im.imsdk.message.ShareMeetingElement;
import com.im.imsdk.message.ShareCloudElement;
import com.im.imsdk.message.ShareCalendarElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.SoundElement;
import com.im.imsdk.message.TemplateChangeElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.message.VideoElement;
import com.im.imsdk.message.WelcomeElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AnnouncementMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalCopyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalRejectMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttendanceReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CalendarPermissionChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CalendarShareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNotificationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomerServiceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.EmptyTipsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.InvitationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LoginReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MeetingRoomMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.NotificationNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PDFExportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PayrollReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PerformanceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchExceptionMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchReminderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchResultMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PunchRuleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickReplyEmojiMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RichTextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ScheduleMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareApprovalMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ReplyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCalendarMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareEmailMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareMeetingMinutesMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TemplateChangeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextAtMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.WelcomeMessageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the IM engine's messages into the chat's message beans: the bean type follows the class of
 * the message's first element, then the bean reads the message.
 */
public class ChatMessageParser {
    /**
     * Prefix for this class's error log lines: the class's simple name.
     */
    private static final String TAG = ChatMessageParser.class.getSimpleName();

    /** Message types, as the engine's MessageBean numbers them. */
    private static final int MSG_TYPE_IMAGE = MessageBean.SIM_ELEM_TYPE_IMAGE;
    /**
     * These values serve as case labels in getMsgTypeStr, so each MessageBean field they copy has
     * to be a compile-time constant, and no two of them may be equal.
     */
    private static final int MSG_TYPE_SOUND = MessageBean.SIM_ELEM_TYPE_SOUND;
    private static final int MSG_TYPE_FILE = MessageBean.SIM_ELEM_TYPE_FILE;
    private static final int MSG_TYPE_VIDEO = MessageBean.SIM_ELEM_TYPE_VIDEO;
    private static final int MSG_TYPE_MERGER = MessageBean.SGIM_ELEM_TYPE_MERGE;
    /**
     * Unlike the constants above, this one never reaches getMsgTypeStr; in parseMessage it makes a
     * message read as attachment text whatever its elements are.
     */
    private static final int MSG_TYPE_ATTACHMENT_TEXT = MessageBean.SGIM_ELEM_TYPE_ATTACHMENT_TEXT;

    /**
     * Maps an element class to the bean class that reads messages starting with it. Lookup uses
     * the element's exact runtime class, so a subclass of a listed element finds no entry and its
     * message parses to null. Each bean class needs an accessible no-argument constructor because
     * parseMessage creates it by reflection. The LinkedHashMap keeps insertion order, but no
     * lookup here depends on it since get is by key.
     */
    private static final Map<Class<? extends MessageBaseElement>, Class<? extends TUIMessageBean>> BEANS = new LinkedHashMap<>();

    static {
        // Adding a message kind means one line here plus its bean class; putting the same element
        // class twice keeps only the later bean.
        BEANS.put(TextElement.class, TextMessageBean.class);
        BEANS.put(TextAtElement.class, TextAtMessageBean.class);
        BEANS.put(ImageElement.class, ImageMessageBean.class);
        BEANS.put(VideoElement.class, VideoMessageBean.class);
        BEANS.put(FileElement.class, FileMessageBean.class);
        BEANS.put(SoundElement.class, SoundMessageBean.class);
        BEANS.put(MergerElement.class, MergeMessageBean.class);
        BEANS.put(ShareCloudElement.class, ShareCloudMessageBean.class);
        BEANS.put(ShareMeetingElement.class, ShareMeetingMessageBean.class);
        BEANS.put(QuickReplyEmojiElement.class, QuickReplyEmojiMessageBean.class);
        BEANS.put(RichTextElement.class, RichTextMessageBean.class);
        BEANS.put(BusinessCardElement.class, BusinessCardMessageBean.class);
        BEANS.put(CloudElement.class, CloudMessageBean.class);
        // Group tips elements are read by EmptyTipsMessageBean, not by a bean named after them.
        BEANS.put(GroupTipsElement.class, EmptyTipsMessageBean.class);
        BEANS.put(AnnouncementElement.class, AnnouncementMessageBean.class);
        BEANS.put(ApprovalElement.class, ApprovalMessageBean.class);
        BEANS.put(ApprovalCopyElement.class, ApprovalCopyMessageBean.class);
        BEANS.put(ApprovalRejectElement.class, ApprovalRejectMessageBean.class);
        BEANS.put(ApprovalReminderElement.class, ApprovalReminderMessageBean.class);
        BEANS.put(AttendanceReminderElement.class, AttendanceReminderMessageBean.class);
        BEANS.put(CalendarPermissionChangeElement.class, CalendarPermissionChangeMessageBean.class);
        BEANS.put(CalendarShareElement.class, CalendarShareMessageBean.class);
        BEANS.put(CustomContentElement.class, CustomContentMessageBean.class);
        BEANS.put(CustomNotificationElement.class, CustomNotificationMessageBean.class);
        BEANS.put(CustomerServiceMsgElement.class, CustomerServiceMessageBean.class);
        BEANS.put(InvitationElement.class, InvitationMessageBean.class);
        BEANS.put(LoginReminderElement.class, LoginReminderMessageBean.class);
        BEANS.put(MeetingRoomElement.class, MeetingRoomMessageBean.class);
        BEANS.put(NotificationNoticeElement.class, NotificationNoticeMessageBean.class);
        BEANS.put(PDFExportElement.class, PDFExportMessageBean.class);
        BEANS.put(PayrollReminderElement.class, PayrollReminderMessageBean.class);
        BEANS.put(PerformanceElement.class, PerformanceMessageBean.class);
        BEANS.put(PunchExceptionElement.class, PunchExceptionMessageBean.class);
        BEANS.put(PunchReminderElement.class, PunchReminderMessageBean.class);
        BEANS.put(PunchReportElement.class, PunchReportMessageBean.class);
        BEANS.put(PunchResultElement.class, PunchResultMessageBean.class);
        BEANS.put(PunchRuleElement.class, PunchRuleMessageBean.class);
        BEANS.put(ScheduleChangeElement.class, ScheduleChangeMessageBean.class);
        BEANS.put(ScheduleElement.class, ScheduleMessageBean.class);
        BEANS.put(ShareApprovalElement.class, ShareApprovalMessageBean.class);
        BEANS.put(ShareCalendarElement.class, ShareCalendarMessageBean.class);
        BEANS.put(ShareEmailElement.class, ShareEmailMessageBean.class);
        BEANS.put(ShareMeetingMinutesElement.class, ShareMeetingMinutesMessageBean.class);
        BEANS.put(ShareNoticeElement.class, ShareNoticeMessageBean.class);
        BEANS.put(ShareSchedulerElement.class, ShareSchedulerMessageBean.class);
        BEANS.put(TemplateChangeElement.class, TemplateChangeMessageBean.class);
        BEANS.put(WelcomeElement.class, WelcomeMessageBean.class);
    }

    /** The bean of a message; null when the message or its element type is unknown. */
    public static TUIMessageBean parseMessage(V2TIMMessage v2TIMMessage) {
        // A missing wrapper or inner message gives null instead of an exception, so
        // parseMessageList can skip it.
        if (v2TIMMessage == null || v2TIMMessage.getMessage() == null) {
            return null;
        }
        List<MessageBaseElement> elements = v2TIMMessage.getMessage().getMessageBaseElements();
        // Only the first element picks the bean, so a message with no elements has nothing to go
        // by and parses to null.
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        // The original type outranks the element table. A reply whose first element is a
        // TextAtElement gives ReplyMessageBean, and a reply that starts with an ImageElement gives
        // AttachmentTextMessageBean. A message of any other type that starts with an ImageElement
        // gives ImageMessageBean from BEANS.
        int originalType = v2TIMMessage.getMessage().getOriginalMessageType();
        // A reply whose body the engine built as attachment text holds no at-text element: it is read as attachment text.
        Class<? extends TUIMessageBean> beanClass = originalType == MSG_TYPE_ATTACHMENT_TEXT ? AttachmentTextMessageBean.class
                : originalType == MessageBean.SGIM_ELEM_TYPE_REPLY ? (elements.get(0) instanceof TextAtElement ? ReplyMessageBean.class : AttachmentTextMessageBean.class)
                : BEANS.get(elements.get(0).getClass());
        // Reached when no original-type rule applied and the first element's exact class is not in
        // BEANS; the element's simple class name is logged and the message is dropped.
        if (beanClass == null) {
            TUIChatLog.e(TAG, "no message bean for " + elements.get(0).getClass().getSimpleName());
            return null;
        }
        try {
            // A fresh bean is made for each message; a missing or inaccessible no-argument
            // constructor ends in the catch below.
            TUIMessageBean bean = beanClass.newInstance();
            // The bean first takes the fields common to every message, then onProcessMessage reads
            // the content of its own kind; both calls get the same V2TIMMessage.
            bean.setCommonAttribute(v2TIMMessage);
            bean.onProcessMessage(v2TIMMessage);
            return bean;
        } catch (ReflectiveOperationException e) {
            TUIChatLog.e(TAG, "parseMessage: " + e);
            return null;
        }
    }

    /** The beans of the messages, in order, leaving out those that cannot be read. */
    public static List<TUIMessageBean> parseMessageList(List<V2TIMMessage> messages) {
        // The result is a new list even for null input, so callers can iterate over it or add to
        // it without a null check.
        List<TUIMessageBean> beans = new ArrayList<>();
        if (messages == null) {
            return beans;
        }
        for (V2TIMMessage message : messages) {
            // Null entries and unreadable messages come back null from parseMessage and are
            // skipped, so the result can be shorter than the input but keeps its order. For
            // example, from three messages where the second has no elements, the result holds the
            // first and third beans.
            TUIMessageBean bean = parseMessage(message);
            if (bean != null) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /** The sender's name as the message carries it, or the sender's id when it carries none. */
    public static String getDisplayName(V2TIMMessage v2TIMMessage) {
        // With no message the name is the empty string, not null.
        if (v2TIMMessage == null || v2TIMMessage.getMessage() == null) {
            return "";
        }
        Message message = v2TIMMessage.getMessage();
        // A null or zero-length nickname falls back to the sender id.
        return TextUtils.isEmpty(message.getNickName()) ? message.getSenderUserID() : message.getNickName();
    }

    /** The file of the message's first image when it is on this device, else null. */
    public static String getLocalImagePath(TUIMessageBean msg) {
        // Index 0 is the first image element, whatever elements come before it.
        return getLocalImagePath(msg, 0);
    }

    /** The file of the message's index-th image when it is on this device, else null. */
    public static String getLocalImagePath(TUIMessageBean msg, int index) {
        // A missing bean, wrapper or inner message gives null.
        if (msg == null || msg.getV2TIMMessage() == null || msg.getV2TIMMessage().getMessage() == null) {
            return null;
        }
        List<MessageBaseElement> elements = msg.getV2TIMMessage().getMessage().getMessageBaseElements();
        // found counts image elements only, so index is a position among the images, not among all
        // elements.
        int found = 0;
        if (elements != null) {
            for (MessageBaseElement element : elements) {
                if (element instanceof ImageElement) {
                    // The post-increment compares the count before adding one. With elements text,
                    // image, image and index 1, the first image compares 0 with 1 and the second
                    // compares 1 with 1 and is chosen. A negative index, or one past the last
                    // image, never matches and falls through to null.
                    if (found++ == index) {
                        String path = ((ImageElement) element).getOriginImageFilePath();
                        // The search ends at the index-th image: an empty path or a file not
                        // present on the device gives null, and later images are not looked at.
                        return !TextUtils.isEmpty(path) && new File(path).exists() ? path : null;
                    }
                }
            }
        }
        return null;
    }

    /** The bracketed word for a media message type ("[Picture]" ...), or "" for the others. */
    public static String getMsgTypeStr(int messageType) {
        // res holds a string resource id, read once after the switch so every media case shares
        // one lookup.
        int res;
        switch (messageType) {
            case MSG_TYPE_IMAGE:
                res = R.string.picture_extra;
                break;
            case MSG_TYPE_SOUND:
                res = R.string.voice_extra;
                break;
            case MSG_TYPE_FILE:
                res = R.string.file_extra;
                break;
            case MSG_TYPE_VIDEO:
                res = R.string.video_extra;
                break;
            case MSG_TYPE_MERGER:
                res = R.string.forward_extra;
                break;
            default:
                // Every other type, attachment text included, returns the empty string without
                // touching the app context.
                return "";
        }
        // The word is read through the application context held by TUIConfig, so it follows that
        // context's resources and locale.
        return TUIConfig.getAppContext().getString(res);
    }

    /**
     * True only for the file type; images, sound and video do not count as files here.
     */
    public static boolean isFileType(int messageType) {
        return messageType == MSG_TYPE_FILE;
    }
}
