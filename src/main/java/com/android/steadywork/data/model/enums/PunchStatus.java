/*
 * Clock-in result states, coded 0 to 7 in declaration order: default, normal, missing, optional,
 * late, early, not yet due, and in range but not clocked.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 打卡状态
 */
public enum PunchStatus {

    /**
     * 默认
     */
    DEFAULT(0),

    /**
     * 正常
     */
    NORMAL(1),

    /**
     * 缺卡
     */
    LACK(2),

    /**
     * 非必须
     */
    NOT_MUST(3),

    /**
     * 迟到
     */
    LATELY(4),

    /**
     * 早退
     */
    EARLY(5),

    /**
     * 未到时间
     */
    NOT_YET_TIME(6),

    /**
     * 范围内未打卡
     */
    IN_RANGE_UN_PUNCH(7);

    /**
     * Read-only list of all eight states in order, built once from values() and returned by each
     * getEntries call.
     */
    private static final EnumEntries<PunchStatus> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PunchStatus> getEntries() {
        return entries;
    }

    private final int type;

    PunchStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
