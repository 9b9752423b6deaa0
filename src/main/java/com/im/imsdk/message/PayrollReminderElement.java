package com.im.imsdk.message;

/* SKELETON */
public class PayrollReminderElement extends MessageBaseElement {
}
