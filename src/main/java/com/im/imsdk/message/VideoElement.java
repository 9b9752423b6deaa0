package com.im.imsdk.message;

/* SKELETON */
public class VideoElement extends MessageBaseElement {
}
