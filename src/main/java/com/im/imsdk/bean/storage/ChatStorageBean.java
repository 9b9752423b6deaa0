package com.im.imsdk.bean.storage;

/**
 * 一个会话占用的本地存储
 */
public class ChatStorageBean {
    public String groupId;
    public String c2cUserId;
    public int groupType;
    public int myTenantId;
    public long size;
}
