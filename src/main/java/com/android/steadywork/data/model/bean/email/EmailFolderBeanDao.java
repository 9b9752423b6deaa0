/*
 * Maps EmailFolderBean to the EMAIL_FOLDER_BEAN table for greenDAO's AbstractDao, in the same
 * pattern as EmailBeanDao. The six columns hold id, accountId, name, path, boxType and the
 * folder's uid, date and read list. That list is turned into one text column and back by
 * UidReceivedDateConvert. type and unreadCount have no column and no setters, so a folder built by
 * readEntity(cursor, offset) holds 0 in both. The order of columns in createTable, the Properties
 * ordinals, the bind indices (ordinal + 1) and the cursor offsets must stay in step.
 */
package com.android.steadywork.data.model.bean.email;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.android.steadywork.app.db.convert.UidReceivedDateConvert;
import java.util.List;

/**
 * DAO for table "EMAIL_FOLDER_BEAN", as greenDAO generates it for EmailFolderBean.
 */
public class EmailFolderBeanDao extends AbstractDao<EmailFolderBean, Long> {

    /**
     * Must equal the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "EMAIL_FOLDER_BEAN";

    /** Properties of entity EmailFolderBean, for column names in queries. */
    public static class Properties {
        /**
         * Ordinal 0 and primary key on "_id", so it is bound at index 1 and read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        /**
         * Holds the box code, for example 0 to 5 as IMAPFolderFlag.getSpecialBoxType returns it.
         */
        public final static Property BoxType = new Property(4, int.class, "boxType", false, "BOX_TYPE");
        /**
         * Typed String because the column holds the converter's text for the list.
         */
        public final static Property UidReceivedDateBeans = new Property(5, String.class, "uidReceivedDateBeans", false, "UID_RECEIVED_DATE_BEANS");
    }

    /**
     * Turns the List of UidReceivedDateBean into the text of column 6 and back.
     */
    private final UidReceivedDateConvert uidReceivedDateBeansConverter = new UidReceivedDateConvert();

    public EmailFolderBeanDao(DaoConfig config) {
        super(config);
    }

    public EmailFolderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "EMAIL_FOLDER_BEAN" (.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_FOLDER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"PATH\" TEXT ," +
                "\"BOX_TYPE\" INTEGER NOT NULL ," +
                "\"UID_RECEIVED_DATE_BEANS\" TEX);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_FOLDER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailFolderBean entity) {
        // Null fields are skipped, not bound. Clearing stops a reused statement from keeping the
        // last folder's values, so those columns become NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getBoxType());
        List<EmailFolderBean.UidReceivedDateBean> uidReceivedDateBeans = entity.getUidReceivedDateBeans();
        if (uidReceivedDateBeans != null) {
            // A null list is skipped and stored as NULL. Otherwise it is stored as the converter's
            // text.
            stmt.bindString(6, uidReceivedDateBeansConverter.convertToDatabaseValue(uidReceivedDateBeans));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailFolderBean entity) {
        // Same binding as the DatabaseStatement overload. Any change to one must be made to the
        // other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccountId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getBoxType());
        List<EmailFolderBean.UidReceivedDateBean> uidReceivedDateBeans = entity.getUidReceivedDateBeans();
        if (uidReceivedDateBeans != null) {
            stmt.bindString(6, uidReceivedDateBeansConverter.convertToDatabaseValue(uidReceivedDateBeans));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmailFolderBean readEntity(Cursor cursor, int offset) {
        // The no-arg constructor leaves type and unreadCount at 0, and nothing below sets them.
        EmailFolderBean entity = new EmailFolderBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmailFolderBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.getLong(offset + 1));
        // NULL name or path becomes "", matching the field defaults.
        entity.setName(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
        entity.setBoxType(cursor.getInt(offset + 4));
        // A NULL column gives a null list, not an empty one.
        entity.setUidReceivedDateBeans(cursor.isNull(offset + 5) ? null : uidReceivedDateBeansConverter.convertToEntityProperty(cursor.getString(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmailFolderBean entity, long rowId) {
        // The INTEGER PRIMARY KEY _id is SQLite's rowid, so the insert's rowId becomes the
        // folder's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmailFolderBean entity) {
        // A null entity gives null here, while hasKey would throw on one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmailFolderBean entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that readEntity(cursor, entity, offset) may refill an existing folder in place.
        return true;
    }
}
