package com.im.imsdk.message;

/**
 * 日程变更通知消息元素，内容为 originalMessage 中的 JSON
 */
public class ScheduleChangeElement extends MessageBaseElement {
}
