package com.im.imsdk.message;

/* SKELETON */
public class ApprovalRejectElement extends MessageBaseElement {
}
