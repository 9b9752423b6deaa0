/*
 * Enum of the five mailbox operations, with a Kotlin-style entries list built once from values()
 * when the class initializes and returned by getEntries.
 */
package com.android.steadywork.email.presentation.mailbox;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailMailboxOperation {
    LOAD_FOLDERS,
    LOAD_MESSAGES,
    SELECT_FOLDER,
    REFRESH,
    LOAD_MORE;

    private final static EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public final static EnumEntries<EmailMailboxOperation> getEntries() {
        return entries;
    }
}
