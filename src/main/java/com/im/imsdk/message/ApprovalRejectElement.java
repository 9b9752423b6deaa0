package com.im.imsdk.message;

/**
 * 审批驳回通知消息元素，内容为 originalMessage 中的 JSON
 */
public class ApprovalRejectElement extends MessageBaseElement {
}
