package com.im.imsdk.message;

/**
 * 审批模板变更通知消息元素，内容为 originalMessage 中的 JSON
 */
public class TemplateChangeElement extends MessageBaseElement {
}
