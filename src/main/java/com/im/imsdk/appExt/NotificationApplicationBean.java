package com.im.imsdk.appExt;

/* SKELETON */
public class NotificationApplicationBean {
}
