package com.im.imsdk.v1;

/**
 * 审批驳回消息元素，内容与审批消息相同
 */
public class V2TIMApprovalRejectElem extends V2TIMApprovalElem {
}
