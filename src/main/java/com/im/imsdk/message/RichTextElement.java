package com.im.imsdk.message;

/* SKELETON */
public class RichTextElement extends MessageBaseElement {
}
