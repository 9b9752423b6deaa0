package com.im.imsdk.message;

/**
 * 打卡异常通知消息元素，内容为 originalMessage 中的 JSON
 */
public class PunchExceptionElement extends MessageBaseElement {
}
