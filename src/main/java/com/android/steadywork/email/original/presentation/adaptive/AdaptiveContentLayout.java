/*
 * Three content layouts, a single pane, two panes, or two panes separated by a hinge, with
 * getEntries exposing them as one shared list.
 */
package com.android.steadywork.email.original.presentation.adaptive;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdaptiveContentLayout {
    SinglePane,
    TwoPane,
    HingeSeparatedTwoPane;

    @NotNull
    public static EnumEntries<AdaptiveContentLayout> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
