package com.im.imsdk.message;

/* SKELETON */
public class PerformanceElement extends MessageBaseElement {
}
