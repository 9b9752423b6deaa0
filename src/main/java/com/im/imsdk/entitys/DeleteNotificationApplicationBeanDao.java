/*
 * Persists DeleteNotificationApplicationBean in DELETE_NOTIFICATION_APPLICATION_BEAN through
 * greenDAO's AbstractDao hooks. The APPLICATION_TYPE column is NOT NULL and uniquely indexed, so
 * the table holds at most one row per type. bindValues always writes that column and readEntity
 * reads it without a null check. A null id is left to AUTOINCREMENT and then copied back by
 * updateKeyAfterInsert.
 */
package com.im.imsdk.entitys;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.im.imsdk.conversation.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DeleteNotificationApplicationBean to DELETE_NOTIFICATION_APPLICATION_BEAN. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class DeleteNotificationApplicationBeanDao extends AbstractDao<DeleteNotificationApplicationBean, Long> {

    public static final String TABLENAME = "DELETE_NOTIFICATION_APPLICATION_BEAN";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive int.class, which matches the NOT NULL column and the unconditional
         * bind and read below.
         */
        public static final Property ApplicationType = new Property(1, int.class, "applicationType", false, "APPLICATION_TYPE");
    }

    public DeleteNotificationApplicationBeanDao(DaoConfig config) {
        super(config);
    }

    public DeleteNotificationApplicationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Reused for the index, so both statements honour ifNotExists the same way.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DELETE_NOTIFICATION_APPLICATION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APPLICATION_TYPE\" INTEGER NOT NULL);"); // 1: applicationType
        // Inserting a second row with an existing APPLICATION_TYPE, for example 3, fails. Because
        // the column is NOT NULL, no NULL rows can slip past the index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DELETE_NOTIFICATION_APPLICATION_BEAN_APPLICATION_TYPE ON \"DELETE_NOTIFICATION_APPLICATION_BEAN\"" +
                " (\"APPLICATION_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DELETE_NOTIFICATION_APPLICATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeleteNotificationApplicationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check is needed because an int is always present. A bean whose type was never
        // set writes 0 and takes the 0 slot in the unique index.
        stmt.bindLong(2, entity.getApplicationType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeleteNotificationApplicationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getApplicationType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeleteNotificationApplicationBean readEntity(Cursor cursor, int offset) {
        // getInt is called without isNull because the column is NOT NULL. With offset 0, id comes
        // from column 0 and the type from column 1.
        return new DeleteNotificationApplicationBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DeleteNotificationApplicationBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites the type on the existing object with the stored value.
        entity.setApplicationType(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeleteNotificationApplicationBean entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so it can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeleteNotificationApplicationBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeleteNotificationApplicationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
