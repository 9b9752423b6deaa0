/*
 * Maps ContactUserBean objects to rows of the SQLite table CONTACT_USER_BEAN and back, using
 * greenDAO's AbstractDao with a Long primary key. The Properties ordinals (0 to 48), the column
 * list in createTable, the bind indexes in both bindValues methods (ordinal + 1) and the cursor
 * offsets in both readEntity methods (offset + ordinal) all describe the same 49 columns in the
 * same order, so a column added or moved must change in all of them together. Four list-valued
 * fields are stored as TEXT through converter objects held by the DAO: bindValues applies them on
 * write and readEntity applies them on read. Insert calls bindValues and then
 * updateKeyAfterInsert; queries call readKey and readEntity.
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
 * DAO for table "CONTACT_USER_BEAN".
 */
public class ContactUserBeanDao extends AbstractDao<ContactUserBean, Long> {

    /**
     * Table name used by greenDAO when it builds SQL. It must match the quoted name that
     * createTable and dropTable write directly into their statements.
     */
    public static final String TABLENAME = "CONTACT_USER_BEAN";

    /**
     * Properties of entity ContactUserBean.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, the Java type, the entity field name, whether it
         * is the primary key, and the SQL column name. Only Id is the key, and its boxed Long type
         * lets it be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long, int and boolean have no null, so their columns are
         * declared NOT NULL in createTable and are always bound in bindValues.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property SteadyWorkId = new Property(2, String.class, "steadyWorkId", false, "STEADY_WORK_ID");
        public final static Property SteadyWorkUserId = new Property(3, String.class, "steadyWorkUserId", false, "STEADY_WORK_USER_ID");
        /**
         * Declared as int, but bound with bindLong, which widens the value, and read back with
         * cursor.getInt.
         */
        public final static Property TenantId = new Property(4, int.class, "tenantId", false, "TENANT_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property EnglishName = new Property(6, String.class, "englishName", false, "ENGLISH_NAME");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property PhoneNo = new Property(8, String.class, "phoneNo", false, "PHONE_NO");
        public final static Property AreaCode = new Property(9, String.class, "areaCode", false, "AREA_CODE");
        public final static Property ContactCode = new Property(10, String.class, "contactCode", false, "CONTACT_CODE");
        public final static Property ContactNo = new Property(11, String.class, "contactNo", false, "CONTACT_NO");
        public final static Property Address = new Property(12, String.class, "address", false, "ADDRESS");
        public final static Property Jobnumber = new Property(13, String.class, "jobnumber", false, "JOBNUMBER");
        public final static Property ImUserId = new Property(14, String.class, "imUserId", false, "IM_USER_ID");
        public final static Property ImGroupId = new Property(15, String.class, "imGroupId", false, "IM_GROUP_ID");
        public final static Property Gender = new Property(16, String.class, "gender", false, "GENDER");
        public final static Property UserAlias = new Property(17, String.class, "userAlias", false, "USER_ALIAS");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0. readEntity treats any
         * nonzero value as true.
         */
        public final static Property IsTop = new Property(18, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsNoDisturb = new Property(19, boolean.class, "isNoDisturb", false, "IS_NO_DISTURB");
        public final static Property WorkStatus = new Property(20, int.class, "workStatus", false, "WORK_STATUS");
        public final static Property IsCreate = new Property(21, boolean.class, "isCreate", false, "IS_CREATE");
        /**
         * Declared as String because the column holds the text made by orgsConverter, not the List
         * that the entity field holds. OrgIds, DisplayKeys and ExternalCommunicationType follow
         * the same rule.
         */
        public final static Property Orgs = new Property(22, String.class, "orgs", false, "ORGS");
        public final static Property OrgIds = new Property(23, String.class, "orgIds", false, "ORG_IDS");
        public final static Property DisplayKeys = new Property(24, String.class, "displayKeys", false, "DISPLAY_KEYS");
        public final static Property PostId = new Property(25, String.class, "postId", false, "POST_ID");
        public final static Property PostName = new Property(26, String.class, "postName", false, "POST_NAME");
        public final static Property SupervisorUserId = new Property(27, long.class, "supervisorUserId", false, "SUPERVISOR_USER_ID");
        public final static Property MoodStatus = new Property(28, int.class, "moodStatus", false, "MOOD_STATUS");
        public final static Property MoodStartTime = new Property(29, String.class, "moodStartTime", false, "MOOD_START_TIME");
        public final static Property MoodEndTime = new Property(30, String.class, "moodEndTime", false, "MOOD_END_TIME");
        public final static Property MoodStartDateTime = new Property(31, String.class, "moodStartDateTime", false, "MOOD_START_DATE_TIME");
        public final static Property MoodEndDateTime = new Property(32, String.class, "moodEndDateTime", false, "MOOD_END_DATE_TIME");
        public final static Property MoodStartEnum = new Property(33, int.class, "moodStartEnum", false, "MOOD_START_ENUM");
        public final static Property MoodEndEnum = new Property(34, int.class, "moodEndEnum", false, "MOOD_END_ENUM");
        public final static Property UserType = new Property(35, int.class, "userType", false, "USER_TYPE");
        public final static Property IsNotice = new Property(36, boolean.class, "isNotice", false, "IS_NOTICE");
        public final static Property IsTeamClock = new Property(37, boolean.class, "isTeamClock", false, "IS_TEAM_CLOCK");
        public final static Property IsMyClock = new Property(38, boolean.class, "isMyClock", false, "IS_MY_CLOCK");
        public final static Property EnterpriseName = new Property(39, String.class, "enterpriseName", false, "ENTERPRISE_NAME");
        public final static Property IsDeleteByFriend = new Property(40, boolean.class, "isDeleteByFriend", false, "IS_DELETE_BY_FRIEND");
        public final static Property IsFriend = new Property(41, boolean.class, "isFriend", false, "IS_FRIEND");
        /**
         * The column name is MY_IMUSER_ID exactly as written here; createTable must use the same
         * string, or queries built from this Property will name a column that does not exist.
         */
        public final static Property MyIMUserId = new Property(42, String.class, "myIMUserId", false, "MY_IMUSER_ID");
        public final static Property MyTenantId = new Property(43, int.class, "myTenantId", false, "MY_TENANT_ID");
        public final static Property Email = new Property(44, String.class, "email", false, "EMAIL");
        public final static Property ExternalContactId = new Property(45, int.class, "externalContactId", false, "EXTERNAL_CONTACT_ID");
        public final static Property IsCustomerService = new Property(46, boolean.class, "isCustomerService", false, "IS_CUSTOMER_SERVICE");
        public final static Property IsDeleteByExternalContact = new Property(47, boolean.class, "isDeleteByExternalContact", false, "IS_DELETE_BY_EXTERNAL_CONTACT");
        /**
         * Last ordinal, so the row has 49 columns. The highest bind index is 49 and the highest
         * cursor offset is offset + 48.
         */
        public final static Property ExternalCommunicationType = new Property(48, String.class, "externalCommunicationType", false, "EXTERNAL_COMMUNICATION_TYPE");
    }

    /**
     * One converter per list column, created with the DAO and shared by its write path and both
     * read paths. The same instance turns a List into TEXT in bindValues and turns that TEXT back
     * into a List in readEntity, so the two directions must stay inverse.
     */
    private final OrgsConvert orgsConverter = new OrgsConvert();
    private final OrgIdsConvert orgIdsConverter = new OrgIdsConvert();
    private final DisplayKeysConvert displayKeysConverter = new DisplayKeysConvert();
    private final ExternalCommunicationTypeConvert externalCommunicationTypeConverter = new ExternalCommunicationTypeConvert();

    /**
     * Builds the DAO from the table's DaoConfig alone, with no DaoSession attached.
     */
    public ContactUserBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO within a DaoSession, the form a session uses when it creates its DAOs.
     */
    public ContactUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional "IF NOT EXISTS " text goes into both the CREATE TABLE and the CREATE
        // UNIQUE INDEX below. With true, a second call on an existing schema does nothing; with
        // false, it fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column is INTEGER PRIMARY KEY, so in SQLite it is the row id, and AUTOINCREMENT
        // keeps a deleted id from being handed out again. The unique index on IM_USER_ID makes an
        // insert fail when another row already has the same non-null value; SQLite still allows
        // any number of rows where that column is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_USER_BEAN\" (" +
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
                "\"CONTACT_CODE\" TEXT," + // 10: contactCode
                "\"CONTACT_NO\" TEXT," + // 11: contactNo
                "\"ADDRESS\" TEXT," + // 12: address
                "\"JOBNUMBER\" TEXT," + // 13: jobnumber
                "\"IM_USER_ID\" TEXT," + // 14: imUserId
                "\"IM_GROUP_ID\" TEXT," + // 15: imGroupId
                "\"GENDER\" TEXT," + // 16: gender
                "\"USER_ALIAS\" TEXT," + // 17: userAlias
                "\"IS_TOP\" INTEGER NOT NULL ," + // 18: isTop
                "\"IS_NO_DISTURB\" INTEGER NOT NULL ," + // 19: isNoDisturb
                "\"WORK_STATUS\" INTEGER NOT NULL ," + // 20: workStatus
                "\"IS_CREATE\" INTEGER NOT NULL ," + // 21: isCreate
                "\"ORGS\" TEXT," + // 22: orgs
                "\"ORG_IDS\" TEXT," + // 23: orgIds
                "\"DISPLAY_KEYS\" TEXT," + // 24: displayKeys
                "\"POST_ID\" TEXT," + // 25: postId
                "\"POST_NAME\" TEXT," + // 26: postName
                "\"SUPERVISOR_USER_ID\" INTEGER NOT NULL ," + // 27: supervisorUserId
                "\"MOOD_STATUS\" INTEGER NOT NULL ," + // 28: moodStatus
                "\"MOOD_START_TIME\" TEXT," + // 29: moodStartTime
                "\"MOOD_END_TIME\" TEXT," + // 30: moodEndTime
                "\"MOOD_START_DATE_TIME\" TEXT," +// 31: moodStartDateTime
                "\"MOOD_END_DATE_TIME\" TEXT," + // 32: moodEndDateTime
                "\"MOOD_START_ENUM\" INTEGER NOT NULL ," + // 33: moodStartEnum
                "\"MOOD_END_ENUM\" INTEGER NOT NULL ," + // 34: moodEndEnum
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 35: userType
                "\"IS_NOTICE\" INTEGER NOT NULL ," + // 36: isNotice
                "\"IS_TEAM_CLOCK\" INTEGER NOT NULL ," + // 37: isTeamClock
                "\"IS_MY_CLOCK\" INTEGER NOT NULL ," + // 38: isMyClock
                "\"ENTERPRISE_NAME\" TEXT," + // 39: enterpriseName
                "\"IS_DELETE_BY_FRIEND\" INTEGER NOT NULL ," + // 40: isDeleteByFriend
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 41: isFriend
                "\"MY_IMUSER_ID\" TEXT," + // 42: myIMUserId
                "\"MY_TENANT_ID\" INTEGER NOT NULL ," + // 43: myTenantId
                "\"EMAIL\" TEXT," + // 44: email
                "\"EXTERNAL_CONTACT_ID\" INTEGER NOT NULL ," + // 45: externalContactId
                "\"IS_CUSTOMER_SERVICE\" INTEGER NOT NULL ," + // 46: isCustomerService
                "\"IS_DELETE_BY_EXTERNAL_CONTACT\" INTEGER NOT NULL ," + // 47: isDeleteByExternalContact
                "\"EXTERNAL_COMMUNICATION_TYPE\" TEXT);"); // 48: externalCommunicationType

        // Add Unique
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONTACT_USER_BEAN_IM_USER_ID ON " + "\"CONTACT_USER_BEAN\"" + " (\"IM_USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error. SQLite drops
        // the table's indexes together with the table, so the unique index needs no separate
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows of this table can be updated in place.
        return true;
    }

    @Override
    public Long getKey(ContactUserBean entity) {
        // Returns null both for a null entity and for an entity that has no id yet. A null key
        // means the entity has not been stored.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactUserBean entity) {
        // Calls getId on the entity directly, so the caller must pass a non-null entity. False
        // here means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. A NULL there gives a
        // null key instead of 0 from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(ContactUserBean entity, long rowId) {
        // After an insert, the new SQLite row id is the _id value, because _id is INTEGER PRIMARY
        // KEY. Writing it back to the entity means later getKey and hasKey calls see it as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ContactUserBean entity) {
        // The statement may be reused for many entities. Clearing first makes each parameter that
        // a null field skips below bind as SQL NULL. Without it, a null nickName would reuse the
        // previous entity's value: after "Ann" was bound at index 6, the next entity with no
        // nickName would be written as "Ann".
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite stores NULL in _id and assigns a new row
        // id, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes start at 1, one above the Property ordinal. userId has ordinal 1 and binds
        // at 2; imUserId has ordinal 14 and binds at 15.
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

        String contactCode = entity.getContactCode();
        if (contactCode != null) {
            stmt.bindString(11, contactCode);
        }

        String contactNo = entity.getContactNo();
        if (contactNo != null) {
            stmt.bindString(12, contactNo);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }

        String jobnumber = entity.getJobnumber();
        if (jobnumber != null) {
            stmt.bindString(14, jobnumber);
        }

        // This value feeds the unique index. Binding a non-null imUserId that another row already
        // has makes the insert fail.
        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(15, imUserId);
        }

        String imGroupId = entity.getImGroupId();
        if (imGroupId != null) {
            stmt.bindString(16, imGroupId);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(17, gender);
        }

        String userAlias = entity.getUserAlias();
        if (userAlias != null) {
            stmt.bindString(18, userAlias);
        }
        // Booleans become 1L or 0L, because SQLite has no separate boolean storage class.
        stmt.bindLong(19, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsNoDisturb() ? 1L : 0L);
        stmt.bindLong(21, entity.getWorkStatus());
        stmt.bindLong(22, entity.getIsCreate() ? 1L : 0L);

        // A null list leaves the column NULL, so readEntity returns null for it and never runs the
        // converter on it. A non-null list, even an empty one, is stored as whatever text
        // orgsConverter returns.
        List<ContactUserOrgBean> orgs = entity.getOrgs();
        if (orgs != null) {
            stmt.bindString(23, orgsConverter.convertToDatabaseValue(orgs));
        }

        List<Long> orgIds = entity.getOrgIds();
        if (orgIds != null) {
            stmt.bindString(24, orgIdsConverter.convertToDatabaseValue(orgIds));
        }

        List<Integer> displayKeys = entity.getDisplayKeys();
        if (displayKeys != null) {
            stmt.bindString(25, displayKeysConverter.convertToDatabaseValue(displayKeys));
        }

        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(26, postId);
        }

        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(27, postName);
        }
        // Primitive fields have no null case and are always written, so a default value such as 0
        // is stored as 0, not as NULL.
        stmt.bindLong(28, entity.getSupervisorUserId());
        stmt.bindLong(29, entity.getMoodStatus());

        String moodStartTime = entity.getMoodStartTime();
        if (moodStartTime != null) {
            stmt.bindString(30, moodStartTime);
        }

        String moodEndTime = entity.getMoodEndTime();
        if (moodEndTime != null) {
            stmt.bindString(31, moodEndTime);
        }

        String moodStartDateTime = entity.getMoodStartDateTime();
        if (moodStartDateTime != null) {
            stmt.bindString(32, moodStartDateTime);
        }

        String moodEndDateTime = entity.getMoodEndDateTime();
        if (moodEndDateTime != null) {
            stmt.bindString(33, moodEndDateTime);
        }
        stmt.bindLong(34, entity.getMoodStartEnum());
        stmt.bindLong(35, entity.getMoodEndEnum());
        stmt.bindLong(36, entity.getUserType());
        stmt.bindLong(37, entity.getIsNotice() ? 1L : 0L);
        stmt.bindLong(38, entity.getIsTeamClock() ? 1L : 0L);
        stmt.bindLong(39, entity.getIsMyClock() ? 1L : 0L);

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(40, enterpriseName);
        }
        stmt.bindLong(41, entity.getIsDeleteByFriend() ? 1L : 0L);
        stmt.bindLong(42, entity.getIsFriend() ? 1L : 0L);

        // Parameter 43 matches Property ordinal 42, the MY_IMUSER_ID column.
        String myIMUserId = entity.getMyIMUserId();
        if (myIMUserId != null) {
            stmt.bindString(43, myIMUserId);
        }
        stmt.bindLong(44, entity.getMyTenantId());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(45, email);
        }
        // externalContactId is an int widened to long for binding and read back with getInt.
        stmt.bindLong(46, entity.getExternalContactId());
        stmt.bindLong(47, entity.getIsCustomerService() ? 1L : 0L);
        stmt.bindLong(48, entity.getIsDeleteByExternalContact() ? 1L : 0L);

        // Last parameter, index 49. It completes the 49 columns that the generated INSERT and
        // UPDATE statements expect.
        List<Integer> externalCommunicationType = entity.getExternalCommunicationType();
        if (externalCommunicationType != null) {
            stmt.bindString(49, externalCommunicationTypeConverter.convertToDatabaseValue(externalCommunicationType));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * bodies must keep the same indexes and null handling, or rows written through one path would
     * differ from rows written through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ContactUserBean entity) {
        // Clears bindings for the same reason as the other overload, so fields skipped here as
        // null end up NULL instead of keeping old values.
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

        String contactCode = entity.getContactCode();
        if (contactCode != null) {
            stmt.bindString(11, contactCode);
        }

        String contactNo = entity.getContactNo();
        if (contactNo != null) {
            stmt.bindString(12, contactNo);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }

        String jobnumber = entity.getJobnumber();
        if (jobnumber != null) {
            stmt.bindString(14, jobnumber);
        }

        String imUserId = entity.getImUserId();
        if (imUserId != null) {
            stmt.bindString(15, imUserId);
        }

        String imGroupId = entity.getImGroupId();
        if (imGroupId != null) {
            stmt.bindString(16, imGroupId);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(17, gender);
        }

        String userAlias = entity.getUserAlias();
        if (userAlias != null) {
            stmt.bindString(18, userAlias);
        }
        stmt.bindLong(19, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsNoDisturb() ? 1L : 0L);
        stmt.bindLong(21, entity.getWorkStatus());
        stmt.bindLong(22, entity.getIsCreate() ? 1L : 0L);

        // Uses the same orgsConverter instance as the other overload, so both write paths store
        // identical text for the same list.
        List<ContactUserOrgBean> orgs = entity.getOrgs();
        if (orgs != null) {
            stmt.bindString(23, orgsConverter.convertToDatabaseValue(orgs));
        }

        List<Long> orgIds = entity.getOrgIds();
        if (orgIds != null) {
            stmt.bindString(24, orgIdsConverter.convertToDatabaseValue(orgIds));
        }

        List<Integer> displayKeys = entity.getDisplayKeys();
        if (displayKeys != null) {
            stmt.bindString(25, displayKeysConverter.convertToDatabaseValue(displayKeys));
        }

        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(26, postId);
        }

        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(27, postName);
        }
        stmt.bindLong(28, entity.getSupervisorUserId());
        stmt.bindLong(29, entity.getMoodStatus());

        String moodStartTime = entity.getMoodStartTime();
        if (moodStartTime != null) {
            stmt.bindString(30, moodStartTime);
        }

        String moodEndTime = entity.getMoodEndTime();
        if (moodEndTime != null) {
            stmt.bindString(31, moodEndTime);
        }

        String moodStartDateTime = entity.getMoodStartDateTime();
        if (moodStartDateTime != null) {
            stmt.bindString(32, moodStartDateTime);
        }

        String moodEndDateTime = entity.getMoodEndDateTime();
        if (moodEndDateTime != null) {
            stmt.bindString(33, moodEndDateTime);
        }
        stmt.bindLong(34, entity.getMoodStartEnum());
        stmt.bindLong(35, entity.getMoodEndEnum());
        stmt.bindLong(36, entity.getUserType());
        stmt.bindLong(37, entity.getIsNotice() ? 1L : 0L);
        stmt.bindLong(38, entity.getIsTeamClock() ? 1L : 0L);
        stmt.bindLong(39, entity.getIsMyClock() ? 1L : 0L);

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(40, enterpriseName);
        }
        stmt.bindLong(41, entity.getIsDeleteByFriend() ? 1L : 0L);
        stmt.bindLong(42, entity.getIsFriend() ? 1L : 0L);

        String myIMUserId = entity.getMyIMUserId();
        if (myIMUserId != null) {
            stmt.bindString(43, myIMUserId);
        }
        stmt.bindLong(44, entity.getMyTenantId());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(45, email);
        }
        stmt.bindLong(46, entity.getExternalContactId());
        stmt.bindLong(47, entity.getIsCustomerService() ? 1L : 0L);
        stmt.bindLong(48, entity.getIsDeleteByExternalContact() ? 1L : 0L);

        // Parameter 49, the last column. A null list leaves it NULL, matching the other overload.
        List<Integer> externalCommunicationType = entity.getExternalCommunicationType();
        if (externalCommunicationType != null) {
            stmt.bindString(49, externalCommunicationTypeConverter.convertToDatabaseValue(externalCommunicationType));
        }
    }

    @Override
    public ContactUserBean readEntity(Cursor cursor, int offset) {
        // Reads one row into a new entity. Column i of this entity is at cursor index offset + i,
        // so with offset 0 email comes from index 44, and with offset 10 from index 54. Nullable
        // columns are checked with isNull first. Primitive columns are read directly, and booleans
        // come back as getShort(...) != 0. The argument order must follow the parameter order of
        // ContactUserBean's constructor, because a swapped pair of same-typed values would still
        // compile.
        ContactUserBean entity = new ContactUserBean(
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
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contactCode
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contactNo
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jobnumber
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imUserId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imGroupId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // gender
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userAlias
                cursor.getShort(offset + 18) != 0, // isTop
                cursor.getShort(offset + 19) != 0, // isNoDisturb
                cursor.getInt(offset + 20), // workStatus
                cursor.getShort(offset + 21) != 0, // isCreate
                cursor.isNull(offset + 22) ? null : orgsConverter.convertToEntityProperty(cursor.getString(offset + 22)), // orgs
                cursor.isNull(offset + 23) ? null : orgIdsConverter.convertToEntityProperty(cursor.getString(offset + 23)), // orgIds
                cursor.isNull(offset + 24) ? null : displayKeysConverter.convertToEntityProperty(cursor.getString(offset + 24)), // displayKeys
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // postId
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // postName
                cursor.getLong(offset + 27), // supervisorUserId
                cursor.getInt(offset + 28), // moodStatus
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // moodStartTime
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // moodEndTime
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // moodStartDateTime
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // moodEndDateTime
                cursor.getInt(offset + 33), // moodStartEnum
                cursor.getInt(offset + 34), // moodEndEnum
                cursor.getInt(offset + 35), // userType
                cursor.getShort(offset + 36) != 0, // isNotice
                cursor.getShort(offset + 37) != 0, // isTeamClock
                cursor.getShort(offset + 38) != 0, // isMyClock
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // enterpriseName
                cursor.getShort(offset + 40) != 0, // isDeleteByFriend
                cursor.getShort(offset + 41) != 0, // isFriend
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // myIMUserId
                cursor.getInt(offset + 43), // myTenantId
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // email
                cursor.getInt(offset + 45), // externalContactId
                cursor.getShort(offset + 46) != 0, // isCustomerService
                cursor.getShort(offset + 47) != 0, // isDeleteByExternalContact
                cursor.isNull(offset + 48) ? null : externalCommunicationTypeConverter.convertToEntityProperty(cursor.getString(offset + 48)) // externalCommunicationType
        );
        // Returns a new object on each call; this method keeps no cache.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, id included, from the row at the given offset,
     * using the same column positions and null rules as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, ContactUserBean entity, int offset) {
        // The id comes from the cursor too, so after this call the entity carries the key of the
        // row that was read.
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
        entity.setContactCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContactNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJobnumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImGroupId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGender(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserAlias(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any nonzero stored value gives true, so a stored 2 would read as true and be written
        // back as 1.
        entity.setIsTop(cursor.getShort(offset + 18) != 0);
        entity.setIsNoDisturb(cursor.getShort(offset + 19) != 0);
        entity.setWorkStatus(cursor.getInt(offset + 20));
        entity.setIsCreate(cursor.getShort(offset + 21) != 0);
        // Only non-NULL text reaches orgsConverter; a NULL column sets the list to null.
        entity.setOrgs(cursor.isNull(offset + 22) ? null : orgsConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setOrgIds(cursor.isNull(offset + 23) ? null : orgIdsConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setDisplayKeys(cursor.isNull(offset + 24) ? null : displayKeysConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setPostId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPostName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSupervisorUserId(cursor.getLong(offset + 27));
        entity.setMoodStatus(cursor.getInt(offset + 28));
        entity.setMoodStartTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMoodEndTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMoodStartDateTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMoodEndDateTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMoodStartEnum(cursor.getInt(offset + 33));
        entity.setMoodEndEnum(cursor.getInt(offset + 34));
        entity.setUserType(cursor.getInt(offset + 35));
        entity.setIsNotice(cursor.getShort(offset + 36) != 0);
        entity.setIsTeamClock(cursor.getShort(offset + 37) != 0);
        entity.setIsMyClock(cursor.getShort(offset + 38) != 0);
        entity.setEnterpriseName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIsDeleteByFriend(cursor.getShort(offset + 40) != 0);
        entity.setIsFriend(cursor.getShort(offset + 41) != 0);
        entity.setMyIMUserId(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setMyTenantId(cursor.getInt(offset + 43));
        entity.setEmail(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // Read with getInt, matching the int type declared for ExternalContactId in Properties.
        entity.setExternalContactId(cursor.getInt(offset + 45));
        entity.setIsCustomerService(cursor.getShort(offset + 46) != 0);
        entity.setIsDeleteByExternalContact(cursor.getShort(offset + 47) != 0);
        // Last column at offset + 48; a NULL value sets the list to null without calling the
        // converter.
        entity.setExternalCommunicationType(cursor.isNull(offset + 48) ? null : externalCommunicationTypeConverter.convertToEntityProperty(cursor.getString(offset + 48)));
    }
}
