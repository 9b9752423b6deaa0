package com.android.steadywork.email.domain.compose;

import annotations.NonNull2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Choice of prefix language: follow the system, Chinese or English.
 */
public enum EmailPrefixPreference {
    FOLLOW_SYSTEM,
    CHINESE,
    ENGLISH;

    @NonNull2
    public static EnumEntries<EmailPrefixPreference> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
