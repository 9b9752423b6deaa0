package com.im.imsdk.message;

/* SKELETON */
public class ApprovalCopyElement extends MessageBaseElement {
}
