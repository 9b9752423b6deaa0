/*
 * Clock-in rule kinds (normal, shift-scheduled and free), coded 1 to 3.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 打卡规则
 */
public enum PunchRuleType {

    /**
     * 普通
     */
    NORMAL(1),

    /**
     * 排班
     */
    SCHEDULE(2),

    /**
     * 自由
     */
    FREE(3);

    private static final EnumEntries<PunchRuleType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PunchRuleType> getEntries() {
        return entries;
    }

    /**
     * The code is the ordinal plus one: FREE has ordinal 2 and type 3, so ordinal() cannot stand
     * in for the code.
     */
    private final int type;

    PunchRuleType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
