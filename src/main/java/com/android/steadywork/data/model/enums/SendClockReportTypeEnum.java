/*
 * Whether a clock report change adds or removes, coded 1 and 2.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SendClockReportTypeEnum {

    /**
     * 添加
     */
    Add(1),

    /**
     * 移除
     */
    Remove(2);

    private static final EnumEntries<SendClockReportTypeEnum> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SendClockReportTypeEnum> getEntries() {
        return entries;
    }

    /**
     * The code is the ordinal plus one; Remove has ordinal 1 and type 2, so ordinal() would give
     * the wrong value.
     */
    private final int type;

    SendClockReportTypeEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
