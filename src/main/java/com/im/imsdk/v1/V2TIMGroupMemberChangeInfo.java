/*
 * Exposes the mute time of one member change item; V2TIMGroupTipsElem builds one of these per item
 * in its change list.
 */
package com.im.imsdk.v1;

import com.im.imsdk.group.GroupMemberInfoChangeItem;

/**
 * 对外的群成员资料变更，包装 GroupMemberInfoChangeItem
 */
public class V2TIMGroupMemberChangeInfo {
    private final GroupMemberInfoChangeItem item;

    public V2TIMGroupMemberChangeInfo(GroupMemberInfoChangeItem item) {
        this.item = item;
    }

    /**
     * 禁言时长（秒），0 为解除禁言
     */
    public long getMuteTime() {
        return item.getMuteTime();
    }
}
