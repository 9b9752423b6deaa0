/*
 * Search scopes, from none and all through contacts, groups, channels and their combinations, each
 * holding an int code.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchType {

    /**
     * 无
     */
    NONE(-1),

    /**
     * 全部
     */
    ALL(0),

    /**
     * 联系人
     */
    FRIEND(1),

    /**
     * 群组
     */
    GROUP(2),

    /**
     * 频道
     */
    CHANNEL(3),

    /**
     * 群组和频道
     */
    GROUP_AND_CHANNEL(4),

    /**
     * 群组和可发言频道
     */
    GROUP_AND_CAN_SPEAK_CHANNEL(5);

    private static final EnumEntries<SearchType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SearchType> getEntries() {
        return entries;
    }

    /**
     * The codes run from -1 to 5, one below the ordinal: NONE has ordinal 0 but type -1, and ALL
     * has ordinal 1 but type 0.
     */
    private final int type;

    SearchType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
