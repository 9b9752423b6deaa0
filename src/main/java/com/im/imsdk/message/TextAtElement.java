package com.im.imsdk.message;

/* SKELETON */
public class TextAtElement extends MessageBaseElement {
}
