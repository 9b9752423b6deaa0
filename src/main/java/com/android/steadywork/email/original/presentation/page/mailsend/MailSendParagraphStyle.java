/*
 * Three paragraph styles for mail composing: unordered list, centered and quote. getEntries
 * returns a cached list in declaration order.
 */
package com.android.steadywork.email.original.presentation.page.mailsend;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MailSendParagraphStyle {
    UNORDERED_LIST,
    CENTER,
    QUOTE;

    private static final EnumEntries<MailSendParagraphStyle> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MailSendParagraphStyle> getEntries() {
        return ENTRIES;
    }
}
