/*
 * Maps MessageImageSaveBean objects to rows of the MESSAGE_IMAGE_SAVE_BEAN SQLite table through
 * the hooks of greenDAO's AbstractDao, which calls them when it inserts, updates and loads.
 * bindValues writes an entity into a prepared statement by 1-based parameter index. readEntity
 * reads a cursor row back by 0-based offset from a given start. Both follow the column order fixed
 * by createTable and by the ordinals in Properties, so adding or moving a column means changing
 * all four places together. The key is the nullable "_id" column, which SQLite fills on insert and
 * which is then copied back into the entity.
 */
package com.android.steadywork.data.model.bean.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_IMAGE_SAVE_BEAN", as greenDAO generates it for MessageImageSaveBean.
 */
public class MessageImageSaveBeanDao extends AbstractDao<MessageImageSaveBean, Long> {

    public static final String TABLENAME = "MESSAGE_IMAGE_SAVE_BEAN";

    /** Properties of entity MessageImageSaveBean, for column names in queries. */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position in createTable and its offset in
         * readEntity; the boolean true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property TenantId = new Property(3, int.class, "tenantId", false, "TENANT_ID");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }

    public MessageImageSaveBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageImageSaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite picks the next _id when none is bound. TENANT_ID is the only
        // NOT NULL column, which matches its int property.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_IMAGE_SAVE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT ," +
                "\"MESSAGE_ID\" TEXT ," +
                "\"TENANT_ID\" INTEGER NOT NULL ," +
                "\"URL\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_IMAGE_SAVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageImageSaveBean entity) {
        // Clearing the bindings first drops values left from the statement's earlier use, so a
        // null field below leaves its parameter NULL rather than the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id binds nothing, so the insert stores NULL and SQLite assigns a new key.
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
        stmt.bindLong(4, entity.getTenantId());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the platform statement type;
     * the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageImageSaveBean entity) {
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
        stmt.bindLong(4, entity.getTenantId());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageImageSaveBean readEntity(Cursor cursor, int offset) {
        MessageImageSaveBean entity = new MessageImageSaveBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageImageSaveBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL text columns come back as empty strings, because the entity's Kotlin string fields
        // are declared non-null.
        entity.setGroupId(cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setTenantId(cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageImageSaveBean entity, long rowId) {
        // Runs after an insert with the new row id, so the entity then holds its key and later
        // updates or deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageImageSaveBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MessageImageSaveBean entity) {
        // greenDAO's save uses this to choose between an insert (no id yet) and an update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
