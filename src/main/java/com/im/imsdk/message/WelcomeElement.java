package com.im.imsdk.message;

/* SKELETON */
public class WelcomeElement extends MessageBaseElement {
}
