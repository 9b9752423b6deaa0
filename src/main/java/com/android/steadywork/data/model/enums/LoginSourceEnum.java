/*
 * Login sources from None to SDK, each tied to an int code that matches its ordinal, 0 through 5.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 登录来源
 */
public enum LoginSourceEnum {

    None(0),

    App(1),

    Windows(2),

    Web(3),

    Anonymous(4),

    SDK(5);

    /**
     * Shared read-only list of all six constants in declaration order, built once from values().
     */
    private static final EnumEntries<LoginSourceEnum> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoginSourceEnum> getEntries() {
        return entries;
    }

    private final int type;

    LoginSourceEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
