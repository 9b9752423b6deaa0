/*
 * Stores SendingIndex objects in the SENDING_INDEX SQLite table through greenDAO. bindValues
 * writes the five fields to statement parameters 1 to 5, and readEntity reads them back from
 * cursor offsets 0 to 4 relative to a given start. SQLite generates the id on insert, and
 * updateKeyAfterInsert copies it onto the entity. createTable builds the table plus a unique index
 * over group, user and message id.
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
 * Maps SendingIndex to SENDING_INDEX. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class SendingIndexDao extends AbstractDao<SendingIndex, Long> {

    public static final String TABLENAME = "SENDING_INDEX";

    /**
     * Each property's ordinal is its cursor offset in readEntity and, plus one, its parameter
     * index in bindValues.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property MyImUserId = new Property(2, String.class, "myImUserId", false, "MY_IM_USER_ID");
        public static final Property MessageId = new Property(3, Long.class, "messageId", false, "MESSAGE_ID");
        public static final Property TimeStamp = new Property(4, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public SendingIndexDao(DaoConfig config) {
        super(config);
    }

    public SendingIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared by both statements, so a repeated createTable with ifNotExists true leaves the
        // table and the index untouched; with false, it throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SENDING_INDEX\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"MY_IM_USER_ID\" TEXT," + // 2: myImUserId
                "\"MESSAGE_ID\" INTEGER," + // 3: messageId
                "\"TIME_STAMP\" INTEGER NOT NULL);"); // 4: timeStamp
        // Allows one entry per group, user and message: inserting a duplicate triple fails with a
        // constraint error, while a triple containing a NULL is not checked.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SENDING_INDEX_GROUP_ID_MY_IM_USER_ID_MESSAGE_ID ON \"SENDING_INDEX\"" +
                " (\"GROUP_ID\" ASC,\"MY_IM_USER_ID\" ASC,\"MESSAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENDING_INDEX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendingIndex entity) {
        // Clears parameters from the prior row, so a null field is written as NULL rather than the
        // last bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String myImUserId = entity.getMyImUserId();
        if (myImUserId != null) {
            stmt.bindString(3, myImUserId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(4, messageId);
        }
        // Always bound, because timeStamp is a primitive long with a NOT NULL column; unset means
        // 0.
        stmt.bindLong(5, entity.getTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendingIndex entity) {
        // Must bind the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String myImUserId = entity.getMyImUserId();
        if (myImUserId != null) {
            stmt.bindString(3, myImUserId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(4, messageId);
        }
        stmt.bindLong(5, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SendingIndex readEntity(Cursor cursor, int offset) {
        // With offset 1, id is read from column 1 and timeStamp from column 5. The first four
        // columns fall back to null, while timeStamp is read directly because its column is NOT
        // NULL.
        return new SendingIndex(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.getLong(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, SendingIndex entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyImUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTimeStamp(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SendingIndex entity, long rowId) {
        // Stores the generated row id on the entity so that hasKey and getKey reflect the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SendingIndex entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SendingIndex entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
