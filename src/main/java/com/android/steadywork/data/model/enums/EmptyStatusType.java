/*
 * Chooses which empty-state view applies: system default (0), clock-in (1), meeting room (2),
 * schedule (3) or no network (4), read as the code from getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmptyStatusType {

    DEFAULT(0),      //  系统默认
    CLOCKIN(1),      //  打卡页空状态
    MEETINGROOM(2),  //  会议室空状态
    SCHEDULE(3),     //  日程空状态
    NONETWORK(4);    // 无网


    /**
     * Initialized after the five constants, so values() already holds them all.
     */
    private static final EnumEntries<EmptyStatusType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EmptyStatusType> getEntries() {
        return entries;
    }

    private final int type;

    EmptyStatusType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
