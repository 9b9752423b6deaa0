/*
 * Approval element whose getters each read keys from the element's JSON through inherited helpers.
 * getNodeId passes both activityNodeId and nodeId as candidate keys, and getReceiverList reads a
 * string list.
 */
package com.im.imsdk.v1;

import java.util.List;

/**
 * 审批消息元素：从审批内容的 JSON 中读取审批单、节点、标题与撤回 id
 */
public class V2TIMApprovalElem extends V2TIMElem {

    public String getRecordId() {
        return readString("recordId");
    }

    /**
     * 审批节点，与审批节点结果通知中的 activityNodeId 相同
     */
    public String getNodeId() {
        return readString("activityNodeId", "nodeId");
    }

    public String getTitle() {
        return readString("title");
    }

    public String getRevokeId() {
        return readString("revokeId");
    }

    public String getContent() {
        return readString("content");
    }

    public String getTitleNew() {
        return readString("titleNew");
    }

    public List<String> getReceiverList() {
        return readStringList("receiverList");
    }
}
