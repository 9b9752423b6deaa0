package com.android.steadywork.data.model.bean.calendar

/**
 * Holds the IANA and Windows IDs for one zone, plus its names in three languages.
 */
data class ScheduleTimeZoneItem(
    val id: String,
    val iana: String,      // IANA ID
    val windowsId: String, // Windows ID
    val sortOffsetMinutes: Int,     // 排序用的偏移分钟数
    val regions: Regions   // 嵌套对象
) {
    data class Regions(
        val zh: String,    // 简体中文
        val tw: String,    // 繁体中文
        val en: String     // 英文
    )
}
