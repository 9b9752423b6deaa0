/*
 * Holds one customer-service consultation group, pairing the backend's group and customer fields
 * with an optional IM conversation object. The status and conversation fields are mutable, so the
 * status checks and status image always reflect the latest assigned values. A status code outside
 * the four known group states makes both isEnded and isOngoing return false.
 */
package com.android.steadywork.data.model.bean.customerservice

import com.android.steadywork.app.util.CustomerServiceUtil
import com.android.steadywork.data.model.enums.CustomerServiceConsultGroupStatus
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

//增强后data bean
data class CustomerServiceConsultUserBean(
    val id: Int, //客服咨询关联分组ID
    val imGroupId:String? = null,  //群组ID
    val name:String? = null,       //客服名称
    val uid: String,               //客户ID
    val tenantId: Int = 0,         //会话关联租户ID
    var status: Int = 0,           //会话状态
    val avatar:String? = null,     //客服头像
    var conversationInfo: ConversationInfo? = null//腾讯Bean
){
    /**
     * A null avatar becomes an empty string, so callers never handle null.
     */
    fun displayAvatar(): String = avatar ?: ""

    fun displayName(): String = name ?: ""

    /**
     * Computed on every read, so a change to status shows up at once.
     */
    val statusImageName: String
        get() = CustomerServiceUtil.getStatusImageName(status)

    /**
     * Ended and Processed both count as finished; isOngoing covers Pending and Consulting.
     */
    fun isEnded() = status == CustomerServiceConsultGroupStatus.Ended.type ||
            status == CustomerServiceConsultGroupStatus.Processed.type

    fun isOngoing() = status == CustomerServiceConsultGroupStatus.Pending.type ||
            status == CustomerServiceConsultGroupStatus.Consulting.type
}
