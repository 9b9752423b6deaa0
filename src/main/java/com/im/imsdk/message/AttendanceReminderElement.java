package com.im.imsdk.message;

/**
 * 考勤提醒消息元素，内容为 originalMessage 中的 JSON
 */
public class AttendanceReminderElement extends MessageBaseElement {
}
