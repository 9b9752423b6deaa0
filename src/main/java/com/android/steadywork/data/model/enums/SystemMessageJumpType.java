/*
 * Ways a system message can be opened: no jump, jump not allowed, internal web or external web,
 * coded 0 to 3 in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 系统消息跳转方式
 */
public enum SystemMessageJumpType {

    None(0),

    Unallowed(1),

    InternalWeb(2),

    ExternalWeb(3);

    /**
     * Read-only list of the four constants in declaration order, shared by all getEntries calls.
     */
    private static final EnumEntries<SystemMessageJumpType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SystemMessageJumpType> getEntries() {
        return entries;
    }

    private final int type;

    SystemMessageJumpType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
