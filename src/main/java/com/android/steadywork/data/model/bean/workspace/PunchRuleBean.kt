package com.android.steadywork.data.model.bean.workspace

/**
 * A punch rule of the team, as the statistics filter lists it; [isSelected] marks it in the filter.
 */
data class PunchRuleBean(
    var clockInRuleId: Int = 0,
    var clockInRulName: String = "",
    var isSelected: Boolean = false
)
