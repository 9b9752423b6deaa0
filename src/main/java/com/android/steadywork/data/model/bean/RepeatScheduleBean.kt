/*
 * Pairs a repeat option with its selection state and an optional end time, which is null when
 * unset.
 */
package com.android.steadywork.data.model.bean

import com.android.steadywork.data.model.enums.RepeatEnum

data class RepeatScheduleBean(
    var repeatEnum: RepeatEnum,
    var isSelect: Boolean = false,
    var endTime: String? = null
)
