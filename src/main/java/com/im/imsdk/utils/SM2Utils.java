package com.im.imsdk.utils;

/* SKELETON */
public class SM2Utils {
}
