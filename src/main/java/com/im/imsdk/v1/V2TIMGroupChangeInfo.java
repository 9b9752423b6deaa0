/*
 * Maps the key of one group info change item to a numeric change type and exposes the changed
 * value as text or boolean.
 */
package com.im.imsdk.v1;

import com.im.imsdk.group.GroupInfoChangeItem;

/**
 * 对外的群资料变更，包装 GroupInfoChangeItem：类型由变更的键得出（1 群名，3 群公告，4 群头像，6 其他）
 */
public class V2TIMGroupChangeInfo {
    private final GroupInfoChangeItem item;

    public V2TIMGroupChangeInfo(GroupInfoChangeItem item) {
        this.item = item;
    }

    public int getType() {
        // The constant is compared first, so a null key falls through to 6.
        String key = item.getCustomInfoKey();
        if ("GROUP_NAME_KEY".equals(key)) {
            return 1;
        } else if ("GROUP_ANNOUNCEMENT_KEY".equals(key)) {
            return 3;
        } else if ("GROUP_AVATAR_KEY".equals(key)) {
            return 4;
        }
        return 6;
    }

    public String getValue() {
        return item.getValueChanged();
    }

    public boolean getBoolValue() {
        // True only for the text "true" in any letter case; null or any other value gives false.
        return Boolean.parseBoolean(item.getValueChanged());
    }
}
