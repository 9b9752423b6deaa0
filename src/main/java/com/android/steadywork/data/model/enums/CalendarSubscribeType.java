/*
 * Records how a calendar reached the user: created by default, subscribed, shared or created by
 * the user, as codes 1 to 4, with None as 0.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CalendarSubscribeType {

    /**
     * None takes both code 0 and ordinal 0, so each of the four other kinds has a code equal to
     * its ordinal.
     */
    None(0),
    Default(1),      //  默认创建
    Subscribe(2),    //  订阅
    Share(3),        //  共享
    Create(4);       //  创建日历


    private static final EnumEntries<CalendarSubscribeType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CalendarSubscribeType> getEntries() {
        return entries;
    }


    private final int type;

    CalendarSubscribeType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
