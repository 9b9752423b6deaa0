/*
 * Implements SWRoomDatabase on Room's open-delegate API. It creates the version-3 schedule schema
 * on a fresh database and checks an existing one against the expected column and index layout. It
 * also wires the invalidation tracker, table clearing and type-converter requirements to the one
 * schedule table. The open delegate carries the schema version and two identity hashes, and the
 * first hash is the value written into room_master_table. ScheduleDao is built once on first
 * request and shared.
 */
package com.android.steadywork.app.db.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

internal class SWRoomDatabase_Impl : SWRoomDatabase() {
    /**
     * One ScheduleDao_Impl exists per database instance. It is created on the first scheduleDao()
     * call and returned on every later call.
     */
    private val _scheduleDao: Lazy<ScheduleDao> = lazy {
        ScheduleDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 3 here must equal the @Database version. The first hash string must match the
        // value that createAllTables stores in room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
            "7ad6d49e9bafaec47f795c1e68b6a943", "cf6056b13f0a951d8de8f4f55348bb54") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Creates the full version-3 table in one statement, customRemind included, so a
                // fresh install needs no migration. Its columns must stay in step with those
                // listed in onValidateSchema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `steadyWorkId` TEXT NOT NULL, `scheduleId` TEXT NOT NULL, `tenantId` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `calendarFestivalType` INTEGER NOT NULL, `calendarFestivalTypeId` INTEGER NOT NULL, `extendValue1` TEXT NOT NULL, `calendarUserId` INTEGER NOT NULL, `organizer` INTEGER NOT NULL, `organizerTenantId` INTEGER NOT NULL, `createSource` INTEGER NOT NULL, `content` TEXT, `createdBy` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `startTimeMark` INTEGER NOT NULL, `endTimeMark` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isOrganizer` INTEGER NOT NULL, `name` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `repeatEndTime` TEXT NOT NULL, `membersJson` TEXT NOT NULL, `meetingRoomsJson` TEXT NOT NULL, `roomName` TEXT NOT NULL, `roomTenantName` TEXT NOT NULL, `roomTenantColor` TEXT NOT NULL, `parentCalendarId` INTEGER NOT NULL, `age` INTEGER NOT NULL, `timeShowType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `color` TEXT NOT NULL, `place` TEXT NOT NULL, `busyType` INTEGER NOT NULL, `remind` TEXT, `customRemind` TEXT)")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_schedule_calendarId_scheduleId_steadyWorkId` ON `schedule` (`calendarId`, `scheduleId`, `steadyWorkId`)")
                // Records the identity hash in row 42 of room_master_table, so a later open can
                // compare it with the hash this delegate was built with.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ad6d49e9bafaec47f795c1e68b6a943')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Removes only the schedule table; room_master_table is left in place.
                connection.execSQL("DROP TABLE IF EXISTS `schedule`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on each open, so queries that watch schedule can learn of
                // writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Clears any FTS content-sync triggers before a migration runs.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Builds the expected column map. Each Column gives the name, the SQL type,
                // whether NOT NULL holds, the primary-key position (1 for id, 0 for the rest), a
                // null default and an origin flag. For example, content, remind and customRemind
                // are the only columns marked nullable, which matches their plain TEXT
                // declarations.
                val _columnsSchedule: MutableMap<String, TableInfo.Column> =
                    LinkedHashMap()
                _columnsSchedule.put("id",
                    TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsSchedule.put("steadyWorkId",
                    TableInfo.Column("steadyWorkId", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("scheduleId",
                    TableInfo.Column("scheduleId", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("tenantId",
                    TableInfo.Column("tenantId", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("calendarId",
                    TableInfo.Column("calendarId", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("calendarFestivalType",
                    TableInfo.Column("calendarFestivalType", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("calendarFestivalTypeId",
                    TableInfo.Column("calendarFestivalTypeId", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("extendValue1",
                    TableInfo.Column("extendValue1", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("calendarUserId",
                    TableInfo.Column("calendarUserId", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("organizer",
                    TableInfo.Column("organizer", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("organizerTenantId",
                    TableInfo.Column("organizerTenantId", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("createSource",
                    TableInfo.Column("createSource", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("content",
                    TableInfo.Column("content", "TEXT", false, 0, null, 1))
                _columnsSchedule.put("createdBy",
                    TableInfo.Column("createdBy", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("startTime",
                    TableInfo.Column("startTime", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("endTime",
                    TableInfo.Column("endTime", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("startTimeMark",
                    TableInfo.Column("startTimeMark", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("endTimeMark",
                    TableInfo.Column("endTimeMark", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("isAllDay",
                    TableInfo.Column("isAllDay", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("isOrganizer",
                    TableInfo.Column("isOrganizer", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("repeat",
                    TableInfo.Column("repeat", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("repeatEndTime",
                    TableInfo.Column("repeatEndTime", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("membersJson",
                    TableInfo.Column("membersJson", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("meetingRoomsJson",
                    TableInfo.Column("meetingRoomsJson", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("roomName",
                    TableInfo.Column("roomName", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("roomTenantName",
                    TableInfo.Column("roomTenantName", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("roomTenantColor",
                    TableInfo.Column("roomTenantColor", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("parentCalendarId",
                    TableInfo.Column("parentCalendarId", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("age", TableInfo.Column("age", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("timeShowType",
                    TableInfo.Column("timeShowType", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("userType",
                    TableInfo.Column("userType", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("color", TableInfo.Column("color", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("place", TableInfo.Column("place", "TEXT", true, 0, null, 1))
                _columnsSchedule.put("busyType",
                    TableInfo.Column("busyType", "INTEGER", true, 0, null, 1))
                _columnsSchedule.put("remind", TableInfo.Column("remind", "TEXT", false, 0, null, 1))
                _columnsSchedule.put("customRemind",
                    TableInfo.Column("customRemind", "TEXT", false, 0, null, 1))
                // No foreign keys are expected, so an empty set is compared.
                val _foreignKeysSchedule: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
                val _indicesSchedule: MutableSet<TableInfo.Index> = LinkedHashSet()
                // The live unique index must match in name, uniqueness, column order and ascending
                // sort order to pass.
                _indicesSchedule.add(TableInfo.Index("index_schedule_calendarId_scheduleId_steadyWorkId",
                    true, listOf("calendarId", "scheduleId", "steadyWorkId"),
                    listOf("ASC", "ASC", "ASC")))
                val _infoSchedule: TableInfo = TableInfo("schedule", _columnsSchedule,
                    _foreignKeysSchedule, _indicesSchedule)
                // Reads the live table's columns, foreign keys and indices from the connection for
                // comparison.
                val _existingSchedule: TableInfo = TableInfo.read(connection, "schedule")
                // Any difference fails validation with a message that shows both the expected and
                // the found layouts. One example is a customRemind column missing after the 2-to-3
                // step did not run.
                if (!_infoSchedule.equals(_existingSchedule)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        "schedule(com.android.steadywork.app.db.room.entity.ScheduleEntity).\n" + " Expected:\n" + _infoSchedule + "\n" + " Found:\n" + _existingSchedule)
                }
                // Reached only when the live schedule layout equals the expected one.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables or views, so schedule is the only table tracked for
        // invalidation.
        val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "schedule")
    }

    public override fun clearAllTables() {
        // Deletes all rows from schedule; false tells performClear that the schema declares no
        // foreign keys.
        performClear(false, "schedule")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        // Maps ScheduleDao to the converter classes that ScheduleDao_Impl reports as required.
        _typeConvertersMap.put(ScheduleDao::class, ScheduleDao_Impl.Companion.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are needed, so an empty set is returned.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // Returns no auto-migrations, so an upgrade depends on the Migration objects added when
        // the database is built.
        val autoMigrations: MutableList<Migration> = ArrayList()
        return autoMigrations
    }

    /**
     * Reads the lazy holder, so every call returns the same DAO.
     */
    public override fun scheduleDao(): ScheduleDao = _scheduleDao.value
}
