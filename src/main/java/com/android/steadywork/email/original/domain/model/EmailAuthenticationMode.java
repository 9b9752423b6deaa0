/*
 * Declares four account authentication modes, app password, Google OAuth, Microsoft OAuth and
 * manual, with getEntries returning one list built once from values().
 */
package com.android.steadywork.email.original.domain.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailAuthenticationMode {
    APP_PASSWORD,
    GOOGLE_OAUTH,
    MICROSOFT_OAUTH,
    MANUAL;

    @NotNull
    public static EnumEntries<EmailAuthenticationMode> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
