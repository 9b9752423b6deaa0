/*
 * Selects which attendance reminder applies: none (0), start of work (1) or end of work (2), as
 * read through getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// 打卡提醒类型
public enum ClockInRemindTypeEnum {
    None(0),               // 不提醒
    StartWork(1),             // 上班提醒
    OffWork(2);               // 下班提醒

    private static final EnumEntries<ClockInRemindTypeEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ClockInRemindTypeEnum> getEntries() {
        return entries;
    }


    /**
     * Fixed per constant at construction. No two codes repeat in this enum, so comparing constants
     * and comparing their codes give the same result.
     */
    private final int type;

    ClockInRemindTypeEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
