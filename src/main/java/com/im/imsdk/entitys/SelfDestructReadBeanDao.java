/*
 * Stores SelfDestructReadBean objects in the SELF_DESTRUCT_READ_BEAN SQLite table through
 * greenDAO. bindValues copies the fields into numbered statement parameters, skipping the nullable
 * ones when they are null; readEntity rebuilds beans from a cursor starting at a caller-given
 * offset. SQLite generates the id on insert, and updateKeyAfterInsert stores it on the entity for
 * getKey and hasKey. createTable adds a unique index over group, receiver and message id.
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
 * Maps SelfDestructReadBean to SELF_DESTRUCT_READ_BEAN. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class SelfDestructReadBeanDao extends AbstractDao<SelfDestructReadBean, Long> {

    public static final String TABLENAME = "SELF_DESTRUCT_READ_BEAN";

    /**
     * Each property's ordinal is its zero-based cursor offset and, plus one, its statement
     * parameter index. MessageId is a boxed Long and can be null, unlike the two primitive columns
     * after it.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property ReceiverUserId = new Property(2, String.class, "receiverUserId", false, "RECEIVER_USER_ID");
        public static final Property MessageId = new Property(3, Long.class, "messageId", false, "MESSAGE_ID");
        public static final Property MessageSelfDestruct = new Property(4, long.class, "messageSelfDestruct", false, "MESSAGE_SELF_DESTRUCT");
        public static final Property Status = new Property(5, int.class, "status", false, "STATUS");
    }

    public SelfDestructReadBeanDao(DaoConfig config) {
        super(config);
    }

    public SelfDestructReadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix covers the table and the index, so with ifNotExists true repeated calls are
        // harmless; with false, a second call throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELF_DESTRUCT_READ_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"RECEIVER_USER_ID\" TEXT," + // 2: receiverUserId
                "\"MESSAGE_ID\" INTEGER," + // 3: messageId
                "\"MESSAGE_SELF_DESTRUCT\" INTEGER NOT NULL," + // 4: messageSelfDestruct
                "\"STATUS\" INTEGER NOT NULL);"); // 5: status
        // The three ids together must be unique: a second row with the same group, receiver and
        // message fails to insert. A row with NULL in any of the three columns, for example no
        // message id, is exempt.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SELF_DESTRUCT_READ_BEAN_GROUP_ID_RECEIVER_USER_ID_MESSAGE_ID ON \"SELF_DESTRUCT_READ_BEAN\"" +
                " (\"GROUP_ID\" ASC,\"RECEIVER_USER_ID\" ASC,\"MESSAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELF_DESTRUCT_READ_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelfDestructReadBean entity) {
        // Needed because the statement is reused: a null receiverUserId or messageId would
        // otherwise keep the previous row's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(3, receiverUserId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // Bound as a long rather than a string, matching the INTEGER column, and left NULL
            // when the bean has no message id.
            stmt.bindLong(4, messageId);
        }
        // Both primitives are always bound, so unset values become 0 in their NOT NULL columns.
        stmt.bindLong(5, entity.getMessageSelfDestruct());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelfDestructReadBean entity) {
        // Must stay in step with the DatabaseStatement overload, index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String receiverUserId = entity.getReceiverUserId();
        if (receiverUserId != null) {
            stmt.bindString(3, receiverUserId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(4, messageId);
        }
        stmt.bindLong(5, entity.getMessageSelfDestruct());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelfDestructReadBean readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3 and status from column 8. Only columns 0 to 3 are
        // checked for NULL; columns 4 and 5 are NOT NULL and are read directly.
        return new SelfDestructReadBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, SelfDestructReadBean entity, int offset) {
        // Refreshes an existing bean in place, using the same offsets as the constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiverUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMessageSelfDestruct(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelfDestructReadBean entity, long rowId) {
        // Puts the generated row id on the entity, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelfDestructReadBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SelfDestructReadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
