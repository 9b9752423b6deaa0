package com.im.imsdk.utils;

/* SKELETON */
public class Base64Util {
}
