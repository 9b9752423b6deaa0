package com.tencent.qcloud.tuikit.tuisearch.util;

import com.im.imsdk.v1.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuisearch.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns engine conversations into search ConversationInfo items.
 */
public class ConversationUtils {

    /** Skips null entries and conversations that build no info; null gives an empty list. */
    public static List<ConversationInfo> convertV2TIMConversationList(List<V2TIMConversation> conversationList) {
        List<ConversationInfo> infos = new ArrayList<>();
        if (conversationList == null) {
            return infos;
        }
        for (V2TIMConversation conversation : conversationList) {
            ConversationInfo info = new ConversationInfo.Builder().builderV2TIMConversation(conversation).build();
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
