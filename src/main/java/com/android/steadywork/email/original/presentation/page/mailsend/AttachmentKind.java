package com.android.steadywork.email.original.presentation.page.mailsend;

import gf0.l_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Package-private, so only code in this mailsend package can refer to it.
 */
enum AttachmentKind {
    IMAGE,
    FILE;

    private static final EnumEntries<AttachmentKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    public static EnumEntries<AttachmentKind> getEntries() {
        return $ENTRIES;
    }
}
