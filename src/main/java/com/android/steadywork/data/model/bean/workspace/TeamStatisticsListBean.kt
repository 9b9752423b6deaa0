package com.android.steadywork.data.model.bean.workspace

/** One day of the team's statistics: its leaves, corrections and abnormal punches. */
data class TeamStatisticsListBean(
    var date: String = "",
    var leaveNum: Int = 0,
    var clockInReissueNum: Int = 0,
    var abnormalNum: Int = 0
)
