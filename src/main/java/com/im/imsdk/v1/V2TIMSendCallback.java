package com.im.imsdk.v1;

/* SKELETON */
public interface V2TIMSendCallback<T> {
}
