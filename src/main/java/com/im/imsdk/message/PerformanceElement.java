package com.im.imsdk.message;

/**
 * 绩效通知消息元素，内容为 originalMessage 中的 JSON
 */
public class PerformanceElement extends MessageBaseElement {
}
