package com.im.imsdk.message;

/**
 * 分享的日历消息元素，内容为 originalMessage 中的 JSON
 */
public class ShareCalendarElement extends MessageBaseElement {
}
