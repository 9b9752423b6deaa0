/*
 * Workbench categories, frequently used or applications, coded 0 and 1.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 工作台分类
 */
public enum WorkSpaceType {

    /**
     * 常用
     */
    IN_COMMON_USE(0),

    /**
     * 应用
     */
    APPLICATION(1);

    /**
     * Read-only list of the two categories in declaration order, built once from values().
     */
    private static final EnumEntries<WorkSpaceType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WorkSpaceType> getEntries() {
        return entries;
    }

    private final int type;

    WorkSpaceType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
