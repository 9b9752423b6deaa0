/*
 * Recipient validation failures when sending: no recipient, a malformed one, a repeated one, or
 * too many. getEntries returns them in declaration order.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MailSendInputError {
    MISSING_RECIPIENT,
    INVALID_RECIPIENT,
    DUPLICATE_RECIPIENT,
    RECIPIENT_COUNT_LIMIT;

    private static final EnumEntries<MailSendInputError> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailSendInputError> getEntries() {
        return ENTRIES;
    }
}
