package com.im.imsdk.message;

/* SKELETON */
public class ShareEmailElement extends MessageBaseElement {
}
