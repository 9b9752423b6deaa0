package com.im.imsdk.message;

/* SKELETON */
public class TipsMsgElement extends MessageBaseElement {
}
