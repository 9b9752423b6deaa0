/*
 * Seven folder kinds for the mail detail page, Custom among them. getEntries returns a list built
 * once at class load, in declaration order.
 */
package com.android.steadywork.email.original.presentation.page.maildetail;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MailDetailFolderType {
    Inbox,
    Starred,
    Drafts,
    Sent,
    Trash,
    Junk,
    Custom;

    private static final EnumEntries<MailDetailFolderType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailDetailFolderType> getEntries() {
        return ENTRIES;
    }
}
