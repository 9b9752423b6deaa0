/*
 * Account roles (company user, personal user or trial user), coded 0 to 2 in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserRoleType {

    /**
     * 企业用户
     */
    Normal(0),

    /**
     * 个人用户
     */
    Personal(1),

    /**
     * 试用用户
     */
    Trial(2);

    /**
     * Read-only list of the three roles, made once from values() and reused by getEntries.
     */
    private static final EnumEntries<UserRoleType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UserRoleType> getEntries() {
        return entries;
    }

    private final int type;

    UserRoleType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
