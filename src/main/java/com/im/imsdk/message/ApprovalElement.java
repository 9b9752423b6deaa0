package com.im.imsdk.message;

/* SKELETON */
public class ApprovalElement extends MessageBaseElement {
}
