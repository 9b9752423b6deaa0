/*
 * Carries one group-change notice: the group, a tips-type number, who acted, who was affected, and
 * what changed. The operator and the targets can each be stored in three forms: id, group member,
 * or user info. Nothing here keeps these forms in step, so each is set on its own. Lists are
 * stored by reference and stay null until set, or, for change items, until the first add.
 */
package com.im.imsdk.message;

import com.im.imsdk.bean.message.SystemMessageBean;
import com.im.imsdk.group.GroupInfoChangeItem;
import com.im.imsdk.group.GroupMemberInfo;
import com.im.imsdk.group.GroupMemberInfoChangeItem;
import com.im.imsdk.relationship.UserInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 群提示消息元素：群变更的类型、操作者、目标成员与变更项
 */
public class GroupTipsElement extends MessageBaseElement {
    private String groupID;
    /**
     * Uses the same numbering as SystemTypeMapping.getTSystemType, where 0 means no tips type. For
     * example, a name, avatar or announcement change all map to 7.
     */
    private int groupTipsType;
    /**
     * The user viewing the notice. isLeaderOrManager compares it with leadId and managerIds.
     */
    private String receiver;
    private String leadId;
    private List<String> managerIds;
    private String operatorUserID;
    private GroupMemberInfo operatorGroupMemberInfo;
    private UserInfo operatorUserInfo;
    private List<GroupMemberInfo> targetGroupMemberInfoList;
    private List<UserInfo> targetUserInfoList;
    private List<String> targetUserIDList;
    private List<GroupInfoChangeItem> groupInfoChangeItemList;
    private List<GroupMemberInfoChangeItem> groupMemberInfoChangeItemList;
    /**
     * Kept as SystemMessageBean's own user entries rather than as UserInfo.
     */
    private List<SystemMessageBean.UserInfoBean> userInfos;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getGroupTipsType() {
        return groupTipsType;
    }

    public void setGroupTipsType(int groupTipsType) {
        this.groupTipsType = groupTipsType;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public List<String> getManagerIds() {
        return managerIds;
    }

    public void setManagerIds(List<String> managerIds) {
        this.managerIds = managerIds;
    }

    public String getOperatorUserID() {
        return operatorUserID;
    }

    public void setOperatorUserID(String operatorUserID) {
        this.operatorUserID = operatorUserID;
    }

    public GroupMemberInfo getOperatorGroupMemberInfo() {
        return operatorGroupMemberInfo;
    }

    public void setOperatorGroupMemberInfo(GroupMemberInfo operatorGroupMemberInfo) {
        this.operatorGroupMemberInfo = operatorGroupMemberInfo;
    }

    public UserInfo getOperatorUserInfo() {
        return operatorUserInfo;
    }

    public void setOperatorUserInfo(UserInfo operatorUserInfo) {
        this.operatorUserInfo = operatorUserInfo;
    }

    public List<GroupMemberInfo> getTargetGroupMemberInfoList() {
        return targetGroupMemberInfoList;
    }

    public void setTargetGroupMemberInfoList(List<GroupMemberInfo> targetGroupMemberInfoList) {
        this.targetGroupMemberInfoList = targetGroupMemberInfoList;
    }

    public List<UserInfo> getTargetUserInfoList() {
        return targetUserInfoList;
    }

    public void setTargetUserInfoList(List<UserInfo> targetUserInfoList) {
        this.targetUserInfoList = targetUserInfoList;
    }

    public List<String> getTargetUserIDList() {
        return targetUserIDList;
    }

    public void setTargetUserIDList(List<String> targetUserIDList) {
        this.targetUserIDList = targetUserIDList;
    }

    public List<GroupInfoChangeItem> getGroupInfoChangeItemList() {
        return groupInfoChangeItemList;
    }

    public void setGroupInfoChangeItemList(List<GroupInfoChangeItem> groupInfoChangeItemList) {
        this.groupInfoChangeItemList = groupInfoChangeItemList;
    }

    public List<GroupMemberInfoChangeItem> getGroupMemberInfoChangeItemList() {
        return groupMemberInfoChangeItemList;
    }

    public void setGroupMemberInfoChangeItemList(List<GroupMemberInfoChangeItem> groupMemberInfoChangeItemList) {
        this.groupMemberInfoChangeItemList = groupMemberInfoChangeItemList;
    }

    public List<SystemMessageBean.UserInfoBean> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<SystemMessageBean.UserInfoBean> userInfos) {
        this.userInfos = userInfos;
    }

    public void addGroupInfoChangeItem(GroupInfoChangeItem item) {
        // Creates the list on first use, so items can be added without calling the setter. A list
        // passed to the setter is appended to in place, so the caller's list changes too.
        if (groupInfoChangeItemList == null) {
            groupInfoChangeItemList = new ArrayList<>();
        }
        groupInfoChangeItemList.add(item);
    }

    /**
     * 接收者是否为群主或管理员
     */
    public boolean isLeaderOrManager() {
        // Returns false when receiver is null, and a null managerIds leaves only the leader check.
        // For example, receiver u1 with leadId u2 and managerIds [u1, u3] gives true; with
        // managerIds null it gives false.
        return receiver != null && (receiver.equals(leadId) || (managerIds != null && managerIds.contains(receiver)));
    }
}
