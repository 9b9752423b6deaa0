package com.im.imsdk.message;

/* SKELETON */
public class AttendanceReminderElement extends MessageBaseElement {
}
