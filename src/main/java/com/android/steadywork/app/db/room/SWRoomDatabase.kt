/*
 * Declares the Room database that holds the single schedule table at version 3, with two type
 * converters and manual migrations from versions 1 and 2. The companion builds one database file
 * named room_database from App.instance on the first read of database, so App.instance must be set
 * before that. A version-1 file runs MIGRATION_1_2 and then MIGRATION_2_3. It ends with the same
 * columns and unique index that a fresh version-3 schema has.
 */
package com.android.steadywork.app.db.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.steadywork.app.App
import com.android.steadywork.app.db.room.entity.ScheduleEntity
import com.android.steadywork.app.db.room.mapper.CustomRemindConverter
import com.android.steadywork.app.db.room.mapper.IntListConverter
import org.jetbrains.annotations.NotNull

@Database(entities = [ScheduleEntity::class], version = 3,exportSchema = true)
@TypeConverters(IntListConverter::class,CustomRemindConverter::class)
abstract class SWRoomDatabase : RoomDatabase() {
    @NotNull
    abstract fun scheduleDao(): ScheduleDao

    companion object {
        /**
         * This is the version-2 schedule table and has no customRemind column, which MIGRATION_2_3
         * adds. The two together must match the layout Room validates at version 3.
         */
        @NotNull
        private const val CREATE_SCHEDULE_V2 =
            "CREATE TABLE `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `steadyWorkId` TEXT NOT NULL, `scheduleId` TEXT NOT NULL, `tenantId` INTEGER NOT NULL, " +
                    "`calendarId` INTEGER NOT NULL, `calendarFestivalType` INTEGER NOT NULL, `calendarFestivalTypeId` INTEGER NOT NULL, `extendValue1` TEXT NOT NULL, " +
                    "`calendarUserId` INTEGER NOT NULL, `organizer` INTEGER NOT NULL, `organizerTenantId` INTEGER NOT NULL, `createSource` INTEGER NOT NULL, " +
                    "`content` TEXT, `createdBy` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `startTimeMark` INTEGER NOT NULL, " +
                    "`endTimeMark` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isOrganizer` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                    "`repeat` INTEGER NOT NULL, `repeatEndTime` TEXT NOT NULL, `membersJson` TEXT NOT NULL, " +
                    "`meetingRoomsJson` TEXT NOT NULL, `roomName` TEXT NOT NULL, `roomTenantName` TEXT NOT NULL, " +
                    "`roomTenantColor` TEXT NOT NULL, `parentCalendarId` INTEGER NOT NULL, `age` INTEGER NOT NULL, " +
                    "`timeShowType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `color` TEXT NOT NULL, " +
                    "`place` TEXT NOT NULL, `busyType` INTEGER NOT NULL, " +
                    "`remind` TEXT)"

        /**
         * Makes the combination of calendarId, scheduleId and steadyWorkId unique, so inserting a
         * second row with the same three values raises a constraint conflict.
         */
        @NotNull
        private const val CREATE_SCHEDULE_UNIQUE_INDEX =
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_schedule_calendarId_scheduleId_steadyWorkId` ON `schedule` (`calendarId`, `scheduleId`, `steadyWorkId`)"

        @NotNull
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drops the old table outright, so any version-1 schedule rows are discarded
                // rather than carried over.
                db.execSQL("DROP TABLE IF EXISTS `schedule`")
                db.execSQL(CREATE_SCHEDULE_V2)
                db.execSQL(CREATE_SCHEDULE_UNIQUE_INDEX)
            }
        }

        @NotNull
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The added column is nullable with no default, so existing rows read NULL for
                // customRemind.
                db.execSQL("ALTER TABLE `schedule` ADD COLUMN `customRemind` TEXT")
            }
        }

        private val instance by lazy {
            Room.databaseBuilder(
                App.instance,
                SWRoomDatabase::class.java,
                "room_database"
            ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).build()
        }

        @get:NotNull
        val database: SWRoomDatabase
            get() = instance
    }
}
