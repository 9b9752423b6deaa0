/*
 * Origin of a report, either a one-to-one chat message or a group message, coded 1 and 2.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 来源
 */
public enum ReportSourceType {

    /**
     * 单聊消息
     */
    SingleChat(1),

    /**
     * 群组消息
     */
    Group(2);

    private static final EnumEntries<ReportSourceType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ReportSourceType> getEntries() {
        return entries;
    }

    /**
     * The code is the ordinal plus one, so SingleChat's ordinal 0 maps to type 1 and Group's
     * ordinal 1 maps to type 2.
     */
    private final int type;

    ReportSourceType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
