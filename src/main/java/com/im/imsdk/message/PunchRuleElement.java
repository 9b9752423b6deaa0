package com.im.imsdk.message;

/* SKELETON */
public class PunchRuleElement extends MessageBaseElement {
}
