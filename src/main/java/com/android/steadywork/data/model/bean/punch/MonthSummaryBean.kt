package com.android.steadywork.data.model.bean.punch

/** A month of the user's attendance (ApiService.punchPersonMonthSummary; no screen reads it yet). */
class MonthSummaryBean
