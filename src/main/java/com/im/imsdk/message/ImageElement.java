package com.im.imsdk.message;

/* SKELETON */
public class ImageElement extends MessageBaseElement {
}
