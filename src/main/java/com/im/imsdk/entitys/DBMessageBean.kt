/*
 * Describes to WCDB how a MessageBean maps to table columns. Each Field pairs a column name and
 * SQL type with a getter that reads the bean when writing and a setter that fills the bean from a
 * Value when reading. The fields array fixes the column order WCDB sees through allBindingFields,
 * and Java callers reach the same array through allFields. Reading a row starts from createObject
 * and applies each setter in turn. tableConstraints adds the one uniqueness rule on messageId.
 */
package com.im.imsdk.entitys

import com.tencent.wcdb.base.Value
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.orm.TableBinding

/**
 * WCDB 表绑定：MessageBean 存入 message_{imUserId}_{groupId} 表的各列
 * messageId 唯一，重复插入由调用方按唯一约束处理
 */
object DBMessageBean : TableBinding<MessageBean> {
    /**
     * Maps SQL NULL to Kotlin null. Only messageId and timeStamp use it; the other numeric columns
     * read v.int or v.long directly.
     */
    private fun long(v: Value): Long? = if (v.isNull) null else v.long

    @JvmField val fromId = Field<MessageBean>(this, "fromId", "TEXT", { it.fromId }, { o, v -> o.fromId = v.text })
    @JvmField val groupId = Field<MessageBean>(this, "groupId", "TEXT", { it.groupId }, { o, v -> o.groupId = v.text })
    @JvmField val message = Field<MessageBean>(this, "message", "TEXT", { it.message }, { o, v -> o.message = v.text })
    /**
     * This is the column the UNIQUE constraint covers. A NULL stored here reads back as a null
     * messageId rather than 0.
     */
    @JvmField val messageId = Field<MessageBean>(this, "messageId", "INTEGER", { it.messageId }, { o, v -> o.messageId = long(v) })
    @JvmField val messageType = Field<MessageBean>(this, "messageType", "INTEGER", { it.messageType }, { o, v -> o.messageType = v.int })
    @JvmField val timeStamp = Field<MessageBean>(this, "timeStamp", "INTEGER", { it.timeStamp }, { o, v -> o.timeStamp = long(v) })
    @JvmField val readNumber = Field<MessageBean>(this, "readNumber", "INTEGER", { it.readNumber }, { o, v -> o.readNumber = v.int })
    @JvmField val faceUrl = Field<MessageBean>(this, "faceUrl", "TEXT", { it.faceUrl }, { o, v -> o.faceUrl = v.text })
    @JvmField val nickName = Field<MessageBean>(this, "nickName", "TEXT", { it.nickName }, { o, v -> o.nickName = v.text })
    @JvmField val localCustomNumber = Field<MessageBean>(this, "localCustomNumber", "INTEGER", { it.localCustomNumber }, { o, v -> o.localCustomNumber = v.int })
    @JvmField val path = Field<MessageBean>(this, "path", "TEXT", { it.path }, { o, v -> o.path = v.text })
    @JvmField val messageStatus = Field<MessageBean>(this, "messageStatus", "INTEGER", { it.messageStatus }, { o, v -> o.messageStatus = v.int })
    @JvmField val editActMessage = Field<MessageBean>(this, "editActMessage", "TEXT", { it.editActMessage }, { o, v -> o.editActMessage = v.text })
    @JvmField val localMessageId = Field<MessageBean>(this, "localMessageId", "TEXT", { it.localMessageId }, { o, v -> o.localMessageId = v.text })
    @JvmField val customStr1 = Field<MessageBean>(this, "customStr1", "TEXT", { it.customStr1 }, { o, v -> o.customStr1 = v.text })
    @JvmField val customStr2 = Field<MessageBean>(this, "customStr2", "TEXT", { it.customStr2 }, { o, v -> o.customStr2 = v.text })
    @JvmField val customStr3 = Field<MessageBean>(this, "customStr3", "TEXT", { it.customStr3 }, { o, v -> o.customStr3 = v.text })
    @JvmField val customJson = Field<MessageBean>(this, "customJson", "TEXT", { it.customJson }, { o, v -> o.customJson = v.text })
    @JvmField val customInt1 = Field<MessageBean>(this, "customInt1", "INTEGER", { it.customInt1 }, { o, v -> o.customInt1 = v.int })
    @JvmField val customInt2 = Field<MessageBean>(this, "customInt2", "INTEGER", { it.customInt2 }, { o, v -> o.customInt2 = v.int })
    @JvmField val customInt3 = Field<MessageBean>(this, "customInt3", "INTEGER", { it.customInt3 }, { o, v -> o.customInt3 = v.int })
    @JvmField val customLong1 = Field<MessageBean>(this, "customLong1", "INTEGER", { it.customLong1 }, { o, v -> o.customLong1 = v.long })
    @JvmField val customLong2 = Field<MessageBean>(this, "customLong2", "INTEGER", { it.customLong2 }, { o, v -> o.customLong2 = v.long })
    @JvmField val urlCacheMap = Field<MessageBean>(this, "urlCacheMap", "TEXT", { it.urlCacheMap }, { o, v -> o.urlCacheMap = v.text })

    /**
     * This order is the column order. A new column needs its Field declared above and appended
     * here; a Field left out of this array is never returned to WCDB.
     */
    private val fields = arrayOf(
        fromId, groupId, message, messageId, messageType, timeStamp, readNumber, faceUrl, nickName,
        localCustomNumber, path, messageStatus, editActMessage, localMessageId, customStr1, customStr2,
        customStr3, customJson, customInt1, customInt2, customInt3, customLong1, customLong2, urlCacheMap
    )

    @JvmStatic
    fun allFields(): Array<Field<MessageBean>> = fields

    override fun allBindingFields(): Array<Field<MessageBean>> = fields

    /**
     * Supplies the empty MessageBean that the Field setters fill column by column when a row is
     * read.
     */
    override fun createObject(): MessageBean = MessageBean()

    /**
     * SQLite treats NULLs as distinct under UNIQUE. Several rows may have a NULL messageId, but
     * two rows with the same non-null id cannot coexist.
     */
    override fun tableConstraints(): List<String> = listOf("UNIQUE(messageId)")
}
