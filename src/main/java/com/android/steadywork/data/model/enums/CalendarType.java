/*
 * Tells apart the enterprise default, public and all-staff calendars by the codes 1, 2 and 3.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CalendarType {

    DEFAULT(1),      //  企业默认日历
    PUBLIC(2),       //  公共日历
    ALL_STAFF(3);    //  全员圈日历


    private static final EnumEntries<CalendarType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CalendarType> getEntries() {
        return entries;
    }

    private final int type;

    /**
     * Like every enum constructor, this one is implicitly private and runs once per constant
     * during class initialization.
     */
    CalendarType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
