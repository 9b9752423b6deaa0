/*
 * Maps three add-friend states to fixed integer codes from 1 to 3. getType reads a constant's
 * code, and getEntries lists the constants in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddFriendType {

    /**
     * Codes start at 1, so code and ordinal differ: Verify has ordinal 1 but getType returns 2.
     */
    AddFriend(1),      // 单纯添加好友
    Verify(2),         // 验证消息
    Friend(3);         // 好友

    private static final EnumEntries<AddFriendType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AddFriendType> getEntries() {
        return entries;
    }

    private final int type;

    AddFriendType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
