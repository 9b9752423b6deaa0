/*
 * Maps PinnedMessageBean to the PINNED_MESSAGE_BEAN table for greenDAO. createTable builds the
 * table and a unique index on group id and message id. bindValues writes a bean into an insert or
 * update statement, readEntity and readKey rebuild beans from a cursor, and updateKeyAfterInsert
 * stores the generated row id back in the bean. Column order is fixed by Properties: bind
 * positions are the ordinal plus one and cursor positions are offset plus the ordinal, so all of
 * them must change together.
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

public class PinnedMessageBeanDao extends AbstractDao<PinnedMessageBean, Long> {

	public static final String TABLENAME = "PINNED_MESSAGE_BEAN";
	/**
	 * Turns ExtendValueBean into the TEXT stored in EXTEND_VALUE and back; only non-null values
	 * pass through it in either direction.
	 */
	private final ExtendValueBeanConverter extendValueConverter = new ExtendValueBeanConverter();

	/**
	 * Properties of entity PinnedMessageBean.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Only Id carries the primary-key flag; each ordinal is the column's position, used as
		 * bind index minus one and as cursor offset.
		 */
		public static final Property Id = new Property(0,Long.class,"id",true,"_id");
		public static final Property GroupId = new Property(1,String.class,"groupId",false,"GROUP_ID");
		public static final Property MessageId = new Property(2,Long.class,"messageId",false,"MESSAGE_ID");
		public static final Property PinnedDate = new Property(3,String.class,"pinnedDate",false,"PINNED_DATE");
		public static final Property FromId = new Property(4,String.class,"fromId",false,"FROM_ID");
		public static final Property MessageType = new Property(5,int.class,"messageType",false,"MESSAGE_TYPE");
		public static final Property Message = new Property(6,String.class,"message",false,"MESSAGE");
		public static final Property TimeStamp = new Property(7,Long.class,"timeStamp",false,"TIME_STAMP");
		/**
		 * Declared as String because the column holds the converter's text, not the
		 * ExtendValueBean itself.
		 */
		public static final Property ExtendValue = new Property(8,String.class,"extendValue",false,"EXTEND_VALUE");
		public static final Property MessageStatus = new Property(9,int.class,"messageStatus",false,"MESSAGE_STATUS");
	}


	public PinnedMessageBeanDao(DaoConfig config) {
		super(config);
	}

	public PinnedMessageBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the same guard also applies to the index, so calling this on an
		// existing schema does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The unique index on (GROUP_ID, MESSAGE_ID) allows one row per message per group. A plain
		// insert of a second pin for the same pair fails with a constraint error, so re-pinning
		// needs a replacing insert such as insertOrReplace. Rows where either column is NULL do
		// not collide, since SQLite treats NULLs as distinct in unique indexes.
		db.execSQL("CREATE TABLE " + constraint + "\"PINNED_MESSAGE_BEAN\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"GROUP_ID\" TEXT," + // 1: groupId
				"\"MESSAGE_ID\" INTEGER," + // 2: messageId
				"\"PINNED_DATE\" TEXT," + // 3: pinnedDate
				"\"FROM_ID\" TEXT," + // 4: fromId
				"\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 5: messageType
				"\"MESSAGE\" TEXT," + // 6: message
				"\"TIME_STAMP\" INTEGER," + // 7: timeStamp
				"\"EXTEND_VALUE\" TEXT," + // 8: extendValue
				"\"MESSAGE_STATUS\" INTEGER NOT NULL );"); // 9: messageStatus
		// Add Indexes
		db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PINNED_MESSAGE_BEAN_GROUP_ID_DESC_MESSAGE_ID_DESC " +
				"ON \"PINNED_MESSAGE_BEAN\"" +
				" (\"GROUP_ID\" DESC,\"MESSAGE_ID\" DESC);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Dropping the table also drops its index.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PINNED_MESSAGE_BEAN\"";
		db.execSQL(sql);
	}

	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, PinnedMessageBean entity) {
		// Clearing first matters because the statement is reused: a null field is left unbound and
		// is written as NULL, rather than keeping the previous bean's value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// A null id leaves the key unbound, so the AUTOINCREMENT column assigns one on insert.
			stmt.bindLong(1, id);
		}

		String groupId = entity.getGroupId();
		if (groupId != null) {
			stmt.bindString(2, groupId);
		}

		Long messageId = entity.getMessageId();
		if (messageId != null) {
			stmt.bindLong(3, messageId);
		}

		String pinnedDate = entity.getPinnedDate();
		if (pinnedDate != null) {
			stmt.bindString(4, pinnedDate);
		}

		String fromId = entity.getFromId();
		if (fromId != null) {
			stmt.bindString(5, fromId);
		}
		// messageType and messageStatus are primitives and are bound unconditionally, matching
		// their NOT NULL columns.
		stmt.bindLong(6, entity.getMessageType());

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
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, PinnedMessageBean entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String groupId = entity.getGroupId();
		if (groupId != null) {
			stmt.bindString(2, groupId);
		}

		Long messageId = entity.getMessageId();
		if (messageId != null) {
			stmt.bindLong(3, messageId);
		}

		String pinnedDate = entity.getPinnedDate();
		if (pinnedDate != null) {
			stmt.bindString(4, pinnedDate);
		}

		String fromId = entity.getFromId();
		if (fromId != null) {
			stmt.bindString(5, fromId);
		}
		stmt.bindLong(6, entity.getMessageType());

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
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of the row read at offset.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public PinnedMessageBean readEntity(Cursor cursor, int offset) {
		// Argument order follows the ten-argument constructor. NULL columns become null, except
		// messageType and messageStatus, which are read as int because their columns are NOT NULL.
		PinnedMessageBean entity = new PinnedMessageBean( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // messageId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinnedDate
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromId
				cursor.getInt(offset + 5), // messageType
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timeStamp
				cursor.isNull(offset + 8) ? null : extendValueConverter.convertToEntityProperty(cursor.getString(offset + 8)), // extendValue
				cursor.getInt(offset + 9) // messageStatus
		);
		return entity;
	}

	/**
	 * Refills an existing instance. setPinnedDate clears pinnedTimestamp, so it is parsed again
	 * from the new pinnedDate.
	 */
	@Override
	public void readEntity(Cursor cursor, PinnedMessageBean entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setPinnedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFromId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setMessageType(cursor.getInt(offset + 5));
		entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setTimeStamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
		entity.setExtendValue(cursor.isNull(offset + 8) ? null : extendValueConverter.convertToEntityProperty(cursor.getString(offset + 8)));
		entity.setMessageStatus(cursor.getInt(offset + 9));
	}

	@Override
	public final Long updateKeyAfterInsert(PinnedMessageBean entity, long rowId) {
		// Writes the generated row id into the bean so a later update or delete of the same object
		// finds its row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(PinnedMessageBean entity) {
		// A null bean yields a null key instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PinnedMessageBean entity) {
		// A bean not yet inserted has a null id and reports no key; unlike getKey, this expects a
		// non-null bean.
		return entity.getId() != null;
	}

}
