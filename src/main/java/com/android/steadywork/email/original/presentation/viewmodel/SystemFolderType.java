/*
 * Six system folder kinds, with NONE meaning no system kind; getEntries returns a cached list in
 * declaration order.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SystemFolderType {
    INBOX,
    SENT,
    DRAFTS,
    TRASH,
    JUNK,
    NONE;

    private static final EnumEntries<SystemFolderType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SystemFolderType> getEntries() {
        return ENTRIES;
    }
}
