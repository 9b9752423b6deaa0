/*
 * Package-private enum naming the TO, CC and BCC recipient fields; getEntries returns a cached
 * list in that order.
 */
package com.android.steadywork.email.original.presentation.page.mailsend;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum MailRecipientField {
    TO,
    CC,
    BCC;

    private static final EnumEntries<MailRecipientField> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailRecipientField> getEntries() {
        return ENTRIES;
    }
}
