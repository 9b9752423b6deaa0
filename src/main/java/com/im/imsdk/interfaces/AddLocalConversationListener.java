package com.im.imsdk.interfaces;

/* SKELETON */
public class AddLocalConversationListener {
}
