/*
 * Kinds of draft by how the draft was started: a new message, a reply to the sender, a reply to
 * all, or a forward.
 */
package com.android.steadywork.email.domain.draft;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailDraftScene {
    NEW,
    REPLY,
    REPLY_ALL,
    FORWARD;

    @NotNull
    public static EnumEntries<EmailDraftScene> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
