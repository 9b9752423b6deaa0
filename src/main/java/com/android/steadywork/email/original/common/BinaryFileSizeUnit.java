/*
 * Defines binary size units as successive powers of 1024 bytes, each constant holding its byte
 * count. The constants are also exposed through a cached Kotlin EnumEntries list.
 */
package com.android.steadywork.email.original.common;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 二进制存储容量单位（KB / MB / GB 等）。
 */
public enum BinaryFileSizeUnit {
    BYTE(1L),
    KILOBYTE(1024L),
    MEGABYTE(1024L * 1024),
    /**
     * The L suffix keeps each product in long arithmetic, so GIGABYTE is 1073741824.
     */
    GIGABYTE(1024L * 1024 * 1024);

    private static final EnumEntries<BinaryFileSizeUnit> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final long bytes;

    BinaryFileSizeUnit(long bytes) {
        this.bytes = bytes;
    }

    @NotNull
    public static EnumEntries<BinaryFileSizeUnit> getEntries() {
        return ENTRIES;
    }

    public long getBytes() {
        return bytes;
    }
}
