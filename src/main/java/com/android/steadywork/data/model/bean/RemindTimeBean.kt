/*
 * Describes one reminder choice: its time text, a type code, whether it is selected, and flags
 * marking added or custom entries.
 */
package com.android.steadywork.data.model.bean

import com.android.steadywork.data.model.bean.calendar.CustomRemind

/**
 * Each field is var, so a list entry's selection or custom data can change in place.
 */
data class RemindTimeBean(
    var remindTime: String,
    var type: Int,
    var isSelect: Boolean = false,
    var isAddCustom: Boolean = false,
    var isCustom: Boolean = false,
    var customRemind: CustomRemind? = null
)
