package com.android.steadywork.data.model.bean.workspace

/** A date on which a punch rule must or need not be punched, apart from its working days. */
data class ClockInRuleSpecialDate(
    val date: String = ""
)
