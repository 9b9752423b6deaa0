/*
 * Appearance setting (follow the system, light or dark), with int codes 0 to 2 that match the
 * ordinal.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SystemStyleType {

    /**
     * 跟随系统
     */
    FollowSystem(0),

    /**
     * 浅色
     */
    Light(1),

    /**
     * 深色
     */
    Dark(2);


    /**
     * Built once from values(); unlike values(), getEntries returns this same list each time
     * instead of a new array.
     */
    private static final EnumEntries<SystemStyleType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SystemStyleType> getEntries() {
        return entries;
    }

    private final int type;

    SystemStyleType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
