package com.im.imsdk.message;

/**
 * 入群欢迎消息消息元素，内容为 originalMessage 中的 JSON
 */
public class WelcomeElement extends MessageBaseElement {
}
