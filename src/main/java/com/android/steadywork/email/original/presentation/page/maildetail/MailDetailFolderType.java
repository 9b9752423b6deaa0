package com.android.steadywork.email.original.presentation.page.maildetail;

import gf0.l_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Trash and Junk are separate values here, unlike MailSelectionFolderType, which merges them.
 */
public enum MailDetailFolderType {
    Inbox,
    Starred,
    Drafts,
    Sent,
    Trash,
    Junk,
    Custom;

    private static final EnumEntries<MailDetailFolderType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    public static EnumEntries<MailDetailFolderType> getEntries() {
        return $ENTRIES;
    }
}
