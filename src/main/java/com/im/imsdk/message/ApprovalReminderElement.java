package com.im.imsdk.message;

/* SKELETON */
public class ApprovalReminderElement extends MessageBaseElement {
}
