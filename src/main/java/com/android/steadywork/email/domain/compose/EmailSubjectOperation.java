package com.android.steadywork.email.domain.compose;

import annotations.NonNull2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Subject rewrites cover replies and forwards; there is no constant for new mail.
 */
public enum EmailSubjectOperation {
    REPLY,
    FORWARD;

    @NonNull2
    public static EnumEntries<EmailSubjectOperation> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
