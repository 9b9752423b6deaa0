package com.android.steadywork.email.original.presentation.viewmodel;

import gf0.l_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Only two targets exist: the configuration flow or the mailbox.
 */
public enum MailAccountDestination {
    CONFIGURATION,
    MAILBOX;

    private static final EnumEntries<MailAccountDestination> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    public static EnumEntries<MailAccountDestination> getEntries() {
        return $ENTRIES;
    }
}
