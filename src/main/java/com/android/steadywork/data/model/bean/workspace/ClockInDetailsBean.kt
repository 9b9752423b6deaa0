package com.android.steadywork.data.model.bean.workspace

import java.io.Serializable

/**
 * One member's punch totals in a team statistics period: late, early, missing and absent counts,
 * the punch record (recordId <= 0: none), and the member's departments and punch rules (ids joined
 * by commas).
 */
data class ClockInDetailsBean(
    var userId: Long = 0,
    var userName: String = "",
    var latelyNum: Int = 0,
    var earlyNum: Int = 0,
    var lackNum: Int = 0,
    var absenteeismNum: Int = 0,
    var recordId: Long = 0,
    var orgIds: String? = null,
    var clockInRuleIds: String? = null
) : Serializable
