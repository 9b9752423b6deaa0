package com.im.imsdk.message;

/* SKELETON */
public class PunchExceptionElement extends MessageBaseElement {
}
