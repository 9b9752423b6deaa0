package com.android.steadywork.data.model.enums

import android.content.Context

/**
 * The text of a punch state code ([PunchInStateEnum]); "" for a code it does not know.
 */
object PunchInStateMap {
    @JvmStatic
    fun getEnumString(context: Context, type: Int): String =
        PunchInStateEnum.entries.firstOrNull { it.type == type }?.let { context.getString(it.stringResId) } ?: ""
}
