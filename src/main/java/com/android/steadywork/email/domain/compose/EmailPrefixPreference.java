/*
 * Three choices for the prefix language: follow the system setting, always Chinese, or always
 * English.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailPrefixPreference {
    FOLLOW_SYSTEM,
    CHINESE,
    ENGLISH;

    @NotNull
    public static EnumEntries<EmailPrefixPreference> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
