package com.im.imsdk.message;

/* SKELETON */
public class TextElement extends MessageBaseElement {
}
