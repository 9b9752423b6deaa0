package com.im.imsdk.base;

/* SKELETON */
public class BaseBean {
}
