package com.im.imsdk.entitys;

/* SKELETON */
public class GroupInfoBean {
}
