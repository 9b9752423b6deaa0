/*
 * Holds the id, name, avatar and numeric type of a newly created group; it offers only getters, so
 * no code here changes the values.
 */
package com.im.imsdk.bean.resp;

/**
 * 建群返回
 */
public class CreateGroupResp {
    private String groupId;
    private String groupName;
    private String groupAvatar;
    private int groupType;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public int getGroupType() {
        return groupType;
    }
}
