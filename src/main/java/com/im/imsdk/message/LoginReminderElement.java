package com.im.imsdk.message;

/**
 * 登录提醒消息元素，内容为 originalMessage 中的 JSON
 */
public class LoginReminderElement extends MessageBaseElement {
}
