/*
 * Shared email element whose fields match the keys of the email JSON and have getters only.
 * Setting the original message parses the JSON into a temporary instance and copies every field
 * onto this one. When parsing gives null, only the title is reset, to an empty string. showTitle
 * maps a null title to empty text for quote and reply display. Receiver and CC addresses are kept
 * as lists of a nested serializable bean.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 分享邮件消息元素：内容为邮件的 JSON，字段名与 JSON 的键相同
 */
public class ShareEmailElement extends MessageBaseElement {
    private String title;
    private String recordId;
    private String content;
    private String sender;
    private String senderName;
    private int tenantId;
    private String tenantName;
    private String emailSender;
    private int emailSearchType;
    private String textBody;
    private List<EmailReceiverBean> emailReceiverList;
    private List<EmailReceiverBean> emailCCList;
    private int originalTenantId;
    private long originalUserId;

    public String getTitle() {
        return title;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getEmailSender() {
        return emailSender;
    }

    public int getEmailSearchType() {
        return emailSearchType;
    }

    public String getTextBody() {
        return textBody;
    }

    public List<EmailReceiverBean> getEmailReceiverList() {
        return emailReceiverList;
    }

    public List<EmailReceiverBean> getEmailCCList() {
        return emailCCList;
    }

    public int getOriginalTenantId() {
        return originalTenantId;
    }

    public long getOriginalUserId() {
        return originalUserId;
    }

    /**
     * 引用与回复中显示的标题，没有标题时为 ""
     */
    public String showTitle() {
        // A missing title gives "", so display code never shows the word null.
        return title == null ? "" : title;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        super.setOriginalMessage(originalMessage);
        ShareEmailElement element = GsonUtil.jsonToBean(originalMessage, ShareEmailElement.class);
        // Only the title is reset here; every other field keeps whatever it held before this call.
        if (element == null) {
            title = "";
            return;
        }
        title = element.title;
        recordId = element.recordId;
        content = element.content;
        sender = element.sender;
        senderName = element.senderName;
        tenantId = element.tenantId;
        tenantName = element.tenantName;
        emailSender = element.emailSender;
        emailSearchType = element.emailSearchType;
        textBody = element.textBody;
        // Both parsed lists are taken over by reference, not copied.
        emailReceiverList = element.emailReceiverList;
        emailCCList = element.emailCCList;
        originalTenantId = element.originalTenantId;
        originalUserId = element.originalUserId;
    }

    /**
     * 邮件的收件人或抄送人
     */
    public static class EmailReceiverBean implements Serializable {
        private String emailAddress;

        public String getEmailAddress() {
            return emailAddress;
        }
    }
}
