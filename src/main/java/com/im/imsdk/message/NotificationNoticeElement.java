package com.im.imsdk.message;

/* SKELETON */
public class NotificationNoticeElement extends MessageBaseElement {
}
