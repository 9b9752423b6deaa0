package com.im.imsdk.message;

/* SKELETON */
public class GroupTipsElement extends MessageBaseElement {
}
