/*
 * Package-private enum for the two schedule picker stages; DATE is declared before TIME, so DATE
 * has the lower ordinal.
 */
package com.android.steadywork.email.original.presentation.page.mailsend;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SchedulePickerStage {
    DATE,
    TIME;

    private static final EnumEntries<SchedulePickerStage> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SchedulePickerStage> getEntries() {
        return ENTRIES;
    }
}
