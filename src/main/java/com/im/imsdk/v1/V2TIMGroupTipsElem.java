/*
 * Reads a group tips element and wraps its operator, target members and change items in public
 * wrapper types, building fresh lists on every call.
 */
package com.im.imsdk.v1;

import com.im.imsdk.group.GroupInfoChangeItem;
import com.im.imsdk.group.GroupMemberInfo;
import com.im.imsdk.group.GroupMemberInfoChangeItem;
import com.im.imsdk.message.GroupTipsElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 群提示消息元素，读取所包装的 GroupTipsElement：操作人、被操作的成员与资料变更
 */
public class V2TIMGroupTipsElem extends V2TIMElem {

    private GroupTipsElement tips() {
        // Casts the stored element on each call; V2TIMMessage.getGroupTipsElem stores only a
        // GroupTipsElement, and any other element throws ClassCastException.
        return (GroupTipsElement) getElement();
    }

    public int getType() {
        return tips().getGroupTipsType();
    }

    public V2TIMGroupMemberInfo getOpMember() {
        GroupMemberInfo info = tips().getOperatorGroupMemberInfo();
        // Null when the tip has no operator.
        return info == null ? null : new V2TIMGroupMemberInfo(info);
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        // Always returns a new list: empty when the element has no target list, otherwise one
        // wrapper per member in source order. The two change-list getters follow the same rule.
        List<V2TIMGroupMemberInfo> list = new ArrayList<>();
        if (tips().getTargetGroupMemberInfoList() != null) {
            for (GroupMemberInfo info : tips().getTargetGroupMemberInfoList()) {
                list.add(new V2TIMGroupMemberInfo(info));
            }
        }
        return list;
    }

    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() {
        List<V2TIMGroupChangeInfo> list = new ArrayList<>();
        if (tips().getGroupInfoChangeItemList() != null) {
            for (GroupInfoChangeItem item : tips().getGroupInfoChangeItemList()) {
                list.add(new V2TIMGroupChangeInfo(item));
            }
        }
        return list;
    }

    public List<V2TIMGroupMemberChangeInfo> getMemberChangeInfoList() {
        List<V2TIMGroupMemberChangeInfo> list = new ArrayList<>();
        if (tips().getGroupMemberInfoChangeItemList() != null) {
            for (GroupMemberInfoChangeItem item : tips().getGroupMemberInfoChangeItemList()) {
                list.add(new V2TIMGroupMemberChangeInfo(item));
            }
        }
        return list;
    }
}
