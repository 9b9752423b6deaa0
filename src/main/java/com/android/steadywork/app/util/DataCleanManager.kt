package com.android.steadywork.app.util

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/** Sizes of the app's stored data, for the storage screens. */
object DataCleanManager {

    /** Bytes held by [file], a folder counted with everything below it. */
    @JvmStatic
    fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    /** [size] in bytes as text in the largest fitting unit, e.g. 1536 -> "1.5KB". */
    @JvmStatic
    fun getUnit(size: Number): String {
        var value = size.toDouble()
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var index = 0
        while (value >= 1024 && index < units.size - 1) {
            value /= 1024
            index++
        }
        val text = BigDecimal(value).setScale(if (index == 0) 0 else 2, RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()
        return text + units[index]
    }
}
