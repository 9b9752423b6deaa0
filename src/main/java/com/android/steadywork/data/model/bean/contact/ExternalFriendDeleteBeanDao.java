/*
 * Maps ExternalFriendDeleteBean objects to rows of the EXTERNAL_FRIEND_DELETE_BEAN SQLite table
 * and back, on top of greenDAO's AbstractDao with a nullable Long key in the _id column. The
 * static createTable and dropTable set up and remove the table together with its unique index on
 * IM_USER_ID. The Properties ordinals fix one column order that createTable, both bindValues
 * overloads and both readEntity overloads follow. On writes, bindValues copies each field into
 * statement slot ordinal + 1, leaves null objects unbound so they become SQL NULL, stores booleans
 * as 1 or 0, and turns four list fields into text through converter instances. On reads,
 * readEntity takes the same columns from cursor position offset + ordinal and reverses each
 * mapping, and after an insert updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.android.steadywork.data.model.bean.contact;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.app.db.convert.DisplayKeysConvert;
import com.android.steadywork.app.db.convert.ExternalCommunicationTypeConvert;
import com.android.steadywork.app.db.convert.OrgIdsConvert;
import com.android.steadywork.app.db.convert.OrgsConvert;
import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "EXTERNAL_FRIEND_DELETE_BEAN".
 */
public class ExternalFriendDeleteBeanDao extends AbstractDao<ExternalFriendDeleteBean, Long> {

    /**
     * The same table name also appears as literal text inside the CREATE TABLE, CREATE UNIQUE
     * INDEX and DROP TABLE statements below, so renaming the table means changing those strings as
     * well as this constant.
     */
    public static final String TABLENAME = "EXTERNAL_FRIEND_DELETE_BEAN";

    /**
     * Properties of entity ExternalFriendDeleteBean.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal. It is the column's position among
         * this entity's cursor columns, read at offset + ordinal, and one less than its bind slot
         * in bindValues, because statement parameters start at 1. Id is the only property marked
         * as primary key, and it maps to the _id column rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId has the primitive type long, so its column is NOT NULL and bindValues always
         * binds it. Id, by contrast, is a nullable Long so that a bean not yet inserted can carry
         * no key.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property SteadyWorkId = new Property(2, String.class, "steadyWorkId", false, "STEADY_WORK_ID");
        public final static Property SteadyWorkUserId = new Property(3, String.class, "steadyWorkUserId", false, "STEADY_WORK_USER_ID");
        /**
         * TenantId is an int column. It is bound through bindLong, which widens it without loss,
         * and read back with getInt.
         */
        public final static Property TenantId = new Property(4, int.class, "tenantId", false, "TENANT_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property EnglishName = new Property(6, String.class, "englishName", false, "ENGLISH_NAME");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property PhoneNo = new Property(8, String.class, "phoneNo", false, "PHONE_NO");
        public final static Property AreaCode = new Property(9, String.class, "areaCode", false, "AREA_CODE");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
        public final static Property Jobnumber = new Property(11, String.class, "jobnumber", false, "JOBNUMBER");
        /**
         * IM_USER_ID carries the table's only unique index, so at most one row can hold a given
         * non-null value. SQLite still lets several rows keep NULL in this column.
         */
        public final static Property ImUserId = new Property(12, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property ImGroupId = new Property(13, String.class, "imGroupId", false, "IM_GROUP_ID");
        public final static Property Gender = new Property(14, String.class, "gender", false, "GENDER");
        public final static Property UserAlias = new Property(15, String.class, "userAlias", false, "USER_ALIAS");
        public final static Property IsTop = new Property(16, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsNoDisturb = new Property(17, boolean.class, "isNoDisturb", false, "IS_NO_DISTURB");
        public final static Property WorkStatus = new Property(18, int.class, "workStatus", false, "WORK_STATUS");
        public final static Property IsCreate = new Property(19, boolean.class, "isCreate", false, "IS_CREATE");
        /**
         * Orgs, OrgIds, DisplayKeys and ExternalCommunicationType are typed String here although
         * the entity holds lists. Their columns store the TEXT produced by the converters below,
         * so a query on these properties compares that stored text, not list elements.
         */
        public final static Property Orgs = new Property(20, String.class, "orgs", false, "ORGS");
        public final static Property OrgIds = new Property(21, String.class, "orgIds", false, "ORG_IDS");
        public final static Property DisplayKeys = new Property(22, String.class, "displayKeys", false, "DISPLAY_KEYS");
        public final static Property PostId = new Property(23, String.class, "postId", false, "POST_ID");
        public final static Property PostName = new Property(24, String.class, "postName", false, "POST_NAME");
        public final static Property SupervisorUserId = new Property(25, long.class, "supervisorUserId", false, "SUPERVISOR_USER_ID");
        public final static Property MoodStatus = new Property(26, int.class, "moodStatus", false, "MOOD_STATUS");
        public final static Property MoodStartTime = new Property(27, String.class, "moodStartTime", false, "MOOD_START_TIME");
        public final static Property MoodEndTime = new Property(28, String.class, "moodEndTime", false, "MOOD_END_TIME");
        public final static Property MoodStartDateTime = new Property(29, String.class, "moodStartDateTime", false, "MOOD_START_DATE_TIME");
        public final static Property MoodEndDateTime = new Property(30, String.class, "moodEndDateTime", false, "MOOD_END_DATE_TIME");
        public final static Property MoodStartEnum = new Property(31, int.class, "moodStartEnum", false, "MOOD_START_ENUM");
        public final static Property MoodEndEnum = new Property(32, int.class, "moodEndEnum", false, "MOOD_END_ENUM");
        public final static Property UserType = new Property(33, int.class, "userType", false, "USER_TYPE");
        public final static Property IsNotice = new Property(34, boolean.class, "isNotice", false, "IS_NOTICE");
        public final static Property IsTeamClock = new Property(35, boolean.class, "isTeamClock", false, "IS_TEAM_CLOCK");
        public final static Property IsMyClock = new Property(36, boolean.class, "isMyClock", false, "IS_MY_CLOCK");
        public final static Property EnterpriseName = new Property(37, String.class, "enterpriseName", false, "ENTERPRISE_NAME");
        public final static Property IsDeleteByFriend = new Property(38, boolean.class, "isDeleteByFriend", false, "IS_DELETE_BY_FRIEND");
        public final static Property IsFriend = new Property(39, boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property MyIMUserId = new Property(40, String.class, "myIMUserId", false, "MY_IMUSER_ID");
        public final static Property MyTenantId = new Property(41, int.class, "myTenantId", false, "MY_TENANT_ID");
        public final static Property Email = new Property(42, String.class, "email", false, "EMAIL");
        public final static Property ExternalContactId = new Property(43, int.class, "externalContactId", false, "EXTERNAL_CONTACT_ID");
        public final static Property IsDeleteByExternalContact = new Property(44, boolean.class, "isDeleteByExternalContact", false, "IS_DELETE_BY_EXTERNAL_CONTACT");
        /**
         * ExternalCommunicationType is the last ordinal, 45. A new property would take ordinal 46,
         * bind slot 47 and cursor position offset + 46.
         */
        public final static Property ExternalCommunicationType = new Property(45, String.class, "externalCommunicationType", false, "EXTERNAL_COMMUNICATION_TYPE");
    }

    /**
     * Each list-typed field has its own converter instance, shared by both bindValues overloads
     * (list to TEXT) and both readEntity overloads (TEXT to list). A field's write and read must
     * go through the same converter so that its stored text turns back into the same kind of list.
     */
    private final OrgsConvert orgsConverter = new OrgsConvert();
    private final OrgIdsConvert orgIdsConverter = new OrgIdsConvert();
    private final DisplayKeysConvert displayKeysConverter = new DisplayKeysConvert();
    private final ExternalCommunicationTypeConvert externalCommunicationTypeConverter = new ExternalCommunicationTypeConvert();

    /**
     * Both constructors only hand their arguments to AbstractDao. The second one also passes the
     * DaoSession on to it.
     */
    public ExternalFriendDeleteBeanDao(DaoConfig config) {
        super(config);
    }

    public ExternalFriendDeleteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the CREATE TABLE and the CREATE UNIQUE INDEX statements.
        // With ifNotExists true, a repeated call leaves an existing table and index alone; with
        // false, calling this when either already exists makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are created in Properties ordinal order, which readEntity relies on because it
        // reads by position. Primitive fields (long, int, boolean) get NOT NULL, while object
        // fields, including the four converted lists, are nullable TEXT. _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so it aliases SQLite's rowid, and a row inserted with NULL there gets
        // a fresh id that is not reused after deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"EXTERNAL_FRIEND_DELETE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"STEADY_WORK_ID\" TEXT," + // 2: steadyWorkId
                "\"STEADY_WORK_USER_ID\" TEXT," + // 3: steadyWorkUserId
                "\"TENANT_ID\" INTEGER NOT NULL ," + // 4: tenantId
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"ENGLISH_NAME\" TEXT," + // 6: englishName
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"PHONE_NO\" TEXT," + // 8: phoneNo
                "\"AREA_CODE\" TEXT," + // 9: areaCode
                "\"ADDRESS\" TEXT," + // 10: address
                "\"JOBNUMBER\" TEXT," + // 11: jobnumber
                "\"IM_USER_ID\" TEXT," + // 12: imUserId
                "\"IM_GROUP_ID\" TEXT," + // 13: imGroupId
                "\"GENDER\" TEXT," + // 14: gender
                "\"USER_ALIAS\" TEXT," + // 15: userAlias
                "\"IS_TOP\" INTEGER NOT NULL ," + // 16: isTop
                "\"IS_NO_DISTURB\" INTEGER NOT NULL ," + // 17: isNoDisturb
                "\"WORK_STATUS\" INTEGER NOT NULL ," + // 18: workStatus
                "\"IS_CREATE\" INTEGER NOT NULL ," + // 19: isCreate
                "\"ORGS\" TEXT," + // 20: orgs
                "\"ORG_IDS\" TEXT," + // 21: orgIds
                "\"DISPLAY_KEYS\" TEXT," + // 22: displayKeys
                "\"POST_ID\" TEXT," + // 23: postId
                "\"POST_NAME\" TEXT," + // 24: postName
                "\"SUPERVISOR_USER_ID\" INTEGER NOT NULL ," + // 25: supervisorUserId
                "\"MOOD_STATUS\" INTEGER NOT NULL ," + // 26: moodStatus
                "\"MOOD_START_TIME\" TEXT," + // 27: moodStartTime
                "\"MOOD_END_TIME\" TEXT," + // 28: moodEndTime
                "\"MOOD_START_DATE_TIME\" TEXT," +// 29: moodStartDateTime
                "\"MOOD_END_DATE_TIME\" TEXT," + // 30: moodEndDateTime
                "\"MOOD_START_ENUM\" INTEGER NOT NULL ," + // 31: moodStartEnum
                "\"MOOD_END_ENUM\" INTEGER NOT NULL ," + // 32: moodEndEnum
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 33: userType
                "\"IS_NOTICE\" INTEGER NOT NULL ," + // 34: isNotice
                "\"IS_TEAM_CLOCK\" INTEGER NOT NULL ," + // 35: isTeamClock
                "\"IS_MY_CLOCK\" INTEGER NOT NULL ," + // 36: isMyClock
                "\"ENTERPRISE_NAME\" TEXT," + // 37: enterpriseName
                "\"IS_DELETE_BY_FRIEND\" INTEGER NOT NULL ," + // 38: isDeleteByFriend
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 39: isFriend
                "\"MY_IMUSER_ID\" TEXT," + // 40: myIMUserId
                "\"MY_TENANT_ID\" INTEGER NOT NULL ," + // 41: myTenantId
                "\"EMAIL\" TEXT," + // 42: email
                "\"EXTERNAL_CONTACT_ID\" INTEGER NOT NULL ," + // 43: externalContactId
                "\"IS_DELETE_BY_EXTERNAL_CONTACT\" INTEGER NOT NULL ," + // 44: isDeleteByExternalContact
                "\"EXTERNAL_COMMUNICATION_TYPE\" TEXT);"); // 45: externalCommunicationType

        // Add Unique
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EXTERNAL_FRIEND_DELETE_BEAN_IM_USER_ID ON " + "\"EXTERNAL_FRIEND_DELETE_BEAN\"" + " (\"IM_USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so the IM_USER_ID index needs no
        // separate DROP INDEX. With ifExists false, dropping a table that does not exist makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXTERNAL_FRIEND_DELETE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be changed in place. This
     * lets it pass the new row id to updateKeyAfterInsert after an insert.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Unlike hasKey, this accepts a null entity and returns null for it. It also returns null for
     * an entity that was never inserted and never given an id, since id stays null until
     * updateKeyAfterInsert or a caller sets it.
     */
    @Override
    public Long getKey(ExternalFriendDeleteBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null here, because its getter is called directly. A null id means the
     * bean has no row key yet, so this returns false, and a set id returns true whether or not a
     * row with that id exists.
     */
    @Override
    public boolean hasKey(ExternalFriendDeleteBean entity) {
        return entity.getId() != null;
    }

    /**
     * Reads only the key column at position offset, so a caller can get the id without building
     * the whole entity. The isNull check keeps a NULL cell as null instead of turning it into a
     * number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * rowId is the value SQLite reports for the inserted row, and because _id aliases the rowid it
     * equals the stored key. Copying it into the entity keeps the object and its row in step; for
     * example, the first bean inserted with a null id into an empty table gets rowId 1, and getId
     * then returns 1.
     */
    @Override
    public final Long updateKeyAfterInsert(ExternalFriendDeleteBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Binds all 46 columns in ordinal order, each at slot ordinal + 1; for example, nickName has
     * ordinal 5 and goes to slot 6. A statement may be reused for several entities, and
     * clearBindings first resets every slot to NULL. Without it, a field that is null now would
     * keep the previous entity's value instead of being stored as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ExternalFriendDeleteBean entity) {
        stmt.clearBindings();

        // A null id is left unbound, so the insert sends NULL for _id and SQLite assigns the next
        // id. A set id is stored as given, and a plain insert then clashes if another row already
        // has that key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null state, so they are bound every time. A bean whose userId
        // was never set stores 0 rather than NULL.
        stmt.bindLong(2, entity.getUserId());

        // Every nullable String follows this pattern: it is bound only when non-null, and
        // otherwise the slot stays NULL from clearBindings. readEntity turns that NULL back into
        // null.
        String steadyWorkId = entity.getSteadyWorkId();
        if (steadyWorkId != null) {
            stmt.bindString(3, steadyWorkId);
        }

        String steadyWorkUserId = entity.getSteadyWorkUserId();
        if (steadyWorkUserId != null) {
            stmt.bindString(4, steadyWorkUserId);
        }
        stmt.bindLong(5, entity.getTenantId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(7, englishName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(9, phoneNo);
        }

        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(10, areaCode);
        }



        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }

        String jobnumber = entity.getJobnumber();
        if (jobnumber != null) {
            stmt.bindString(12, jobnumber);
        }

        // imUserId goes to the uniquely indexed column. Binding a value that another row already
        // holds makes a plain insert or update fail with a constraint error, while leaving it null
        // never conflicts.
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(13, imUserId);
        }

        String imGroupId = entity.getImGroupId();
        if (imGroupId != null) {
            stmt.bindString(14, imGroupId);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(15, gender);
        }

        String userAlias = entity.getUserAlias();
        if (userAlias != null) {
            stmt.bindString(16, userAlias);
        }
        // Booleans are stored as 1L or 0L in NOT NULL INTEGER columns. readEntity reads them back
        // with getShort and treats any nonzero value as true, so a stored 1 becomes true and 0
        // becomes false.
        stmt.bindLong(17, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsNoDisturb() ? 1L : 0L);
        // workStatus is an int widened to long for bindLong, so every int value fits. It is read
        // back with getInt, which returns the same int.
        stmt.bindLong(19, entity.getWorkStatus());
        stmt.bindLong(20, entity.getIsCreate() ? 1L : 0L);

        // A null list is left unbound and stored as NULL, and the converter is never called for
        // it. A non-null list, including an empty one, goes through orgsConverter, and whatever
        // text it returns is bound. On read, a NULL column gives back null without calling the
        // converter.
        List<ContactUserOrgBean> orgs = entity.getOrgs();
        if (orgs != null) {
            stmt.bindString(21, orgsConverter.convertToDatabaseValue(orgs));
        }

        // orgIds and displayKeys follow the same rule with their own converters. Each field must
        // use the same converter here and in both readEntity overloads.
        List<Long> orgIds = entity.getOrgIds();
        if (orgIds != null) {
            stmt.bindString(22, orgIdsConverter.convertToDatabaseValue(orgIds));
        }

        List<Integer> displayKeys = entity.getDisplayKeys();
        if (displayKeys != null) {
            stmt.bindString(23, displayKeysConverter.convertToDatabaseValue(displayKeys));
        }

        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(24, postId);
        }

        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(25, postName);
        }
        // supervisorUserId is a primitive long and moodStatus an int, and both are bound every
        // time. An unset value is stored as 0, not NULL.
        stmt.bindLong(26, entity.getSupervisorUserId());
        stmt.bindLong(27, entity.getMoodStatus());

        String moodStartTime = entity.getMoodStartTime();
        if (moodStartTime != null) {
            stmt.bindString(28, moodStartTime);
        }

        String moodEndTime = entity.getMoodEndTime();
        if (moodEndTime != null) {
            stmt.bindString(29, moodEndTime);
        }

        String moodStartDateTime = entity.getMoodStartDateTime();
        if (moodStartDateTime != null) {
            stmt.bindString(30, moodStartDateTime);
        }

        String moodEndDateTime = entity.getMoodEndDateTime();
        if (moodEndDateTime != null) {
            stmt.bindString(31, moodEndDateTime);
        }
        // moodStartEnum, moodEndEnum and userType are stored as plain integers. This method does
        // not check their range; any int the bean holds is written unchanged.
        stmt.bindLong(32, entity.getMoodStartEnum());
        stmt.bindLong(33, entity.getMoodEndEnum());
        stmt.bindLong(34, entity.getUserType());
        stmt.bindLong(35, entity.getIsNotice() ? 1L : 0L);
        stmt.bindLong(36, entity.getIsTeamClock() ? 1L : 0L);
        stmt.bindLong(37, entity.getIsMyClock() ? 1L : 0L);

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(38, enterpriseName);
        }
        // isDeleteByFriend and isFriend are separate NOT NULL flags. This method stores whatever
        // combination the bean holds and does not relate one to the other.
        stmt.bindLong(39, entity.getIsDeleteByFriend() ? 1L : 0L);
        stmt.bindLong(40, entity.getIsFriend() ? 1L : 0L);

        String myIMUserId = entity.getMyIMUserId();
        if (myIMUserId != null) {
            stmt.bindString(41, myIMUserId);
        }
        // myTenantId is a primitive int bound as long; like tenantId at slot 5, it is stored as 0
        // when unset.
        stmt.bindLong(42, entity.getMyTenantId());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(43, email);
        }
        // externalContactId is an int column bound through bindLong. As a primitive it is always
        // present, so 0 is stored when it is unset.
        stmt.bindLong(44, entity.getExternalContactId());
        stmt.bindLong(45, entity.getIsDeleteByExternalContact() ? 1L : 0L);

        // The last slot, 46, matches ordinal 45, since the bind slots run one ahead of the
        // ordinals throughout. A null list leaves the column NULL, as for the other converted
        // fields.
        List<Integer> externalCommunicationType = entity.getExternalCommunicationType();
        if (externalCommunicationType != null) {
            stmt.bindString(46, externalCommunicationTypeConverter.convertToDatabaseValue(externalCommunicationType));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. The two bodies must stay identical slot for slot, or the same bean
     * would be stored differently depending on which statement type AbstractDao uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExternalFriendDeleteBean entity) {
        // Needed here for the same reason as in the other overload: unbound slots must start as
        // NULL, not with the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String steadyWorkId = entity.getSteadyWorkId();
        if (steadyWorkId != null) {
            stmt.bindString(3, steadyWorkId);
        }

        String steadyWorkUserId = entity.getSteadyWorkUserId();
        if (steadyWorkUserId != null) {
            stmt.bindString(4, steadyWorkUserId);
        }
        stmt.bindLong(5, entity.getTenantId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(7, englishName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(9, phoneNo);
        }

        String areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindString(10, areaCode);
        }



        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }

        String jobnumber = entity.getJobnumber();
        if (jobnumber != null) {
            stmt.bindString(12, jobnumber);
        }

        // Slot 13 feeds the unique IM_USER_ID column here too, so a duplicate non-null value fails
        // the same way through this path.
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(13, imUserId);
        }

        String imGroupId = entity.getImGroupId();
        if (imGroupId != null) {
            stmt.bindString(14, imGroupId);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(15, gender);
        }

        String userAlias = entity.getUserAlias();
        if (userAlias != null) {
            stmt.bindString(16, userAlias);
        }
        stmt.bindLong(17, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsNoDisturb() ? 1L : 0L);
        stmt.bindLong(19, entity.getWorkStatus());
        stmt.bindLong(20, entity.getIsCreate() ? 1L : 0L);

        // The converted lists use the same slots (21, 22, 23 and later 46) and the same converter
        // instances as in the DatabaseStatement overload, so both paths produce the same stored
        // text.
        List<ContactUserOrgBean> orgs = entity.getOrgs();
        if (orgs != null) {
            stmt.bindString(21, orgsConverter.convertToDatabaseValue(orgs));
        }

        List<Long> orgIds = entity.getOrgIds();
        if (orgIds != null) {
            stmt.bindString(22, orgIdsConverter.convertToDatabaseValue(orgIds));
        }

        List<Integer> displayKeys = entity.getDisplayKeys();
        if (displayKeys != null) {
            stmt.bindString(23, displayKeysConverter.convertToDatabaseValue(displayKeys));
        }

        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(24, postId);
        }

        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(25, postName);
        }
        stmt.bindLong(26, entity.getSupervisorUserId());
        stmt.bindLong(27, entity.getMoodStatus());

        String moodStartTime = entity.getMoodStartTime();
        if (moodStartTime != null) {
            stmt.bindString(28, moodStartTime);
        }

        String moodEndTime = entity.getMoodEndTime();
        if (moodEndTime != null) {
            stmt.bindString(29, moodEndTime);
        }

        String moodStartDateTime = entity.getMoodStartDateTime();
        if (moodStartDateTime != null) {
            stmt.bindString(30, moodStartDateTime);
        }

        String moodEndDateTime = entity.getMoodEndDateTime();
        if (moodEndDateTime != null) {
            stmt.bindString(31, moodEndDateTime);
        }
        stmt.bindLong(32, entity.getMoodStartEnum());
        stmt.bindLong(33, entity.getMoodEndEnum());
        stmt.bindLong(34, entity.getUserType());
        stmt.bindLong(35, entity.getIsNotice() ? 1L : 0L);
        stmt.bindLong(36, entity.getIsTeamClock() ? 1L : 0L);
        stmt.bindLong(37, entity.getIsMyClock() ? 1L : 0L);

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(38, enterpriseName);
        }
        stmt.bindLong(39, entity.getIsDeleteByFriend() ? 1L : 0L);
        stmt.bindLong(40, entity.getIsFriend() ? 1L : 0L);

        String myIMUserId = entity.getMyIMUserId();
        if (myIMUserId != null) {
            stmt.bindString(41, myIMUserId);
        }
        stmt.bindLong(42, entity.getMyTenantId());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(43, email);
        }
        stmt.bindLong(44, entity.getExternalContactId());
        stmt.bindLong(45, entity.getIsDeleteByExternalContact() ? 1L : 0L);

        // Like every field above, this must match slot and converter with the DatabaseStatement
        // overload and with position offset + 45 in both readEntity methods.
        List<Integer> externalCommunicationType = entity.getExternalCommunicationType();
        if (externalCommunicationType != null) {
            stmt.bindString(46, externalCommunicationTypeConverter.convertToDatabaseValue(externalCommunicationType));
        }
    }

    /**
     * Builds a new bean from the row the cursor is on, reading this entity's columns starting at
     * offset. With offset 0, nickName comes from column 5; if a joined query places these columns
     * after ten others (offset 10), nickName comes from column 15. The values are passed to the
     * constructor in ordinal order, so the constructor's parameter order must match Properties.
     */
    @Override
    public ExternalFriendDeleteBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so that NULL becomes null instead of a
        // default number or text. NOT NULL columns, all of them primitives, are read directly, as
        // the schema constraints allow. The four list columns are parsed by their converters only
        // when the cell is not NULL.
        ExternalFriendDeleteBean entity = new ExternalFriendDeleteBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // steadyWorkId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // steadyWorkUserId
                cursor.getInt(offset + 4), // tenantId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // englishName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneNo
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // areaCode
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // jobnumber
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imUserId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imGroupId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gender
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userAlias
                cursor.getShort(offset + 16) != 0, // isTop
                cursor.getShort(offset + 17) != 0, // isNoDisturb
                cursor.getInt(offset + 18), // workStatus
                cursor.getShort(offset + 19) != 0, // isCreate
                cursor.isNull(offset + 20) ? null : orgsConverter.convertToEntityProperty(cursor.getString(offset + 20)), // orgs
                cursor.isNull(offset + 21) ? null : orgIdsConverter.convertToEntityProperty(cursor.getString(offset + 21)), // orgIds
                cursor.isNull(offset + 22) ? null : displayKeysConverter.convertToEntityProperty(cursor.getString(offset + 22)), // displayKeys
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // postId
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // postName
                cursor.getLong(offset + 25), // supervisorUserId
                cursor.getInt(offset + 26), // moodStatus
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // moodStartTime
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // moodEndTime
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // moodStartDateTime
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // moodEndDateTime
                cursor.getInt(offset + 31), // moodStartEnum
                cursor.getInt(offset + 32), // moodEndEnum
                cursor.getInt(offset + 33), // userType
                cursor.getShort(offset + 34) != 0, // isNotice
                cursor.getShort(offset + 35) != 0, // isTeamClock
                cursor.getShort(offset + 36) != 0, // isMyClock
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // enterpriseName
                cursor.getShort(offset + 38) != 0, // isDeleteByFriend
                cursor.getShort(offset + 39) != 0, // isFriend
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // myIMUserId
                cursor.getInt(offset + 41), // myTenantId
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // email
                cursor.getInt(offset + 43), // externalContactId
                cursor.getShort(offset + 44) != 0, // isDeleteByExternalContact
                cursor.isNull(offset + 45) ? null : externalCommunicationTypeConverter.convertToEntityProperty(cursor.getString(offset + 45)) // externalCommunicationType
        );
        return entity;
    }

    /**
     * Refills an existing bean from the cursor instead of creating one, using the same column
     * positions as the constructor-based overload. Every field is overwritten, including id, so
     * nothing from the bean's earlier state survives. A NULL column sets its field to null rather
     * than leaving the old value.
     */
    @Override
    public void readEntity(Cursor cursor, ExternalFriendDeleteBean entity, int offset) {
        // A NULL key cell clears the bean's id, after which hasKey returns false for it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setSteadyWorkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSteadyWorkUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTenantId(cursor.getInt(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnglishName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAreaCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJobnumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImGroupId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGender(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserAlias(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Flags are decoded exactly as in the other overload: any nonzero stored value sets true.
        entity.setIsTop(cursor.getShort(offset + 16) != 0);
        entity.setIsNoDisturb(cursor.getShort(offset + 17) != 0);
        entity.setWorkStatus(cursor.getInt(offset + 18));
        entity.setIsCreate(cursor.getShort(offset + 19) != 0);
        // When the column is NULL the converter is skipped and orgs is set to null; otherwise
        // orgsConverter parses the stored text into a new list.
        entity.setOrgs(cursor.isNull(offset + 20) ? null : orgsConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setOrgIds(cursor.isNull(offset + 21) ? null : orgIdsConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setDisplayKeys(cursor.isNull(offset + 22) ? null : displayKeysConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setPostId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPostName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSupervisorUserId(cursor.getLong(offset + 25));
        entity.setMoodStatus(cursor.getInt(offset + 26));
        entity.setMoodStartTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMoodEndTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMoodStartDateTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMoodEndDateTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMoodStartEnum(cursor.getInt(offset + 31));
        entity.setMoodEndEnum(cursor.getInt(offset + 32));
        entity.setUserType(cursor.getInt(offset + 33));
        entity.setIsNotice(cursor.getShort(offset + 34) != 0);
        entity.setIsTeamClock(cursor.getShort(offset + 35) != 0);
        entity.setIsMyClock(cursor.getShort(offset + 36) != 0);
        entity.setEnterpriseName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsDeleteByFriend(cursor.getShort(offset + 38) != 0);
        entity.setIsFriend(cursor.getShort(offset + 39) != 0);
        entity.setMyIMUserId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setMyTenantId(cursor.getInt(offset + 41));
        entity.setEmail(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setExternalContactId(cursor.getInt(offset + 43));
        entity.setIsDeleteByExternalContact(cursor.getShort(offset + 44) != 0);
        // This is the final column at offset + 45. Adding a property means adding a setter call
        // here, a constructor argument in the other overload, a column in createTable and a slot
        // in both bindValues bodies, all at the same ordinal.
        entity.setExternalCommunicationType(cursor.isNull(offset + 45) ? null : externalCommunicationTypeConverter.convertToEntityProperty(cursor.getString(offset + 45)));
    }
}
