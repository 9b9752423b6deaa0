/*
 * Reads and writes customer-service message fields, sending each call to the held
 * CustomerServiceMsgElement when one exists and to the local fields otherwise. Values set while no
 * element is held stay in the fields and are not copied over, so once an element is held the
 * getters ignore them.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.CustomerServiceMsgElement;

public class V2TIMCustomerServiceMsgElem extends V2TIMElem {

    /**
     * These three fields are read and written only while getElement() returns null.
     */
    private int noticeType;

    private String messageContent;

    private CustomerServiceMsgElement.ExtendValueBean extendValueBean;

    /**
     * Joins the customer id and the element's consult group id with an underscore, so "c1" and
     * group 7 give "c1_7"; without an element it returns an empty string and never reads the local
     * extendValueBean field.
     */
    public String getMapKey(String customerId) {
        return getElement() == null ? "" : customerId + "_" + ((CustomerServiceMsgElement) getElement()).getExtendValueBean().getConsultGroupId();
    }

    public int getNoticeType() {
        return getElement() == null ? noticeType : ((CustomerServiceMsgElement)getElement()).getNoticeType();
    }

    public String getMessageContent() {
        return getElement() == null ? messageContent : ((CustomerServiceMsgElement)getElement()).getMessageContent();
    }

    public CustomerServiceMsgElement.ExtendValueBean getExtendValueBean() {
        return getElement() == null ? extendValueBean : ((CustomerServiceMsgElement)getElement()).getExtendValueBean();
    }

    public double getScore() {
        return getElement() == null ? 0 : ((CustomerServiceMsgElement)getElement()).getScore();
    }

    public void setNoticeType(int noticeType) {
        if (getElement() == null) {
            this.noticeType = noticeType;
        } else {
            ((CustomerServiceMsgElement) getElement()).setNoticeType(noticeType);
        }
    }

    public void setMessageContent(String messageContent) {
        if (getElement() == null) {
            this.messageContent = messageContent;
        } else {
            ((CustomerServiceMsgElement) getElement()).setMessageContent(messageContent);
        }
    }

    public void setExtendValueBean(CustomerServiceMsgElement.ExtendValueBean extendValueBean) {
        if (getElement() == null) {
            this.extendValueBean = extendValueBean;
        } else {
            ((CustomerServiceMsgElement) getElement()).setExtendValueBean(extendValueBean);
        }
    }
}
