package com.im.imsdk.message;

/* SKELETON */
public class CalendarPermissionChangeElement extends MessageBaseElement {
}
