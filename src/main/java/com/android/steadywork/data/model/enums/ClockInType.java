/*
 * Marks a clock-in as default (0), start of work (1) or end of work (2) through the int that
 * getType returns.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// 打卡类型
public enum ClockInType {

    /**
     * ClockInRemindTypeEnum uses the same three codes, but it is a separate type, so a constant of
     * one enum never equals a constant of the other.
     */
    None(0),               // 默认
    StartWork(1),             // 上班
    OffWork(2);               // 下班

    private static final EnumEntries<ClockInType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ClockInType> getEntries() {
        return entries;
    }


    private final int type;

    ClockInType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
