/*
 * Lists eight download failure kinds, from HTTP and EMPTY_BODY through CHECKSUM, storage and
 * network errors, plus UNKNOWN.
 */
package com.android.steadywork.email.original.data.download;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadErrorCode {
    HTTP,
    EMPTY_BODY,
    INCOMPLETE,
    INSUFFICIENT_STORAGE,
    CHECKSUM,
    FILE_SYSTEM,
    NETWORK,
    UNKNOWN;

    @NotNull
    public static EnumEntries<DownloadErrorCode> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values() at class load, so getEntries gives every caller this same list
     * rather than a fresh array.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
