package com.im.imsdk.message;

/* SKELETON */
public class LoginReminderElement extends MessageBaseElement {
}
