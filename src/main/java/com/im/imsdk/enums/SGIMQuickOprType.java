package com.im.imsdk.enums;

/* SKELETON */
public enum SGIMQuickOprType {
    ;
}
