package com.im.imsdk.conversation;

/* SKELETON */
public class Conversation {
}
