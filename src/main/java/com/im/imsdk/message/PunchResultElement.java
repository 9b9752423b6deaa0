package com.im.imsdk.message;

/**
 * 打卡结果通知消息元素，内容为 originalMessage 中的 JSON
 */
public class PunchResultElement extends MessageBaseElement {
}
