package com.im.imsdk.message;

/* SKELETON */
public class ScheduleElement extends MessageBaseElement {
}
