/*
 * Maps GroupItemNode, a friend group, to the GROUP_ITEM_NODE table for greenDAO's AbstractDao.
 * Only the five properties are stored, in ordinal order: ordinal n binds at statement index n+1
 * and reads at cursor offset+n. The members list has no column, so a group built by
 * readEntity(cursor, offset) starts with no children. Its friends are SubItemNode rows, which
 * carry their own groupId.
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
 * DAO for table "GROUP_ITEM_NODE", as greenDAO generates it for GroupItemNode.
 */
public class GroupItemNodeDao extends AbstractDao<GroupItemNode, Long> {

    public static final String TABLENAME = "GROUP_ITEM_NODE";

    /** Properties of entity GroupItemNode, for column names in queries. */
    public static class Properties {
        /**
         * _id is the local row key; groupId is the group's own number and sits in a separate
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, int.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        /**
         * isDelStatus is a boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsDelStatus = new Property(4, boolean.class, "isDelStatus", false, "IS_DEL_STATUS");
    }

    public GroupItemNodeDao(DaoConfig config) {
        super(config);
    }

    public GroupItemNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only NAME may be NULL; the number and flag columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ITEM_NODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"SORT\" INTEGER NOT NULL ," +
                "\"IS_DEL_STATUS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ITEM_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupItemNode entity) {
        // Clearing earlier bindings means an unbound null id or name is sent as NULL and not as a
        // stale value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
        // true binds 1 and false binds 0; readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.isDelStatus() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupItemNode entity) {
        // This mirrors the DatabaseStatement overload, and both must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.isDelStatus() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupItemNode readEntity(Cursor cursor, int offset) {
        // A fresh node starts with an empty members list, so a group loaded this way shows no
        // children.
        GroupItemNode entity = new GroupItemNode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupItemNode entity, int offset) {
        // With offset 0, SORT is cursor column 3 and IS_DEL_STATUS is column 4; a NULL name reads
        // back as "".
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        // getShort(...) != 0 turns the stored 1 back into true. This refill leaves members
        // untouched, so an existing group keeps its children when its row is reread.
        entity.setDelStatus(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupItemNode entity, long rowId) {
        // The row id SQLite assigned on insert is written into the node, so id is no longer null.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupItemNode entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupItemNode entity) {
        // This expects a non-null node; false means the node was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
