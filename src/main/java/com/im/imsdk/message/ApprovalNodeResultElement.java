package com.im.imsdk.message;

/**
 * 审批节点结果通知消息元素，内容为 originalMessage 中的 JSON
 */
public class ApprovalNodeResultElement extends MessageBaseElement {
}
