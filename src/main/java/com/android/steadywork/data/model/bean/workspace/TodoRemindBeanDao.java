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
 * DAO for table "TODO_REMIND_BEAN", as greenDAO generates it for TodoRemindBean.
 */
public class TodoRemindBeanDao extends AbstractDao<TodoRemindBean, Long> {

    /**
     * Must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TODO_REMIND_BEAN";

    /** Properties of entity TodoRemindBean, for column names in queries. */
    public static class Properties {
        /**
         * This id numbers rows of this table only, separately from the ids of
         * SCHEDULE_REMIND_BEAN.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ToDoId = new Property(1, int.class, "toDoId", false, "TO_DO_ID");
        public final static Property ImUserId = new Property(2, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property RemindDate = new Property(3, String.class, "remindDate", false, "REMIND_DATE");
    }

    public TodoRemindBeanDao(DaoConfig config) {
        super(config);
    }

    public TodoRemindBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_REMIND_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TO_DO_ID\" INTEGER NOT NULL ," +
                "\"IM_USER_ID\" TEXT ," +
                "\"REMIND_DATE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_REMIND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoRemindBean entity) {
        // Clearing the reused statement makes each skipped parameter go in as NULL, so no earlier
        // entity's value is carried over. A null id then lets AUTOINCREMENT choose the row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToDoId());
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(3, imUserId);
        }
        String remindDate = entity.getRemindDate();
        if (remindDate != null) {
            stmt.bindString(4, remindDate);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement version above does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoRemindBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToDoId());
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(3, imUserId);
        }
        String remindDate = entity.getRemindDate();
        if (remindDate != null) {
            stmt.bindString(4, remindDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TodoRemindBean readEntity(Cursor cursor, int offset) {
        // Inherited fields such as title or startTime keep their defaults, because this table has
        // no columns for them.
        TodoRemindBean entity = new TodoRemindBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoRemindBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToDoId(cursor.getInt(offset + 1));
        // NULL text becomes "", matching the non-null Kotlin fields.
        entity.setImUserId(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setRemindDate(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TodoRemindBean entity, long rowId) {
        // Gives the inserted entity its row id, so hasKey is then true and updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TodoRemindBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TodoRemindBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
