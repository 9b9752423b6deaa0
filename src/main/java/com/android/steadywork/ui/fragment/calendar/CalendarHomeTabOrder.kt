/*
 * Defines the four bottom tab keys and their default order, and repairs a cached tab order into a
 * full permutation of those keys.
 */
package com.android.steadywork.ui.fragment.calendar

/** 底部主 Tab 顺序。 */
internal object CalendarHomeTabOrder {
    const val KEY_TODO = "todo"
    const val KEY_LIST = "list"
    const val KEY_DAY = "day"
    const val KEY_MONTH = "month"

    private const val LEGACY_KEY_WEEK = "week"

    /**
     * Default order, also used for appending keys missing from a cached order.
     */
    private val allKeys = listOf(KEY_DAY, KEY_LIST, KEY_MONTH, KEY_TODO)

    private val keySet = allKeys.toSet()

    fun defaultKeys(): List<String> = allKeys

    /** 页下标 -> 默认顺序中的 tab key。 */
    fun defaultKeyForPagerIndex(pagerIndex: Int): String =
        defaultKeys().getOrNull(pagerIndex.coerceIn(0, defaultKeys().lastIndex)) ?: KEY_DAY

    /**
     * 将顺序补全为四个 key 的排列，非法项与重复项丢弃。
     */
    fun normalizeOrder(rawCache: List<String>?): List<String> {
        if (rawCache.isNullOrEmpty()) return defaultKeys()
        val out = ArrayList<String>()
        val seen = HashSet<String>()
        for (entry in rawCache) {
            val key = if (entry == LEGACY_KEY_WEEK) KEY_LIST else entry
            if (key in keySet && seen.add(key)) {
                out.add(key)
            }
        }
        for (key in allKeys) {
            if (key !in seen) out.add(key)
        }
        return out
    }
}
