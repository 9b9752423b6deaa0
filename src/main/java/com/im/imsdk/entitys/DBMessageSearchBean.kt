/*
 * Binds MessageSearchBean to a WCDB full-text virtual table. Each Field maps a column to a bean
 * getter and setter. fields sets the column order returned by both allFields and allBindingFields,
 * and tokenizer names the tokenizer WCDB uses to split the text into terms.
 */
package com.im.imsdk.entitys

import com.tencent.wcdb.base.Value
import com.tencent.wcdb.orm.Field
import com.tencent.wcdb.orm.TableBinding

/**
 * WCDB 全文搜索虚拟表绑定：只有 searchContent 参与分词检索，其余列不建索引
 */
object DBMessageSearchBean : TableBinding<MessageSearchBean> {
    /**
     * Returns null for SQL NULL, so messageId and timeStamp read back as null rather than 0.
     */
    private fun long(v: Value): Long? = if (v.isNull) null else v.long

    @JvmField val messageId = Field<MessageSearchBean>(this, "messageId", "UNINDEXED", { it.messageId }, { o, v -> o.messageId = long(v) })
    @JvmField val fromId = Field<MessageSearchBean>(this, "fromId", "UNINDEXED", { it.fromId }, { o, v -> o.fromId = v.text })
    @JvmField val groupId = Field<MessageSearchBean>(this, "groupId", "UNINDEXED", { it.groupId }, { o, v -> o.groupId = v.text })
    @JvmField val receiver = Field<MessageSearchBean>(this, "receiver", "UNINDEXED", { it.receiver }, { o, v -> o.receiver = v.text })
    @JvmField val messageType = Field<MessageSearchBean>(this, "messageType", "UNINDEXED", { it.messageType }, { o, v -> o.messageType = v.int })
    @JvmField val messageStatus = Field<MessageSearchBean>(this, "messageStatus", "UNINDEXED", { it.messageStatus }, { o, v -> o.messageStatus = v.int })
    @JvmField val timeStamp = Field<MessageSearchBean>(this, "timeStamp", "UNINDEXED", { it.timeStamp }, { o, v -> o.timeStamp = long(v) })
    /**
     * Text meant to be found must be written here. Values in the UNINDEXED columns are stored and
     * returned with each hit, but a full-text query cannot match them.
     */
    @JvmField val searchContent = Field<MessageSearchBean>(this, "searchContent", "", { it.searchContent }, { o, v -> o.searchContent = v.text })
    @JvmField val messageContainType = Field<MessageSearchBean>(this, "messageContainType", "UNINDEXED", { it.messageContainType }, { o, v -> o.messageContainType = v.int })

    private val fields = arrayOf(messageId, fromId, groupId, receiver, messageType, messageStatus, timeStamp, searchContent, messageContainType)

    @JvmStatic
    fun allFields(): Array<Field<MessageSearchBean>> = fields

    override fun allBindingFields(): Array<Field<MessageSearchBean>> = fields

    override fun createObject(): MessageSearchBean = MessageSearchBean()

    /**
     * Tokenizer name handed to WCDB for the virtual table; it decides how searchContent is split
     * into terms.
     */
    override fun tokenizer(): String = "mmicu"
}
