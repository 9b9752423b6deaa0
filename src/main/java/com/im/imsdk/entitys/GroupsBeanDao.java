/*
 * Stores GroupsBean objects in the GROUPS_BEAN SQLite table through greenDAO. Writes go through
 * bindValues, which copies each getter into a numbered statement parameter. Reads go through
 * readEntity, which pulls the same fields back from a cursor starting at a caller-given offset.
 * After an insert, SQLite generates the id and updateKeyAfterInsert puts it on the entity; getKey
 * and hasKey then report that id. The static createTable and dropTable manage the table and its
 * unique index on group id.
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
 * Maps GroupsBean to GROUPS_BEAN. Column order must match in Properties, createTable, bindValues and
 * readEntity.
 */
public class GroupsBeanDao extends AbstractDao<GroupsBean, Long> {

    public static final String TABLENAME = "GROUPS_BEAN";

    /**
     * Each property's first argument is its ordinal. That ordinal is the zero-based column offset
     * that readEntity adds to its offset, and, plus one, the parameter index that bindValues uses.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public static final Property GroupAvatar = new Property(3, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public static final Property GroupType = new Property(4, int.class, "groupType", false, "GROUP_TYPE");
        public static final Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }

    public GroupsBeanDao(DaoConfig config) {
        super(config);
    }

    public GroupsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both statements. With ifNotExists true, rerunning on an existing
        // database skips both the table and the index; with false, a second run throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"GROUP_AVATAR\" TEXT," + // 3: groupAvatar
                "\"GROUP_TYPE\" INTEGER NOT NULL," + // 4: groupType
                "\"USER_ID\" TEXT);"); // 5: userId
        // Allows at most one row per group id, so inserting a second row with an existing GROUP_ID
        // fails with a constraint error. Rows whose GROUP_ID is NULL do not conflict with one
        // another in SQLite.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUPS_BEAN_GROUP_ID ON \"GROUPS_BEAN\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupsBean entity) {
        // The statement is reused across rows, so without this a null field would keep the
        // previous row's value. For example, a row with groupName "a" followed by a row with a
        // null name would store "a" twice.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null this parameter stays NULL, and SQLite assigns the next AUTOINCREMENT
            // row id.
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(4, groupAvatar);
        }
        // Bound with no null check because the field is a primitive int; an unset type is stored
        // as 0, which satisfies the NOT NULL column.
        stmt.bindLong(5, entity.getGroupType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupsBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(4, groupAvatar);
        }
        stmt.bindLong(5, entity.getGroupType());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupsBean readEntity(Cursor cursor, int offset) {
        // Offsets are relative: with offset 2 the id comes from column 2 and userId from column 7.
        // Nullable columns map to null, while groupType is read with getInt directly because its
        // column is NOT NULL.
        return new GroupsBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, GroupsBean entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructing
        // variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupsBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupsBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
