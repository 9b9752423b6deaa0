package com.im.imsdk.message;

/* SKELETON */
public class CalendarShareElement extends MessageBaseElement {
}
