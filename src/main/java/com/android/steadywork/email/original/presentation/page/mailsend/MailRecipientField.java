package com.android.steadywork.email.original.presentation.page.mailsend;

import gf0.l_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Which recipient header a field fills: To, Cc or Bcc. Package-private to mailsend.
 */
enum MailRecipientField {
    TO,
    CC,
    BCC;

    private static final EnumEntries<MailRecipientField> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    public static EnumEntries<MailRecipientField> getEntries() {
        return $ENTRIES;
    }
}
