package com.android.steadywork.data.model.enums

import android.content.Context

/**
 * The text of a punch record type code ([PunchRecordType]: normal, leave, correction, ...); "" for
 * a code it does not know.
 */
object PunchRecordMap {
    @JvmStatic
    fun getEnumString(context: Context, type: Int): String =
        PunchRecordType.entries.firstOrNull { it.type == type }?.let { context.getString(it.stringResId) } ?: ""
}
