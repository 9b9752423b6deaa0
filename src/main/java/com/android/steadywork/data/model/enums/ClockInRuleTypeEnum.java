/*
 * Lists the location rules for clocking in: no limit (0), one fixed coordinate (1), several fixed
 * coordinates (2) or a free location (3). getType yields the code, and getEntries yields the
 * constants in this order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 打卡规则类型
 */
public enum ClockInRuleTypeEnum {

    None(0),                // 不限制打卡
    Fixed(1),               // 固定坐标
    Shift(2),               // 多固定坐标
    Free(3);                // 自由坐标

    private static final EnumEntries<ClockInRuleTypeEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ClockInRuleTypeEnum> getEntries() {
        return entries;
    }


    /**
     * Equal to the ordinal only because the constants are declared in code order.
     */
    private final int type;

    ClockInRuleTypeEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
