/*
 * Loads the schedule time-zone list from a bundled JSON asset once, on first use, and answers
 * lookups against it: text search, exact IANA lookup and display labels. Any read or parse failure
 * leaves the list empty, so lookups return null and labels fall back to a fixed 480-minute offset.
 * The system-zone helpers resolve ZoneId.systemDefault() against the list and fall back to
 * FALLBACK_IANA. Region names follow the device locale.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.calendar.ScheduleTimeZoneItem
import java.time.ZoneId
import java.util.Locale
import kotlin.jvm.Throws
import org.json.JSONArray
import org.json.JSONException

object ScheduleTimeZoneCatalog {
    private const val ASSET_PATH = "schedule/scheduleTimezones.json"
    const val FALLBACK_IANA = "Asia/Shanghai"

    /**
     * Parsed lazily once; a failure opening the asset, or a JSONException in any element, discards
     * the whole list rather than keeping the entries already read.
     */
    private val items: List<ScheduleTimeZoneItem> by lazy {
        runCatching {
            App.instance.assets.open(ASSET_PATH).bufferedReader().use { it.readText() }
                .let(::parseItems)
        }.getOrElse { emptyList() }
    }

    @Throws(JSONException::class)
    private fun parseItems(json: String): List<ScheduleTimeZoneItem> {
        val array = JSONArray(json)
        return buildList {
            for (index in 0 until array.length()) {
                val item = array.getJSONObject(index)
                // getJSONObject throws when "regions" is missing, while the optString and optInt
                // fields default to "" or 0.
                val regions = item.getJSONObject("regions")
                add(
                    ScheduleTimeZoneItem(
                        id = item.optString("id"),
                        iana = item.optString("iana"),
                        windowsId = item.optString("windowsId"),
                        sortOffsetMinutes = item.optInt("sortOffsetMinutes"),
                        regions = ScheduleTimeZoneItem.Regions(
                            zh = regions.optString("zh"),
                            tw = regions.optString("tw"),
                            en = regions.optString("en")
                        )
                    )
                )
            }
        }
    }

    fun all(): List<ScheduleTimeZoneItem> = items

    fun search(keyword: String): List<ScheduleTimeZoneItem> {
        val normalized = keyword.trim().lowercase(Locale.ROOT)
        // A blank keyword returns the full list unfiltered.
        if (normalized.isEmpty()) return items
        return items.filter { item ->
            fun matches(value: String): Boolean = value.lowercase(Locale.ROOT).contains(normalized)
            matches(item.iana) ||
                matches(item.windowsId) ||
                matches(item.regions.zh) ||
                matches(item.regions.tw) ||
                matches(item.regions.en) ||
                matches(ScheduleTimeZoneUtil.formatUtcLabelFromSortOffset(item.sortOffsetMinutes)) ||
                ScheduleTimeZoneUtil.formatOffsetWithoutPrefix(item.sortOffsetMinutes)
                    .contains(normalized)
        }
    }

    fun findByIana(keyword: String?): ScheduleTimeZoneItem? {
        if (keyword.isNullOrBlank()) return null
        // The match is exact and case-sensitive, found by a linear scan.
        return items.firstOrNull { item -> item.iana == keyword }
    }

    fun isValidIana(keyword: String?): Boolean = findByIana(keyword) != null

    /**
     * 目录中存在的 IANA 直接返回，否则返回 null。
     */
    fun resolveToCatalogIANA(keyword: String?): String? = keyword.takeIf(::isValidIana)

    /**
     * 返回手机系统时区的 IANA ID；
     * 系统时区不可用或不在目录中时返回 FALLBACK_IANA。
     */
    fun defaultSystemIANA(): String {
        val systemId = runCatching { ZoneId.systemDefault().id }.getOrNull()
        return resolveToCatalogIANA(systemId) ?: FALLBACK_IANA
    }

    /**
     * 系统时区是否能由当前目录精确识别。
     */
    fun isSystemTimeZoneSupported(): Boolean {
        val id = runCatching { ZoneId.systemDefault().id }.getOrNull()
        return isValidIana(id)
    }

    fun displayLabel(keyword: String?): String {
        // An unknown or null keyword falls back to the FALLBACK_IANA entry; if that is absent too
        // (e.g. empty list), only the UTC label for 480 minutes is returned, with no region name.
        val item = findByIana(keyword) ?: findByIana(FALLBACK_IANA)
        return item?.let {
            "${ScheduleTimeZoneUtil.formatUtcLabelFromSortOffset(it.sortOffsetMinutes)} ${regionName(it)}"
        } ?: ScheduleTimeZoneUtil.formatUtcLabelFromSortOffset(480)
    }

    fun regionName(item: ScheduleTimeZoneItem): String {
        val locale = Locale.getDefault()
        val localeTag = locale.toLanguageTag().lowercase(Locale.ROOT)
        return when {
            // Traditional Chinese is chosen when a zh locale tag contains hant, tw, hk or mo:
            // "zh-Hant-TW" gives tw, "zh-CN" gives zh, "en-US" gives en.
            locale.language.equals("zh", ignoreCase = true) &&
                (localeTag.contains("hant") || localeTag.contains("tw") || localeTag.contains("hk") ||
                    localeTag.contains("mo")) -> item.regions.tw
            locale.language.equals("zh", ignoreCase = true) -> item.regions.zh
            else -> item.regions.en
        }
    }

    /**
     * Uses the same fallback chain as displayLabel. It strips a leading "(" and trailing ")" from
     * the UTC label and puts a line break after "UTC", so the offset sits on a second line.
     */
    fun busyGridOffsetLabel(keyword: String?): String {
        val sortOffsetMinutes = findByIana(keyword)?.sortOffsetMinutes
            ?: findByIana(FALLBACK_IANA)?.sortOffsetMinutes
            ?: 480
        return ScheduleTimeZoneUtil.formatUtcLabelFromSortOffset(sortOffsetMinutes)
            .removePrefix("(")
            .removeSuffix(")")
            .replace("UTC", "UTC\n")
    }
}
