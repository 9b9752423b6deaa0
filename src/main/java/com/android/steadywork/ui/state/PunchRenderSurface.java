/*
 * Two render surfaces, MAIN and UPDATE_OFF_WORK; getEntries returns both as a list in declaration
 * order, built once.
 */
package com.android.steadywork.ui.state;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PunchRenderSurface {
    MAIN,
    UPDATE_OFF_WORK;

    private static final EnumEntries<PunchRenderSurface> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<PunchRenderSurface> getEntries() {
        return ENTRIES;
    }
}
