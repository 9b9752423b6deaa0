/*
 * Reply, reply-all or forward mode for composing; getEntries returns a list built once, in
 * declaration order.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MailReplyForwardMode {
    REPLY,
    REPLY_ALL,
    FORWARD;

    private static final EnumEntries<MailReplyForwardMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailReplyForwardMode> getEntries() {
        return ENTRIES;
    }
}
