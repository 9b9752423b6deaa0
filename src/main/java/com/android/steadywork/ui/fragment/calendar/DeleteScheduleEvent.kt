/*
 * Deletes a schedule from the database on the calling dispatcher, then removes it from the event
 * cache and republishes on the main thread.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.event.CalendarScheduleDeletion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从持久存储中删除日程事件，并更新本地事件缓存展示结果。
 */
internal suspend fun CalendarHomeFragment.deleteScheduleEvent(
    steadyWorkId: String,
    recordId: String
) {
    Repositories.lcRepository.deleteByScheduleId(steadyWorkId, recordId)
    withContext(Dispatchers.Main) {
        // Only the record id comes from the caller; the other deletion fields are fixed values.
        removeScheduleFromEventsCache(
            CalendarScheduleDeletion(recordId, "", 3, 0L)
        )
        publishEventsMap()
    }
}
