/*
 * Stand-in for WCDB's Value (com.tencent.wcdb.base): one SQLite cell, null, integer, real, text or
 * blob, as read from Android's SQLite or bound to a statement.
 */
package com.tencent.wcdb.base

class Value internal constructor(internal val raw: Any?) {
    constructor(value: Int) : this(value.toLong() as Any?)
    constructor(value: Long) : this(value as Any?)
    constructor(value: String?) : this(value as Any?)

    val isNull: Boolean get() = raw == null

    val text: String?
        get() = when (raw) {
            null -> null
            is ByteArray -> String(raw, Charsets.UTF_8)
            else -> raw.toString()
        }

    /** Text is read as SQLite reads it in a number context; null and blobs give 0. */
    val long: Long
        get() = when (raw) {
            is Number -> raw.toLong()
            is String -> raw.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() ?: 0L }
            else -> 0L
        }

    val int: Int get() = long.toInt()

    val double: Double
        get() = when (raw) {
            is Number -> raw.toDouble()
            is String -> raw.trim().toDoubleOrNull() ?: 0.0
            else -> 0.0
        }

    override fun toString(): String = text ?: "NULL"
}
