/*
 * Lets greenDAO's AbstractDao persist DeleteMessageBean in DELETE_MESSAGE_BEAN. Inserts flow
 * through bindValues, loads through readEntity or readKey, and after an insert
 * updateKeyAfterInsert writes the new row id back onto the entity. createTable also builds a
 * unique index over GROUP_ID and MESSAGE_ID. As a result, each message can be recorded as deleted
 * at most once per group, whichever user deleted it.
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
 * Maps DeleteMessageBean to DELETE_MESSAGE_BEAN. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class DeleteMessageBeanDao extends AbstractDao<DeleteMessageBean, Long> {

    public static final String TABLENAME = "DELETE_MESSAGE_BEAN";

    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n in readEntity and bind position n + 1 in
         * bindValues. For example, DeleteImUserId is ordinal 3, read from column offset + 3 and
         * bound at position 4.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public static final Property DeleteImUserId = new Property(3, String.class, "deleteImUserId", false, "DELETE_IM_USER_ID");
    }

    public DeleteMessageBeanDao(DaoConfig config) {
        super(config);
    }

    public DeleteMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both CREATE TABLE and CREATE UNIQUE INDEX. With true the method can be
        // repeated on an existing database; with false the second call throws from execSQL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DELETE_MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"MESSAGE_ID\" TEXT," + // 2: messageId
                "\"DELETE_IM_USER_ID\" TEXT);"); // 3: deleteImUserId
        // A composite key: (g1, m1) and (g1, m2) may coexist, but a second (g1, m1) fails even
        // with a different DELETE_IM_USER_ID. SQLite does not treat rows with a NULL GROUP_ID or
        // MESSAGE_ID as duplicates.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DELETE_MESSAGE_BEAN_GROUP_ID_MESSAGE_ID ON \"DELETE_MESSAGE_BEAN\"" +
                " (\"GROUP_ID\" ASC,\"MESSAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DELETE_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeleteMessageBean entity) {
        // Parameters not bound below stay NULL after clearing, so a null field writes NULL rather
        // than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound when null, so the AUTOINCREMENT primary key picks the id. A non-null id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }

        String deleteImUserId = entity.getDeleteImUserId();
        if (deleteImUserId != null) {
            stmt.bindString(4, deleteImUserId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. Positions
     * 1 to 4 must stay identical in both, or rows would differ depending on which overload
     * inserted them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeleteMessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }

        String deleteImUserId = entity.getDeleteImUserId();
        if (deleteImUserId != null) {
            stmt.bindString(4, deleteImUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeleteMessageBean readEntity(Cursor cursor, int offset) {
        // offset skips columns that come before this entity's in the row. With offset 0, columns 0
        // to 3 become id, groupId, messageId and deleteImUserId.
        return new DeleteMessageBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DeleteMessageBean entity, int offset) {
        // Refreshes an existing object in place and overwrites every field, setting null for each
        // NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeleteImUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeleteMessageBean entity, long rowId) {
        // Without this step, the entity's id would stay null after insert and hasKey would report
        // no key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeleteMessageBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeleteMessageBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
