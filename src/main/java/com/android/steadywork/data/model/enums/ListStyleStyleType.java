/*
 * Two list display styles, small and big, each holding an int code equal to its ordinal, with one
 * cached list of both constants in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListStyleStyleType {

    /**
     * 列表-小样式
     */
    small(0),

    /**
     * 列表-大样式
     */
    big(1);

    /**
     * Built once from values() at class initialization, so every getEntries call returns this same
     * list.
     */
    private static final EnumEntries<ListStyleStyleType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ListStyleStyleType> getEntries() {
        return entries;
    }

    private final int type;

    ListStyleStyleType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
