/*
 * Lists calendar access levels from view-only (1) through viewing details and editing to admin
 * (4), each read back as an int through getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CalendarPermissionType {

    /**
     * Codes start at 1, so code 0 matches no constant here, and each code is its ordinal plus one.
     */
    ViewBasic(1),      //  仅查看
    ViewDetails(2),    //  查看详情
    Edit(3),           //  添加编辑
    Admin(4);          //  管理

    private static final EnumEntries<CalendarPermissionType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CalendarPermissionType> getEntries() {
        return entries;
    }

    private final int type;

    CalendarPermissionType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
