package com.im.imsdk.message;

/* SKELETON */
public class PunchReportElement extends MessageBaseElement {
}
