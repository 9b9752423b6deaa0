package com.im.imsdk.message;

/* SKELETON */
public class ScheduleChangeElement extends MessageBaseElement {
}
