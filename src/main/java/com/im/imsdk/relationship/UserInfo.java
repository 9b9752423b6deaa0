package com.im.imsdk.relationship;

/* SKELETON */
public class UserInfo {
}
