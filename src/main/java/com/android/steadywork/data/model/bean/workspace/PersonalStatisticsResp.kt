package com.android.steadywork.data.model.bean.workspace

/**
 * A member's attendance over a period: late, early, missing and absent punches, leaves and
 * corrections, and the abnormal and normal totals.
 */
data class PersonalStatisticsResp(
    var latelyNum: Int = 0,
    var earlyNum: Int = 0,
    var lackNum: Int = 0,
    var absenteeismNum: Int = 0,
    var leaveNum: Int = 0,
    var clockInReissueNum: Int = 0,
    var abnormalNum: Int = 0,
    var normalNum: Int = 0
)
