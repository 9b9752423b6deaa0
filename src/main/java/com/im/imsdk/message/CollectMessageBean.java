/*
 * Holds one collected (saved) message as stored locally: its local id, sender ids, group, type,
 * server message id, body, send time, status, extension data and the date it was collected. It
 * converts this into a MessageBean. The conversion copies the fields across and may write a
 * receiver into the shared extension object before handing it over.
 */
package com.im.imsdk.message;

import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.entitys.MessageBean;

public class CollectMessageBean {

    private Long id;          		        //消息本地主键Id

    private String fromId;                  //发送者

    private String fromUserId;              //ImUserId

    private String groupId;                //群号

    private String creationDate;            //收藏日期

    private int messageType;               //消息类型

    private Long messageId;                 //消息Id

    private String message;                //消息内容

    private Long timeStamp;                //消息发出时间

    private int messageStatus;              //消息状态

    private ExtendValueBean extendValue;

    /**
     * The argument order differs from the field order: extendValue comes before messageStatus, and
     * creationDate comes last. Positional calls must follow this order.
     */
    public CollectMessageBean(Long id, String fromId, String fromUserId, String groupId, int messageType, Long messageId, String message,
                               Long timeStamp, ExtendValueBean extendValue, int messageStatus, String creationDate) {
        this.id = id;
        this.fromId = fromId;
        this.fromUserId = fromUserId;
        this.groupId = groupId;
        this.messageType = messageType;
        this.messageId = messageId;
        this.message = message;
        this.timeStamp = timeStamp;
        this.extendValue = extendValue;
        this.messageStatus = messageStatus;
        this.creationDate = creationDate;
    }

    /**
     * Leaves object fields null and int fields 0. Nothing is checked before conversion.
     */
    public CollectMessageBean() {

    }

    public String getCreationDate() {
        return creationDate;
    }

    public ExtendValueBean getExtendValue() {
        return extendValue;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Long getMessageId() {
        return messageId;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setExtendValue(ExtendValueBean extendValue) {
        this.extendValue = extendValue;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 将Collect Message转换为Message
     */
    public MessageBean toMessageBean() {
        // Passing null makes the receiver default to fromUserId.
        return toMessageBean(null);
    }

    /**
     * 将Collect Message转换为Message
     */
    public MessageBean toMessageBean(String userId) {
        MessageBean bean = new MessageBean();
        bean.setGroupId(this.getGroupId());
        bean.setFromId(this.getFromId());
        bean.setMessageId(this.getMessageId());
        bean.setMessage(this.getMessage());
        bean.setMessageType(this.getMessageType());
        bean.setTimeStamp(this.getTimeStamp());
        // The receiver is the given userId, or fromUserId when userId is null or empty. If both
        // are empty, the receiver is left unchanged. For example, toMessageBean(null) with
        // fromUserId "u1" sets the receiver to "u1".
        if (this.extendValue != null) {
            if (userId == null || userId.isEmpty()) {
                userId = this.getFromUserId();
            }
            if (userId != null && userId.isEmpty() == false) {
                // This changes the ExtendValueBean held by this collected message. The same object
                // is then handed to the MessageBean, so both share it and the new receiver stays
                // on this bean as well.
                this.extendValue.setReceiver(userId);
            }
        }
        bean.setExtendValue(this.getExtendValue());
        bean.setMessageStatus(this.getMessageStatus());
        // The collection date becomes the MessageBean's collect date. The local id and fromUserId
        // are not copied.
        bean.setCollectDate(this.getCreationDate());

        return bean;
    }

}
