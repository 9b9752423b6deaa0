/*
 * Approval element that adds one getter, contentNew, read through the inherited readString.
 */
package com.im.imsdk.v1;

/**
 * 审批模板变更消息元素：审批消息的内容，另有新内容 contentNew（JSON）
 */
public class V2TIMTemplateChangeElem extends V2TIMApprovalElem {

    public String getContentNew() {
        return readString("contentNew");
    }
}
