package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * A group conversation: the conversation with the group's name.
 */
public class GroupInfo extends ChatInfo {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        setChatName(groupName);
    }
}
