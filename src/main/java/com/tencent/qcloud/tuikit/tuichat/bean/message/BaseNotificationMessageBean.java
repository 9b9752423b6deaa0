package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.v1.V2TIMMessage;

import java.util.List;

/**
 * Base of the notification cards (approvals, schedules, attendance, ...): each names the record it
 * tells of and the users it was sent to. Its display string is the extra that the type builds.
 */
public abstract class BaseNotificationMessageBean extends TUIMessageBean {
    protected List<String> receiverList;
    public String recordId;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public List<String> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(List<String> receiverList) {
        this.receiverList = receiverList;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Reads the JSON content of the message's first element of the given type into the given
     * class, together with the record id and receivers that every notification carries; null when
     * the message holds no such element.
     */
    protected <T> T parseElementContent(V2TIMMessage v2TIMMessage, Class<? extends MessageBaseElement> elementType, Class<T> contentType) {
        List<MessageBaseElement> elements = v2TIMMessage.getMessage().getMessageBaseElements();
        if (elements == null) {
            return null;
        }
        for (MessageBaseElement element : elements) {
            if (elementType.isInstance(element) && element.getOriginalMessage() != null) {
                NotificationContent common = GsonUtil.jsonToBean(element.getOriginalMessage(), NotificationContent.class);
                if (common != null) {
                    recordId = common.recordId;
                    receiverList = common.receiverList;
                }
                return GsonUtil.jsonToBean(element.getOriginalMessage(), contentType);
            }
        }
        return null;
    }

    /** Whether the chat shows this notification: the engine marks the ones it hides. */
    public boolean isShowMessage() {
        return !isNoShowMsg();
    }

    private static class NotificationContent {
        String recordId;
        List<String> receiverList;
    }
}
