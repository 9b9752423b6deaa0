package com.im.imsdk.message;

/* SKELETON */
public class CustomContentElement extends MessageBaseElement {
}
