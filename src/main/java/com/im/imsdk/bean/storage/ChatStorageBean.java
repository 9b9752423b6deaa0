/*
 * Storage used by one chat, with its ids, sortable by size.
 */
package com.im.imsdk.bean.storage;

/**
 * 一个会话占用的本地存储
 */
public class ChatStorageBean implements Comparable<ChatStorageBean> {
    public String groupId;
    public String c2cUserId;
    public int groupType;
    public int myTenantId;
    public long size;

    /**
     * 占用空间大的排在前面
     */
    @Override
    public int compareTo(ChatStorageBean other) {
        // The operands are swapped: for sizes 5 and 9, Long.compare(9, 5) is positive, so the
        // entry of size 9 sorts first.
        return Long.compare(other.size, size);
    }
}
