/*
 * Helper that works out which (groupId, tenantId) pairs a chat history entry refers to.
 */
package com.android.steadywork.ui.fragment.me;

import com.android.steadywork.data.model.ChatHistoryBean;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class ChatHistoryManageFragmentKt {
    /**
     * 把传入的 ChatHistoryBean 拆分成实际与会话关联的 (groupId, tenantId) 列表：
     * - 若 conversationKeys 有内容，则全部返回；
     * - 否则仅使用单一的 groupId/myTenantId；
     * - 最终做一次去重。
     */
    static List<Pair<String, Integer>> realConversationKeys(ChatHistoryBean information) {
        List<Pair<String, Integer>> realGroupKeys = information.getConversationKeys();
        if (realGroupKeys.isEmpty()) {
            // The fallback list holds exactly one pair, built from getGroupId and getMyTenantId
            // boxed to Integer.
            realGroupKeys = CollectionsKt.listOf(TuplesKt.to(information.getGroupId(), Integer.valueOf(information.getMyTenantId())));
        }
        // For example, keys [(g1,5),(g1,5),(g2,5)] become [(g1,5),(g2,5)]; distinct keeps
        // first-occurrence order and relies on Pair equality.
        return CollectionsKt.distinct(realGroupKeys);
    }
}
