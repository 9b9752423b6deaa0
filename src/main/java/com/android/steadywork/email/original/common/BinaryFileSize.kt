/*
 * Converts a byte count into a value and unit by picking the largest unit the count reaches, then
 * capping that unit at a maximum the caller chooses.
 */
package com.android.steadywork.email.original.common

data class BinaryFileSize(
    val value: Double,
    val unit: BinaryFileSizeUnit,
)

fun binaryFileSize(
    bytes: Long,
    maximumUnit: BinaryFileSizeUnit = BinaryFileSizeUnit.GIGABYTE,
): BinaryFileSize {
    /**
     * Negative counts are clamped to zero, so the returned value is never negative.
     */
    val current = bytes.coerceAtLeast(0L)
    val intrinsicUnit = when {
        current >= BinaryFileSizeUnit.GIGABYTE.bytes -> BinaryFileSizeUnit.GIGABYTE
        current >= BinaryFileSizeUnit.MEGABYTE.bytes -> BinaryFileSizeUnit.MEGABYTE
        current >= BinaryFileSizeUnit.KILOBYTE.bytes -> BinaryFileSizeUnit.KILOBYTE
        else -> BinaryFileSizeUnit.BYTE
    }
    /**
     * Of the two units, the one with the lower ordinal wins, so with maximumUnit MEGABYTE a count
     * at or above GIGABYTE.bytes is divided by MEGABYTE.bytes instead.
     */
    val output = if (intrinsicUnit.ordinal <= maximumUnit.ordinal) intrinsicUnit else maximumUnit
    return BinaryFileSize(current.toDouble() / output.bytes.toDouble(), output)
}
