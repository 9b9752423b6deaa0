package com.im.imsdk.message;

/**
 * 审批抄送通知消息元素，内容为 originalMessage 中的 JSON
 */
public class ApprovalCopyElement extends MessageBaseElement {
}
