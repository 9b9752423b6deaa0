package com.im.imsdk.message;

/**
 * 审批结束通知消息元素，内容为 originalMessage 中的 JSON
 */
public class ApprovalOverElement extends MessageBaseElement {
}
