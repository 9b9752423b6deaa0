package com.android.steadywork.data.model.bean.workspace

/** The shift of a day still to come: its punch rule (id 0: none) both punch times and the rule's name. */
data class MineStatisticsAfterResp(
    var id: Int = 0,
    var ruleType: Int = 0,
    var startWorkTime: String = "",
    var offWorkTime: String = "",
    var offWorkTimeIsNextDay: Boolean = false,
    var name: String = ""
)
