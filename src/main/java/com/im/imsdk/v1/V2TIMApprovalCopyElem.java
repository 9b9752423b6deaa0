package com.im.imsdk.v1;

/**
 * 审批抄送消息元素，内容与审批消息相同
 */
public class V2TIMApprovalCopyElem extends V2TIMApprovalElem {
}
