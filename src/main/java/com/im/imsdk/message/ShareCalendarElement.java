package com.im.imsdk.message;

/* SKELETON */
public class ShareCalendarElement extends MessageBaseElement {
}
