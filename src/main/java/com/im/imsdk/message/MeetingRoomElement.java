package com.im.imsdk.message;

/* SKELETON */
public class MeetingRoomElement extends MessageBaseElement {
}
