/*
 * Pairs a list of MessageBean with one long; getData hands back the stored list itself, not a
 * copy, so edits by one caller reach every other caller.
 */
package com.im.imsdk.bean.resp;

import com.im.imsdk.entitys.MessageBean;
import java.util.List;

/**
 * 离线消息返回：消息列表与会话最大消息 id
 */
public class OfflineMsgResp {
    private List<MessageBean> data;
    private long maxMessageId;

    public List<MessageBean> getData() {
        return data;
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }
}
