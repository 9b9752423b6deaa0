package com.im.imsdk.message;

/* SKELETON */
public class DownloadProgressInfo {
}
