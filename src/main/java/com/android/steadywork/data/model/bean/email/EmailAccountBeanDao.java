/*
 * Maps EmailAccountBean to and from the EMAIL_ACCOUNT_BEAN SQLite table under greenDAO's
 * AbstractDao, keyed by the Long id. Writes go through bindValues, which binds fields by 1-based
 * position after clearing old bindings. Reads go through readEntity, which takes the same fields
 * from a cursor at 0-based columns shifted by offset. Properties, createTable, both bindValues
 * overloads and readEntity address columns by position only, so their column order must stay the
 * same. One shared EmailConfigConvert turns EmailConfig into a string and back.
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

import com.android.steadywork.app.db.convert.EmailConfigConvert;

/**
 * DAO for table "EMAIL_ACCOUNT_BEAN", as greenDAO generates it for EmailAccountBean.
 */
public class EmailAccountBeanDao extends AbstractDao<EmailAccountBean, Long> {

    public static final String TABLENAME = "EMAIL_ACCOUNT_BEAN";

    /** Properties of entity EmailAccountBean, for column names in queries. */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor columns readEntity reads, and each ordinal plus one is
         * its bind position; Id is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property EmailType = new Property(3, String.class, "emailType", false, "EMAIL_TYPE");
        public final static Property LastUsedTime = new Property(4, long.class, "lastUsedTime", false, "LAST_USED_TIME");
        /**
         * Stored as 1 or 0 in an integer column.
         */
        public final static Property IsAuthError = new Property(5, boolean.class, "isAuthError", false, "IS_AUTH_ERROR");
        /**
         * Typed String because the column holds the converted text of EmailConfig, not the object.
         */
        public final static Property EmailConfig = new Property(6, String.class, "emailConfig", false, "EMAIL_CONFIG");
    }

    /**
     * Used by both writes and reads, so any string it produces must be one it can parse back.
     */
    private final EmailConfigConvert emailConfigConverter = new EmailConfigConvert();

    public EmailAccountBeanDao(DaoConfig config) {
        super(config);
    }

    public EmailAccountBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_ACCOUNT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"EMAIL\" TEXT ," +
                "\"PASSWORD\" TEXT ," +
                "\"EMAIL_TYPE\" TEXT ," +
                "\"LAST_USED_TIME\" INTEGER NOT NULL ," +
                "\"IS_AUTH_ERROR\" INTEGER NOT NULL ," +
                "\"EMAIL_CONFIG\" TEX);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_ACCOUNT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailAccountBean entity) {
        // Null fields are skipped below, so clearing first matters: without it a value bound for
        // an earlier entity would stay in that slot, and with it the slot is NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert AUTOINCREMENT assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        String emailType = entity.getEmailType();
        if (emailType != null) {
            stmt.bindString(4, emailType);
        }
        // LAST_USED_TIME and IS_AUTH_ERROR are NOT NULL, so they are always bound; true becomes 1
        // and false becomes 0.
        stmt.bindLong(5, entity.getLastUsedTime());
        stmt.bindLong(6, entity.isAuthError() ? 1L : 0L);
        EmailConfig emailConfig = entity.getEmailConfig();
        if (emailConfig != null) {
            stmt.bindString(7, emailConfigConverter.convertToDatabaseValue(emailConfig));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailAccountBean entity) {
        // Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // any change must be made in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        String emailType = entity.getEmailType();
        if (emailType != null) {
            stmt.bindString(4, emailType);
        }
        stmt.bindLong(5, entity.getLastUsedTime());
        stmt.bindLong(6, entity.isAuthError() ? 1L : 0L);
        EmailConfig emailConfig = entity.getEmailConfig();
        if (emailConfig != null) {
            stmt.bindString(7, emailConfigConverter.convertToDatabaseValue(emailConfig));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmailAccountBean readEntity(Cursor cursor, int offset) {
        EmailAccountBean entity = new EmailAccountBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmailAccountBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL text columns come back as empty strings, matching the field defaults. For example,
        // a row written with a null email reads back with an email of "".
        entity.setEmail(cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setEmailType(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
        entity.setLastUsedTime(cursor.getLong(offset + 4));
        // Any nonzero value reads as true: 1 gives true and 0 gives false.
        entity.setAuthError(cursor.getShort(offset + 5) != 0);
        // A NULL config column gives a null EmailConfig; otherwise the converter parses the stored
        // string.
        entity.setEmailConfig(cursor.isNull(offset + 6) ? null : emailConfigConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmailAccountBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmailAccountBean entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmailAccountBean entity) {
        // False while id is null, as it is before the first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls write changed fields back to an existing row.
        return true;
    }
}
