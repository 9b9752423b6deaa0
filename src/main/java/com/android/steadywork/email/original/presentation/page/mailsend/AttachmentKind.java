package com.android.steadywork.email.original.presentation.page.mailsend;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Whether a picked attachment is shown as an image or as a file.
 */
public enum AttachmentKind {
    IMAGE,
    FILE;

    private static final EnumEntries<AttachmentKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AttachmentKind> getEntries() {
        return ENTRIES;
    }
}
