/*
 * Supplies the customer-service conversation list from the IM SDK and decides whether a
 * conversation belongs to the platform's own customer service. The Conversation overload reads the
 * group details, pulls out the customer-service consult link and hands it to the String overload,
 * so the empty-link rule and the comparison with the configured platform link live in one place.
 */
package com.android.steadywork.data.repository

import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.manger.SGroupManager
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager

/**
 * 客服列表仓储层。
 *
 * - [fetchRecentContacts]：通过 SDK [ConversationManager] 拉取客服会话列表
 * - [isPlatformCustomerService]：判定会话 consultLink 是否命中平台客服
 */
object CustomerServiceListRepository {
    /**
     * 拉取客服会话列表。
     * 直接使用 SDK [ConversationManager.getCustomerServiceConversationList]。
     */
    suspend fun fetchRecentContacts(): List<Conversation> {
        return ConversationManager.getInstance().getCustomerServiceConversationList(0)
    }

    /**
     * 判定给定的 consultLink 是否为平台客服链接（空串视为不命中）。
     */
    fun isPlatformCustomerService(consultLink: String): Boolean {
        return consultLink.isNotEmpty() && consultLink == UrlConfig.getPlatformConsultLink()
    }

    /**
     * 判定会话是否为平台客服：
     * 通过 [SGroupManager.getGroupInfo] 读取群详情中的客服 consultLink，
     * 与 [UrlConfig.getPlatformConsultLink] 比对。
     */
    fun isPlatformCustomerService(conversation: Conversation): Boolean {
        val groupInfo = SGroupManager.getGroupInfo(
            conversation.groupID,
            conversation.tenantId,
            false,
            212
        )
        val consultLink = groupInfo?.customerService?.consultLink
        // A missing group, customer-service entry or link becomes an empty string, so such a
        // conversation never counts as platform customer service.
        return isPlatformCustomerService(consultLink ?: "")
    }
}
