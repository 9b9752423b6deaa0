/*
 * Gives the status of a group join entry, pending (0), deleted (1), expired (2) or agreed (3),
 * through getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupJoinMemberstatusEnum {
    Pending(0),             // 未处理
    Delete(1),              // 已删除
    Invalid(2),             // 已失效
    Agree(3);               // 已同意

    private static final EnumEntries<GroupJoinMemberstatusEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GroupJoinMemberstatusEnum> getEntries() {
        return entries;
    }


    /**
     * Equals the ordinal for each constant, because the codes are declared in order from 0.
     */
    private final int type;

    GroupJoinMemberstatusEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
