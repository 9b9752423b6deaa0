package com.im.imsdk.message;

/* SKELETON */
public class SoundElement extends MessageBaseElement {
}
