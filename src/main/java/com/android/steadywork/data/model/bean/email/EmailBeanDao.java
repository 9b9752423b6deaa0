/*
 * Maps EmailBean to the EMAIL_BEAN table for greenDAO's AbstractDao, which calls these methods
 * when it inserts, updates, loads and refreshes. Four orders must stay in step: the columns in
 * createTable, the ordinals in Properties, the bind indices (ordinal + 1) and the cursor offsets
 * (offset + ordinal). The five list fields are written to and read from single text columns
 * through one converter instance each. A NULL text column is read back as "", but a NULL list
 * column is read back as null. cidMap and the two dates have no column.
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

import com.android.steadywork.app.db.convert.EmailUsersConvert;
import com.android.steadywork.app.db.convert.EmailUsersConvert;
import com.android.steadywork.app.db.convert.EmailUsersConvert;
import com.android.steadywork.app.db.convert.EmailAttachmentsConvert;
import com.android.steadywork.app.db.convert.EmailAttachmentsConvert;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * DAO for table "EMAIL_BEAN", as greenDAO generates it for EmailBean.
 */
public class EmailBeanDao extends AbstractDao<EmailBean, Long> {

    /**
     * Must equal the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "EMAIL_BEAN";

    /** Properties of entity EmailBean, for column names in queries. */
    public static class Properties {
        /**
         * Ordinal 0 and primary key. It maps to "_id", so it is bound at index 1 and read at
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property AccountId = new Property(2, long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property AccountEmail = new Property(3, String.class, "accountEmail", false, "ACCOUNT_EMAIL");
        public final static Property FolderName = new Property(4, String.class, "folderName", false, "FOLDER_NAME");
        /**
         * Typed String because the column holds the converter's text, while the bean holds a
         * List<EmailUserBean>.
         */
        public final static Property FromAddress = new Property(5, String.class, "fromAddress", false, "FROM_ADDRESS");
        public final static Property ToAddresses = new Property(6, String.class, "toAddresses", false, "TO_ADDRESSES");
        public final static Property CcAddresses = new Property(7, String.class, "ccAddresses", false, "CC_ADDRESSES");
        public final static Property Subject = new Property(8, String.class, "subject", false, "SUBJECT");
        public final static Property Summary = new Property(9, String.class, "summary", false, "SUMMARY");
        public final static Property HtmlBody = new Property(10, String.class, "htmlBody", false, "HTML_BODY");
        public final static Property HtmlPath = new Property(11, String.class, "htmlPath", false, "HTML_PATH");
        /**
         * The bean's boolean is stored as INTEGER 0 or 1.
         */
        public final static Property IsRead = new Property(12, boolean.class, "isRead", false, "IS_READ");
        public final static Property HasAttachments = new Property(13, boolean.class, "hasAttachments", false, "HAS_ATTACHMENTS");
        public final static Property Attachments = new Property(14, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property InlineAttachments = new Property(15, String.class, "inlineAttachments", false, "INLINE_ATTACHMENTS");
        /**
         * Last ordinal, 16, so it is bound at index 17 and read at offset + 16.
         */
        public final static Property Timestamp = new Property(16, long.class, "timestamp", false, "TIMESTAMP");
    }

    /**
     * One converter instance per list column. The three address columns use separate
     * EmailUsersConvert objects, and the two attachment columns use separate
     * EmailAttachmentsConvert objects.
     */
    private final EmailUsersConvert fromAddressConverter = new EmailUsersConvert();
    private final EmailUsersConvert toAddressesConverter = new EmailUsersConvert();
    private final EmailUsersConvert ccAddressesConverter = new EmailUsersConvert();
    private final EmailAttachmentsConvert attachmentsConverter = new EmailAttachmentsConvert();
    private final EmailAttachmentsConvert inlineAttachmentsConverter = new EmailAttachmentsConvert();

    public EmailBeanDao(DaoConfig config) {
        super(config);
    }

    public EmailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "EMAIL_BEAN" ( and leaves an existing table as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns because the bean can't hold null for them. String
        // and list fields get nullable TEXT columns, since bindValues leaves them NULL when the
        // value is null.
        db.execSQL("CREATE TABLE " + constraint + "\"EMAIL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MESSAGE_ID\" INTEGER NOT NULL ," +
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," +
                "\"ACCOUNT_EMAIL\" TEXT ," +
                "\"FOLDER_NAME\" TEXT ," +
                "\"FROM_ADDRESS\" TEXT," +
                "\"TO_ADDRESSES\" TEXT," +
                "\"CC_ADDRESSES\" TEXT," +
                "\"SUBJECT\" TEXT ," +
                "\"SUMMARY\" TEXT ," +
                "\"HTML_BODY\" TEXT ," +
                "\"HTML_PATH\" TEXT ," +
                "\"IS_READ\" INTEGER NOT NULL ," +
                "\"HAS_ATTACHMENTS\" INTEGER NOT NULL ," +
                "\"ATTACHMENTS\" TEXT," +
                "\"INLINE_ATTACHMENTS\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS "EMAIL_BEAN", which does not fail when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailBean entity) {
        // The statement is reused for each entity, and null fields are skipped rather than bound.
        // Clearing first makes those columns NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the insert gets an AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getAccountId());
        String accountEmail = entity.getAccountEmail();
        if (accountEmail != null) {
            stmt.bindString(4, accountEmail);
        }
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(5, folderName);
        }
        List<EmailUserBean> fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            // The list is turned into the column's text. A null list is skipped and stored as
            // NULL.
            stmt.bindString(6, fromAddressConverter.convertToDatabaseValue(fromAddress));
        }
        List<EmailUserBean> toAddresses = entity.getToAddresses();
        if (toAddresses != null) {
            stmt.bindString(7, toAddressesConverter.convertToDatabaseValue(toAddresses));
        }
        List<EmailUserBean> ccAddresses = entity.getCcAddresses();
        if (ccAddresses != null) {
            stmt.bindString(8, ccAddressesConverter.convertToDatabaseValue(ccAddresses));
        }
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(9, subject);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(10, summary);
        }
        String htmlBody = entity.getHtmlBody();
        if (htmlBody != null) {
            stmt.bindString(11, htmlBody);
        }
        String htmlPath = entity.getHtmlPath();
        if (htmlPath != null) {
            stmt.bindString(12, htmlPath);
        }
        // Booleans are bound as 1 for true and 0 for false, which readEntity turns back with != 0.
        stmt.bindLong(13, entity.isRead() ? 1L : 0L);
        stmt.bindLong(14, entity.getHasAttachments() ? 1L : 0L);
        List<Attachment> attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(15, attachmentsConverter.convertToDatabaseValue(attachments));
        }
        List<Attachment> inlineAttachments = entity.getInlineAttachments();
        if (inlineAttachments != null) {
            stmt.bindString(16, inlineAttachmentsConverter.convertToDatabaseValue(inlineAttachments));
        }
        // The timestamp goes in index 17, which is ordinal 16 + 1.
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmailBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement. Any change to
        // one must be made to the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getAccountId());
        String accountEmail = entity.getAccountEmail();
        if (accountEmail != null) {
            stmt.bindString(4, accountEmail);
        }
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(5, folderName);
        }
        List<EmailUserBean> fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(6, fromAddressConverter.convertToDatabaseValue(fromAddress));
        }
        List<EmailUserBean> toAddresses = entity.getToAddresses();
        if (toAddresses != null) {
            stmt.bindString(7, toAddressesConverter.convertToDatabaseValue(toAddresses));
        }
        List<EmailUserBean> ccAddresses = entity.getCcAddresses();
        if (ccAddresses != null) {
            stmt.bindString(8, ccAddressesConverter.convertToDatabaseValue(ccAddresses));
        }
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(9, subject);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(10, summary);
        }
        String htmlBody = entity.getHtmlBody();
        if (htmlBody != null) {
            stmt.bindString(11, htmlBody);
        }
        String htmlPath = entity.getHtmlPath();
        if (htmlPath != null) {
            stmt.bindString(12, htmlPath);
        }
        stmt.bindLong(13, entity.isRead() ? 1L : 0L);
        stmt.bindLong(14, entity.getHasAttachments() ? 1L : 0L);
        List<Attachment> attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(15, attachmentsConverter.convertToDatabaseValue(attachments));
        }
        List<Attachment> inlineAttachments = entity.getInlineAttachments();
        if (inlineAttachments != null) {
            stmt.bindString(16, inlineAttachmentsConverter.convertToDatabaseValue(inlineAttachments));
        }
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmailBean readEntity(Cursor cursor, int offset) {
        // The no-arg constructor gives the defaults, including an empty cidMap and null dates.
        // readEntity does not set those fields.
        EmailBean entity = new EmailBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmailBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.getLong(offset + 1));
        entity.setAccountId(cursor.getLong(offset + 2));
        // A NULL text column becomes "", which matches the field's default.
        entity.setAccountEmail(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
        entity.setFolderName(cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4));
        // A NULL list column stays null. Otherwise the converter rebuilds the list from the stored
        // text.
        entity.setFromAddress(cursor.isNull(offset + 5) ? null : fromAddressConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setToAddresses(cursor.isNull(offset + 6) ? null : toAddressesConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCcAddresses(cursor.isNull(offset + 7) ? null : ccAddressesConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setSubject(cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8));
        entity.setSummary(cursor.isNull(offset + 9) ? "" : cursor.getString(offset + 9));
        entity.setHtmlBody(cursor.isNull(offset + 10) ? "" : cursor.getString(offset + 10));
        entity.setHtmlPath(cursor.isNull(offset + 11) ? "" : cursor.getString(offset + 11));
        // Any nonzero stored value reads as true.
        entity.setRead(cursor.getShort(offset + 12) != 0);
        entity.setHasAttachments(cursor.getShort(offset + 13) != 0);
        entity.setAttachments(cursor.isNull(offset + 14) ? null : attachmentsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setInlineAttachments(cursor.isNull(offset + 15) ? null : inlineAttachmentsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setTimestamp(cursor.getLong(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmailBean entity, long rowId) {
        // The table's _id is INTEGER PRIMARY KEY, so SQLite's rowid of the new row is the key. It
        // is written back so that later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmailBean entity) {
        // A null entity gives null here, while hasKey would throw on one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmailBean entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that readEntity(cursor, entity, offset) may refill an existing instance in
        // place.
        return true;
    }
}
