/*
 * Maps Conversation objects to rows of the CONVERSATION SQLite table and back through greenDAO's
 * AbstractDao. The column layout in createTable, the Properties ordinals, the 1-based bind indices
 * in both bindValues overloads and the 0-based cursor offsets in both readEntity overloads all
 * follow the same 31-column order, so a column change must be made in every one of them together.
 * Primitive fields are stored in NOT NULL integer columns, and booleans are stored as 1 or 0. The
 * lastMessage, draftMessage, conversationAtInfoList and failedMessageIds values pass through four
 * converter instances held by the DAO. On insert, a null id is left unbound so SQLite assigns the
 * row id, which updateKeyAfterInsert then writes back into the entity.
 */
package com.im.imsdk.conversation;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.im.imsdk.message.DraftMessage;
import com.im.imsdk.message.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Table name given to greenDAO; createTable and dropTable repeat the same quoted name
     * literally instead of reading this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag and mapped to the _id column. Each
         * ordinal equals the cursor offset read in readEntity and is one less than the bind index
         * in bindValues; for example GroupID is ordinal 1, offset 1 and bind index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupID = new Property(1, String.class, "groupID", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property LeadId = new Property(3, String.class, "leadId", false, "LEAD_ID");
        public final static Property GroupFaceUrl = new Property(4, String.class, "groupFaceUrl", false, "GROUP_FACE_URL");
        /**
         * Ordinals 5 to 9 and 13 to 29 are primitives, so their columns are NOT NULL and
         * readEntity reads them without an isNull check.
         */
        public final static Property GroupReadSequence = new Property(5, long.class, "groupReadSequence", false, "GROUP_READ_SEQUENCE");
        public final static Property OrderKey = new Property(6, long.class, "orderKey", false, "ORDER_KEY");
        public final static Property UnreadMessageCount = new Property(7, long.class, "unreadMessageCount", false, "UNREAD_MESSAGE_COUNT");
        public final static Property CurrentReadMaxMessageId = new Property(8, long.class, "currentReadMaxMessageId", false, "CURRENT_READ_MAX_MESSAGE_ID");
        public final static Property CurrentMaxMessageId = new Property(9, long.class, "currentMaxMessageId", false, "CURRENT_MAX_MESSAGE_ID");
        /**
         * LastMessage, DraftMessage and ConversationAtInfoList are String properties here even
         * though the entity holds a Message, a DraftMessage and a List; the DAO's converters turn
         * them into TEXT and back.
         */
        public final static Property LastMessage = new Property(10, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property DraftMessage = new Property(11, String.class, "draftMessage", false, "DRAFT_MESSAGE");
        public final static Property ConversationAtInfoList = new Property(12, String.class, "conversationAtInfoList", false, "CONVERSATION_AT_INFO_LIST");
        /**
         * Boolean properties such as Pinned are stored as INTEGER 1 or 0, and any non-zero stored
         * value reads back as true.
         */
        public final static Property Pinned = new Property(13, boolean.class, "pinned", false, "PINNED");
        public final static Property CustomGroupType = new Property(14, int.class, "customGroupType", false, "CUSTOM_GROUP_TYPE");
        public final static Property GroupType = new Property(15, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property ExpressionReplyCount = new Property(16, int.class, "expressionReplyCount", false, "EXPRESSION_REPLY_COUNT");
        public final static Property HasGroupAnnouncement = new Property(17, boolean.class, "hasGroupAnnouncement", false, "HAS_GROUP_ANNOUNCEMENT");
        public final static Property GroupAnnouncementId = new Property(18, int.class, "groupAnnouncementId", false, "GROUP_ANNOUNCEMENT_ID");
        public final static Property MarkReadNumber = new Property(19, long.class, "markReadNumber", false, "MARK_READ_NUMBER");
        public final static Property MarkUnReadNumber = new Property(20, long.class, "markUnReadNumber", false, "MARK_UN_READ_NUMBER");
        public final static Property Status = new Property(21, int.class, "status", false, "STATUS");
        public final static Property GroupStatus = new Property(22, int.class, "groupStatus", false, "GROUP_STATUS");
        public final static Property ChatSessionStatus = new Property(23, int.class, "chatSessionStatus", false, "CHAT_SESSION_STATUS");
        public final static Property MinMessageId = new Property(24, long.class, "minMessageId", false, "MIN_MESSAGE_ID");
        public final static Property MaxMessageId = new Property(25, long.class, "maxMessageId", false, "MAX_MESSAGE_ID");
        public final static Property IsExternalGroup = new Property(26, boolean.class, "isExternalGroup", false, "IS_EXTERNAL_GROUP");
        public final static Property InviteJoinMessageId = new Property(27, long.class, "inviteJoinMessageId", false, "INVITE_JOIN_MESSAGE_ID");
        /**
         * TenantId and GroupID together form the unique index built in createTable, so at most one
         * row exists per non-null group id and tenant pair.
         */
        public final static Property TenantId = new Property(28, int.class, "tenantId", false, "TENANT_ID");
        public final static Property IsNoDisturb = new Property(29, boolean.class, "isNoDisturb", false, "IS_NO_DISTURB");
        /**
         * FailedMessageIds is the last column, at offset 30 and bind index 31.
         */
        public final static Property FailedMessageIds = new Property(30, String.class, "failedMessageIds", false, "FAILED_MESSAGE_IDS");
    }

    /**
     * Each converter is created once with the DAO and reused by every bind and read call, so it
     * serves many entities in turn.
     */
    private final ConversationConvert lastMessageConverter = new ConversationConvert();
    private final DraftMessageConvert draftMessageConverter = new DraftMessageConvert();
    private final ConversationAtConvert conversationAtInfoListConverter = new ConversationAtConvert();
    private final ConversationFailedMessageIdsConvert failedMessageIdsConverter = new ConversationFailedMessageIdsConvert();

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the session is handed on to AbstractDao.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS to both the table and the index statement, so calling
        // this on a database that already has them does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a fresh
        // row id that SQLite does not reuse after deletes. Plain and converted text columns allow
        // NULL; primitive columns do not.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupID
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"LEAD_ID\" TEXT," + // 3: leadId
                "\"GROUP_FACE_URL\" TEXT," + // 4: groupFaceUrl
                "\"GROUP_READ_SEQUENCE\" INTEGER NOT NULL ," + // 5: groupReadSequence
                "\"ORDER_KEY\" INTEGER NOT NULL ," + // 6: orderKey
                "\"UNREAD_MESSAGE_COUNT\" INTEGER NOT NULL ," + // 7: unreadMessageCount
                "\"CURRENT_READ_MAX_MESSAGE_ID\" INTEGER NOT NULL ," + // 8: currentReadMaxMessageId
                "\"CURRENT_MAX_MESSAGE_ID\" INTEGER NOT NULL ," + // 9: currentMaxMessageId
                "\"LAST_MESSAGE\" TEXT," + // 10: lastMessage
                "\"DRAFT_MESSAGE\" TEXT," + // 11: draftMessage
                "\"CONVERSATION_AT_INFO_LIST\" TEXT," + // 12: conversationAtInfoList
                "\"PINNED\" INTEGER NOT NULL ," + // 13: pinned
                "\"CUSTOM_GROUP_TYPE\" INTEGER NOT NULL ," + // 14: customGroupType
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 15: groupType
                "\"EXPRESSION_REPLY_COUNT\" INTEGER NOT NULL ," + // 16: expressionReplyCount
                "\"HAS_GROUP_ANNOUNCEMENT\" INTEGER NOT NULL ," + // 17: hasGroupAnnouncement
                "\"GROUP_ANNOUNCEMENT_ID\" INTEGER NOT NULL ," + // 18: groupAnnouncementId
                "\"MARK_READ_NUMBER\" INTEGER NOT NULL ," + // 19: markReadNumber
                "\"MARK_UN_READ_NUMBER\" INTEGER NOT NULL ," + // 20: markUnReadNumber
                "\"STATUS\" INTEGER NOT NULL ," + // 21: status
                "\"GROUP_STATUS\" INTEGER NOT NULL ," + // 22: groupStatus
                "\"CHAT_SESSION_STATUS\" INTEGER NOT NULL ," + // 23: chatSessionStatus
                "\"MIN_MESSAGE_ID\" INTEGER NOT NULL ," + // 24: minMessageId
                "\"MAX_MESSAGE_ID\" INTEGER NOT NULL ," + // 25: maxMessageId
                "\"IS_EXTERNAL_GROUP\" INTEGER NOT NULL ," + // 26: isExternalGroup
                "\"INVITE_JOIN_MESSAGE_ID\" INTEGER NOT NULL ," + // 27: inviteJoinMessageId
                "\"TENANT_ID\" INTEGER NOT NULL ," + // 28: tenantId
                "\"IS_NO_DISTURB\" INTEGER NOT NULL ," + // 29: isNoDisturb
                "\"FAILED_MESSAGE_IDS\" TEXT);"); // 30: failedMessageIds
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONVERSATION_GROUP_ID_TENANT_ID ON \"CONVERSATION\"" +
                " (\"GROUP_ID\" ASC," +
                "\"TENANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is absent does not fail; dropping
        // the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled statement with the entity's 31 values in column order; bind index i holds
     * the column with Properties ordinal i-1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Clearing first makes a skipped index end up NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the INSERT writes NULL into _id and SQLite picks the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String leadId = entity.getLeadId();
        if (leadId != null) {
            stmt.bindString(4, leadId);
        }

        String groupFaceUrl = entity.getGroupFaceUrl();
        if (groupFaceUrl != null) {
            stmt.bindString(5, groupFaceUrl);
        }
        // Primitive getters are bound without a null check because they feed NOT NULL columns.
        stmt.bindLong(6, entity.getGroupReadSequence());
        stmt.bindLong(7, entity.getOrderKey());
        stmt.bindLong(8, entity.getUnreadMessageCount());
        stmt.bindLong(9, entity.getCurrentReadMaxMessageId());
        stmt.bindLong(10, entity.getCurrentMaxMessageId());
 
        Message lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            // The converter's text output is bound only for a non-null Message; a null lastMessage
            // skips the converter and leaves the column NULL.
            stmt.bindString(11, lastMessageConverter.convertToDatabaseValue(lastMessage));
        }
 
        DraftMessage draftMessage = entity.getDraftMessage();
        if (draftMessage != null) {
            stmt.bindString(12, draftMessageConverter.convertToDatabaseValue(draftMessage));
        }
 
        List<ConversationAtInfo> conversationAtInfoList = entity.getConversationAtInfoList();
        if (conversationAtInfoList != null) {
            stmt.bindString(13, conversationAtInfoListConverter.convertToDatabaseValue(conversationAtInfoList));
        }
        // Booleans become 1 or 0 for the INTEGER column.
        stmt.bindLong(14, entity.getPinned() ? 1L: 0L);
        stmt.bindLong(15, entity.getCustomGroupType());
        stmt.bindLong(16, entity.getGroupType());
        stmt.bindLong(17, entity.getExpressionReplyCount());
        stmt.bindLong(18, entity.getHasGroupAnnouncement() ? 1L: 0L);
        stmt.bindLong(19, entity.getGroupAnnouncementId());
        stmt.bindLong(20, entity.getMarkReadNumber());
        stmt.bindLong(21, entity.getMarkUnReadNumber());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getGroupStatus());
        stmt.bindLong(24, entity.getChatSessionStatus());
        stmt.bindLong(25, entity.getMinMessageId());
        stmt.bindLong(26, entity.getMaxMessageId());
        stmt.bindLong(27, entity.getIsExternalGroup() ? 1L: 0L);
        stmt.bindLong(28, entity.getInviteJoinMessageId());
        // Together with groupID, this value must be unique across rows because of the unique
        // index; a plain insert of a duplicate pair fails with a constraint error.
        stmt.bindLong(29, entity.getTenantId());
        stmt.bindLong(30, entity.getIsNoDisturb() ? 1L: 0L);
 
        List<Long> failedMessageIds = entity.getFailedMessageIds();
        if (failedMessageIds != null) {
            // A null list leaves FAILED_MESSAGE_IDS NULL. An empty list still goes through the
            // converter, which returns an empty string, so the column then holds '' instead of
            // NULL.
            stmt.bindString(31, failedMessageIdsConverter.convertToDatabaseValue(failedMessageIds));
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * Both overloads must keep the same index order and null handling, or rows written by one path
     * would read back differently from rows written by the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String leadId = entity.getLeadId();
        if (leadId != null) {
            stmt.bindString(4, leadId);
        }

        String groupFaceUrl = entity.getGroupFaceUrl();
        if (groupFaceUrl != null) {
            stmt.bindString(5, groupFaceUrl);
        }
        stmt.bindLong(6, entity.getGroupReadSequence());
        stmt.bindLong(7, entity.getOrderKey());
        stmt.bindLong(8, entity.getUnreadMessageCount());
        stmt.bindLong(9, entity.getCurrentReadMaxMessageId());
        stmt.bindLong(10, entity.getCurrentMaxMessageId());
 
        Message lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(11, lastMessageConverter.convertToDatabaseValue(lastMessage));
        }
 
        DraftMessage draftMessage = entity.getDraftMessage();
        if (draftMessage != null) {
            stmt.bindString(12, draftMessageConverter.convertToDatabaseValue(draftMessage));
        }
 
        List<ConversationAtInfo> conversationAtInfoList = entity.getConversationAtInfoList();
        if (conversationAtInfoList != null) {
            stmt.bindString(13, conversationAtInfoListConverter.convertToDatabaseValue(conversationAtInfoList));
        }
        stmt.bindLong(14, entity.getPinned() ? 1L: 0L);
        stmt.bindLong(15, entity.getCustomGroupType());
        stmt.bindLong(16, entity.getGroupType());
        stmt.bindLong(17, entity.getExpressionReplyCount());
        stmt.bindLong(18, entity.getHasGroupAnnouncement() ? 1L: 0L);
        stmt.bindLong(19, entity.getGroupAnnouncementId());
        stmt.bindLong(20, entity.getMarkReadNumber());
        stmt.bindLong(21, entity.getMarkUnReadNumber());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getGroupStatus());
        stmt.bindLong(24, entity.getChatSessionStatus());
        stmt.bindLong(25, entity.getMinMessageId());
        stmt.bindLong(26, entity.getMaxMessageId());
        stmt.bindLong(27, entity.getIsExternalGroup() ? 1L: 0L);
        stmt.bindLong(28, entity.getInviteJoinMessageId());
        stmt.bindLong(29, entity.getTenantId());
        stmt.bindLong(30, entity.getIsNoDisturb() ? 1L: 0L);
 
        List<Long> failedMessageIds = entity.getFailedMessageIds();
        if (failedMessageIds != null) {
            stmt.bindString(31, failedMessageIdsConverter.convertToDatabaseValue(failedMessageIds));
        }
    }

    /**
     * Reads only the primary key at the given offset. The offset lets the row start after other
     * columns, as in a joined query, and a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 31-argument constructor, whose parameter order must
        // match offsets 0 to 30. A converted column reaches its converter only when it is not
        // NULL. A NULL LAST_MESSAGE therefore gives a null lastMessage without a converter call,
        // while an empty FAILED_MESSAGE_IDS string gives a new empty ArrayList.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // leadId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupFaceUrl
            cursor.getLong(offset + 5), // groupReadSequence
            cursor.getLong(offset + 6), // orderKey
            cursor.getLong(offset + 7), // unreadMessageCount
            cursor.getLong(offset + 8), // currentReadMaxMessageId
            cursor.getLong(offset + 9), // currentMaxMessageId
            cursor.isNull(offset + 10) ? null : lastMessageConverter.convertToEntityProperty(cursor.getString(offset + 10)), // lastMessage
            cursor.isNull(offset + 11) ? null : draftMessageConverter.convertToEntityProperty(cursor.getString(offset + 11)), // draftMessage
            cursor.isNull(offset + 12) ? null : conversationAtInfoListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // conversationAtInfoList
            cursor.getShort(offset + 13) != 0, // pinned
            cursor.getInt(offset + 14), // customGroupType
            cursor.getInt(offset + 15), // groupType
            cursor.getInt(offset + 16), // expressionReplyCount
            cursor.getShort(offset + 17) != 0, // hasGroupAnnouncement
            cursor.getInt(offset + 18), // groupAnnouncementId
            cursor.getLong(offset + 19), // markReadNumber
            cursor.getLong(offset + 20), // markUnReadNumber
            cursor.getInt(offset + 21), // status
            cursor.getInt(offset + 22), // groupStatus
            cursor.getInt(offset + 23), // chatSessionStatus
            cursor.getLong(offset + 24), // minMessageId
            cursor.getLong(offset + 25), // maxMessageId
            cursor.getShort(offset + 26) != 0, // isExternalGroup
            cursor.getLong(offset + 27), // inviteJoinMessageId
            cursor.getInt(offset + 28), // tenantId
            cursor.getShort(offset + 29) != 0, // isNoDisturb
            cursor.isNull(offset + 30) ? null : failedMessageIdsConverter.convertToEntityProperty(cursor.getString(offset + 30)) // failedMessageIds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Overwrites every field of an existing entity from the row at the given offset, including
        // the id, so that afterwards the entity mirrors the row; the column order matches the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLeadId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupFaceUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupReadSequence(cursor.getLong(offset + 5));
        entity.setOrderKey(cursor.getLong(offset + 6));
        entity.setUnreadMessageCount(cursor.getLong(offset + 7));
        entity.setCurrentReadMaxMessageId(cursor.getLong(offset + 8));
        entity.setCurrentMaxMessageId(cursor.getLong(offset + 9));
        entity.setLastMessage(cursor.isNull(offset + 10) ? null : lastMessageConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setDraftMessage(cursor.isNull(offset + 11) ? null : draftMessageConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setConversationAtInfoList(cursor.isNull(offset + 12) ? null : conversationAtInfoListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        entity.setPinned(cursor.getShort(offset + 13) != 0);
        entity.setCustomGroupType(cursor.getInt(offset + 14));
        entity.setGroupType(cursor.getInt(offset + 15));
        entity.setExpressionReplyCount(cursor.getInt(offset + 16));
        entity.setHasGroupAnnouncement(cursor.getShort(offset + 17) != 0);
        entity.setGroupAnnouncementId(cursor.getInt(offset + 18));
        entity.setMarkReadNumber(cursor.getLong(offset + 19));
        entity.setMarkUnReadNumber(cursor.getLong(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setGroupStatus(cursor.getInt(offset + 22));
        entity.setChatSessionStatus(cursor.getInt(offset + 23));
        entity.setMinMessageId(cursor.getLong(offset + 24));
        entity.setMaxMessageId(cursor.getLong(offset + 25));
        entity.setIsExternalGroup(cursor.getShort(offset + 26) != 0);
        entity.setInviteJoinMessageId(cursor.getLong(offset + 27));
        entity.setTenantId(cursor.getInt(offset + 28));
        entity.setIsNoDisturb(cursor.getShort(offset + 29) != 0);
        // Round trip of the failed ids: a null list stored as NULL reads back as null, an empty
        // list stored as '' reads back as a new empty ArrayList, and a list such as [5, 9] passes
        // through GsonUtil in both directions.
        entity.setFailedMessageIds(cursor.isNull(offset + 30) ? null : failedMessageIdsConverter.convertToEntityProperty(cursor.getString(offset + 30)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // greenDAO calls this after an insert, passing SQLite's row id. Because _id is the INTEGER
        // PRIMARY KEY, the row id is the id, and writing it back lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Conversation entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }


    @Override
    public boolean hasKey(Conversation entity) {
        // Unlike getKey, this expects a non-null entity; it reports whether the entity already
        // carries a primary key.
        return entity.getId() != null;
    }
}
