/*
 * Package-private pair of row states, Closed and Revealed, with getEntries giving a shared list
 * built once from values().
 */
package com.android.steadywork.email.original.presentation.page;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum AccountRowRevealValue {
    Closed,
    Revealed;

    @NotNull
    public static EnumEntries<AccountRowRevealValue> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
