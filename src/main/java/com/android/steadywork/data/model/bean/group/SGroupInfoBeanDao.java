/*
 * Maps SGroupInfoBean objects to rows of the SGROUP_INFO_BEAN SQLite table through greenDAO,
 * covering schema creation and removal, writing an entity into a prepared statement, and
 * rebuilding an entity from a cursor row. Four places must agree on the same 30-column order: the
 * Properties ordinals, the CREATE TABLE text, the bind indexes in both bindValues overloads
 * (ordinal plus one), and the cursor offsets in both readEntity overloads (offset plus ordinal).
 * Three converter instances turn list and object fields into a single text column on write and
 * parse them back on read. After an insert, updateKeyAfterInsert stores the generated row id back
 * into the entity so later updates and deletes can find the row.
 */
package com.android.steadywork.data.model.bean.group;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * SGroupInfoBeanDao
 * @description: 群组信息数据操作类
 */
public class SGroupInfoBeanDao extends AbstractDao<SGroupInfoBean, Long> {

    /**
     * createTable and dropTable write this name as a literal, so renaming the table means changing
     * those strings too.
     */
    public static final String TABLENAME = "SGROUP_INFO_BEAN";

    /**
     * Properties of entity SGroupInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal: it is the cursor offset used when reading
         * and one less than the bind index used when writing, so GroupId at ordinal 1 is bound at
         * index 2 and read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupAvatar = new Property(2, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property GroupMemberAvatar = new Property(3, String.class, "groupMemberAvatar", false, "GROUP_MEMBER_AVATAR");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Announcement = new Property(5, String.class, "announcement", false, "ANNOUNCEMENT");
        public final static Property AnnouncementMessage = new Property(6, String.class, "announcementMessage", false, "ANNOUNCEMENT_MESSAGE");
        /**
         * Fields declared with a primitive type such as int, long or boolean map to NOT NULL
         * columns and are bound on every write, while String, Long and converted fields may be
         * left NULL.
         */
        public final static Property GroupType = new Property(7, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property MaxUserNumber = new Property(8, int.class, "maxUserNumber", false, "MAX_USER_NUMBER");
        public final static Property CurrentUserNumber = new Property(9, int.class, "currentUserNumber", false, "CURRENT_USER_NUMBER");
        public final static Property ImUserId = new Property(10, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property GroupStatus = new Property(11, int.class, "groupStatus", false, "GROUP_STATUS");
        public final static Property MemberStatus = new Property(12, int.class, "memberStatus", false, "MEMBER_STATUS");
        /**
         * Boolean properties are stored as INTEGER, with true written as 1 and false as 0, and
         * read back as true for any non-zero value.
         */
        public final static Property IsNoDisturb = new Property(13, boolean.class, "isNoDisturb", false, "IS_NO_DISTURB");
        public final static Property CreationDate = new Property(14, String.class, "creationDate", false, "CREATION_DATE");
        /**
         * CreationTime is a boxed Long, unlike the other numeric properties, so its column allows
         * NULL and a null value survives a write and read unchanged.
         */
        public final static Property CreationTime = new Property(15, Long.class, "creationTime", false, "CREATION_TIME");
        public final static Property HasDissolution = new Property(16, boolean.class, "hasDissolution", false, "HAS_DISSOLUTION");
        public final static Property DissolutionDate = new Property(17, String.class, "dissolutionDate", false, "DISSOLUTION_DATE");
        public final static Property ChannelId = new Property(18, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelType = new Property(19, int.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property AllowAutoJoin = new Property(20, boolean.class, "allowAutoJoin", false, "ALLOW_AUTO_JOIN");
        /**
         * ManagerIds holds a list in the entity but a single TEXT column in the table, produced
         * and parsed by managerIdsConverter.
         */
        public final static Property ManagerIds = new Property(21, String.class, "managerIds", false, "MANAGER_IDS");
        public final static Property IsTop = new Property(22, boolean.class, "isTop", false, "IS_TOP");
        public final static Property ApplicationType = new Property(23, int.class, "applicationType", false, "APPLICATION_TYPE");
        public final static Property IsExternalGroup = new Property(24, boolean.class, "isExternalGroup", false, "IS_EXTERNAL_GROUP");
        public final static Property CustomerService = new Property(25, String.class, "customerService", false, "CUSTOMER_SERVICE");
        /**
         * TenantId together with GroupId forms the unique index created in createTable, so at most
         * one row may exist for each pair of these values.
         */
        public final static Property TenantId = new Property(26, int.class, "tenantId", false, "TENANT_ID");
        public final static Property LeaderTenantId = new Property(27, int.class, "leaderTenantId", false, "LEADER_TENANT_ID");
        public final static Property IsDefaultName = new Property(28, int.class, "isDefaultName", false, "IS_DEFAULT_NAME");
        /**
         * MessageSelfDestruct is the only primitive long property, which is why it is bound and
         * read with the long methods instead of the int ones.
         */
        public final static Property MessageSelfDestruct = new Property(29, long.class, "messageSelfDestruct", false, "MESSAGE_SELF_DESTRUCT");
    }

    /**
     * The three converters are shared by both bindValues overloads and both readEntity overloads,
     * so the text one writes must be text the same converter can parse back, or stored rows become
     * unreadable.
     */
    private final GroupMemberAvatarConvert groupMemberAvatarConverter = new GroupMemberAvatarConvert();
    private final ManagerIdsConvert managerIdsConverter = new ManagerIdsConvert();
    private final CustomServiceConvert customerServiceConverter = new CustomServiceConvert();

    public SGroupInfoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also hands the session to the base class, while the one above passes only
     * the configuration.
     */
    public SGroupInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX
        // statements, so with ifNotExists false a second call fails on the existing table, and
        // with it true both statements become no-ops.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals; the statement after this one adds
        // a unique index on (GROUP_ID, TENANT_ID), so inserting a second row with an identical
        // pair raises a constraint error, though SQLite treats NULL values in a unique index as
        // distinct, so rows with a NULL GROUP_ID never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"SGROUP_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_AVATAR\" TEXT," + // 2: groupAvatar
                "\"GROUP_MEMBER_AVATAR\" TEXT," + // 3: groupMemberAvatar
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"ANNOUNCEMENT\" TEXT," + // 5: announcement
                "\"ANNOUNCEMENT_MESSAGE\" TEXT," + // 6: announcementMessage
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 7: groupType
                "\"MAX_USER_NUMBER\" INTEGER NOT NULL ," + // 8: maxUserNumber
                "\"CURRENT_USER_NUMBER\" INTEGER NOT NULL ," + // 9: currentUserNumber
                "\"IM_USER_ID\" TEXT," + // 10: imUserId
                "\"GROUP_STATUS\" INTEGER NOT NULL ," + // 11: groupStatus
                "\"MEMBER_STATUS\" INTEGER NOT NULL ," + // 12: memberStatus
                "\"IS_NO_DISTURB\" INTEGER NOT NULL ," + // 13: isNoDisturb
                "\"CREATION_DATE\" TEXT," + // 14: creationDate
                "\"CREATION_TIME\" INTEGER," + // 15: creationTime
                "\"HAS_DISSOLUTION\" INTEGER NOT NULL ," + // 16: hasDissolution
                "\"DISSOLUTION_DATE\" TEXT," + // 17: dissolutionDate
                "\"CHANNEL_ID\" TEXT," + // 18: channelId
                "\"CHANNEL_TYPE\" INTEGER NOT NULL ," + // 19: channelType
                "\"ALLOW_AUTO_JOIN\" INTEGER NOT NULL ," + // 20: allowAutoJoin
                "\"MANAGER_IDS\" TEXT," + // 21: managerIds
                "\"IS_TOP\" INTEGER NOT NULL ," + // 22: isTop
                "\"APPLICATION_TYPE\" INTEGER NOT NULL ," + // 23: applicationType
                "\"IS_EXTERNAL_GROUP\" INTEGER NOT NULL ," + // 24: isExternalGroup
                "\"CUSTOMER_SERVICE\" TEXT," + // 25: customerService
                "\"TENANT_ID\" INTEGER NOT NULL ," + // 26: tenantId
                "\"LEADER_TENANT_ID\" INTEGER NOT NULL ," + // 27: leaderTenantId
                "\"IS_DEFAULT_NAME\" INTEGER NOT NULL ," + // 28: isDefaultName
                "\"MESSAGE_SELF_DESTRUCT\" INTEGER NOT NULL );"); // 29: messageSelfDestruct
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SGROUP_INFO_BEAN_GROUP_ID_TENANT_ID"
                + " ON \"SGROUP_INFO_BEAN\""
                + " (\"GROUP_ID\" ASC,\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes the unique index built on it in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SGROUP_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SGroupInfoBean entity) {
        // The statement may be reused for many entities, and null fields below skip their bind
        // call; clearing first makes such a slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        // When the id is null, slot 1 stays NULL and SQLite assigns the next key through
        // AUTOINCREMENT, which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(3, groupAvatar);
        }

        // The member avatar list is flattened to one string by groupMemberAvatarConverter; a null
        // list leaves the column NULL, which readEntity turns back into a null list.
        List<String> groupMemberAvatar = entity.getGroupMemberAvatar();
        if (groupMemberAvatar != null) {
            stmt.bindString(4, groupMemberAvatarConverter.convertToDatabaseValue(groupMemberAvatar));
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }

        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(6, announcement);
        }

        String announcementMessage = entity.getAnnouncementMessage();
        if (announcementMessage != null) {
            stmt.bindString(7, announcementMessage);
        }
        // Primitive fields are bound without a null check because they always have a value,
        // matching the NOT NULL columns in createTable.
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getMaxUserNumber());
        stmt.bindLong(10, entity.getCurrentUserNumber());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(11, imUserId);
        }
        stmt.bindLong(12, entity.getGroupStatus());
        stmt.bindLong(13, entity.getMemberStatus());
        // Example: isNoDisturb true binds 1 at index 14 and readEntity reads offset + 13 with
        // getShort, getting 1, which is non-zero and therefore true.
        stmt.bindLong(14, entity.getIsNoDisturb() ? 1L : 0L);

        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(15, creationDate);
        }

        // Unlike the int fields above, creationTime can be null and is bound only when present.
        Long creationTime = entity.getCreationTime();
        if (creationTime != null) {
            stmt.bindLong(16, creationTime);
        }
        stmt.bindLong(17, entity.getHasDissolution() ? 1L : 0L);

        String dissolutionDate = entity.getDissolutionDate();
        if (dissolutionDate != null) {
            stmt.bindString(18, dissolutionDate);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(19, channelId);
        }
        stmt.bindLong(20, entity.getChannelType());
        stmt.bindLong(21, entity.getAllowAutoJoin() ? 1L : 0L);

        // Example: an entity with null managerIds and isTop true leaves index 22 NULL after
        // clearBindings and binds 1 at index 23; reading back yields null managerIds and isTop
        // true.
        List<String> managerIds = entity.getManagerIds();
        if (managerIds != null) {
            stmt.bindString(22, managerIdsConverter.convertToDatabaseValue(managerIds));
        }
        stmt.bindLong(23, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(24, entity.getApplicationType());
        stmt.bindLong(25, entity.getIsExternalGroup() ? 1L : 0L);

        // The customer service object is serialized to text by customerServiceConverter before
        // binding, and a null object leaves column 26 NULL.
        CustomerServiceBean customerService = entity.getCustomerService();
        if (customerService != null) {
            stmt.bindString(26, customerServiceConverter.convertToDatabaseValue(customerService));
        }
        stmt.bindLong(27, entity.getTenantId());
        stmt.bindLong(28, entity.getLeaderTenantId());
        stmt.bindLong(29, entity.getIsDefaultName());
        // Index 30 is the last column, so the statement prepared by greenDAO must have exactly 30
        // placeholders in this order.
        stmt.bindLong(30, entity.getMessageSelfDestruct());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SGroupInfoBean entity) {
        // This overload repeats the logic above for the Android SQLiteStatement type, so any
        // added, removed or reordered column must be changed identically in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(3, groupAvatar);
        }

        List<String> groupMemberAvatar = entity.getGroupMemberAvatar();
        if (groupMemberAvatar != null) {
            stmt.bindString(4, groupMemberAvatarConverter.convertToDatabaseValue(groupMemberAvatar));
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }

        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(6, announcement);
        }

        String announcementMessage = entity.getAnnouncementMessage();
        if (announcementMessage != null) {
            stmt.bindString(7, announcementMessage);
        }
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getMaxUserNumber());
        stmt.bindLong(10, entity.getCurrentUserNumber());

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(11, imUserId);
        }
        stmt.bindLong(12, entity.getGroupStatus());
        stmt.bindLong(13, entity.getMemberStatus());
        stmt.bindLong(14, entity.getIsNoDisturb() ? 1L : 0L);

        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(15, creationDate);
        }

        Long creationTime = entity.getCreationTime();
        if (creationTime != null) {
            stmt.bindLong(16, creationTime);
        }
        stmt.bindLong(17, entity.getHasDissolution() ? 1L : 0L);

        String dissolutionDate = entity.getDissolutionDate();
        if (dissolutionDate != null) {
            stmt.bindString(18, dissolutionDate);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(19, channelId);
        }
        stmt.bindLong(20, entity.getChannelType());
        stmt.bindLong(21, entity.getAllowAutoJoin() ? 1L : 0L);

        List<String> managerIds = entity.getManagerIds();
        if (managerIds != null) {
            stmt.bindString(22, managerIdsConverter.convertToDatabaseValue(managerIds));
        }
        stmt.bindLong(23, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(24, entity.getApplicationType());
        stmt.bindLong(25, entity.getIsExternalGroup() ? 1L : 0L);

        CustomerServiceBean customerService = entity.getCustomerService();
        if (customerService != null) {
            stmt.bindString(26, customerServiceConverter.convertToDatabaseValue(customerService));
        }
        stmt.bindLong(27, entity.getTenantId());
        stmt.bindLong(28, entity.getLeaderTenantId());
        stmt.bindLong(29, entity.getIsDefaultName());
        stmt.bindLong(30, entity.getMessageSelfDestruct());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so the key is read from
        // the first of them; a NULL key gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SGroupInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must match the parameter order of the SGroupInfoBean
        // constructor, with each nullable column checked by isNull before reading so that NULL
        // becomes null instead of a default value.
        SGroupInfoBean entity = new SGroupInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupAvatar
                cursor.isNull(offset + 3) ? null : groupMemberAvatarConverter.convertToEntityProperty(cursor.getString(offset + 3)), // groupMemberAvatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // announcement
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // announcementMessage
                cursor.getInt(offset + 7), // groupType
                cursor.getInt(offset + 8), // maxUserNumber
                cursor.getInt(offset + 9), // currentUserNumber
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imUserId
                cursor.getInt(offset + 11), // groupStatus
                cursor.getInt(offset + 12), // memberStatus
                cursor.getShort(offset + 13) != 0, // isNoDisturb
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // creationDate
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // creationTime
                cursor.getShort(offset + 16) != 0, // hasDissolution
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dissolutionDate
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // channelId
                cursor.getInt(offset + 19), // channelType
                cursor.getShort(offset + 20) != 0, // allowAutoJoin
                cursor.isNull(offset + 21) ? null : managerIdsConverter.convertToEntityProperty(cursor.getString(offset + 21)), // managerIds
                cursor.getShort(offset + 22) != 0, // isTop
                cursor.getInt(offset + 23), // applicationType
                cursor.getShort(offset + 24) != 0, // isExternalGroup
                cursor.isNull(offset + 25) ? null : customerServiceConverter.convertToEntityProperty(cursor.getString(offset + 25)), // customerService
                cursor.getInt(offset + 26), // tenantId
                cursor.getInt(offset + 27), // leaderTenantId
                cursor.getInt(offset + 28),// isDefaultName
                cursor.getLong(offset + 29)// messageSelfDestruct
        );
        // The returned entity carries the row's id, so later update or delete calls on it can
        // address the same row.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SGroupInfoBean entity, int offset) {
        // This overload fills an existing entity in place instead of creating one, reading the
        // same offsets in the same order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupMemberAvatar(cursor.isNull(offset + 3) ? null : groupMemberAvatarConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnnouncement(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnnouncementMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupType(cursor.getInt(offset + 7));
        entity.setMaxUserNumber(cursor.getInt(offset + 8));
        entity.setCurrentUserNumber(cursor.getInt(offset + 9));
        entity.setImUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupStatus(cursor.getInt(offset + 11));
        entity.setMemberStatus(cursor.getInt(offset + 12));
        entity.setIsNoDisturb(cursor.getShort(offset + 13) != 0);
        entity.setCreationDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreationTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHasDissolution(cursor.getShort(offset + 16) != 0);
        entity.setDissolutionDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChannelId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChannelType(cursor.getInt(offset + 19));
        entity.setAllowAutoJoin(cursor.getShort(offset + 20) != 0);
        entity.setManagerIds(cursor.isNull(offset + 21) ? null : managerIdsConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setIsTop(cursor.getShort(offset + 22) != 0);
        entity.setApplicationType(cursor.getInt(offset + 23));
        entity.setIsExternalGroup(cursor.getShort(offset + 24) != 0);
        // The customer service text is parsed by the same converter instance that produced it in
        // bindValues.
        entity.setCustomerService(cursor.isNull(offset + 25) ? null : customerServiceConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setTenantId(cursor.getInt(offset + 26));
        entity.setLeaderTenantId(cursor.getInt(offset + 27));
        entity.setIsDefaultName(cursor.getInt(offset + 28));
        // The last column is read at offset + 29, so the cursor must hold all 30 columns of this
        // table starting at the given offset.
        entity.setMessageSelfDestruct(cursor.getLong(offset + 29));
    }

    @Override
    public final Long updateKeyAfterInsert(SGroupInfoBean entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is the SQLite row id itself, so the row
        // id returned by the insert is the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SGroupInfoBean entity) {
        // A null entity yields a null key here instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SGroupInfoBean entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity; it reports false for entities not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh operations against existing
        // rows of this table.
        return true;
    }

}
