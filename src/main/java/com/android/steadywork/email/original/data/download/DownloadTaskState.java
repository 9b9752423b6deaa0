/*
 * Declares six download task states, QUEUED, DOWNLOADING, PAUSED, SUCCEEDED, FAILED and CANCELLED,
 * and exposes them through getEntries as one shared list built from values().
 */
package com.android.steadywork.email.original.data.download;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadTaskState {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    SUCCEEDED,
    FAILED,
    CANCELLED;

    @NotNull
    public static EnumEntries<DownloadTaskState> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
