/*
 * Two navigation forms, a bottom bar or a navigation rail, exposed by getEntries as a single list
 * built from values() at class load.
 */
package com.android.steadywork.email.original.presentation.adaptive;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdaptiveNavigationType {
    BottomBar,
    NavigationRail;

    @NotNull
    public static EnumEntries<AdaptiveNavigationType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
