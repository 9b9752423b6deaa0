/*
 * The two subject-changing operations, reply and forward; there is no separate reply-all value,
 * unlike the draft scene enum.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailSubjectOperation {
    REPLY,
    FORWARD;

    @NotNull
    public static EnumEntries<EmailSubjectOperation> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
