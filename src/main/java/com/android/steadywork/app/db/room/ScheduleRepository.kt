/*
 * Repository over the schedule DAO that scopes every read and delete to a steadyWorkId, while
 * inserts store entities as given. Most calls pass straight to the DAO; refreshRange pairs a range
 * delete with an insert in one Room transaction, and reads come as a Flow for a calendar window or
 * a full list fetched page by page.
 */
package com.android.steadywork.app.db.room

import androidx.room.withTransaction

import com.android.steadywork.app.db.room.entity.ScheduleEntity

import kotlinx.coroutines.flow.Flow

class ScheduleRepository(private val database: SWRoomDatabase) {

    private val scheduleDao = database.scheduleDao()

    /** 分页读取日程时的每页大小 */
    companion object {
        private const val SCHEDULE_LOAD_PAGE_SIZE = 30
    }

    /** 按主键删除当前 steadyWorkId 下的记录 */
    suspend fun deleteByKey(key: Long, steadyWorkId: String) {
        scheduleDao.deleteByKey(key.toString(), steadyWorkId)
    }

    /** 批量插入 */
    suspend fun insertAll(list: List<ScheduleEntity>) {
        scheduleDao.insertAllSchedule(list)
    }

    suspend fun insert(entity: ScheduleEntity) {
        scheduleDao.insertSchedule(entity)
    }

    /**
     * 根据删除类型删除日程对应的本地记录数据
     */
    suspend fun deleteSchedule(key: Long, steadyWorkId: String, uniqueId: String, deleteType: Int) {
        // Type 1 goes to deleteOccurrence and type 2 to deleteFromOccurrence, both narrowed by
        // uniqueId; any other value, 0 included, falls to deleteByKey and ignores uniqueId.
        when (deleteType) {
            // 删除指定重复日程
            1 -> {
                scheduleDao.deleteOccurrence(key.toString(), steadyWorkId, uniqueId)
            }
            // 删除后续
            2 -> {
                scheduleDao.deleteFromOccurrence(key.toString(), steadyWorkId, uniqueId)
            }
            else -> {
                scheduleDao.deleteByKey(key.toString(), steadyWorkId)
            }
        }
    }

    /**
     * 在一个事务内，先删当前 steadyWorkId 下与 `[startDate, endDate]`（含两端日期）重叠的日程，再保存 [list]。
     */
    suspend fun refreshRange(
        steadyWorkId: String,
        startDate: String,
        endDate: String,
        list: List<ScheduleEntity>
    ) {
        // 日期补全为当日的起止时间
        val startInclusive = startDate + "T00:00:00"
        // For endDate D the bound becomes DT23:59:59.999999999, which sorts after any time or
        // fraction written on D, so the whole last day is covered.
        val endInclusive = endDate + "T23:59:59.999999999"
        // Delete and insert commit together: if the insert throws, the delete rolls back, and an
        // empty list just clears the range.
        database.withTransaction {
            scheduleDao.deleteRangeOverlap(steadyWorkId, startInclusive, endInclusive)
            scheduleDao.insertAll(list)
        }
    }

    /** 观察日历范围内的日程（返回 Flow） */
    fun observeCalendar(
        steadyWorkId: String,
        calendarId: String,
        startInclusive: String,
        endExclusive: String
    ): Flow<List<ScheduleEntity>> =
        scheduleDao.observeByRange(steadyWorkId, calendarId, startInclusive, endExclusive)

    suspend fun deleteByScheduleId(steadyWorkId: String, scheduleId: String) {
        scheduleDao.deleteByScheduleId(steadyWorkId, scheduleId)
    }

    /**
     * 分页读取全部日程。
     */
    suspend fun getScheduleList(steadyWorkId: String): List<ScheduleEntity> {
        val result = ArrayList<ScheduleEntity>(SCHEDULE_LOAD_PAGE_SIZE)
        // Keyset paging: lastId starts at 0 and each query starts after the last row's id, so that
        // row must hold the page's highest id.
        var lastId = 0L
        while (true) {
            val page = scheduleDao.getAllAfterId(steadyWorkId, lastId, SCHEDULE_LOAD_PAGE_SIZE)
            if (page.isEmpty()) break
            result.addAll(page)
            lastId = page.last().id
            // A short page stops without another query: 65 rows take pages of 30, 30 and 5, while
            // 60 rows need a third, empty query to end.
            if (page.size < SCHEDULE_LOAD_PAGE_SIZE) break
        }
        return result
    }

    /**
     * 全量清空当前 steadyWorkId 的本地日程
     */
    suspend fun deleteAll(steadyWorkId: String) {
        scheduleDao.clearAll(steadyWorkId)
    }

}
