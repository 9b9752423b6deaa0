package com.im.imsdk.message;

/* SKELETON */
public class PunchReminderElement extends MessageBaseElement {
}
