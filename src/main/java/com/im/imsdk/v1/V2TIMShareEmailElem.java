/*
 * Exposes a shared email by casting the inherited getElement() result to ShareEmailElement on each
 * call and forwarding to its getter of the same name. Nothing is cached, so every getter casts
 * again. If the wrapped element is another type, the cast throws ClassCastException. If it is
 * null, the method call on it throws NullPointerException.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.ShareEmailElement;
import java.util.List;

/**
 * 分享邮件消息元素，读取所包装的 ShareEmailElement
 */
public class V2TIMShareEmailElem extends V2TIMElem {

    public String getTitle() {
        return ((ShareEmailElement) getElement()).getTitle();
    }

    public String getRecordId() {
        return ((ShareEmailElement) getElement()).getRecordId();
    }

    public String getContent() {
        return ((ShareEmailElement) getElement()).getContent();
    }

    public String getSender() {
        return ((ShareEmailElement) getElement()).getSender();
    }

    public String getSenderName() {
        return ((ShareEmailElement) getElement()).getSenderName();
    }

    public int getTenantId() {
        return ((ShareEmailElement) getElement()).getTenantId();
    }

    public String getTenantName() {
        return ((ShareEmailElement) getElement()).getTenantName();
    }

    public String getEmailSender() {
        return ((ShareEmailElement) getElement()).getEmailSender();
    }

    public int getEmailSearchType() {
        return ((ShareEmailElement) getElement()).getEmailSearchType();
    }

    public String getTextBody() {
        return ((ShareEmailElement) getElement()).getTextBody();
    }

    /**
     * The receiver and CC lists hold EmailReceiverBean entries and are returned as the element
     * gives them, with no copy made here.
     */
    public List<ShareEmailElement.EmailReceiverBean> getEmailReceiverList() {
        return ((ShareEmailElement) getElement()).getEmailReceiverList();
    }

    public List<ShareEmailElement.EmailReceiverBean> getEmailCCList() {
        return ((ShareEmailElement) getElement()).getEmailCCList();
    }

    /**
     * The original tenant and user ids are fields separate from getTenantId. The user id is a
     * long, while both tenant ids are ints.
     */
    public int getOriginalTenantId() {
        return ((ShareEmailElement) getElement()).getOriginalTenantId();
    }

    public long getOriginalUserId() {
        return ((ShareEmailElement) getElement()).getOriginalUserId();
    }
}
