/*
 * Two destinations a mail account can lead to, configuration or mailbox; getEntries returns them
 * in that order from a cached list.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MailAccountDestination {
    CONFIGURATION,
    MAILBOX;

    private static final EnumEntries<MailAccountDestination> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailAccountDestination> getEntries() {
        return ENTRIES;
    }
}
