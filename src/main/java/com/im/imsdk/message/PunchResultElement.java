package com.im.imsdk.message;

/* SKELETON */
public class PunchResultElement extends MessageBaseElement {
}
