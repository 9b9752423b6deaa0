/*
 * Maps CollectMessageBean objects to rows of the COLLECT_MESSAGE_BEAN SQLite table through
 * greenDAO's AbstractDao. The ordinal of each Properties entry is the column's position in the
 * table and in a result row, and it is one less than the statement index used by bindValues. Both
 * bindValues overloads turn an entity into statement parameters, and both readEntity methods turn
 * cursor columns back into fields. The ExtendValueBean field travels through a single converter
 * and is stored as TEXT. The SQL in createTable, the Properties ordinals, the bind indexes and the
 * readEntity offsets all have to change together.
 */
package com.im.imsdk.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.bean.message.ExtendValueBeanConverter;
import com.im.imsdk.conversation.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CollectMessageBeanDao extends AbstractDao<CollectMessageBean, Long> {
    /**
     * Must match the quoted table name written literally into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "COLLECT_MESSAGE_BEAN";
    /**
     * Instance field, so each DAO has its own converter, used when writing column 9 and when
     * reading offset 8.
     */
    private final ExtendValueBeanConverter extendValueConverter = new ExtendValueBeanConverter();

    /**
     * The ordinal of each Property is its column position: readEntity reads offset plus the
     * ordinal, and bindValues binds at the ordinal plus one.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FromId = new Property(1, String.class, "fromId", false, "FROM_ID");
        public static final Property FromUserId = new Property(2, String.class, "fromUserId", false, "FROM_USER_ID");
        public static final Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        /**
         * Integer.TYPE marks a primitive int, which matches the NOT NULL column and the getInt
         * read that has no null check.
         */
        public static final Property MessageType = new Property(4, Integer.TYPE, "messageType", false, "MESSAGE_TYPE");
        public static final Property MessageId = new Property(5, Long.class, "messageId", false, "MESSAGE_ID");
        public static final Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public static final Property TimeStamp = new Property(7, Long.class, "timeStamp", false, "TIME_STAMP");
        public static final Property ExtendValue = new Property(8, String.class, "extendValue", false, "EXTEND_VALUE");
        public static final Property MessageStatus = new Property(9, Integer.TYPE, "messageStatus", false, "MESSAGE_STATUS");
        public static final Property CreationDate = new Property(10, String.class, "creationDate", false, "CREATION_DATE");
    }

    public CollectMessageBeanDao(DaoConfig config) {
        super(config);
    }

    public CollectMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing ifNotExists as true adds IF NOT EXISTS to both the table and the index statement, so
     * calling this again on an existing schema does nothing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out rowids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FROM_ID\" TEXT," +
                "\"FROM_USER_ID\" TEXT," +
                "\"GROUP_ID\" TEXT," +
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," +
                "\"MESSAGE_ID\" INTEGER," +
                "\"MESSAGE\" TEXT," +
                "\"TIME_STAMP\" INTEGER," +
                "\"EXTEND_VALUE\" TEXT," +
                "\"MESSAGE_STATUS\" INTEGER NOT NULL ," +
                "\"CREATION_DATE\" TEXT);");
        // A unique index on (GROUP_ID, MESSAGE_ID), so a second row with the same pair breaks the
        // constraint, while SQLite lets rows whose either column is NULL repeat.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COLLECT_MESSAGE_BEAN_GROUP_ID_DESC_MESSAGE_ID_DESC ON \"COLLECT_MESSAGE_BEAN\" (\"GROUP_ID\" DESC,\"MESSAGE_ID\" DESC);");
    }

    /**
     * Drops only the table, and SQLite removes its index along with it.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long getKey(CollectMessageBean entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CollectMessageBean entity) {
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at the given offset, and a NULL there reads as a null Long instead
        // of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public final Long updateKeyAfterInsert(CollectMessageBean entity, long rowId) {
        // Writes the rowid SQLite generated back into the entity, so a bean inserted without an id
        // has one afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CollectMessageBean entity) {
        // Statements are reused, so old bindings are cleared first, and a field that is skipped
        // below then binds as NULL rather than keeping the value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(3, fromUserId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        // A primitive int has no null check and is always bound.
        stmt.bindLong(5, entity.getMessageType());

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(6, messageId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(8, timeStamp);
        }

        ExtendValueBean extendValue = entity.getExtendValue();
        if (extendValue != null) {
            // The bean is stored as the string the converter produces, and a null bean leaves the
            // column NULL.
            stmt.bindString(9, extendValueConverter.convertToDatabaseValue(extendValue));
        }
        stmt.bindLong(10, entity.getMessageStatus());

        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(11, creationDate);
        }
    }

    /**
     * Same steps as the DatabaseStatement overload but for Android's own SQLiteStatement, so any
     * column change must go into both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CollectMessageBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(3, fromUserId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        stmt.bindLong(5, entity.getMessageType());

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(6, messageId);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(8, timeStamp);
        }

        ExtendValueBean extendValue = entity.getExtendValue();
        if (extendValue != null) {
            stmt.bindString(9, extendValueConverter.convertToDatabaseValue(extendValue));
        }
        stmt.bindLong(10, entity.getMessageStatus());

        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(11, creationDate);
        }
    }

    @Override
    public CollectMessageBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order from offset plus 0 to offset plus 10, and
        // each nullable column is checked with isNull so that a NULL becomes null instead of 0 or
        // an empty value.
        return new CollectMessageBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : extendValueConverter.convertToEntityProperty(cursor.getString(offset + 8)),
                cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
    }

    @Override
    public void readEntity(Cursor cursor, CollectMessageBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form,
        // so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check here, so a NULL in this column would read as 0.
        entity.setMessageType(cursor.getInt(offset + 4));
        entity.setMessageId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeStamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExtendValue(cursor.isNull(offset + 8) ? null : extendValueConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setMessageStatus(cursor.getInt(offset + 9));
        entity.setCreationDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }
}
