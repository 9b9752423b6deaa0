package com.android.steadywork.data.model.bean.email;

import java.util.List;

/**
 * A folder of a mail account (inbox, sent, ...), with the uid, date and read state of each mail in it.
 * Stored by greenDAO (EmailFolderBeanDao).
 */
public class EmailFolderBean {

    private Long id;
    private long accountId;
    private String name = "";
    private String path = "";
    private int boxType;
    private List<EmailFolderBean.UidReceivedDateBean> uidReceivedDateBeans;
    /** Not stored: the provider's folder type (QQFolderType) and the unread count the server gave. */
    private int type;
    private int unreadCount;

    public EmailFolderBean() {
    }

    public EmailFolderBean(long accountId, String name, int type, String path, int boxType, int unreadCount) {
        this.accountId = accountId;
        this.name = name;
        this.type = type;
        this.path = path;
        this.boxType = boxType;
        this.unreadCount = unreadCount;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public List<EmailFolderBean.UidReceivedDateBean> getUidReceivedDateBeans() {
        return uidReceivedDateBeans;
    }

    public void setUidReceivedDateBeans(List<EmailFolderBean.UidReceivedDateBean> uidReceivedDateBeans) {
        this.uidReceivedDateBeans = uidReceivedDateBeans;
    }

    /** A mail of the folder: its uid, when it arrived and whether it was read. */
    public static class UidReceivedDateBean {
        public long uid;
        public long receivedDate;
        public boolean isRead;

        public UidReceivedDateBean(long uid, long receivedDate, boolean isRead) {
            this.uid = uid;
            this.receivedDate = receivedDate;
            this.isRead = isRead;
        }
    }
}
