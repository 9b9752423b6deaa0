package com.im.imsdk.message;

/* SKELETON */
public class InvitationElement extends MessageBaseElement {
}
