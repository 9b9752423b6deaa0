/*
 * Names the address-bearing fields TO, CC, BCC, FROM and REPLY_TO, plus an IDENTITY entry
 * alongside them.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailRecipientField {
    TO,
    CC,
    BCC,
    FROM,
    REPLY_TO,
    IDENTITY;

    @NotNull
    public static EnumEntries<EmailRecipientField> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
