/*
 * Four folder categories used by mail selection. ENTRIES is built once from values(), so
 * getEntries returns the same list, in declaration order, on every call.
 */
package com.android.steadywork.email.original.presentation.page.mail;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MailSelectionFolderType {
    Default,
    Drafts,
    Sent,
    TrashOrJunk;

    private static final EnumEntries<MailSelectionFolderType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailSelectionFolderType> getEntries() {
        return ENTRIES;
    }
}
