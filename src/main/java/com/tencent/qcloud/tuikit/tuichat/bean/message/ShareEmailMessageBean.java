/*
 * Holds an email shared into chat. onProcessMessage copies the email element's fields and replaces
 * an empty title with the localized no-title string. It then sets the extra to a bracketed
 * email-share label plus that title, which onGetDisplayString returns. The accessors expose the
 * copied fields. showContent prefers the plain-text body, and two helpers turn the recipient and
 * CC lists into "address_tenantId" strings. Replies quote it through ShareEmailReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.app.App;
import com.im.imsdk.message.ShareEmailElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMShareEmailElem;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareEmailReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.ArrayList;
import java.util.List;

public class ShareEmailMessageBean extends TUIMessageBean {
    private String title;
    private String recordId;
    private String content;
    private String sender;
    private String senderName;
    private int tenantId;
    private String tenantName;
    private String textBody;
    private String emailSender;
    /**
     * Filled from the element's getEmailSearchType and exposed only as
     * getEmailSearchType/setEmailSearchType.
     */
    private int emailFolderType;
    private int originalTenantId;
    private long originalUserId;
    /**
     * Recipient and CC lists can stay null; their getters substitute an empty list and the address
     * helpers return one.
     */
    private List<ShareEmailElement.EmailReceiverBean> emailReceiverList;
    private List<ShareEmailElement.EmailReceiverBean> ccList;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getShareEmailElem() != null) {
            V2TIMShareEmailElem shareEmailElem = v2TIMMessage.getShareEmailElem();
            title = shareEmailElem.getTitle();
            recordId = shareEmailElem.getRecordId();
            content = shareEmailElem.getContent();
            sender = shareEmailElem.getSender();
            senderName = shareEmailElem.getSenderName();
            tenantId = shareEmailElem.getTenantId();
            tenantName = shareEmailElem.getTenantName();
            emailSender = shareEmailElem.getEmailSender();
            emailFolderType = shareEmailElem.getEmailSearchType();
            textBody = shareEmailElem.getTextBody();
            emailReceiverList = shareEmailElem.getEmailReceiverList();
            ccList = shareEmailElem.getEmailCCList();
            originalTenantId = shareEmailElem.getOriginalTenantId();
            originalUserId = shareEmailElem.getOriginalUserId();
        }

        // 给title重新赋值
        if (TextUtils.isEmpty(title)) {
            // The fallback runs even when there was no element, so the title used below is never
            // empty.
            title = App.instance.getString(R.string.sg_email_no_title);
        }

        // Example: an element with an empty title yields "[" + share label + "]" + the no-title
        // string.
        setExtra("[" + App.instance.getString((com.android.steadywork.R.string.chat_msg_youjianfenxiang)) + "]" + title);
    }

    /**
     * Applies the same no-title fallback and writes it back into the field, so a title cleared
     * with setTitle becomes the placeholder on the next read.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = App.instance.getString(R.string.sg_email_no_title);
        }

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender1() {
        return sender;
    }

    public void setSender1(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTextbody() {
        return textBody;
    }

    public void setTextbody(String textbody) {
        this.textBody = textbody;
    }

    public String getEmailSender() {
        return emailSender;
    }

    public void setEmailSender(String emailSender) {
        this.emailSender = emailSender;
    }

    public int getEmailSearchType() {
        return emailFolderType;
    }

    public void setEmailSearchType(int emailSearchType) {
        this.emailFolderType = emailSearchType;
    }

    public List<ShareEmailElement.EmailReceiverBean> getEmailReceiverList() {
        // A null list gives a new, unstored empty list on each call.
        return emailReceiverList != null ? emailReceiverList : new ArrayList<>();
    }

    public void setEmailReceiverList(List<ShareEmailElement.EmailReceiverBean> emailReceiverList) {
        this.emailReceiverList = emailReceiverList;
    }

    public List<ShareEmailElement.EmailReceiverBean> getCcList() {
        return ccList != null ? ccList : new ArrayList<>();
    }

    public void setCcList(List<ShareEmailElement.EmailReceiverBean> ccList) {
        this.ccList = ccList;
    }

    public void setOriginalTenantId(int originalTenantId) {
        this.originalTenantId = originalTenantId;
    }

    public void setOriginalUserId(long originalUserId) {
        this.originalUserId = originalUserId;
    }

    public int getOriginalTenantId() {
        return originalTenantId;
    }

    public long getOriginalUserId() {
        return originalUserId;
    }

    /**
     * Returns textBody when it is non-empty, otherwise the raw content, which may be null.
     */
    public String showContent() {
        if (!TextUtils.isEmpty(textBody)) {
            return textBody;
        }
        return content;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * 获取收件人email地址
     * @return 邮箱地址+_+tenantId
     */
    public List<String> getEmailReceiverAddress() {
        if (emailReceiverList == null) {
            return new ArrayList<>();
        }
        List<String> emailAddressList = new ArrayList<>();
        emailReceiverList.forEach(emailReceiverBean -> emailAddressList.add(emailReceiverBean.getEmailAddress() + "_" + tenantId));
        return emailAddressList;
    }

    /**
     * 获取抄送人
     */
    public List<String> getEmailCCAddress() {
        if (ccList == null) {
            return new ArrayList<>();
        }
        List<String> emailCC = new ArrayList<>();
        ccList.forEach(emailReceiverBean -> emailCC.add(emailReceiverBean.getEmailAddress() + "_" + tenantId));
        return emailCC;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return ShareEmailReplyQuoteBean.class;
    }
}
