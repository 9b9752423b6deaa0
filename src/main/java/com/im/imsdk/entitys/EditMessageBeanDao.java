/*
 * Persists EditMessageBean in EDIT_MESSAGE_BEAN via greenDAO's AbstractDao. bindValues writes each
 * field into a statement, readEntity rebuilds or refreshes a bean from a cursor, and
 * updateKeyAfterInsert copies the new row id back. The content object is the one non-scalar field:
 * a single converter instance held by the DAO turns it into a string on bind and back on read. A
 * NULL column skips the converter in both directions. A unique index on GROUP_ID and MESSAGE_ID
 * allows one edit row per message per group.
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
 * Maps EditMessageBean to EDIT_MESSAGE_BEAN. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class EditMessageBeanDao extends AbstractDao<EditMessageBean, Long> {

    public static final String TABLENAME = "EDIT_MESSAGE_BEAN";
    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity methods. The
     * converter class declares no fields, so sharing it carries no state.
     */
    private final EditMessageBean.MessageContentBeanConverter messageContentBeanConverter = new EditMessageBean.MessageContentBeanConverter();

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property FromId = new Property(2, String.class, "fromId", false, "FROM_ID");
        public static final Property MessageId = new Property(3, Long.class, "messageId", false, "MESSAGE_ID");
        /**
         * long.class (primitive) marks the NOT NULL column, which is bound and read without null
         * checks.
         */
        public static final Property EditActMessageId = new Property(4, long.class, "editActMessageId", false, "EDIT_ACT_MESSAGE_ID");
        /**
         * Typed String.class because the column holds the converter's string form, not the
         * MessageContentBean object itself.
         */
        public static final Property MessageContentBean = new Property(5, String.class, "messageContentBean", false, "MESSAGE_CONTENT_BEAN");
    }

    public EditMessageBeanDao(DaoConfig config) {
        super(config);
    }

    public EditMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the index statement, so with ifNotExists true both statements
        // do nothing on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EDIT_MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"FROM_ID\" TEXT," + // 2: fromId
                "\"MESSAGE_ID\" INTEGER," + // 3: messageId
                "\"EDIT_ACT_MESSAGE_ID\" INTEGER NOT NULL," + // 4: editActMessageId
                "\"MESSAGE_CONTENT_BEAN\" TEXT);"); // 5: messageContentBean
        // Within a group, each MESSAGE_ID may have one edit row. A plain insert of a second edit
        // for the same (GROUP_ID, MESSAGE_ID) fails. A NULL MESSAGE_ID never counts as a
        // duplicate.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EDIT_MESSAGE_BEAN_GROUP_ID_MESSAGE_ID ON \"EDIT_MESSAGE_BEAN\"" +
                " (\"GROUP_ID\" ASC,\"MESSAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDIT_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EditMessageBean entity) {
        // Clearing first ensures that each field skipped below as null is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(3, fromId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(4, messageId);
        }
        // Always bound, since a primitive long cannot be null; an unset value writes 0.
        stmt.bindLong(5, entity.getEditActMessageId());

        EditMessageBean.MessageContentBean messageContentBean = entity.getMessageContentBean();
        // Only a non-null content object reaches the converter. A null one leaves position 6 NULL,
        // and reading that row back yields null content.
        if (messageContentBean != null) {
            stmt.bindString(6, messageContentBeanConverter.convertToDatabaseValue(messageContentBean));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement. Bind positions 1 to
     * 6 and the converter call must match in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EditMessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(3, fromId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(4, messageId);
        }
        stmt.bindLong(5, entity.getEditActMessageId());

        EditMessageBean.MessageContentBean messageContentBean = entity.getMessageContentBean();
        if (messageContentBean != null) {
            stmt.bindString(6, messageContentBeanConverter.convertToDatabaseValue(messageContentBean));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; the result is null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EditMessageBean readEntity(Cursor cursor, int offset) {
        // With offset 0, column 4 is read with getLong and no null check. Column 5 goes through
        // the converter only when it is not NULL; otherwise the content stays null.
        return new EditMessageBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : messageContentBeanConverter.convertToEntityProperty(cursor.getString(offset + 5))
        );
    }

    @Override
    public void readEntity(Cursor cursor, EditMessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEditActMessageId(cursor.getLong(offset + 4));
        // Refreshing in place replaces messageContentBean with a newly parsed object rather than
        // editing the existing one.
        entity.setMessageContentBean(cursor.isNull(offset + 5) ? null : messageContentBeanConverter.convertToEntityProperty(cursor.getString(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(EditMessageBean entity, long rowId) {
        // Writes back the rowid SQLite assigned, so the same object can then be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EditMessageBean entity) {
        // A null entity yields null rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EditMessageBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
