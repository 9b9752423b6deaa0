/*
 * Names the email providers this enum covers, plus CUSTOM, with no stored code. A constant is
 * known only by name() or ordinal(), and both change if constants are renamed or reordered.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailType {
    QQ_EMAIL,
    TENCENT_CORP_EMAIL,
    GMAIL,
    EMAIL_163,
    EMAIL_126,
    SOHU,
    OUTLOOK,
    CUSTOM;

    private static final EnumEntries<EmailType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EmailType> getEntries() {
        return entries;
    }
}
