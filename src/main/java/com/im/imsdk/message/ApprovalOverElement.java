package com.im.imsdk.message;

/* SKELETON */
public class ApprovalOverElement extends MessageBaseElement {
}
