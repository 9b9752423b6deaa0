package com.android.steadywork.email.original.presentation.page.mailsend;

import gf0.l_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Two picker steps. DATE has the lower ordinal, so entries lists it before TIME.
 */
enum SchedulePickerStage {
    DATE,
    TIME;

    private static final EnumEntries<SchedulePickerStage> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @l_2
    public static EnumEntries<SchedulePickerStage> getEntries() {
        return $ENTRIES;
    }
}
