package com.android.steadywork.data.model.bean

import com.android.steadywork.data.model.enums.DurationTime

/** A length offered in the duration dialog, and whether it is the chosen one. */
data class DurationTimeBean(
    val durationEnum: DurationTime,
    var isSelect: Boolean = false
)
