package com.im.imsdk.message;

/* SKELETON */
public class FileElement extends MessageBaseElement {
}
