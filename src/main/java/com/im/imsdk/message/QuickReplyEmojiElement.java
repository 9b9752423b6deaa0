package com.im.imsdk.message;

/* SKELETON */
public class QuickReplyEmojiElement extends MessageBaseElement {
}
