package com.im.imsdk.group;

/* SKELETON */
public class GroupInfoChangeItem {
}
