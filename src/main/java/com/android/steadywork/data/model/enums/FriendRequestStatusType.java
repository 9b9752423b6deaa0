/*
 * Shows whether a contact entry is still a friend request (1) or already a friend (2), as the code
 * that getType returns.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FriendRequestStatusType {

    FriendRequest(1),        // 好友申请
    Friend(2);               // 己为好友

    private static final EnumEntries<FriendRequestStatusType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FriendRequestStatusType> getEntries() {
        return entries;
    }


    /**
     * Starts at 1, so code 0 matches neither constant.
     */
    private final int type;

    FriendRequestStatusType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
