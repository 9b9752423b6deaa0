/*
 * Nine action constants with no attached data, from ADD to COPY_URL; entries keeps this
 * declaration order, so reordering them changes any order-based use.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeetingMoreAction
{
    
    ADD,

    SHARE,

    CHAT,

    SUBTITLE,

    TRANSCRIPTION,

    VOTE,

    SETTING,

    SHARE_TO_CHAT,

    COPY_URL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private MeetingMoreAction() {
    }

    @NonNull
    public static EnumEntries<MeetingMoreAction> getEntries() {
        return entries;
    }
}
