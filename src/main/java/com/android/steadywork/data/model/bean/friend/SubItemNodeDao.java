/*
 * Maps SubItemNode, one friend in a friend group, to the SUB_ITEM_NODE table for greenDAO's
 * AbstractDao. Only the eight properties are stored; isChecked and contactUserBean have no column,
 * so a node built by readEntity(cursor, offset) is unticked and carries a new empty
 * ContactUserBean. The Properties ordinals fix the column order: ordinal n binds at statement
 * index n+1 and reads at cursor offset+n. createTable, both bindValues overloads and readEntity
 * follow that order.
 */
package com.android.steadywork.data.model.bean.friend;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUB_ITEM_NODE", as greenDAO generates it for SubItemNode.
 */
public class SubItemNodeDao extends AbstractDao<SubItemNode, Long> {

    public static final String TABLENAME = "SUB_ITEM_NODE";

    /** Properties of entity SubItemNode, for column names in queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * groupId pairs the friend with a GroupItemNode's groupId; it is a plain column with no
         * foreign key.
         */
        public final static Property GroupId = new Property(1, int.class, "groupId", false, "GROUP_ID");
        public final static Property ExternalContactId = new Property(2, int.class, "externalContactId", false, "EXTERNAL_CONTACT_ID");
        public final static Property ImUserId = new Property(3, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property TenantId = new Property(5, int.class, "tenantId", false, "TENANT_ID");
        public final static Property MyTenantId = new Property(6, int.class, "myTenantId", false, "MY_TENANT_ID");
        /**
         * Sort is the last column, at ordinal 7, so it is bound at index 8 and read at offset+7.
         */
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
    }

    public SubItemNodeDao(DaoConfig config) {
        super(config);
    }

    public SubItemNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only IM_USER_ID is nullable; every numeric column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_ITEM_NODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" INTEGER NOT NULL ," +
                "\"EXTERNAL_CONTACT_ID\" INTEGER NOT NULL ," +
                "\"IM_USER_ID\" TEXT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"TENANT_ID\" INTEGER NOT NULL ," +
                "\"MY_TENANT_ID\" INTEGER NOT NULL ," +
                "\"SORT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_ITEM_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubItemNode entity) {
        // clearBindings sets every parameter to NULL, so an id or imUserId skipped below does not
        // keep a value bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, which sends NULL for _id and lets SQLite assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getExternalContactId());
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(4, imUserId);
        }
        // userId is a long and binds as is; the int fields are widened to long.
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getTenantId());
        stmt.bindLong(7, entity.getMyTenantId());
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubItemNode entity) {
        // These are the same bindings as the overload above, used for a raw SQLiteStatement, and
        // the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getExternalContactId());
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(4, imUserId);
        }
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getTenantId());
        stmt.bindLong(7, entity.getMyTenantId());
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is cursor column 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubItemNode readEntity(Cursor cursor, int offset) {
        SubItemNode entity = new SubItemNode();
        // The node is fresh, so isChecked is false and contactUserBean is a new empty one.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubItemNode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setExternalContactId(cursor.getInt(offset + 2));
        // A NULL IM_USER_ID reads back as "", matching the field's non-null default.
        entity.setImUserId(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setTenantId(cursor.getInt(offset + 5));
        entity.setMyTenantId(cursor.getInt(offset + 6));
        // This refill sets only the stored fields, so isChecked and contactUserBean on an existing
        // node survive when its row is reread.
        entity.setSort(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SubItemNode entity, long rowId) {
        // The row id SQLite assigned on insert becomes the node's id, which getKey and hasKey then
        // report.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubItemNode entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SubItemNode entity) {
        // This expects a non-null node; only getKey handles null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
