package com.im.imsdk.v1;

/**
 * 对外的消息元素，包装对应的 MessageBaseElement
 */
public class V2TIMCloudElem extends V2TIMElem {
}
