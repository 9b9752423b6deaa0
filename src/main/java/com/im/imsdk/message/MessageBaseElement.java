package com.im.imsdk.message;

/* SKELETON */
public abstract class MessageBaseElement {
}
