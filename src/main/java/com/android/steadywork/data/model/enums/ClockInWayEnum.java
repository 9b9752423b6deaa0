/*
 * Lists where clocking in is allowed: not set (0), attendance machine only (1), phone only (2) or
 * either one (3), each code read through getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 *  打卡方式
 */
public enum ClockInWayEnum {
    None(0),                // 不设置
    Machine(1),               // 机器打卡
    Phone(2),               // 手机打卡
    MachineOrPhone(3);        // 都可以打卡

    private static final EnumEntries<ClockInWayEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ClockInWayEnum> getEntries() {
        return entries;
    }


    /**
     * Equals the ordinal only because the constants are listed in code order, so a constant
     * inserted mid-list must still carry its own code literal.
     */
    private final int type;

    ClockInWayEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
