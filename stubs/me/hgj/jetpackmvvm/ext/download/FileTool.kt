// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm.ext.download): file size text.
package me.hgj.jetpackmvvm.ext.download

import java.util.Locale

object FileTool {
    /** [bytes] as B, KB, MB or GB with up to two decimals, e.g. 1536 -> "1.5KB". */
    fun bytes2kb(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.lastIndex) {
            size /= 1024
            unit++
        }
        val text = String.format(Locale.US, "%.2f", size).trimEnd('0').trimEnd('.')
        return text + units[unit]
    }
}
