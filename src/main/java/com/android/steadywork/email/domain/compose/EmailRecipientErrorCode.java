/*
 * Codes for why a recipient entry is rejected: a malformed address, a repeat of an earlier entry,
 * too many recipients, or none given.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailRecipientErrorCode {
    INVALID_ADDRESS,
    DUPLICATE,
    LIMIT_EXCEEDED,
    MISSING_RECIPIENT;

    @NotNull
    public static EnumEntries<EmailRecipientErrorCode> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
