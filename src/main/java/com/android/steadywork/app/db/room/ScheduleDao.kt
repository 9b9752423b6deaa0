package com.android.steadywork.app.db.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.android.steadywork.app.db.room.entity.ScheduleEntity
import kotlinx.coroutines.flow.Flow

/** The cached schedules of the calendar (table `schedule`); ScheduleDao_Impl is its Room implementation. */
@Dao
interface ScheduleDao {

    @Query("DELETE FROM schedule WHERE steadyWorkId = :steadyWorkId")
    suspend fun clearAll(steadyWorkId: String): Unit

    @Query("DELETE FROM schedule WHERE calendarId = :calendarId AND scheduleId = :scheduleId")
    suspend fun deleteByKey(calendarId: String, scheduleId: String): Unit

    @Query("DELETE FROM schedule WHERE steadyWorkId = :steadyWorkId AND scheduleId = :scheduleId")
    suspend fun deleteByScheduleId(steadyWorkId: String, scheduleId: String): Unit

    @Query("DELETE FROM schedule WHERE calendarId = :calendarId AND scheduleId = :scheduleId AND startTime >= :startTime")
    suspend fun deleteFromOccurrence(calendarId: String, scheduleId: String, startTime: String): Unit

    @Query("DELETE FROM schedule WHERE calendarId = :calendarId AND scheduleId = :scheduleId AND startTime = :startTime")
    suspend fun deleteOccurrence(calendarId: String, scheduleId: String, startTime: String): Unit

    @Query("DELETE FROM schedule WHERE steadyWorkId = :steadyWorkId AND startTime <= :rangeEnd AND endTime >= :rangeStart")
    suspend fun deleteRangeOverlap(steadyWorkId: String, rangeStart: String, rangeEnd: String): Unit

    @Query("SELECT * FROM schedule WHERE steadyWorkId = :steadyWorkId")
    suspend fun getAll(steadyWorkId: String): List<ScheduleEntity>

    @Query("SELECT * FROM schedule WHERE steadyWorkId = :steadyWorkId AND id > :afterId ORDER BY id ASC LIMIT :limit")
    suspend fun getAllAfterId(steadyWorkId: String, afterId: Long, limit: Int): List<ScheduleEntity>

    @Query("SELECT * FROM schedule WHERE calendarId = :calendarId AND scheduleId = :scheduleId LIMIT 1")
    suspend fun getByKey(calendarId: String, scheduleId: String): ScheduleEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(schedule: List<ScheduleEntity>): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllSchedule(schedule: List<ScheduleEntity>): Unit

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSchedule(schedule: ScheduleEntity): Unit

    @Query("SELECT * FROM schedule WHERE calendarId = :calendarId ORDER BY startTime")
    fun observeByCalendar(calendarId: String): Flow<List<ScheduleEntity>>

    @Query("SELECT * FROM schedule WHERE calendarId = :calendarId AND steadyWorkId = :steadyWorkId AND startTime BETWEEN :rangeStart AND :rangeEnd ORDER BY startTime")
    fun observeByRange(steadyWorkId: String, calendarId: String, rangeStart: String, rangeEnd: String): Flow<List<ScheduleEntity>>
}
