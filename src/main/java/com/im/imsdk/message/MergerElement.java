package com.im.imsdk.message;

/* SKELETON */
public class MergerElement extends MessageBaseElement {
}
