package com.im.imsdk.message;

/**
 * 日历共享通知消息元素，内容为 originalMessage 中的 JSON
 */
public class CalendarShareElement extends MessageBaseElement {
}
