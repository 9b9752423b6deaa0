/*
 * Holds a customer service record built from a required id plus optional profile fields, with two
 * var conversation fields that can be reassigned after construction.
 */
package com.android.steadywork.data.model.bean.customerservice

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

data class MyCustomerServiceBean(
    val id: Int,
    val tenantId: Int = 0,
    val name: String? = null,
    val avatar: String? = null,
    val imUserId: String? = null,
    val consultLink: String? = null,
    val createAt: String? = null,
    var mergeConversationInfoList: List<ConversationInfo> = mutableListOf(),
    var conversationInfo: ConversationInfo? = null,
) {
    /**
     * Both display helpers turn a null field into an empty string.
     */
    fun displayAvatar(): String = avatar.orEmpty()
    fun displayName(): String = name.orEmpty()
}
