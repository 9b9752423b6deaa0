package com.im.imsdk.message;

/**
 * 消息回执
 */
public class MessageReceipt {
}
