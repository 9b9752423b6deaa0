package com.im.imsdk.message;

/**
 * 日程通知消息元素，内容为 originalMessage 中的 JSON
 */
public class ScheduleElement extends MessageBaseElement {
}
