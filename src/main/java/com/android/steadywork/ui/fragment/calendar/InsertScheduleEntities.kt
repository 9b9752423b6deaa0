/*
 * Converts changed schedules to entities tagged with steadyWorkId and stores them in one insertAll
 * call.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.entity.ScheduleEntity
import com.android.steadywork.app.db.room.mapper.toEntity
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

/**
 * 批量插入变更的日程到数据库。
 */
internal suspend fun insertScheduleEntities(changed: List<ScheduleEventBean.Schedule>, steadyWorkId: String) {
    // Presized to the input count, since exactly one entity is built per schedule.
    val entities = ArrayList<ScheduleEntity>(changed.size)
    for (s in changed) entities.add(s.toEntity(steadyWorkId))
    Repositories.lcRepository.insertAll(entities)
}
