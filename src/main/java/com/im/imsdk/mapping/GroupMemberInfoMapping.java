package com.im.imsdk.mapping;

/* SKELETON */
public class GroupMemberInfoMapping {
}
