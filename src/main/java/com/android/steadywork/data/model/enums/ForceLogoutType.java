/*
 * Names the reasons a session can be ended from outside, such as a login elsewhere, a banned
 * account or an enterprise trial ending. No code is stored, so the constant itself identifies the
 * reason.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ForceLogoutType {
    LOGIN_BY_ANOTHER,
    ACCOUNT_BANNED,
    LOGIN_INFO_INVALID,
    COMPANY_LEAVED,
    KICK_OFFLINE,
    ENTERPRISE_TRIAL_ENDED,
    ENTERPRISE_DISABLED,
    ENTERPRISE_AUDIT_REJECTED;

    private static final EnumEntries<ForceLogoutType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ForceLogoutType> getEntries() {
        return entries;
    }
}
