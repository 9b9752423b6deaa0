/*
 * Decides whether a schedule entry counts as leave. Type 5 always qualifies. Otherwise a non-zero
 * typeId, or a title that starts with a leave name, is matched against the leave entries of the
 * current user's calendar type list. Those entries are kept in one volatile snapshot keyed by
 * owner id. isLeave rebuilds the snapshot from CacheUtil when the owner changes, and
 * updateCalendarTypes replaces it directly.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 「请假」类型识别。
 * type 字段为 5 时直接判定为请假；否则用 calendarFestivalTypeId 或标题前缀与日历类型列表匹配（内存缓存）。
 */
object ScheduleLeaveRecognitionUtil {

    /**
     * Holds the ids and trimmed names of the leave entries for one owner; ownerId is null when the
     * user id cannot be read.
     */
    data class LeaveTypeSnapshot(
        val ownerId: String?,
        val ids: Set<Int>,
        val names: Set<String>
    )

    @Volatile
    private var snapshot: LeaveTypeSnapshot? = null

    /** 请假类型返回 5，非请假类型保持原值 */
    @JvmStatic
    @JvmOverloads
    fun effectiveType(type: Int, typeId: Int = 0, keyword: String? = null): Int {
        return if (isLeave(type, typeId, keyword)) {
            5
        } else {
            type
        }
    }

    /** 判断是否请假类型 */
    @JvmStatic
    @JvmOverloads
    fun isLeave(type: Int, typeId: Int = 0, keyword: String? = null): Boolean {
        if (type == 5) return true
        if (typeId == 0 && keyword.isNullOrBlank()) return false

        val currentOwnerId = currentOwnerIdOrNull()
        // 缓存属于当前用户时直接使用，否则加锁后从本地缓存的日历类型列表重建
        val current = snapshot?.takeIf { it.belongsTo(currentOwnerId) } ?: synchronized(this) {
            snapshot?.takeIf { it.belongsTo(currentOwnerId) } ?: run {
                val freshList = currentOwnerId?.let { ownerId ->
                    runCatching { CacheUtil.getCalendarTypeList(ownerId) }.getOrNull()
                }.orEmpty()
                val fresh = buildSnapshot(currentOwnerId, freshList)
                snapshot = fresh
                fresh
            }
        }
        if (typeId != 0 && current.ids.contains(typeId)) return true

        val trimmedKeyword = keyword?.trimStart()
            ?.toString()
            .orEmpty()
        if (trimmedKeyword.isEmpty()) return false

        // Example: name "年假" matches "  年假：三天" after trimStart, since the name must open the text
        // followed by optional whitespace and an ASCII or full-width colon; "年假三天" does not match.
        return current.names.any { name ->
            Regex("^${Regex.escape(name)}\\s*[:：]").containsMatchIn(trimmedKeyword)
        }
    }

    private fun currentOwnerIdOrNull(): String? {
        return runCatching { appViewModel.getSteadyWorkUserId() }
            .getOrNull()
    }

    private fun LeaveTypeSnapshot.belongsTo(currentOwnerId: String?): Boolean = ownerId == currentOwnerId

    private fun buildSnapshot(ownerId: String?, list: List<CalendarFestivalTypeModelListBaseResp>): LeaveTypeSnapshot {
        val ids = mutableSetOf<Int>()
        val names = mutableSetOf<String>()
        for (item in list) {
            // Only category-5 entries feed the sets; id 0 and blank names are skipped, so they can
            // never match.
            if (item.calendarFestivalType != 5) continue
            if (item.calendarFestivalTypeId != 0) ids.add(item.calendarFestivalTypeId)
            val name = item.calendarFestivalTypeName.trim()
            if (name.isNotEmpty()) names.add(name)
        }
        return LeaveTypeSnapshot(ownerId = ownerId, ids = ids, names = names)
    }

    /** 根据日历类型列表刷新缓存 */
    internal fun updateCalendarTypes(
        types: List<CalendarFestivalTypeModelListBaseResp>,
        ownerId: String? = currentOwnerIdOrNull()
    ) {
        snapshot = buildSnapshot(ownerId, types)
    }

}
