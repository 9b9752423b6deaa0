package com.im.imsdk.message;

/* SKELETON */
public interface MessageListener {
}
