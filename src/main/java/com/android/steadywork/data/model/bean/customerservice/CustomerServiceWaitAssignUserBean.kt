/*
 * Describes a consultation awaiting assignment: its IM group, user, status and the raw fields of
 * one message. isEnded and isOngoing split four consult statuses into two pairs. v2Message turns
 * the raw fields into an IM SDK message on demand.
 */
package com.android.steadywork.data.model.bean.customerservice

import com.android.steadywork.data.model.enums.CustomerServiceConsultGroupStatus
import com.im.imsdk.bean.message.ExtendValueBean
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.Message
import com.im.imsdk.v1.V2TIMMessage

data class CustomerServiceWaitAssignUserBean(
    val imGroupId: String,
    val name: String? = null,
    val uid: String,
    val tenantId: Int = 0,
    val status: Int = 0,

    val avatar: String? = null,
    val startDate: String? = null,
    val messageType: Int? = null,
    val messageId: Long = 0L,
    val message: String? = null,
    val timeStamp: Long? = null,
    val extendValue: String? = null,

    var messageBean: MessageBean? = null
) {
    fun displayName(): String = name ?: ""

    fun displayAvatar(): String = avatar ?: ""

    val isEnded: Boolean
        get() = status == CustomerServiceConsultGroupStatus.Ended.type
                || status == CustomerServiceConsultGroupStatus.Processed.type

    val isOngoing: Boolean
        get() = status == CustomerServiceConsultGroupStatus.Pending.type
                || status == CustomerServiceConsultGroupStatus.Consulting.type

    val v2Message: V2TIMMessage?
        get() {
            // Builds the bean once, and only when messageType and a non-empty message exist. A
            // bean already set, or a null one, is used as is, so reading v2Message can mutate this
            // object.
            if (messageBean == null && messageType != null && !message.isNullOrEmpty()) {
                messageBean = MessageBean().also { bean ->
                    bean.groupId = imGroupId
                    bean.fromId = ""
                    bean.messageId = messageId
                    bean.messageType = messageType
                    bean.message = message
                    bean.timeStamp = timeStamp
                    // extendValue holds JSON, which is parsed into ExtendValueBean before it is
                    // attached.
                    bean.setExtendValue(GsonUtil.jsonToBean(extendValue, ExtendValueBean::class.java))
                }
            }
            // Null when no bean exists; otherwise every read maps the cached bean into a new
            // V2TIMMessage.
            return messageBean?.let {
                val tMessage: Message = MessageMapping.getTMessage(it)
                val message = V2TIMMessage()
                message.setMessage(tMessage)
                message
            }
        }
}
