/*
 * Maps SystemMessageBean objects to rows of the SYSTEM_MESSAGE_BEAN SQLite table for greenDAO's
 * AbstractDao. bindValues writes the fields into an insert or update statement by 1-based
 * parameter index. readEntity reads them back by 0-based offset from a cursor start, and both use
 * the column order fixed by createTable and Properties. The list of per-language texts has no
 * column type of its own: languageContentsConverter turns it into one string on the way in and
 * back into a list on the way out. SQLite assigns the key SYSTEM_MESSAGE_ID on insert, and it is
 * written back to the entity.
 */
package com.android.steadywork.data.model.bean.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.steadywork.data.model.bean.cloud.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.android.steadywork.app.db.convert.SystemMessageLanguagesContentConvert;

/**
 * DAO for table "SYSTEM_MESSAGE_BEAN", as greenDAO generates it for SystemMessageBean.
 */
public class SystemMessageBeanDao extends AbstractDao<SystemMessageBean, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE_BEAN";

    /** Properties of entity SystemMessageBean, for column names in queries. */
    public static class Properties {
        public final static Property SystemMessageId = new Property(0, Long.class, "systemMessageId", true, "SYSTEM_MESSAGE_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Picture = new Property(2, String.class, "picture", false, "PICTURE");
        public final static Property CreationDate = new Property(3, String.class, "creationDate", false, "CREATION_DATE");
        public final static Property JumpType = new Property(4, int.class, "jumpType", false, "JUMP_TYPE");
        public final static Property Link = new Property(5, String.class, "link", false, "LINK");
        /**
         * The property is typed String because that is the stored form; the entity itself holds a
         * list of CreateNoticeReq.LanguageContent.
         */
        public final static Property LanguageContents = new Property(6, String.class, "languageContents", false, "LANGUAGE_CONTENTS");
    }

    /**
     * One converter serves both bindValues overloads and readEntity. Rows saved earlier keep the
     * text it wrote at the time, so its reading side must still accept that form.
     */
    private final SystemMessageLanguagesContentConvert languageContentsConverter = new SystemMessageLanguagesContentConvert();

    public SystemMessageBeanDao(DaoConfig config) {
        super(config);
    }

    public SystemMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // JUMP_TYPE is the only NOT NULL column, which matches its int property; the other columns
        // may hold NULL and are read back as defaults.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_BEAN\" (" +
                "\"SYSTEM_MESSAGE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" TEXT ," +
                "\"PICTURE\" TEXT ," +
                "\"CREATION_DATE\" TEXT ," +
                "\"JUMP_TYPE\" INTEGER NOT NULL ," +
                "\"LINK\" TEXT ," +
                "\"LANGUAGE_CONTENTS\" TEX);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessageBean entity) {
        // Clearing the bindings first drops values left from the statement's earlier use, so each
        // null field below leaves its parameter NULL.
        stmt.clearBindings();
        Long systemMessageId = entity.getSystemMessageId();
        // A null id binds nothing, so the insert stores NULL and SQLite assigns the next key.
        if (systemMessageId != null) {
            stmt.bindLong(1, systemMessageId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(4, creationDate);
        }
        stmt.bindLong(5, entity.getJumpType());
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
        java.util.List<com.android.steadywork.data.model.bean.req.CreateNoticeReq.LanguageContent> languageContents = entity.getLanguageContents();
        // A null list binds nothing and leaves the column NULL. An empty list still goes through
        // the converter and is stored as whatever string it returns.
        if (languageContents != null) {
            stmt.bindString(7, languageContentsConverter.convertToDatabaseValue(languageContents));
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the platform statement type;
     * keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessageBean entity) {
        stmt.clearBindings();
        Long systemMessageId = entity.getSystemMessageId();
        if (systemMessageId != null) {
            stmt.bindLong(1, systemMessageId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(3, picture);
        }
        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(4, creationDate);
        }
        stmt.bindLong(5, entity.getJumpType());
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
        java.util.List<com.android.steadywork.data.model.bean.req.CreateNoticeReq.LanguageContent> languageContents = entity.getLanguageContents();
        if (languageContents != null) {
            stmt.bindString(7, languageContentsConverter.convertToDatabaseValue(languageContents));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemMessageBean readEntity(Cursor cursor, int offset) {
        SystemMessageBean entity = new SystemMessageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessageBean entity, int offset) {
        entity.setSystemMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL text becomes "" because the entity's Kotlin string fields are non-null.
        entity.setContent(cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1));
        entity.setPicture(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2));
        entity.setCreationDate(cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3));
        // Needs no isNull check, because createTable declares this column NOT NULL.
        entity.setJumpType(cursor.getInt(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5));
        // A NULL column gives a null list without calling the converter, so a list saved as null
        // reads back as null, not as an empty list.
        entity.setLanguageContents(cursor.isNull(offset + 6) ? null : languageContentsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMessageBean entity, long rowId) {
        // Runs after an insert with the new row id, so the entity then carries its key for later
        // updates and deletes.
        entity.setSystemMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMessageBean entity) {
        return entity != null ? entity.getSystemMessageId() : null;
    }

    @Override
    public boolean hasKey(SystemMessageBean entity) {
        // greenDAO's save uses this to choose between an insert (no id yet) and an update.
        return entity.getSystemMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
