/*
 * Stores ScheduleRemindBean objects in the SQLite table SCHEDULE_REMIND_BEAN through greenDAO's
 * AbstractDao, which calls the methods here to create the table, bind an entity's fields into
 * insert and update statements, read rows back into entities, and manage the Long primary key.
 * Twelve fields are mapped, each to one column. The customRemind object has no column, so it is
 * not stored and reads back as null. Column order is shared by four places: the Properties
 * ordinals, the CREATE TABLE list, the bind indexes and the cursor offsets.
 */
package com.android.steadywork.data.model.bean.workspace;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_REMIND_BEAN", as greenDAO generates it for ScheduleRemindBean.
 */
public class ScheduleRemindBeanDao extends AbstractDao<ScheduleRemindBean, Long> {

    /**
     * Must match the table name written into the CREATE TABLE and DROP TABLE statements below.
     */
    public static final String TABLENAME = "SCHEDULE_REMIND_BEAN";

    /** Properties of entity ScheduleRemindBean, for column names in queries. */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: bind index is that number plus
         * one, and the read offset is offset plus that number, so a column added or moved must
         * change all of these together. Id is the only primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ScheduleId = new Property(1, String.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property CalendarId = new Property(2, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property Repeat = new Property(8, int.class, "repeat", false, "REPEAT");
        public final static Property Remind = new Property(9, String.class, "remind", false, "REMIND");
        public final static Property CustomRemindUnit = new Property(10, int.class, "customRemindUnit", false, "CUSTOM_REMIND_UNIT");
        public final static Property CustomRemindValue = new Property(11, int.class, "customRemindValue", false, "CUSTOM_REMIND_VALUE");
    }

    public ScheduleRemindBeanDao(DaoConfig config) {
        super(config);
    }

    public ScheduleRemindBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is and no error is raised.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primitive fields (calendarId, repeat and the two custom remind ints) are always
        // bound, so their columns can be NOT NULL. The String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_REMIND_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SCHEDULE_ID\" TEXT ," +
                "\"CALENDAR_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"DESCRIPTION\" TEXT ," +
                "\"START_TIME\" TEXT ," +
                "\"END_TIME\" TEXT ," +
                "\"REPEAT\" INTEGER NOT NULL ," +
                "\"REMIND\" TEXT ," +
                "\"CUSTOM_REMIND_UNIT\" INTEGER NOT NULL ," +
                "\"CUSTOM_REMIND_VALUE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_REMIND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleRemindBean entity) {
        // Clearing first matters because greenDAO reuses compiled statements. A parameter that is
        // skipped below then goes in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert gets NULL and SQLite's AUTOINCREMENT picks the
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String scheduleId = entity.getScheduleId();
        // A null String is skipped and stored as NULL. readEntity turns NULL back into "", so null
        // and "" do not survive a round trip as different values.
        if (scheduleId != null) {
            stmt.bindString(2, scheduleId);
        }
        // calendarId is a primitive long, so it is always bound, and 0 is stored as 0 rather than
        // NULL.
        stmt.bindLong(3, entity.getCalendarId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getRepeat());
        String remind = entity.getRemind();
        if (remind != null) {
            stmt.bindString(10, remind);
        }
        stmt.bindLong(11, entity.getCustomRemindUnit());
        stmt.bindLong(12, entity.getCustomRemindValue());
    }

    /**
     * The same binding for Android's own SQLiteStatement. Keep it in step with the
     * DatabaseStatement version above, or rows will differ depending on which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleRemindBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindString(2, scheduleId);
        }
        stmt.bindLong(3, entity.getCalendarId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getRepeat());
        String remind = entity.getRemind();
        if (remind != null) {
            stmt.bindString(10, remind);
        }
        stmt.bindLong(11, entity.getCustomRemindUnit());
        stmt.bindLong(12, entity.getCustomRemindValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScheduleRemindBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the overload below. customRemind keeps its
        // default null.
        ScheduleRemindBean entity = new ScheduleRemindBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleRemindBean entity, int offset) {
        // Every NULL String column becomes "", because the bean's Kotlin String fields are
        // non-null. Only id may stay null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScheduleId(cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1));
        entity.setCalendarId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? "" : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7));
        entity.setRepeat(cursor.getInt(offset + 8));
        entity.setRemind(cursor.isNull(offset + 9) ? "" : cursor.getString(offset + 9));
        entity.setCustomRemindUnit(cursor.getInt(offset + 10));
        entity.setCustomRemindValue(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ScheduleRemindBean entity, long rowId) {
        // Writes the new row id back into the entity. For example, a bean inserted with id null
        // that SQLite stores as row 7 now has id 7, so a later update or delete targets row 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScheduleRemindBean entity) {
        // A null entity gives a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ScheduleRemindBean entity) {
        // An entity counts as already stored only once its id is set, for example after
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
