/*
 * Defines the callbacks for group events, and each call names the group by groupID. opUser is the
 * member who acted, and list arguments carry the members affected. Every method is abstract with
 * no default, so an implementation must define all sixteen even when it needs only a few.
 */
package com.im.imsdk.group;

import java.util.List;
import java.util.Map;

/**
 * 群事件监听
 */
public interface GroupListener {
    void onApplicationProcessed(String groupID, GroupMemberInfo opUser, boolean isAgreeJoin, String opReason);

    void onGrantAdministrator(String groupID, GroupMemberInfo opUser, List<GroupMemberInfo> memberList);

    void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap);

    void onGroupCreated(String groupID);

    void onGroupDismissed(String groupID, GroupMemberInfo opUser);

    void onGroupInfoChanged(String groupID, List<GroupInfoChangeItem> changeInfos);

    void onGroupRecycled(String groupID, GroupMemberInfo opUser);

    void onMemberEnter(String groupID, List<GroupMemberInfo> memberList);

    /**
     * Each item holds one user id and that member's mute time.
     */
    void onMemberInfoChanged(String groupID, List<GroupMemberInfoChangeItem> v2TIMGroupMemberChangeInfoList);

    void onMemberInvited(String groupID, GroupMemberInfo opUser, List<GroupMemberInfo> memberList);

    void onMemberKicked(String groupID, GroupMemberInfo opUser, List<GroupMemberInfo> memberList);

    void onMemberLeave(String groupID, GroupMemberInfo member);

    void onQuitFromGroup(String groupID);

    void onReceiveJoinApplication(String groupID, GroupMemberInfo member, String opReason);

    /**
     * The payload arrives as raw bytes, and decoding it is left to the implementation.
     */
    void onReceiveRESTCustomData(String groupID, byte[] customData);

    void onRevokeAdministrator(String groupID, GroupMemberInfo opUser, List<GroupMemberInfo> memberList);
}
