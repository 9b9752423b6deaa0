/*
 * Maps SGroupUserInfoBean, one member of a group chat, to the SGROUP_USER_INFO_BEAN table for
 * greenDAO's AbstractDao. Sixteen properties are stored, each at the place its ordinal sets:
 * ordinal n binds at statement index n+1 and reads at cursor offset+n. createTable, both
 * bindValues overloads and readEntity keep that order. The join time is stored only as
 * creationTimestamp; creationDate has no column, so a bean built here has creationDate null. No
 * column besides _id is unique, so one person can appear in several rows, told apart by groupId
 * and myTenantId.
 */
package com.android.steadywork.data.model.bean.group;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SGROUP_USER_INFO_BEAN", as greenDAO generates it for SGroupUserInfoBean.
 */
public class SGroupUserInfoBeanDao extends AbstractDao<SGroupUserInfoBean, Long> {

    /**
     * greenDAO puts this name in its SQL, and it is the same string that createTable and dropTable
     * use.
     */
    public static final String TABLENAME = "SGROUP_USER_INFO_BEAN";

    /** Properties of entity SGroupUserInfoBean, for column names in queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * groupId is text here, unlike the INTEGER GROUP_ID of the friend group tables.
         */
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property ImUserId = new Property(2, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property SteadyWorkUserId = new Property(4, String.class, "steadyWorkUserId", false, "STEADY_WORK_USER_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        /**
         * userAlias is stored next to nickName because getTarget and getAtTarget choose between
         * them, falling back to the nickname when the alias is empty.
         */
        public final static Property UserAlias = new Property(6, String.class, "userAlias", false, "USER_ALIAS");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property TenantId = new Property(9, int.class, "tenantId", false, "TENANT_ID");
        public final static Property TenantName = new Property(10, String.class, "tenantName", false, "TENANT_NAME");
        public final static Property MyTenantId = new Property(11, int.class, "myTenantId", false, "MY_TENANT_ID");
        public final static Property MemberType = new Property(12, int.class, "memberType", false, "MEMBER_TYPE");
        public final static Property MemberStatus = new Property(13, int.class, "memberStatus", false, "MEMBER_STATUS");
        /**
         * isNoDisturb maps a Kotlin Boolean to an INTEGER column that holds 1 or 0.
         */
        public final static Property IsNoDisturb = new Property(14, boolean.class, "isNoDisturb", false, "IS_NO_DISTURB");
        /**
         * CreationTimestamp is the last column, at ordinal 15, so it is bound at index 16 and read
         * at offset+15.
         */
        public final static Property CreationTimestamp = new Property(15, long.class, "creationTimestamp", false, "CREATION_TIMESTAMP");
    }

    public SGroupUserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public SGroupUserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The string fields get nullable TEXT columns; the numbers and the flag get NOT NULL
        // columns, matching their primitive types.
        db.execSQL("CREATE TABLE " + constraint + "\"SGROUP_USER_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT ," +
                "\"IM_USER_ID\" TEXT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"STEADY_WORK_USER_ID\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"USER_ALIAS\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"GENDER\" TEXT ," +
                "\"TENANT_ID\" INTEGER NOT NULL ," +
                "\"TENANT_NAME\" TEXT ," +
                "\"MY_TENANT_ID\" INTEGER NOT NULL ," +
                "\"MEMBER_TYPE\" INTEGER NOT NULL ," +
                "\"MEMBER_STATUS\" INTEGER NOT NULL ," +
                "\"IS_NO_DISTURB\" INTEGER NOT NULL ," +
                "\"CREATION_TIMESTAMP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SGROUP_USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SGroupUserInfoBean entity) {
        // Every parameter goes back to NULL first, so a string skipped below because it is null is
        // stored as NULL and not as a value left from an earlier member.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, and SQLite then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(3, imUserId);
        }
        stmt.bindLong(4, entity.getUserId());
        String steadyWorkUserId = entity.getSteadyWorkUserId();
        if (steadyWorkUserId != null) {
            stmt.bindString(5, steadyWorkUserId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        String userAlias = entity.getUserAlias();
        if (userAlias != null) {
            // A null alias is stored as NULL and reads back as "", which getTarget treats as no
            // alias.
            stmt.bindString(7, userAlias);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
        stmt.bindLong(10, entity.getTenantId());
        String tenantName = entity.getTenantName();
        if (tenantName != null) {
            stmt.bindString(11, tenantName);
        }
        stmt.bindLong(12, entity.getMyTenantId());
        stmt.bindLong(13, entity.getMemberType());
        stmt.bindLong(14, entity.getMemberStatus());
        // true is written as 1 and false as 0.
        stmt.bindLong(15, entity.isNoDisturb() ? 1L : 0L);
        // Only the numeric join time is written; whatever creationDate holds is dropped.
        stmt.bindLong(16, entity.getCreationTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SGroupUserInfoBean entity) {
        // This mirrors the DatabaseStatement overload for a raw SQLiteStatement; a column that is
        // added or moved must change here, above and in readEntity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(3, imUserId);
        }
        stmt.bindLong(4, entity.getUserId());
        String steadyWorkUserId = entity.getSteadyWorkUserId();
        if (steadyWorkUserId != null) {
            stmt.bindString(5, steadyWorkUserId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        String userAlias = entity.getUserAlias();
        if (userAlias != null) {
            stmt.bindString(7, userAlias);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
        stmt.bindLong(10, entity.getTenantId());
        String tenantName = entity.getTenantName();
        if (tenantName != null) {
            stmt.bindString(11, tenantName);
        }
        stmt.bindLong(12, entity.getMyTenantId());
        stmt.bindLong(13, entity.getMemberType());
        stmt.bindLong(14, entity.getMemberStatus());
        stmt.bindLong(15, entity.isNoDisturb() ? 1L : 0L);
        stmt.bindLong(16, entity.getCreationTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is cursor column 0; a NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SGroupUserInfoBean readEntity(Cursor cursor, int offset) {
        SGroupUserInfoBean entity = new SGroupUserInfoBean();
        // A fresh bean leaves creationDate null and any other unstored state at its defaults.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SGroupUserInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each NULL text column comes back as "", so after a reload no string field here is null,
        // even one stored as NULL.
        entity.setGroupId(cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1));
        entity.setImUserId(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setSteadyWorkUserId(cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5));
        // An alias saved as NULL returns as "", so isSetAlias is false and getTarget shows the
        // nickname.
        entity.setUserAlias(cursor.isNull(offset + 6) ? "" : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8));
        entity.setTenantId(cursor.getInt(offset + 9));
        entity.setTenantName(cursor.isNull(offset + 10) ? "" : cursor.getString(offset + 10));
        entity.setMyTenantId(cursor.getInt(offset + 11));
        // With offset 0, MEMBER_TYPE comes from cursor column 12, MEMBER_STATUS from 13,
        // IS_NO_DISTURB from 14 and CREATION_TIMESTAMP from 15.
        entity.setMemberType(cursor.getInt(offset + 12));
        entity.setMemberStatus(cursor.getInt(offset + 13));
        // Any non-zero value reads as true, so the 1 written by bindValues restores true.
        entity.setNoDisturb(cursor.getShort(offset + 14) != 0);
        entity.setCreationTimestamp(cursor.getLong(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(SGroupUserInfoBean entity, long rowId) {
        // The SQLite row id from the insert is written into id, so the bean now has a key and
        // hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SGroupUserInfoBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SGroupUserInfoBean entity) {
        // This expects a non-null bean; false means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
