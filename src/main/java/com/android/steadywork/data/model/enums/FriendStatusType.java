/*
 * Lists friend-relationship events as codes 1 to 6: a request, an accepted request, being deleted,
 * being blocked or unblocked, and a friend's profile change.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FriendStatusType {

    /**
     * Codes start at 1, so code 0 matches no event and each code is its ordinal plus one, for
     * example BLACK_BY_FRIEND with ordinal 3 and code 4.
     */
    APPLICATION_ADD_FRIEND(1),      // 申请添加好友
    ADD_FRIEND(2),                  // 同意添加好友成功
    DELETE_BY_FRIEND(3),            // 被删除
    BLACK_BY_FRIEND(4),             // 被拉黑
    CANCLE_BLACK_BY_FRIEND(5),      // 取消被拉黑
    FRIEND_INFO_CHANGE(6);          // 好友信息改变

    private static final EnumEntries<FriendStatusType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FriendStatusType> getEntries() {
        return entries;
    }


    private final int type;

    FriendStatusType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }


}
