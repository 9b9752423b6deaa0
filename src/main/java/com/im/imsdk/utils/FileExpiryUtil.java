package com.im.imsdk.utils;

/* SKELETON */
public class FileExpiryUtil {
}
