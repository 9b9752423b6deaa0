package com.android.steadywork.email.original.presentation.page.mailsend;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Package-private, so only code in this mailsend package can refer to it.
 */
enum AttachmentKind {
    IMAGE,
    FILE;

    private static final EnumEntries<AttachmentKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AttachmentKind> getEntries() {
        return $ENTRIES;
    }
}
