package com.im.imsdk.message;

/**
 * 会议室通知消息元素，内容为 originalMessage 中的 JSON
 */
public class MeetingRoomElement extends MessageBaseElement {
}
