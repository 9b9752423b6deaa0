package com.im.imsdk.message;

/* SKELETON */
public class ApprovalNodeResultElement extends MessageBaseElement {
}
