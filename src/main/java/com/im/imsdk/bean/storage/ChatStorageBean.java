package com.im.imsdk.bean.storage;

/* SKELETON */
public class ChatStorageBean {
}
