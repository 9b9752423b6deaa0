package com.im.imsdk.v1;

import com.im.imsdk.message.ApprovalElement;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;

/**
 * 对外的消息，包装 SDK 内部的 Message
 */
public class V2TIMMessage {
    private Message message;

    public V2TIMMessage() {
    }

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
     * 审批消息的元素，不是审批消息时为 null
     */
    public V2TIMApprovalElem getApprovalElem() {
        MessageBaseElement element = firstElement();
        if (!(element instanceof ApprovalElement)) {
            return null;
        }
        V2TIMApprovalElem elem = new V2TIMApprovalElem();
        elem.setElement(element);
        return elem;
    }
}
