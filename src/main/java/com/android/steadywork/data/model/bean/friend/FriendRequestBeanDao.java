/*
 * Maps FriendRequestBean to and from the FRIEND_REQUEST_BEAN table for greenDAO's AbstractDao,
 * which calls these methods when it saves, loads or refreshes a request. Each field's place is
 * fixed by its Properties ordinal: ordinal n is bound at statement index n+1 and read at cursor
 * offset+n. createTable, both bindValues overloads and readEntity must therefore list the columns
 * in the same order. Only the twelve properties are stored; creationDate and message have no
 * column, so a request built by readEntity(cursor, offset) has them empty.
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
 * DAO for table "FRIEND_REQUEST_BEAN", as greenDAO generates it for FriendRequestBean.
 */
public class FriendRequestBeanDao extends AbstractDao<FriendRequestBean, Long> {

    /**
     * greenDAO builds its SQL from this name, and it must match the name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "FRIEND_REQUEST_BEAN";

    /** Properties of entity FriendRequestBean, for column names in queries. */
    public static class Properties {
        /**
         * _id holds the local row key, which is separate from friendRequestId; it stays null on a
         * bean until its first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendRequestId = new Property(1, long.class, "friendRequestId", false, "FRIEND_REQUEST_ID");
        public final static Property ApplyUserId = new Property(2, long.class, "applyUserId", false, "APPLY_USER_ID");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property ImUserId = new Property(4, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property OrgName = new Property(8, String.class, "orgName", false, "ORG_NAME");
        public final static Property TenantId = new Property(9, int.class, "tenantId", false, "TENANT_ID");
        public final static Property MyTenantId = new Property(10, int.class, "myTenantId", false, "MY_TENANT_ID");
        /**
         * Status is the last column, at ordinal 11, so the bind methods below put it at index 12
         * and readEntity reads it at offset+11.
         */
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
    }

    public FriendRequestBeanDao(DaoConfig config) {
        super(config);
    }

    public FriendRequestBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The long and int fields get NOT NULL columns because they always hold a value; the
        // String fields get nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_REQUEST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FRIEND_REQUEST_ID\" INTEGER NOT NULL ," +
                "\"APPLY_USER_ID\" INTEGER NOT NULL ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"IM_USER_ID\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"GENDER\" TEXT ," +
                "\"ORG_NAME\" TEXT ," +
                "\"TENANT_ID\" INTEGER NOT NULL ," +
                "\"MY_TENANT_ID\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_REQUEST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendRequestBean entity) {
        // This resets every parameter to NULL. The null checks below skip binding, so without it a
        // skipped column could keep a value bound for an earlier entity when the statement is
        // reused.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert sends NULL for _id and SQLite assigns the row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFriendRequestId());
        stmt.bindLong(3, entity.getApplyUserId());
        stmt.bindLong(4, entity.getUserId());
        String imUserId = entity.getImUserId();
        // A null string is stored as NULL, and readEntity turns it back into "", so null and ""
        // cannot be told apart after a reload.
        if (imUserId != null) {
            stmt.bindString(5, imUserId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(9, orgName);
        }
        stmt.bindLong(10, entity.getTenantId());
        stmt.bindLong(11, entity.getMyTenantId());
        stmt.bindLong(12, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendRequestBean entity) {
        // These are the same bindings as the DatabaseStatement overload above, used on greenDAO's
        // raw SQLiteStatement path; any column change must be made in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFriendRequestId());
        stmt.bindLong(3, entity.getApplyUserId());
        stmt.bindLong(4, entity.getUserId());
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(5, imUserId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(9, orgName);
        }
        stmt.bindLong(10, entity.getTenantId());
        stmt.bindLong(11, entity.getMyTenantId());
        stmt.bindLong(12, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0, _id is cursor
        // column 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendRequestBean readEntity(Cursor cursor, int offset) {
        FriendRequestBean entity = new FriendRequestBean();
        // The bean is fresh, so creationDate and message keep their empty defaults.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendRequestBean entity, int offset) {
        // Each setter reads column offset+ordinal; with offset 0, Status comes from cursor column
        // 11. NULL text columns become "" because the bean's string fields are non-null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendRequestId(cursor.getLong(offset + 1));
        entity.setApplyUserId(cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setImUserId(cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? "" : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7));
        entity.setOrgName(cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8));
        entity.setTenantId(cursor.getInt(offset + 9));
        entity.setMyTenantId(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(FriendRequestBean entity, long rowId) {
        // greenDAO passes in the SQLite row id of the insert; storing it in id lets later updates
        // and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendRequestBean entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FriendRequestBean entity) {
        // Unlike getKey, this expects a non-null entity; false means the bean has no row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
