package com.android.steadywork.data.model.bean.req

/**
 * @description 节日列表请求
 */
data class FestivalTabRankReq(
    val calendarFestivalType: Int,
    val calendarFestivalTypeId: Int,
    val nextRank: String?,
    val prevRank: String?,
)
