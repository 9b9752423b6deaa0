/*
 * Stores RevokeMessageBean objects in the REVOKE_MESSAGE_BEAN SQLite table through greenDAO.
 * bindValues copies the four fields into statement parameters, and readEntity reads them back from
 * a cursor starting at an offset. SQLite generates the id on insert, and updateKeyAfterInsert
 * stores it on the entity. createTable also builds a unique index over the group and message id
 * pair.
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
 * Maps RevokeMessageBean to REVOKE_MESSAGE_BEAN. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class RevokeMessageBeanDao extends AbstractDao<RevokeMessageBean, Long> {

    public static final String TABLENAME = "REVOKE_MESSAGE_BEAN";

    /**
     * Each property's ordinal is its zero-based cursor offset in readEntity and, plus one, its
     * parameter index in bindValues.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public static final Property RevokeTime = new Property(3, long.class, "revokeTime", false, "REVOKE_TIME");
    }

    public RevokeMessageBeanDao(DaoConfig config) {
        super(config);
    }

    public RevokeMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true a repeated
        // call does nothing; with false, a repeated call throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REVOKE_MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"MESSAGE_ID\" TEXT," + // 2: messageId
                "\"REVOKE_TIME\" INTEGER NOT NULL);"); // 3: revokeTime
        // The pair must be unique: ("g1","m1") and ("g2","m1") can coexist, but a second
        // ("g1","m1") insert fails. A row with NULL in either column is not constrained.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_REVOKE_MESSAGE_BEAN_GROUP_ID_MESSAGE_ID ON \"REVOKE_MESSAGE_BEAN\"" +
                " (\"GROUP_ID\" ASC,\"MESSAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVOKE_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RevokeMessageBean entity) {
        // Clears parameters left over from the previous row, so that a null groupId or messageId
        // is written as NULL instead of the old value.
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
        // Always bound, because revokeTime is a primitive long and its column is NOT NULL; an
        // unset value is stored as 0.
        stmt.bindLong(4, entity.getRevokeTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RevokeMessageBean entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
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
        stmt.bindLong(4, entity.getRevokeTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RevokeMessageBean readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 3 map to id, groupId, messageId and revokeTime. revokeTime
        // is read with getLong, without a null check, because its column cannot be NULL.
        return new RevokeMessageBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, RevokeMessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRevokeTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RevokeMessageBean entity, long rowId) {
        // Copies the row id produced by the insert onto the entity, so that later getKey and
        // hasKey calls see it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RevokeMessageBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RevokeMessageBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
