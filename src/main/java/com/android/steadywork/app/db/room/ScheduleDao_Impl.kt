/*
 * Stores and reads schedule rows in the SQLite table named schedule through Room, mapping each row
 * to a ScheduleEntity with 37 columns. Every insert goes through one shared adapter that binds
 * each entity field by position into an INSERT OR REPLACE, and each delete prepares its own DELETE
 * with bound arguments; all writes run through performSuspending as read-write transactions. The
 * one-shot readers run read-only without a transaction, while the two observe methods wrap the
 * same row-to-entity mapping in createFlow so that a new list is emitted whenever the schedule
 * table changes. Two converter instances held as fields turn the remind and customRemind lists
 * into text on the way in and back into lists on the way out, and every reader finds its columns
 * by name once per query.
 */
package com.android.steadywork.app.db.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.android.steadywork.app.db.room.entity.ScheduleEntity
import com.android.steadywork.app.db.room.mapper.CustomRemindConverter
import com.android.steadywork.app.db.room.mapper.IntListConverter
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements ScheduleDao over the single RoomDatabase passed to the constructor, borrowing a
 * connection from it for each call. Between calls it keeps only the insert adapter and the two
 * converters, none of which is reassigned after construction.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "SpreadOperator", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ScheduleDao_Impl(
    __db: RoomDatabase,
) : ScheduleDao {
    /**
     * Database on which every query and write in this class runs; performSuspending and createFlow
     * both receive it to obtain a connection and, for writes, to open the transaction.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and shared by insertAll, insertAllSchedule and insertSchedule, so all
     * three write with the same SQL text and the same binding order.
     */
    private val __insertAdapterOfScheduleEntity: EntityInsertAdapter<ScheduleEntity>

    /**
     * Turns the remind list into the text stored in column 36 and back again; the same instance
     * serves the insert adapter and every reader, so both directions use one format.
     */
    private val __intListConverter: IntListConverter = IntListConverter()

    /**
     * Converts customRemind lists to and from the text of the last column. Unlike remind, the read
     * paths pass it null as well as text, so whatever it returns for null is what an entity
     * receives when that column is NULL.
     */
    private val __customRemindConverter: CustomRemindConverter = CustomRemindConverter()
    /**
     * Assigns the database and then builds the insert adapter, whose bind method later uses the
     * two converter fields; those are already set because property initializers and init blocks
     * run in declaration order, and both converters are declared above this block.
     */
    init {
        this.__db = __db
        // createQuery supplies the statement text and bind fills its 37 placeholders from one
        // entity; when a list is inserted, bind runs once for each entity in turn.
        this.__insertAdapterOfScheduleEntity = object : EntityInsertAdapter<ScheduleEntity>() {
            // INSERT OR REPLACE deletes any existing row that collides with a uniqueness
            // constraint of the table and writes the new row in its place, so inserting a schedule
            // again overwrites it rather than failing. nullif(?, 0) turns an id of 0 into NULL, so
            // a zero id is never stored as key 0; when id is an integer primary key, SQLite then
            // assigns a fresh key. Any other id, such as 17, is written as 17 and replaces the row
            // that already has id 17.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `schedule` (`id`,`steadyWorkId`,`scheduleId`,`tenantId`,`calendarId`,`calendarFestivalType`,`calendarFestivalTypeId`,`extendValue1`,`calendarUserId`,`organizer`,`organizerTenantId`,`createSource`,`content`,`createdBy`,`startTime`,`endTime`,`startTimeMark`,`endTimeMark`,`isAllDay`,`isOrganizer`,`name`,`repeat`,`repeatEndTime`,`membersJson`,`meetingRoomsJson`,`roomName`,`roomTenantName`,`roomTenantColor`,`parentCalendarId`,`age`,`timeShowType`,`userType`,`color`,`place`,`busyType`,`remind`,`customRemind`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds by position: placeholder n takes the n-th column in the list from createQuery.
            // Adding, removing or reordering a column therefore means changing both that list and
            // every index from that point on here, or values land silently in the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: ScheduleEntity) {
                // The raw id goes to placeholder 1, where nullif in the SQL turns 0 into NULL.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.steadyWorkId)
                statement.bindText(3, entity.scheduleId)
                // Int fields are widened with toLong because the statement binds only 64-bit
                // integers; the readers narrow them back with toInt.
                statement.bindLong(4, entity.tenantId.toLong())
                statement.bindLong(5, entity.calendarId)
                statement.bindLong(6, entity.calendarFestivalType.toLong())
                statement.bindLong(7, entity.calendarFestivalTypeId.toLong())
                statement.bindText(8, entity.extendValue1)
                statement.bindLong(9, entity.calendarUserId.toLong())
                statement.bindLong(10, entity.organizer)
                statement.bindLong(11, entity.organizerTenantId.toLong())
                statement.bindLong(12, entity.createSource.toLong())
                // content is the one plain nullable column; a null is bound explicitly as SQL
                // NULL, which the readers detect with isNull and turn back into null.
                val _tmpContent: String? = entity.content
                if (_tmpContent == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpContent)
                }
                statement.bindText(14, entity.createdBy)
                statement.bindText(15, entity.startTime)
                statement.bindText(16, entity.endTime)
                statement.bindLong(17, entity.startTimeMark.toLong())
                statement.bindLong(18, entity.endTimeMark.toLong())
                // Booleans are stored as 1 for true and 0 for false; the readers treat any nonzero
                // value as true.
                val _tmp: Int = if (entity.isAllDay) 1 else 0
                statement.bindLong(19, _tmp.toLong())
                val _tmp_1: Int = if (entity.isOrganizer) 1 else 0
                statement.bindLong(20, _tmp_1.toLong())
                statement.bindText(21, entity.name)
                statement.bindLong(22, entity.repeat.toLong())
                statement.bindText(23, entity.repeatEndTime)
                statement.bindText(24, entity.membersJson)
                statement.bindText(25, entity.meetingRoomsJson)
                statement.bindText(26, entity.roomName)
                statement.bindText(27, entity.roomTenantName)
                statement.bindText(28, entity.roomTenantColor)
                // parentCalendarId, like id, calendarId and organizer, is already a Long and is
                // bound without conversion.
                statement.bindLong(29, entity.parentCalendarId)
                statement.bindLong(30, entity.age.toLong())
                statement.bindLong(31, entity.timeShowType.toLong())
                statement.bindLong(32, entity.userType.toLong())
                statement.bindText(33, entity.color)
                statement.bindText(34, entity.place)
                statement.bindLong(35, entity.busyType.toLong())
                // The converter serializes the remind list; when it returns null, the column gets
                // SQL NULL, which the readers map straight back to a null list without calling the
                // converter.
                val _tmpRemind: List<Int>? = entity.remind
                val _tmp_2: String? = __intListConverter.fromList(_tmpRemind)
                if (_tmp_2 == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindText(36, _tmp_2)
                }
                val _tmpCustomRemind: List<CustomRemind>? = entity.customRemind
                // customRemind follows the same pattern in placeholder 37, the last one in the
                // statement.
                val _tmp_3: String? = __customRemindConverter.fromCustomRemind(_tmpCustomRemind)
                if (_tmp_3 == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindText(37, _tmp_3)
                }
            }
        }
    }

    /**
     * Deletes every row with the given steadyWorkId in one read-write transaction (isReadOnly
     * false, inTransaction true). Rows with any other steadyWorkId are untouched, and a value that
     * matches no row deletes nothing without raising an error.
     */
    public override suspend fun clearAll(steadyWorkId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM schedule WHERE steadyWorkId = ?"
        // use closes the prepared statement when the block ends, including when step throws, so no
        // call leaves an open statement behind.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, steadyWorkId)
            // A DELETE yields no result rows, so a single step runs it to completion and its
            // Boolean result is not needed.
            _stmt.step()
        }
    }

    /**
     * Deletes every row that matches both calendarId and scheduleId, whatever its steadyWorkId; if
     * several rows share the pair, all of them go. calendarId arrives as a String while the entity
     * stores it as a Long, so whether a row matches depends on how SQLite compares the bound text
     * with the stored column under that column's declared type.
     */
    public override suspend fun deleteByKey(calendarId: String, scheduleId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "\n        DELETE FROM schedule\n        WHERE calendarId = ?\n          AND scheduleId = ?\n    "
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // Placeholders are filled in the order they appear in the SQL text: 1 is calendarId
            // and 2 is scheduleId.
            _stmt.bindText(_argIndex, calendarId)
            _argIndex = 2
            _stmt.bindText(_argIndex, scheduleId)
            _stmt.step()
        }
    }

    /**
     * Same kind of delete as deleteByKey but scoped by steadyWorkId instead of calendarId, so it
     * removes every row with that scheduleId inside one steadyWorkId, across all of its calendars.
     */
    public override suspend fun deleteByScheduleId(steadyWorkId: String, scheduleId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM schedule WHERE steadyWorkId = ? AND scheduleId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, steadyWorkId)
            _argIndex = 2
            _stmt.bindText(_argIndex, scheduleId)
            _stmt.step()
        }
    }

    /**
     * Deletes the occurrence at startTime and every later one for the same calendarId and
     * scheduleId, and keeps the earlier ones. startTime is compared as text, so "later" means
     * later in string order. With values of equal width and format this follows time order, but
     * '9' sorts after '10', so a bound '10' would also delete a row whose startTime is '9'.
     */
    public override suspend fun deleteFromOccurrence(
        calendarId: String,
        scheduleId: String,
        startTime: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "\n        DELETE FROM schedule\n        WHERE calendarId = ?\n          AND scheduleId = ?\n          AND startTime >= ?\n        "
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, calendarId)
            _argIndex = 2
            _stmt.bindText(_argIndex, scheduleId)
            _argIndex = 3
            // The bound startTime is an inclusive lower edge: a row whose startTime equals it is
            // deleted as well.
            _stmt.bindText(_argIndex, startTime)
            _stmt.step()
        }
    }

    /**
     * Deletes only rows whose startTime equals the given text exactly, so the argument must match
     * the stored format character for character; '09:00' does not match a stored '9:00'. All other
     * occurrences of the same schedule stay.
     */
    public override suspend fun deleteOccurrence(
        calendarId: String,
        scheduleId: String,
        startTime: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "\n        DELETE FROM schedule\n        WHERE calendarId = ?\n          AND scheduleId = ?\n          AND startTime = ?\n        "
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, calendarId)
            _argIndex = 2
            _stmt.bindText(_argIndex, scheduleId)
            _argIndex = 3
            _stmt.bindText(_argIndex, startTime)
            _stmt.step()
        }
    }

    /**
     * Deletes every row of steadyWorkId whose span from startTime to endTime touches the range,
     * with both ends inclusive; a row survives only if it starts after rangeEnd or ends before
     * rangeStart. With a range of '10' to '20', a row from '05' to '12' is deleted, a row from
     * '20' to '25' is deleted because the edges count, and a row from '21' to '30' stays.
     */
    public override suspend fun deleteRangeOverlap(
        steadyWorkId: String,
        rangeStart: String,
        rangeEnd: String,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "\n        DELETE FROM schedule\n        WHERE steadyWorkId = ?\n          AND startTime <= ?\n          AND endTime >= ?\n        "
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, steadyWorkId)
            _argIndex = 2
            // The bounds are bound crosswise: rangeEnd limits startTime and rangeStart limits
            // endTime, which makes this an overlap test. Bound the other way round, the query
            // would delete only the rows whose span covers the whole range.
            _stmt.bindText(_argIndex, rangeEnd)
            _argIndex = 3
            _stmt.bindText(_argIndex, rangeStart)
            _stmt.step()
        }
    }

    /**
     * Reads every row of one steadyWorkId as entities, read-only and outside a transaction. The
     * SQL has no ORDER BY, so the list order is whatever SQLite returns. An unknown steadyWorkId
     * gives an empty list, not null.
     */
    public override suspend fun getAll(steadyWorkId: String): List<ScheduleEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM schedule WHERE steadyWorkId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, steadyWorkId)
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a column is missing from the result, so a table
            // without one of these 37 columns fails here rather than part way through a row.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSteadyWorkId: Int = getColumnIndexOrThrow(_stmt, "steadyWorkId")
            val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
            val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenantId")
            val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
            val _columnIndexOfCalendarFestivalType: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalType")
            val _columnIndexOfCalendarFestivalTypeId: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalTypeId")
            val _columnIndexOfExtendValue1: Int = getColumnIndexOrThrow(_stmt, "extendValue1")
            val _columnIndexOfCalendarUserId: Int = getColumnIndexOrThrow(_stmt, "calendarUserId")
            val _columnIndexOfOrganizer: Int = getColumnIndexOrThrow(_stmt, "organizer")
            val _columnIndexOfOrganizerTenantId: Int = getColumnIndexOrThrow(_stmt, "organizerTenantId")
            val _columnIndexOfCreateSource: Int = getColumnIndexOrThrow(_stmt, "createSource")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfCreatedBy: Int = getColumnIndexOrThrow(_stmt, "createdBy")
            val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
            val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
            val _columnIndexOfStartTimeMark: Int = getColumnIndexOrThrow(_stmt, "startTimeMark")
            val _columnIndexOfEndTimeMark: Int = getColumnIndexOrThrow(_stmt, "endTimeMark")
            val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
            val _columnIndexOfIsOrganizer: Int = getColumnIndexOrThrow(_stmt, "isOrganizer")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "repeat")
            val _columnIndexOfRepeatEndTime: Int = getColumnIndexOrThrow(_stmt, "repeatEndTime")
            val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
            val _columnIndexOfMeetingRoomsJson: Int = getColumnIndexOrThrow(_stmt, "meetingRoomsJson")
            val _columnIndexOfRoomName: Int = getColumnIndexOrThrow(_stmt, "roomName")
            val _columnIndexOfRoomTenantName: Int = getColumnIndexOrThrow(_stmt, "roomTenantName")
            val _columnIndexOfRoomTenantColor: Int = getColumnIndexOrThrow(_stmt, "roomTenantColor")
            val _columnIndexOfParentCalendarId: Int = getColumnIndexOrThrow(_stmt, "parentCalendarId")
            val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
            val _columnIndexOfTimeShowType: Int = getColumnIndexOrThrow(_stmt, "timeShowType")
            val _columnIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
            val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
            val _columnIndexOfPlace: Int = getColumnIndexOrThrow(_stmt, "place")
            val _columnIndexOfBusyType: Int = getColumnIndexOrThrow(_stmt, "busyType")
            val _columnIndexOfRemind: Int = getColumnIndexOrThrow(_stmt, "remind")
            val _columnIndexOfCustomRemind: Int = getColumnIndexOrThrow(_stmt, "customRemind")
            // Rows are appended in the order that step produces them.
            val _result: MutableList<ScheduleEntity> = mutableListOf()
            // step returns true while a row is available and false after the last one; a query
            // with no matches leaves the list empty.
            while (_stmt.step()) {
                val _item: ScheduleEntity
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpSteadyWorkId: String
                // Non-null String fields are read with getText directly, without an isNull check.
                _tmpSteadyWorkId = _stmt.getText(_columnIndexOfSteadyWorkId)
                val _tmpScheduleId: String
                _tmpScheduleId = _stmt.getText(_columnIndexOfScheduleId)
                val _tmpTenantId: Int
                // Integer columns behind Int fields are read as Long and narrowed with toInt,
                // which keeps only the low 32 bits: a stored 4294967297 comes back as 1.
                _tmpTenantId = _stmt.getLong(_columnIndexOfTenantId).toInt()
                val _tmpCalendarId: Long
                _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
                val _tmpCalendarFestivalType: Int
                _tmpCalendarFestivalType = _stmt.getLong(_columnIndexOfCalendarFestivalType).toInt()
                val _tmpCalendarFestivalTypeId: Int
                _tmpCalendarFestivalTypeId = _stmt.getLong(_columnIndexOfCalendarFestivalTypeId).toInt()
                val _tmpExtendValue1: String
                _tmpExtendValue1 = _stmt.getText(_columnIndexOfExtendValue1)
                val _tmpCalendarUserId: Int
                _tmpCalendarUserId = _stmt.getLong(_columnIndexOfCalendarUserId).toInt()
                val _tmpOrganizer: Long
                _tmpOrganizer = _stmt.getLong(_columnIndexOfOrganizer)
                val _tmpOrganizerTenantId: Int
                _tmpOrganizerTenantId = _stmt.getLong(_columnIndexOfOrganizerTenantId).toInt()
                val _tmpCreateSource: Int
                _tmpCreateSource = _stmt.getLong(_columnIndexOfCreateSource).toInt()
                val _tmpContent: String?
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                }
                val _tmpCreatedBy: String
                _tmpCreatedBy = _stmt.getText(_columnIndexOfCreatedBy)
                val _tmpStartTime: String
                _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                val _tmpEndTime: String
                _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                val _tmpStartTimeMark: Int
                _tmpStartTimeMark = _stmt.getLong(_columnIndexOfStartTimeMark).toInt()
                val _tmpEndTimeMark: Int
                _tmpEndTimeMark = _stmt.getLong(_columnIndexOfEndTimeMark).toInt()
                val _tmpIsAllDay: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
                // Any nonzero stored value counts as true, not only 1; a stored 2 or -1 also reads
                // as true.
                _tmpIsAllDay = _tmp != 0
                val _tmpIsOrganizer: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsOrganizer).toInt()
                _tmpIsOrganizer = _tmp_1 != 0
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpRepeat: Int
                _tmpRepeat = _stmt.getLong(_columnIndexOfRepeat).toInt()
                val _tmpRepeatEndTime: String
                _tmpRepeatEndTime = _stmt.getText(_columnIndexOfRepeatEndTime)
                val _tmpMembersJson: String
                _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
                val _tmpMeetingRoomsJson: String
                _tmpMeetingRoomsJson = _stmt.getText(_columnIndexOfMeetingRoomsJson)
                val _tmpRoomName: String
                _tmpRoomName = _stmt.getText(_columnIndexOfRoomName)
                val _tmpRoomTenantName: String
                _tmpRoomTenantName = _stmt.getText(_columnIndexOfRoomTenantName)
                val _tmpRoomTenantColor: String
                _tmpRoomTenantColor = _stmt.getText(_columnIndexOfRoomTenantColor)
                val _tmpParentCalendarId: Long
                _tmpParentCalendarId = _stmt.getLong(_columnIndexOfParentCalendarId)
                val _tmpAge: Int
                _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
                val _tmpTimeShowType: Int
                _tmpTimeShowType = _stmt.getLong(_columnIndexOfTimeShowType).toInt()
                val _tmpUserType: Int
                _tmpUserType = _stmt.getLong(_columnIndexOfUserType).toInt()
                val _tmpColor: String
                _tmpColor = _stmt.getText(_columnIndexOfColor)
                val _tmpPlace: String
                _tmpPlace = _stmt.getText(_columnIndexOfPlace)
                val _tmpBusyType: Int
                _tmpBusyType = _stmt.getLong(_columnIndexOfBusyType).toInt()
                val _tmpRemind: List<Int>?
                val _tmp_2: String?
                if (_stmt.isNull(_columnIndexOfRemind)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getText(_columnIndexOfRemind)
                }
                if (_tmp_2 == null) {
                    _tmpRemind = null
                } else {
                    _tmpRemind = __intListConverter.toList(_tmp_2)
                }
                val _tmpCustomRemind: List<CustomRemind>?
                val _tmp_3: String?
                if (_stmt.isNull(_columnIndexOfCustomRemind)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _stmt.getText(_columnIndexOfCustomRemind)
                }
                // For customRemind the converter is called even when the column is NULL, with null
                // as its argument, and the entity receives whatever it returns.
                _tmpCustomRemind = __customRemindConverter.toCustomRemind(_tmp_3)
                // Arguments are positional and follow the column order of the insert statement.
                // toMutableList gives the entity its own mutable copy of each converted list, and
                // a null list stays null.
                _item = ScheduleEntity(_tmpId,_tmpSteadyWorkId,_tmpScheduleId,_tmpTenantId,_tmpCalendarId,_tmpCalendarFestivalType,_tmpCalendarFestivalTypeId,_tmpExtendValue1,_tmpCalendarUserId,_tmpOrganizer,_tmpOrganizerTenantId,_tmpCreateSource,_tmpContent,_tmpCreatedBy,_tmpStartTime,_tmpEndTime,_tmpStartTimeMark,_tmpEndTimeMark,_tmpIsAllDay,_tmpIsOrganizer,_tmpName,_tmpRepeat,_tmpRepeatEndTime,_tmpMembersJson,_tmpMeetingRoomsJson,_tmpRoomName,_tmpRoomTenantName,_tmpRoomTenantColor,_tmpParentCalendarId,_tmpAge,_tmpTimeShowType,_tmpUserType,_tmpColor,_tmpPlace,_tmpBusyType,_tmpRemind?.toMutableList(),_tmpCustomRemind?.toMutableList())
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * Returns one page of a steadyWorkId's rows: those with an id greater than afterId, in
     * ascending id order, at most limit of them. Pages are chained by passing the last id of one
     * page as afterId for the next. With ids 3, 8, 9 and 15 and a limit of 2, afterId 0 gives 3
     * and 8, afterId 8 gives 9 and 15, and afterId 15 gives an empty list, which marks the end.
     */
    public override suspend fun getAllAfterId(
        steadyWorkId: String,
        afterId: Long,
        limit: Int,
    ): List<ScheduleEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "\n        SELECT * FROM schedule\n        WHERE steadyWorkId = ? AND id > ?\n        ORDER BY id ASC\n        LIMIT ?\n        "
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, steadyWorkId)
            _argIndex = 2
            // afterId is exclusive, so the row carrying that id is never returned again; starting
            // from 0 includes every id above 0.
            _stmt.bindLong(_argIndex, afterId)
            _argIndex = 3
            // limit is bound as an integer. In SQLite a limit of 0 returns no rows, and a negative
            // limit removes the cap so that all remaining rows are returned.
            _stmt.bindLong(_argIndex, limit.toLong())
            // The query selects every column, so these name lookups give the same positions as in
            // the other readers whatever the WHERE and LIMIT clauses hold.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSteadyWorkId: Int = getColumnIndexOrThrow(_stmt, "steadyWorkId")
            val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
            val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenantId")
            val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
            val _columnIndexOfCalendarFestivalType: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalType")
            val _columnIndexOfCalendarFestivalTypeId: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalTypeId")
            val _columnIndexOfExtendValue1: Int = getColumnIndexOrThrow(_stmt, "extendValue1")
            val _columnIndexOfCalendarUserId: Int = getColumnIndexOrThrow(_stmt, "calendarUserId")
            val _columnIndexOfOrganizer: Int = getColumnIndexOrThrow(_stmt, "organizer")
            val _columnIndexOfOrganizerTenantId: Int = getColumnIndexOrThrow(_stmt, "organizerTenantId")
            val _columnIndexOfCreateSource: Int = getColumnIndexOrThrow(_stmt, "createSource")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfCreatedBy: Int = getColumnIndexOrThrow(_stmt, "createdBy")
            val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
            val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
            val _columnIndexOfStartTimeMark: Int = getColumnIndexOrThrow(_stmt, "startTimeMark")
            val _columnIndexOfEndTimeMark: Int = getColumnIndexOrThrow(_stmt, "endTimeMark")
            val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
            val _columnIndexOfIsOrganizer: Int = getColumnIndexOrThrow(_stmt, "isOrganizer")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "repeat")
            val _columnIndexOfRepeatEndTime: Int = getColumnIndexOrThrow(_stmt, "repeatEndTime")
            val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
            val _columnIndexOfMeetingRoomsJson: Int = getColumnIndexOrThrow(_stmt, "meetingRoomsJson")
            val _columnIndexOfRoomName: Int = getColumnIndexOrThrow(_stmt, "roomName")
            val _columnIndexOfRoomTenantName: Int = getColumnIndexOrThrow(_stmt, "roomTenantName")
            val _columnIndexOfRoomTenantColor: Int = getColumnIndexOrThrow(_stmt, "roomTenantColor")
            val _columnIndexOfParentCalendarId: Int = getColumnIndexOrThrow(_stmt, "parentCalendarId")
            val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
            val _columnIndexOfTimeShowType: Int = getColumnIndexOrThrow(_stmt, "timeShowType")
            val _columnIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
            val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
            val _columnIndexOfPlace: Int = getColumnIndexOrThrow(_stmt, "place")
            val _columnIndexOfBusyType: Int = getColumnIndexOrThrow(_stmt, "busyType")
            val _columnIndexOfRemind: Int = getColumnIndexOrThrow(_stmt, "remind")
            val _columnIndexOfCustomRemind: Int = getColumnIndexOrThrow(_stmt, "customRemind")
            val _result: MutableList<ScheduleEntity> = mutableListOf()
            // Rows arrive in ascending id order, so the last element of the returned list holds
            // the largest id, which is the value to pass as afterId on the next call.
            while (_stmt.step()) {
                val _item: ScheduleEntity
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpSteadyWorkId: String
                _tmpSteadyWorkId = _stmt.getText(_columnIndexOfSteadyWorkId)
                val _tmpScheduleId: String
                _tmpScheduleId = _stmt.getText(_columnIndexOfScheduleId)
                val _tmpTenantId: Int
                _tmpTenantId = _stmt.getLong(_columnIndexOfTenantId).toInt()
                val _tmpCalendarId: Long
                _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
                val _tmpCalendarFestivalType: Int
                _tmpCalendarFestivalType = _stmt.getLong(_columnIndexOfCalendarFestivalType).toInt()
                val _tmpCalendarFestivalTypeId: Int
                _tmpCalendarFestivalTypeId = _stmt.getLong(_columnIndexOfCalendarFestivalTypeId).toInt()
                val _tmpExtendValue1: String
                _tmpExtendValue1 = _stmt.getText(_columnIndexOfExtendValue1)
                val _tmpCalendarUserId: Int
                _tmpCalendarUserId = _stmt.getLong(_columnIndexOfCalendarUserId).toInt()
                val _tmpOrganizer: Long
                _tmpOrganizer = _stmt.getLong(_columnIndexOfOrganizer)
                val _tmpOrganizerTenantId: Int
                _tmpOrganizerTenantId = _stmt.getLong(_columnIndexOfOrganizerTenantId).toInt()
                val _tmpCreateSource: Int
                _tmpCreateSource = _stmt.getLong(_columnIndexOfCreateSource).toInt()
                val _tmpContent: String?
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                }
                val _tmpCreatedBy: String
                _tmpCreatedBy = _stmt.getText(_columnIndexOfCreatedBy)
                val _tmpStartTime: String
                _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                val _tmpEndTime: String
                _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                val _tmpStartTimeMark: Int
                _tmpStartTimeMark = _stmt.getLong(_columnIndexOfStartTimeMark).toInt()
                val _tmpEndTimeMark: Int
                _tmpEndTimeMark = _stmt.getLong(_columnIndexOfEndTimeMark).toInt()
                val _tmpIsAllDay: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
                // isAllDay and isOrganizer are rebuilt by comparing the stored integer with 0.
                _tmpIsAllDay = _tmp != 0
                val _tmpIsOrganizer: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsOrganizer).toInt()
                _tmpIsOrganizer = _tmp_1 != 0
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpRepeat: Int
                _tmpRepeat = _stmt.getLong(_columnIndexOfRepeat).toInt()
                val _tmpRepeatEndTime: String
                _tmpRepeatEndTime = _stmt.getText(_columnIndexOfRepeatEndTime)
                val _tmpMembersJson: String
                _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
                val _tmpMeetingRoomsJson: String
                _tmpMeetingRoomsJson = _stmt.getText(_columnIndexOfMeetingRoomsJson)
                val _tmpRoomName: String
                _tmpRoomName = _stmt.getText(_columnIndexOfRoomName)
                val _tmpRoomTenantName: String
                _tmpRoomTenantName = _stmt.getText(_columnIndexOfRoomTenantName)
                val _tmpRoomTenantColor: String
                _tmpRoomTenantColor = _stmt.getText(_columnIndexOfRoomTenantColor)
                val _tmpParentCalendarId: Long
                _tmpParentCalendarId = _stmt.getLong(_columnIndexOfParentCalendarId)
                val _tmpAge: Int
                _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
                val _tmpTimeShowType: Int
                _tmpTimeShowType = _stmt.getLong(_columnIndexOfTimeShowType).toInt()
                val _tmpUserType: Int
                _tmpUserType = _stmt.getLong(_columnIndexOfUserType).toInt()
                val _tmpColor: String
                _tmpColor = _stmt.getText(_columnIndexOfColor)
                val _tmpPlace: String
                _tmpPlace = _stmt.getText(_columnIndexOfPlace)
                val _tmpBusyType: Int
                _tmpBusyType = _stmt.getLong(_columnIndexOfBusyType).toInt()
                val _tmpRemind: List<Int>?
                val _tmp_2: String?
                if (_stmt.isNull(_columnIndexOfRemind)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getText(_columnIndexOfRemind)
                }
                // Only non-null text reaches toList; how malformed text is handled is decided
                // inside the converter.
                if (_tmp_2 == null) {
                    _tmpRemind = null
                } else {
                    _tmpRemind = __intListConverter.toList(_tmp_2)
                }
                val _tmpCustomRemind: List<CustomRemind>?
                val _tmp_3: String?
                if (_stmt.isNull(_columnIndexOfCustomRemind)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _stmt.getText(_columnIndexOfCustomRemind)
                }
                // customRemind reaches its converter with either the stored text or null.
                _tmpCustomRemind = __customRemindConverter.toCustomRemind(_tmp_3)
                // Built with the same 37 arguments in the same order as in getAll; a column added
                // to the table has to be added in every reader as well as in the insert adapter.
                _item = ScheduleEntity(_tmpId,_tmpSteadyWorkId,_tmpScheduleId,_tmpTenantId,_tmpCalendarId,_tmpCalendarFestivalType,_tmpCalendarFestivalTypeId,_tmpExtendValue1,_tmpCalendarUserId,_tmpOrganizer,_tmpOrganizerTenantId,_tmpCreateSource,_tmpContent,_tmpCreatedBy,_tmpStartTime,_tmpEndTime,_tmpStartTimeMark,_tmpEndTimeMark,_tmpIsAllDay,_tmpIsOrganizer,_tmpName,_tmpRepeat,_tmpRepeatEndTime,_tmpMembersJson,_tmpMeetingRoomsJson,_tmpRoomName,_tmpRoomTenantName,_tmpRoomTenantColor,_tmpParentCalendarId,_tmpAge,_tmpTimeShowType,_tmpUserType,_tmpColor,_tmpPlace,_tmpBusyType,_tmpRemind?.toMutableList(),_tmpCustomRemind?.toMutableList())
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * Looks up a single row by calendarId and scheduleId across all steadyWorkId values and
     * returns it, or null when none matches. LIMIT 1 without ORDER BY means that, if several rows
     * share the pair, the query does not fix which one is returned.
     */
    public override suspend fun getByKey(calendarId: String, scheduleId: String): ScheduleEntity? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "\n        SELECT * FROM schedule\n        WHERE calendarId = ?\n          AND scheduleId = ?\n        LIMIT 1\n    "
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, calendarId)
            _argIndex = 2
            _stmt.bindText(_argIndex, scheduleId)
            // All 37 columns are resolved even though at most one row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfSteadyWorkId: Int = getColumnIndexOrThrow(_stmt, "steadyWorkId")
            val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
            val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenantId")
            val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
            val _columnIndexOfCalendarFestivalType: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalType")
            val _columnIndexOfCalendarFestivalTypeId: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalTypeId")
            val _columnIndexOfExtendValue1: Int = getColumnIndexOrThrow(_stmt, "extendValue1")
            val _columnIndexOfCalendarUserId: Int = getColumnIndexOrThrow(_stmt, "calendarUserId")
            val _columnIndexOfOrganizer: Int = getColumnIndexOrThrow(_stmt, "organizer")
            val _columnIndexOfOrganizerTenantId: Int = getColumnIndexOrThrow(_stmt, "organizerTenantId")
            val _columnIndexOfCreateSource: Int = getColumnIndexOrThrow(_stmt, "createSource")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfCreatedBy: Int = getColumnIndexOrThrow(_stmt, "createdBy")
            val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
            val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
            val _columnIndexOfStartTimeMark: Int = getColumnIndexOrThrow(_stmt, "startTimeMark")
            val _columnIndexOfEndTimeMark: Int = getColumnIndexOrThrow(_stmt, "endTimeMark")
            val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
            val _columnIndexOfIsOrganizer: Int = getColumnIndexOrThrow(_stmt, "isOrganizer")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "repeat")
            val _columnIndexOfRepeatEndTime: Int = getColumnIndexOrThrow(_stmt, "repeatEndTime")
            val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
            val _columnIndexOfMeetingRoomsJson: Int = getColumnIndexOrThrow(_stmt, "meetingRoomsJson")
            val _columnIndexOfRoomName: Int = getColumnIndexOrThrow(_stmt, "roomName")
            val _columnIndexOfRoomTenantName: Int = getColumnIndexOrThrow(_stmt, "roomTenantName")
            val _columnIndexOfRoomTenantColor: Int = getColumnIndexOrThrow(_stmt, "roomTenantColor")
            val _columnIndexOfParentCalendarId: Int = getColumnIndexOrThrow(_stmt, "parentCalendarId")
            val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
            val _columnIndexOfTimeShowType: Int = getColumnIndexOrThrow(_stmt, "timeShowType")
            val _columnIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
            val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
            val _columnIndexOfPlace: Int = getColumnIndexOrThrow(_stmt, "place")
            val _columnIndexOfBusyType: Int = getColumnIndexOrThrow(_stmt, "busyType")
            val _columnIndexOfRemind: Int = getColumnIndexOrThrow(_stmt, "remind")
            val _columnIndexOfCustomRemind: Int = getColumnIndexOrThrow(_stmt, "customRemind")
            val _result: ScheduleEntity?
            if (_stmt.step()) {
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpSteadyWorkId: String
                _tmpSteadyWorkId = _stmt.getText(_columnIndexOfSteadyWorkId)
                val _tmpScheduleId: String
                _tmpScheduleId = _stmt.getText(_columnIndexOfScheduleId)
                val _tmpTenantId: Int
                // Narrowed to Int with toInt, as in the list readers.
                _tmpTenantId = _stmt.getLong(_columnIndexOfTenantId).toInt()
                val _tmpCalendarId: Long
                _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
                val _tmpCalendarFestivalType: Int
                _tmpCalendarFestivalType = _stmt.getLong(_columnIndexOfCalendarFestivalType).toInt()
                val _tmpCalendarFestivalTypeId: Int
                _tmpCalendarFestivalTypeId = _stmt.getLong(_columnIndexOfCalendarFestivalTypeId).toInt()
                val _tmpExtendValue1: String
                _tmpExtendValue1 = _stmt.getText(_columnIndexOfExtendValue1)
                val _tmpCalendarUserId: Int
                _tmpCalendarUserId = _stmt.getLong(_columnIndexOfCalendarUserId).toInt()
                val _tmpOrganizer: Long
                _tmpOrganizer = _stmt.getLong(_columnIndexOfOrganizer)
                val _tmpOrganizerTenantId: Int
                _tmpOrganizerTenantId = _stmt.getLong(_columnIndexOfOrganizerTenantId).toInt()
                val _tmpCreateSource: Int
                _tmpCreateSource = _stmt.getLong(_columnIndexOfCreateSource).toInt()
                val _tmpContent: String?
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                }
                val _tmpCreatedBy: String
                _tmpCreatedBy = _stmt.getText(_columnIndexOfCreatedBy)
                val _tmpStartTime: String
                _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                val _tmpEndTime: String
                _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                val _tmpStartTimeMark: Int
                _tmpStartTimeMark = _stmt.getLong(_columnIndexOfStartTimeMark).toInt()
                val _tmpEndTimeMark: Int
                _tmpEndTimeMark = _stmt.getLong(_columnIndexOfEndTimeMark).toInt()
                val _tmpIsAllDay: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
                _tmpIsAllDay = _tmp != 0
                val _tmpIsOrganizer: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsOrganizer).toInt()
                _tmpIsOrganizer = _tmp_1 != 0
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpRepeat: Int
                _tmpRepeat = _stmt.getLong(_columnIndexOfRepeat).toInt()
                val _tmpRepeatEndTime: String
                _tmpRepeatEndTime = _stmt.getText(_columnIndexOfRepeatEndTime)
                val _tmpMembersJson: String
                _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
                val _tmpMeetingRoomsJson: String
                _tmpMeetingRoomsJson = _stmt.getText(_columnIndexOfMeetingRoomsJson)
                val _tmpRoomName: String
                _tmpRoomName = _stmt.getText(_columnIndexOfRoomName)
                val _tmpRoomTenantName: String
                _tmpRoomTenantName = _stmt.getText(_columnIndexOfRoomTenantName)
                val _tmpRoomTenantColor: String
                _tmpRoomTenantColor = _stmt.getText(_columnIndexOfRoomTenantColor)
                val _tmpParentCalendarId: Long
                _tmpParentCalendarId = _stmt.getLong(_columnIndexOfParentCalendarId)
                val _tmpAge: Int
                _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
                val _tmpTimeShowType: Int
                _tmpTimeShowType = _stmt.getLong(_columnIndexOfTimeShowType).toInt()
                val _tmpUserType: Int
                _tmpUserType = _stmt.getLong(_columnIndexOfUserType).toInt()
                val _tmpColor: String
                _tmpColor = _stmt.getText(_columnIndexOfColor)
                val _tmpPlace: String
                _tmpPlace = _stmt.getText(_columnIndexOfPlace)
                val _tmpBusyType: Int
                _tmpBusyType = _stmt.getLong(_columnIndexOfBusyType).toInt()
                val _tmpRemind: List<Int>?
                val _tmp_2: String?
                if (_stmt.isNull(_columnIndexOfRemind)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getText(_columnIndexOfRemind)
                }
                if (_tmp_2 == null) {
                    _tmpRemind = null
                } else {
                    _tmpRemind = __intListConverter.toList(_tmp_2)
                }
                val _tmpCustomRemind: List<CustomRemind>?
                val _tmp_3: String?
                if (_stmt.isNull(_columnIndexOfCustomRemind)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _stmt.getText(_columnIndexOfCustomRemind)
                }
                _tmpCustomRemind = __customRemindConverter.toCustomRemind(_tmp_3)
                // Built from the single matched row with the same argument order as the list
                // readers.
                _result = ScheduleEntity(_tmpId,_tmpSteadyWorkId,_tmpScheduleId,_tmpTenantId,_tmpCalendarId,_tmpCalendarFestivalType,_tmpCalendarFestivalTypeId,_tmpExtendValue1,_tmpCalendarUserId,_tmpOrganizer,_tmpOrganizerTenantId,_tmpCreateSource,_tmpContent,_tmpCreatedBy,_tmpStartTime,_tmpEndTime,_tmpStartTimeMark,_tmpEndTimeMark,_tmpIsAllDay,_tmpIsOrganizer,_tmpName,_tmpRepeat,_tmpRepeatEndTime,_tmpMembersJson,_tmpMeetingRoomsJson,_tmpRoomName,_tmpRoomTenantName,_tmpRoomTenantColor,_tmpParentCalendarId,_tmpAge,_tmpTimeShowType,_tmpUserType,_tmpColor,_tmpPlace,_tmpBusyType,_tmpRemind?.toMutableList(),_tmpCustomRemind?.toMutableList())
            } else {
                // A missing row is reported as null rather than as an exception.
                _result = null
            }
            _result
        }
    }

    /**
     * Writes every entity in the list through the shared adapter inside one transaction, binding
     * each entity in turn; an empty list writes nothing. If any insert throws, the transaction is
     * not committed, so none of the list's rows are kept.
     */
    public override suspend fun insertAll(schedule: List<ScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfScheduleEntity.insert(_connection, schedule)
    }

    /**
     * Same write as insertAll, with the same adapter and transaction, and the same all-or-nothing
     * result for the list.
     */
    public override suspend fun insertAllSchedule(schedule: List<ScheduleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfScheduleEntity.insert(_connection, schedule)
    }

    /**
     * Single-entity form: the adapter binds and runs the statement once, in its own transaction,
     * replacing any row it conflicts with.
     */
    public override suspend fun insertSchedule(schedule: ScheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfScheduleEntity.insert(_connection, schedule)
    }

    /**
     * Returns a Flow that runs the query when collected and again each time Room reports a change
     * to the schedule table, emitting the full list of one calendar's rows each time. Rows are
     * sorted by startTime as text, so rows with equal startTime have no fixed order among
     * themselves.
     */
    public override fun observeByCalendar(calendarId: String): Flow<List<ScheduleEntity>> {
        // The SQL text is built once per call and captured by the lambda, which prepares a new
        // statement for every emission.
        val _sql: String = "\n        SELECT * FROM schedule\n        WHERE calendarId = ?\n        ORDER BY startTime\n    "
        // The false argument means the query does not run inside a transaction, and the array
        // names the tables whose changes trigger a new emission. Any write to the schedule table
        // re-runs the query, including a write to another calendar's rows.
        return createFlow(__db, false, arrayOf("schedule")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // The calendar id is bound as text here too, while the entity field holding it is
                // a Long.
                _stmt.bindText(_argIndex, calendarId)
                // Columns are looked up again on every emission, because each run prepares a new
                // statement.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSteadyWorkId: Int = getColumnIndexOrThrow(_stmt, "steadyWorkId")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
                val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenantId")
                val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
                val _columnIndexOfCalendarFestivalType: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalType")
                val _columnIndexOfCalendarFestivalTypeId: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalTypeId")
                val _columnIndexOfExtendValue1: Int = getColumnIndexOrThrow(_stmt, "extendValue1")
                val _columnIndexOfCalendarUserId: Int = getColumnIndexOrThrow(_stmt, "calendarUserId")
                val _columnIndexOfOrganizer: Int = getColumnIndexOrThrow(_stmt, "organizer")
                val _columnIndexOfOrganizerTenantId: Int = getColumnIndexOrThrow(_stmt, "organizerTenantId")
                val _columnIndexOfCreateSource: Int = getColumnIndexOrThrow(_stmt, "createSource")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreatedBy: Int = getColumnIndexOrThrow(_stmt, "createdBy")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _columnIndexOfStartTimeMark: Int = getColumnIndexOrThrow(_stmt, "startTimeMark")
                val _columnIndexOfEndTimeMark: Int = getColumnIndexOrThrow(_stmt, "endTimeMark")
                val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
                val _columnIndexOfIsOrganizer: Int = getColumnIndexOrThrow(_stmt, "isOrganizer")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "repeat")
                val _columnIndexOfRepeatEndTime: Int = getColumnIndexOrThrow(_stmt, "repeatEndTime")
                val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
                val _columnIndexOfMeetingRoomsJson: Int = getColumnIndexOrThrow(_stmt, "meetingRoomsJson")
                val _columnIndexOfRoomName: Int = getColumnIndexOrThrow(_stmt, "roomName")
                val _columnIndexOfRoomTenantName: Int = getColumnIndexOrThrow(_stmt, "roomTenantName")
                val _columnIndexOfRoomTenantColor: Int = getColumnIndexOrThrow(_stmt, "roomTenantColor")
                val _columnIndexOfParentCalendarId: Int = getColumnIndexOrThrow(_stmt, "parentCalendarId")
                val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
                val _columnIndexOfTimeShowType: Int = getColumnIndexOrThrow(_stmt, "timeShowType")
                val _columnIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
                val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                val _columnIndexOfPlace: Int = getColumnIndexOrThrow(_stmt, "place")
                val _columnIndexOfBusyType: Int = getColumnIndexOrThrow(_stmt, "busyType")
                val _columnIndexOfRemind: Int = getColumnIndexOrThrow(_stmt, "remind")
                val _columnIndexOfCustomRemind: Int = getColumnIndexOrThrow(_stmt, "customRemind")
                val _result: MutableList<ScheduleEntity> = mutableListOf()
                // Each emission builds a new list from scratch; lists already emitted are not
                // changed afterwards.
                while (_stmt.step()) {
                    val _item: ScheduleEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSteadyWorkId: String
                    _tmpSteadyWorkId = _stmt.getText(_columnIndexOfSteadyWorkId)
                    val _tmpScheduleId: String
                    _tmpScheduleId = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpTenantId: Int
                    // Narrowed to Int with toInt, which keeps only the low 32 bits of the stored
                    // value.
                    _tmpTenantId = _stmt.getLong(_columnIndexOfTenantId).toInt()
                    val _tmpCalendarId: Long
                    _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
                    val _tmpCalendarFestivalType: Int
                    _tmpCalendarFestivalType = _stmt.getLong(_columnIndexOfCalendarFestivalType).toInt()
                    val _tmpCalendarFestivalTypeId: Int
                    _tmpCalendarFestivalTypeId = _stmt.getLong(_columnIndexOfCalendarFestivalTypeId).toInt()
                    val _tmpExtendValue1: String
                    _tmpExtendValue1 = _stmt.getText(_columnIndexOfExtendValue1)
                    val _tmpCalendarUserId: Int
                    _tmpCalendarUserId = _stmt.getLong(_columnIndexOfCalendarUserId).toInt()
                    val _tmpOrganizer: Long
                    _tmpOrganizer = _stmt.getLong(_columnIndexOfOrganizer)
                    val _tmpOrganizerTenantId: Int
                    _tmpOrganizerTenantId = _stmt.getLong(_columnIndexOfOrganizerTenantId).toInt()
                    val _tmpCreateSource: Int
                    _tmpCreateSource = _stmt.getLong(_columnIndexOfCreateSource).toInt()
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        // A NULL content column yields null on every emission, the same as in the
                        // one-shot readers.
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpCreatedBy: String
                    _tmpCreatedBy = _stmt.getText(_columnIndexOfCreatedBy)
                    val _tmpStartTime: String
                    _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                    val _tmpEndTime: String
                    _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                    val _tmpStartTimeMark: Int
                    _tmpStartTimeMark = _stmt.getLong(_columnIndexOfStartTimeMark).toInt()
                    val _tmpEndTimeMark: Int
                    _tmpEndTimeMark = _stmt.getLong(_columnIndexOfEndTimeMark).toInt()
                    val _tmpIsAllDay: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
                    _tmpIsAllDay = _tmp != 0
                    val _tmpIsOrganizer: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsOrganizer).toInt()
                    _tmpIsOrganizer = _tmp_1 != 0
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpRepeat: Int
                    _tmpRepeat = _stmt.getLong(_columnIndexOfRepeat).toInt()
                    val _tmpRepeatEndTime: String
                    _tmpRepeatEndTime = _stmt.getText(_columnIndexOfRepeatEndTime)
                    val _tmpMembersJson: String
                    _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
                    val _tmpMeetingRoomsJson: String
                    _tmpMeetingRoomsJson = _stmt.getText(_columnIndexOfMeetingRoomsJson)
                    val _tmpRoomName: String
                    _tmpRoomName = _stmt.getText(_columnIndexOfRoomName)
                    val _tmpRoomTenantName: String
                    _tmpRoomTenantName = _stmt.getText(_columnIndexOfRoomTenantName)
                    val _tmpRoomTenantColor: String
                    _tmpRoomTenantColor = _stmt.getText(_columnIndexOfRoomTenantColor)
                    val _tmpParentCalendarId: Long
                    _tmpParentCalendarId = _stmt.getLong(_columnIndexOfParentCalendarId)
                    val _tmpAge: Int
                    _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
                    val _tmpTimeShowType: Int
                    _tmpTimeShowType = _stmt.getLong(_columnIndexOfTimeShowType).toInt()
                    val _tmpUserType: Int
                    _tmpUserType = _stmt.getLong(_columnIndexOfUserType).toInt()
                    val _tmpColor: String
                    _tmpColor = _stmt.getText(_columnIndexOfColor)
                    val _tmpPlace: String
                    _tmpPlace = _stmt.getText(_columnIndexOfPlace)
                    val _tmpBusyType: Int
                    _tmpBusyType = _stmt.getLong(_columnIndexOfBusyType).toInt()
                    val _tmpRemind: List<Int>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfRemind)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfRemind)
                    }
                    if (_tmp_2 == null) {
                        _tmpRemind = null
                    } else {
                        _tmpRemind = __intListConverter.toList(_tmp_2)
                    }
                    val _tmpCustomRemind: List<CustomRemind>?
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfCustomRemind)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfCustomRemind)
                    }
                    // The converter is called for every row on every emission, with text or with
                    // null.
                    _tmpCustomRemind = __customRemindConverter.toCustomRemind(_tmp_3)
                    // Argument order matches the insert column order, as in the other readers.
                    _item = ScheduleEntity(_tmpId,_tmpSteadyWorkId,_tmpScheduleId,_tmpTenantId,_tmpCalendarId,_tmpCalendarFestivalType,_tmpCalendarFestivalTypeId,_tmpExtendValue1,_tmpCalendarUserId,_tmpOrganizer,_tmpOrganizerTenantId,_tmpCreateSource,_tmpContent,_tmpCreatedBy,_tmpStartTime,_tmpEndTime,_tmpStartTimeMark,_tmpEndTimeMark,_tmpIsAllDay,_tmpIsOrganizer,_tmpName,_tmpRepeat,_tmpRepeatEndTime,_tmpMembersJson,_tmpMeetingRoomsJson,_tmpRoomName,_tmpRoomTenantName,_tmpRoomTenantColor,_tmpParentCalendarId,_tmpAge,_tmpTimeShowType,_tmpUserType,_tmpColor,_tmpPlace,_tmpBusyType,_tmpRemind?.toMutableList(),_tmpCustomRemind?.toMutableList())
                    _result.add(_item)
                }
                // The finished list is the value this run of the query emits into the Flow.
                _result
            }
        }
    }

    /**
     * Emits, and emits again on every change to the schedule table, the rows of one calendar and
     * steadyWorkId whose startTime lies between rangeStart and rangeEnd, both inclusive, ordered
     * by startTime. Only the start is tested: with a range of '10' to '20', a row from '08' to
     * '12' is left out even though it overlaps, which differs from the test in deleteRangeOverlap.
     */
    public override fun observeByRange(
        steadyWorkId: String,
        calendarId: String,
        rangeStart: String,
        rangeEnd: String,
    ): Flow<List<ScheduleEntity>> {
        // The placeholders in this SQL run calendarId, steadyWorkId, rangeStart, rangeEnd, which
        // is not the parameter order of the method; the binds below follow the SQL.
        val _sql: String = "\n        SELECT * FROM schedule\n        WHERE calendarId = ? AND steadyWorkId = ?\n          AND startTime BETWEEN ? AND ?\n        ORDER BY startTime\n    "
        return createFlow(__db, false, arrayOf("schedule")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // calendarId is bound first because it comes first in the WHERE clause, although
                // it is the second parameter.
                _stmt.bindText(_argIndex, calendarId)
                _argIndex = 2
                _stmt.bindText(_argIndex, steadyWorkId)
                _argIndex = 3
                // The range bounds are bound as text, in startTime's own format.
                _stmt.bindText(_argIndex, rangeStart)
                _argIndex = 4
                // If rangeEnd sorts before rangeStart, BETWEEN matches nothing and every emission
                // is an empty list.
                _stmt.bindText(_argIndex, rangeEnd)
                // Column lookup for this emission, the same as in the other readers.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSteadyWorkId: Int = getColumnIndexOrThrow(_stmt, "steadyWorkId")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
                val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenantId")
                val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
                val _columnIndexOfCalendarFestivalType: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalType")
                val _columnIndexOfCalendarFestivalTypeId: Int = getColumnIndexOrThrow(_stmt, "calendarFestivalTypeId")
                val _columnIndexOfExtendValue1: Int = getColumnIndexOrThrow(_stmt, "extendValue1")
                val _columnIndexOfCalendarUserId: Int = getColumnIndexOrThrow(_stmt, "calendarUserId")
                val _columnIndexOfOrganizer: Int = getColumnIndexOrThrow(_stmt, "organizer")
                val _columnIndexOfOrganizerTenantId: Int = getColumnIndexOrThrow(_stmt, "organizerTenantId")
                val _columnIndexOfCreateSource: Int = getColumnIndexOrThrow(_stmt, "createSource")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreatedBy: Int = getColumnIndexOrThrow(_stmt, "createdBy")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                val _columnIndexOfStartTimeMark: Int = getColumnIndexOrThrow(_stmt, "startTimeMark")
                val _columnIndexOfEndTimeMark: Int = getColumnIndexOrThrow(_stmt, "endTimeMark")
                val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
                val _columnIndexOfIsOrganizer: Int = getColumnIndexOrThrow(_stmt, "isOrganizer")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfRepeat: Int = getColumnIndexOrThrow(_stmt, "repeat")
                val _columnIndexOfRepeatEndTime: Int = getColumnIndexOrThrow(_stmt, "repeatEndTime")
                val _columnIndexOfMembersJson: Int = getColumnIndexOrThrow(_stmt, "membersJson")
                val _columnIndexOfMeetingRoomsJson: Int = getColumnIndexOrThrow(_stmt, "meetingRoomsJson")
                val _columnIndexOfRoomName: Int = getColumnIndexOrThrow(_stmt, "roomName")
                val _columnIndexOfRoomTenantName: Int = getColumnIndexOrThrow(_stmt, "roomTenantName")
                val _columnIndexOfRoomTenantColor: Int = getColumnIndexOrThrow(_stmt, "roomTenantColor")
                val _columnIndexOfParentCalendarId: Int = getColumnIndexOrThrow(_stmt, "parentCalendarId")
                val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
                val _columnIndexOfTimeShowType: Int = getColumnIndexOrThrow(_stmt, "timeShowType")
                val _columnIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
                val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                val _columnIndexOfPlace: Int = getColumnIndexOrThrow(_stmt, "place")
                val _columnIndexOfBusyType: Int = getColumnIndexOrThrow(_stmt, "busyType")
                val _columnIndexOfRemind: Int = getColumnIndexOrThrow(_stmt, "remind")
                val _columnIndexOfCustomRemind: Int = getColumnIndexOrThrow(_stmt, "customRemind")
                val _result: MutableList<ScheduleEntity> = mutableListOf()
                // Rows already come sorted by startTime from SQLite, so the list keeps that order
                // without sorting in Kotlin.
                while (_stmt.step()) {
                    val _item: ScheduleEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSteadyWorkId: String
                    _tmpSteadyWorkId = _stmt.getText(_columnIndexOfSteadyWorkId)
                    val _tmpScheduleId: String
                    _tmpScheduleId = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpTenantId: Int
                    // Narrowed with toInt like the other Int fields.
                    _tmpTenantId = _stmt.getLong(_columnIndexOfTenantId).toInt()
                    val _tmpCalendarId: Long
                    _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
                    val _tmpCalendarFestivalType: Int
                    _tmpCalendarFestivalType = _stmt.getLong(_columnIndexOfCalendarFestivalType).toInt()
                    val _tmpCalendarFestivalTypeId: Int
                    _tmpCalendarFestivalTypeId = _stmt.getLong(_columnIndexOfCalendarFestivalTypeId).toInt()
                    val _tmpExtendValue1: String
                    _tmpExtendValue1 = _stmt.getText(_columnIndexOfExtendValue1)
                    val _tmpCalendarUserId: Int
                    _tmpCalendarUserId = _stmt.getLong(_columnIndexOfCalendarUserId).toInt()
                    val _tmpOrganizer: Long
                    _tmpOrganizer = _stmt.getLong(_columnIndexOfOrganizer)
                    val _tmpOrganizerTenantId: Int
                    _tmpOrganizerTenantId = _stmt.getLong(_columnIndexOfOrganizerTenantId).toInt()
                    val _tmpCreateSource: Int
                    _tmpCreateSource = _stmt.getLong(_columnIndexOfCreateSource).toInt()
                    val _tmpContent: String?
                    if (_stmt.isNull(_columnIndexOfContent)) {
                        _tmpContent = null
                    } else {
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                    }
                    val _tmpCreatedBy: String
                    _tmpCreatedBy = _stmt.getText(_columnIndexOfCreatedBy)
                    val _tmpStartTime: String
                    _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                    val _tmpEndTime: String
                    _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                    val _tmpStartTimeMark: Int
                    _tmpStartTimeMark = _stmt.getLong(_columnIndexOfStartTimeMark).toInt()
                    val _tmpEndTimeMark: Int
                    _tmpEndTimeMark = _stmt.getLong(_columnIndexOfEndTimeMark).toInt()
                    val _tmpIsAllDay: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
                    // A nonzero stored value reads as true.
                    _tmpIsAllDay = _tmp != 0
                    val _tmpIsOrganizer: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsOrganizer).toInt()
                    _tmpIsOrganizer = _tmp_1 != 0
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpRepeat: Int
                    _tmpRepeat = _stmt.getLong(_columnIndexOfRepeat).toInt()
                    val _tmpRepeatEndTime: String
                    _tmpRepeatEndTime = _stmt.getText(_columnIndexOfRepeatEndTime)
                    val _tmpMembersJson: String
                    _tmpMembersJson = _stmt.getText(_columnIndexOfMembersJson)
                    val _tmpMeetingRoomsJson: String
                    _tmpMeetingRoomsJson = _stmt.getText(_columnIndexOfMeetingRoomsJson)
                    val _tmpRoomName: String
                    _tmpRoomName = _stmt.getText(_columnIndexOfRoomName)
                    val _tmpRoomTenantName: String
                    _tmpRoomTenantName = _stmt.getText(_columnIndexOfRoomTenantName)
                    val _tmpRoomTenantColor: String
                    _tmpRoomTenantColor = _stmt.getText(_columnIndexOfRoomTenantColor)
                    val _tmpParentCalendarId: Long
                    _tmpParentCalendarId = _stmt.getLong(_columnIndexOfParentCalendarId)
                    val _tmpAge: Int
                    _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
                    val _tmpTimeShowType: Int
                    _tmpTimeShowType = _stmt.getLong(_columnIndexOfTimeShowType).toInt()
                    val _tmpUserType: Int
                    _tmpUserType = _stmt.getLong(_columnIndexOfUserType).toInt()
                    val _tmpColor: String
                    _tmpColor = _stmt.getText(_columnIndexOfColor)
                    val _tmpPlace: String
                    _tmpPlace = _stmt.getText(_columnIndexOfPlace)
                    val _tmpBusyType: Int
                    _tmpBusyType = _stmt.getLong(_columnIndexOfBusyType).toInt()
                    val _tmpRemind: List<Int>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfRemind)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfRemind)
                    }
                    // A NULL remind column stays null; only text is passed to toList.
                    if (_tmp_2 == null) {
                        _tmpRemind = null
                    } else {
                        _tmpRemind = __intListConverter.toList(_tmp_2)
                    }
                    val _tmpCustomRemind: List<CustomRemind>?
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfCustomRemind)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfCustomRemind)
                    }
                    // The customRemind converter receives null for a NULL column, as in the other
                    // readers.
                    _tmpCustomRemind = __customRemindConverter.toCustomRemind(_tmp_3)
                    // The same positional constructor call as in the other readers; keep the
                    // argument order identical to the column list in the insert.
                    _item = ScheduleEntity(_tmpId,_tmpSteadyWorkId,_tmpScheduleId,_tmpTenantId,_tmpCalendarId,_tmpCalendarFestivalType,_tmpCalendarFestivalTypeId,_tmpExtendValue1,_tmpCalendarUserId,_tmpOrganizer,_tmpOrganizerTenantId,_tmpCreateSource,_tmpContent,_tmpCreatedBy,_tmpStartTime,_tmpEndTime,_tmpStartTimeMark,_tmpEndTimeMark,_tmpIsAllDay,_tmpIsOrganizer,_tmpName,_tmpRepeat,_tmpRepeatEndTime,_tmpMembersJson,_tmpMeetingRoomsJson,_tmpRoomName,_tmpRoomTenantName,_tmpRoomTenantColor,_tmpParentCalendarId,_tmpAge,_tmpTimeShowType,_tmpUserType,_tmpColor,_tmpPlace,_tmpBusyType,_tmpRemind?.toMutableList(),_tmpCustomRemind?.toMutableList())
                    _result.add(_item)
                }
                // This list is the value emitted for the current range on this run of the query.
                _result
            }
        }
    }

    /**
     * getRequiredConverters returns an empty list, so the database is not asked to supply any
     * converter instance; the two converters used here are created as fields of each instance
     * instead.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
