/*
 * Package-private choice between a signature for new mail or for replies and forwards; getEntries
 * returns both as one shared list.
 */
package com.android.steadywork.email.original.presentation.page;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum EmailSignatureTarget {
    NewMail,
    ReplyForward;

    @NotNull
    public static EnumEntries<EmailSignatureTarget> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
