package com.im.imsdk.message;

/**
 * 打卡规则变更通知消息元素，内容为 originalMessage 中的 JSON
 */
public class PunchRuleElement extends MessageBaseElement {
}
