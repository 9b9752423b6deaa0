/*
 * Four minutes states with two derived flags: getHasContent is true for all but NONE, and
 * getShowActions is true for all but READ_ONLY.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeetingMinutesStatus
{
    
    NONE,

    DRAFT,

    PUBLISHED,

    READ_ONLY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private MeetingMinutesStatus() {
    }

    public final boolean getHasContent() {
        return this != NONE;
    }

    /**
     * DRAFT and PUBLISHED return true for both flags, and NONE has no content yet still shows
     * actions.
     */
    public final boolean getShowActions() {
        return this != READ_ONLY;
    }

    @NonNull
    public static EnumEntries<MeetingMinutesStatus> getEntries() {
        return entries;
    }
}
