/*
 * Holds one mail of an account's folder so greenDAO can store it and the app can pass it on.
 * EmailBeanDao writes the first seventeen fields, from id to timestamp, to EMAIL_BEAN and fills
 * them back through the setters when reading. The string fields start as "" and cidMap starts as
 * an empty map, so a fresh bean gives no nulls for them. The address and attachment lists and the
 * two dates start null. MessageBean.Message.toMessage reads a bean into the JSON-ready message and
 * replaces null lists and strings with empty ones.
 */
package com.android.steadywork.data.model.bean.email;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A mail of an account's folder as the app keeps it: addresses, subject, summary, body and attachments.
 * Stored by greenDAO (EmailBeanDao).
 */
public class EmailBean {

    /**
     * Null until the row is inserted. A null id is bound as NULL, so SQLite assigns the next
     * AUTOINCREMENT key, and EmailBeanDao.updateKeyAfterInsert then sets it here.
     */
    private Long id;
    /**
     * MessageBean.Message.toMessage passes this on as the message's uid, next to the folder path
     * it is given as boxId.
     */
    private long messageId;
    private long accountId;
    /**
     * Starts as "". The DAO also reads a NULL column back as "", so a stored null comes back as
     * "".
     */
    private String accountEmail = "";
    private String folderName = "";
    /**
     * Starts null and is stored as one text column through EmailUsersConvert. A NULL column is
     * read back as null, not as an empty list.
     */
    private List<EmailUserBean> fromAddress;
    private List<EmailUserBean> toAddresses;
    private List<EmailUserBean> ccAddresses;
    private String subject = "";
    private String summary = "";
    private String htmlBody = "";
    private String htmlPath = "";
    /**
     * Stored as 1 or 0 in a NOT NULL INTEGER column.
     */
    private boolean isRead;
    private boolean hasAttachments;
    private List<Attachment> attachments;
    private List<Attachment> inlineAttachments;
    /**
     * Stored in a NOT NULL INTEGER column. toMessage hands it on as the message's date.
     */
    private long timestamp;
    /** Not stored: when the mail was sent and received, and its inline images by content id. */
    private Date sentDate;
    private Date receivedDate;
    /**
     * Starts as an empty HashMap. It has no column, so a bean built by the DAO's readEntity holds
     * an empty map here.
     */
    private Map<String, String> cidMap = new HashMap<>();

    public EmailBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<EmailUserBean> getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(List<EmailUserBean> fromAddress) {
        this.fromAddress = fromAddress;
    }

    public List<EmailUserBean> getToAddresses() {
        return toAddresses;
    }

    public void setToAddresses(List<EmailUserBean> toAddresses) {
        this.toAddresses = toAddresses;
    }

    public List<EmailUserBean> getCcAddresses() {
        return ccAddresses;
    }

    public void setCcAddresses(List<EmailUserBean> ccAddresses) {
        this.ccAddresses = ccAddresses;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    /**
     * The DAO calls this getter and setRead by these names when it binds and reads the IS_READ
     * column.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * The DAO calls this getter and setHasAttachments by these names for the HAS_ATTACHMENTS
     * column.
     */
    public boolean getHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Attachment> getInlineAttachments() {
        return inlineAttachments;
    }

    public void setInlineAttachments(List<Attachment> inlineAttachments) {
        this.inlineAttachments = inlineAttachments;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public Map<String, String> getCidMap() {
        return cidMap;
    }

    /**
     * Accepts null. toMessage replaces a null map with an empty one.
     */
    public void setCidMap(Map<String, String> cidMap) {
        this.cidMap = cidMap;
    }
}
