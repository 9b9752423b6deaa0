/*
 * Converts the engine's per-conversation search results into SearchMessageBean objects. Each raw
 * Message is wrapped in a V2TIMMessage and passed to MessageInfoUtil, so every result carries the
 * same MessageInfo rows the rest of search uses.
 */
package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageSearchResultItem;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuisearch.util.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the engine's search results into search beans.
 */
public class SearchDataBeanUtil {

    /** One bean per conversation, in the engine's order; null items give an empty list. */
    public static List<SearchMessageBean> convertSearchResultItems2SearchMessageBeans(List<MessageSearchResultItem> items) {
        List<SearchMessageBean> beans = new ArrayList<>();
        if (items == null) {
            return beans;
        }
        for (MessageSearchResultItem item : items) {
            SearchMessageBean bean = new SearchMessageBean();
            bean.setConversationKey(item.getConversationKey());
            // Copied as the engine reports it, not recounted from the list built below, so the two
            // can differ.
            bean.setMessageCount(item.getMessageCount());
            List<MessageInfo> infos = new ArrayList<>();
            // A null message list still gives the bean an empty list rather than null.
            if (item.getMessageList() != null) {
                for (Message message : item.getMessageList()) {
                    MessageInfo info = MessageInfoUtil.convertTIMMessage2MessageInfo(new V2TIMMessage(message));
                    // A message that converts to null is skipped rather than added as a null
                    // entry.
                    if (info != null) {
                        infos.add(info);
                    }
                }
            }
            bean.setMessageInfoList(infos);
            beans.add(bean);
        }
        return beans;
    }
}
