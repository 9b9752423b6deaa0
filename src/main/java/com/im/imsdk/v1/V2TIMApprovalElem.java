package com.im.imsdk.v1;

import org.json.JSONObject;

/**
 * 审批消息元素：从审批内容的 JSON 中读取审批单、节点、标题与撤回 id
 */
public class V2TIMApprovalElem extends V2TIMElem {

    private String read(String... keys) {
        try {
            JSONObject object = new JSONObject(getElement().getOriginalMessage());
            for (String key : keys) {
                if (object.has(key)) {
                    return object.optString(key);
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public String getRecordId() {
        return read("recordId");
    }

    /**
     * 审批节点，与审批节点结果通知中的 activityNodeId 相同
     */
    public String getNodeId() {
        return read("activityNodeId", "nodeId");
    }

    public String getTitle() {
        return read("title");
    }

    public String getRevokeId() {
        return read("revokeId");
    }
}
