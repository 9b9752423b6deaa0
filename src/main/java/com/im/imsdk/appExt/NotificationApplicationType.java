package com.im.imsdk.appExt;

/* SKELETON */
public enum NotificationApplicationType {
    ;
}
