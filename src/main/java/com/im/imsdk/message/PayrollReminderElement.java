package com.im.imsdk.message;

/**
 * 工资条提醒消息元素，内容为 originalMessage 中的 JSON
 */
public class PayrollReminderElement extends MessageBaseElement {
}
