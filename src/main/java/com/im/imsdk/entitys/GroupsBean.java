/*
 * Holds one cached group row as a mutable bean that GroupsBeanDao fills from and writes to the
 * GROUPS_BEAN table. The DAO builds instances in two ways: the all-field constructor, or the
 * no-argument constructor followed by the setters. Nothing here checks any value.
 */
package com.im.imsdk.entitys;

/**
 * 本地缓存的群信息，群号唯一
 */
public class GroupsBean {
    /**
     * Stays null until the row is inserted; GroupsBeanDao.updateKeyAfterInsert then writes the row
     * id generated by SQLite back here.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private String groupAvatar;
    private int groupType;
    private String userId;

    public GroupsBean() {
    }

    /**
     * Parameter order matches column offsets 0 to 5 as read by GroupsBeanDao.readEntity, so
     * reordering either side shifts values between fields of the same type without any error.
     */
    public GroupsBean(Long id, String groupId, String groupName, String groupAvatar, int groupType, String userId) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.groupType = groupType;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
