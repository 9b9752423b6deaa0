/*
 * Carries group fields taken from a server response. Each getGroupsBean call copies all five
 * fields into a new GroupsBean, the form that is cached locally.
 */
package com.im.imsdk.entitys;

/**
 * 服务端返回的群信息
 */
public class GroupInfoBean {
    private String groupId;
    private String groupName;
    private String groupAvatar;
    private int groupType;
    private String userId;

    public String getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * 转为本地缓存的群信息
     */
    public GroupsBean getGroupsBean() {
        GroupsBean groupsBean = new GroupsBean();
        groupsBean.setGroupId(groupId);
        groupsBean.setGroupName(groupName);
        groupsBean.setGroupAvatar(groupAvatar);
        groupsBean.setGroupType(groupType);
        // A null userId is passed on as an empty string instead of null.
        groupsBean.setUserId(userId == null ? "" : userId);
        return groupsBean;
    }
}
