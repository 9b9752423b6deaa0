package com.im.imsdk.message;

/* SKELETON */
public class TemplateChangeElement extends MessageBaseElement {
}
