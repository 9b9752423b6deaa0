package com.im.imsdk.message;

/**
 * 打卡提醒消息元素，内容为 originalMessage 中的 JSON
 */
public class PunchReminderElement extends MessageBaseElement {
}
