package com.android.steadywork.data.model.bean.workspace

import java.io.Serializable

/**
 * One member's punch totals in a team statistics period: late, early, missing and absent counts.
 */
data class ClockInDetailsBean(
    var userId: Long = 0,
    var userName: String = "",
    var latelyNum: Int = 0,
    var earlyNum: Int = 0,
    var lackNum: Int = 0,
    var absenteeismNum: Int = 0
) : Serializable
