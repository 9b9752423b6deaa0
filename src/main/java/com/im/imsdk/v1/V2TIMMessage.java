/*
 * Wraps an internal Message and exposes its ids, sender fields and status, plus typed accessors
 * for its first element. Each typed getter looks only at the first element: when its class
 * matches, a new public wrapper is built around that same element object, and otherwise the getter
 * returns null. Multi-element attachment messages are read by index instead. Most getters tolerate
 * a null message, but the last-message and local-int methods call it directly. The unread-count
 * flag lives only on this wrapper and is not stored in the Message.
 */
package com.im.imsdk.v1;

import com.im.imsdk.mapping.TenantImUserIdMapping;
import com.im.imsdk.message.AnnouncementElement;
import com.im.imsdk.message.ApprovalCopyElement;
import com.im.imsdk.message.ApprovalElement;
import com.im.imsdk.message.ApprovalRejectElement;
import com.im.imsdk.message.BusinessCardElement;
import com.im.imsdk.message.CloudElement;
import com.im.imsdk.message.CustomContentElement;
import com.im.imsdk.message.CustomNotificationElement;
import com.im.imsdk.message.CustomerServiceMsgElement;
import com.im.imsdk.message.FileElement;
import com.im.imsdk.message.GroupTipsElement;
import com.im.imsdk.message.ImageElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.message.ScheduleElement;
import com.im.imsdk.message.ShareApprovalElement;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.message.ShareMeetingMinutesElement;
import com.im.imsdk.message.ShareNoticeElement;
import com.im.imsdk.message.ShareSchedulerElement;
import com.im.imsdk.message.TemplateChangeElement;
import com.im.imsdk.message.VideoElement;

import java.io.Serializable;
import java.util.Objects;

/**
 * 对外的消息，包装 SDK 内部的 Message
 */
public class V2TIMMessage implements Serializable {
    private Message message;
    /**
     * This flag is kept on this wrapper alone, so a new V2TIMMessage around the same Message
     * starts with false, as happens in the send callback.
     */
    private boolean excludedFromUnreadCount;

    /** A new message to fill: its callers add elements and ids to the wrapped message at once. */
    public V2TIMMessage() {
        this.message = new Message();
    }

    /**
     * The message is wrapped as given; a null message makes the null-safe getters return null or
     * 0.
     */
    public V2TIMMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getMsgID() {
        return message == null ? null : message.getMsgID();
    }

    public String getGroupID() {
        return message == null ? null : message.getGroupID();
    }

    public String getSenderUserID() {
        return message == null ? null : message.getSenderUserID();
    }

    private MessageBaseElement firstElement() {
        // Returns null for a null message or an empty element list; the element list itself is
        // read without a null check.
        return message == null || message.getMessageBaseElements().isEmpty() ? null : message.getMessageBaseElements().get(0);
    }

    /**
     * 第一个元素的类型，没有元素时为 0
     */
    public int getElemType() {
        MessageBaseElement element = firstElement();
        return element == null ? 0 : element.getElementType();
    }

    /**
     * 第一个元素，不是 type 时为 null
     */
    private <E extends MessageBaseElement> E firstElement(Class<E> type) {
        MessageBaseElement element = firstElement();
        // isInstance is false for null, so a missing element gives null rather than an exception,
        // and an element of a subclass of the requested class also matches.
        return type.isInstance(element) ? type.cast(element) : null;
    }

    /**
     * 第一个元素为 type 时，把它包装进 elem；否则为 null
     */
    private <T extends V2TIMElem> T wrap(Class<? extends MessageBaseElement> type, T elem) {
        // Each call creates a new wrapper, so two calls give two objects that share one element.
        // For example, for a message whose elements are text then image, getImageElem returns
        // null, because only the text at index 0 is checked.
        MessageBaseElement element = firstElement(type);
        if (element == null) {
            return null;
        }
        elem.setElement(element);
        return elem;
    }

    /**
     * 审批消息的元素，不是审批消息时为 null
     */
    public V2TIMApprovalElem getApprovalElem() {
        return wrap(ApprovalElement.class, new V2TIMApprovalElem());
    }

    public V2TIMApprovalCopyElem getApprovalCopyElem() {
        return wrap(ApprovalCopyElement.class, new V2TIMApprovalCopyElem());
    }

    public V2TIMApprovalRejectElem getApprovalRejectElem() {
        return wrap(ApprovalRejectElement.class, new V2TIMApprovalRejectElem());
    }

    public V2TIMTemplateChangeElem getTemplateChangeElem() {
        return wrap(TemplateChangeElement.class, new V2TIMTemplateChangeElem());
    }

    public V2TIMAnnouncementElem getAnnouncementElem() {
        return wrap(AnnouncementElement.class, new V2TIMAnnouncementElem());
    }

    public V2TIMBusinessCardElem getBusinessCardElem() {
        return wrap(BusinessCardElement.class, new V2TIMBusinessCardElem());
    }

    public V2TIMCloudElem getCloudElem() {
        return wrap(CloudElement.class, new V2TIMCloudElem());
    }

    public V2TIMCustomContentElem getCustomContentElem() {
        return wrap(CustomContentElement.class, new V2TIMCustomContentElem());
    }

    public V2TIMCustomNotificationElem getCustomNotificationElem() {
        return wrap(CustomNotificationElement.class, new V2TIMCustomNotificationElem());
    }

    public V2TIMCustomerServiceMsgElem getCustomerServiceTipsElem() {
        return wrap(CustomerServiceMsgElement.class, new V2TIMCustomerServiceMsgElem());
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return wrap(GroupTipsElement.class, new V2TIMGroupTipsElem());
    }

    public V2TIMImageElem getImageElem() {
        return wrap(ImageElement.class, new V2TIMImageElem());
    }

    public V2TIMScheduleElem getScheduleElem() {
        return wrap(ScheduleElement.class, new V2TIMScheduleElem());
    }

    public V2TIMShareApprovalElem getShareApprovalElem() {
        return wrap(ShareApprovalElement.class, new V2TIMShareApprovalElem());
    }

    public V2TIMShareEmailElem getShareEmailElem() {
        return wrap(ShareEmailElement.class, new V2TIMShareEmailElem());
    }

    public V2TIMShareMeetingMinutesElem getShareMeetingMinutesElem() {
        return wrap(ShareMeetingMinutesElement.class, new V2TIMShareMeetingMinutesElem());
    }

    public V2TIMShareNoticeElem getShareNoticeElem() {
        return wrap(ShareNoticeElement.class, new V2TIMShareNoticeElem());
    }

    public V2TIMShareSchedulerElem getShareSchedulerElem() {
        return wrap(ShareSchedulerElement.class, new V2TIMShareSchedulerElem());
    }

    /**
     * 视频消息的元素，不是视频消息时为 null
     */
    public VideoElement getVideoElem() {
        // Returns the internal element itself rather than a wrapper, as the file and rich text
        // getters also do.
        return firstElement(VideoElement.class);
    }

    public FileElement getFileElem() {
        return firstElement(FileElement.class);
    }

    public RichTextElement getRichTextElem() {
        return firstElement(RichTextElement.class);
    }

    /**
     * 图文消息中第 index 个元素：图片为 V2TIMImageElem，其他为 V2TIMElem
     */
    public V2TIMElem getAttachmentTextElem(int index) {
        // Any index outside 0 to size minus 1 gives null; with three elements, both 3 and -1
        // return null.
        if (message == null || index < 0 || index >= message.getMessageBaseElements().size()) {
            return null;
        }
        MessageBaseElement element = message.getMessageBaseElements().get(index);
        // Only images get the typed wrapper; text, file and video parts come back as a plain
        // V2TIMElem around the same element.
        V2TIMElem elem = element instanceof ImageElement ? new V2TIMImageElem() : new V2TIMElem();
        elem.setElement(element);
        return elem;
    }

    public String getSender() {
        return getSenderUserID();
    }

    public String getFaceUrl() {
        return message == null ? null : message.getFaceUrl();
    }

    /**
     * 发送者的好友备注与群名片：本 SDK 的消息不带这两项（备注与名片在通讯录中），所以为 null
     */
    public String getFriendRemark() {
        return null;
    }

    public String getNameCard() {
        return null;
    }

    public String getNickName() {
        return message == null ? null : message.getNickName();
    }

    public int getStatus() {
        // 0 when there is no message.
        return message == null ? 0 : message.getMessageStatus();
    }

    /**
     * 消息的接收者是收到它的本人账号（每个企业一个 IM 账号），发送者与之相同即为自己发出
     */
    public boolean isSelf() {
        return message != null && Objects.equals(message.getSenderUserID(), message.getReceiverUserID());
    }

    /**
     * 收到这条消息的本人账号所属的企业
     */
    public int getMyTenantId() {
        // Looks up the tenant for the receiver id, which is the own account; the result is 0 when
        // there is no message.
        return message == null ? 0 : TenantImUserIdMapping.getTenantIdByImUserId(message.getReceiverUserID());
    }

    /**
     * 发出的消息不计入对方的未读数；本 SDK 的未读数只数别人发来的消息，所以只记下这一设置
     */
    public boolean isExcludedFromUnreadCount() {
        return excludedFromUnreadCount;
    }

    public void setExcludedFromUnreadCount(boolean excludedFromUnreadCount) {
        // The value is only stored here; nothing in this wrapper writes it to the Message.
        this.excludedFromUnreadCount = excludedFromUnreadCount;
    }

    /**
     * 不作为会话的最后一条消息显示
     */
    public boolean isExcludedFromLastMessage() {
        // Reads and writes the flag on the Message itself, so unlike the unread flag it survives
        // re-wrapping; both methods need a non-null message.
        return message.isNoShowInConversationLastMsg();
    }

    public void setExcludedFromLastMessage(boolean excludedFromLastMessage) {
        message.setNoShowInConversationLastMsg(excludedFromLastMessage);
    }

    public void setLocalCustomInt(int value, boolean save) {
        // The save flag is passed through to the Message unchanged.
        message.setLocalCustomNumber(value, save);
    }
}
