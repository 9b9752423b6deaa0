package com.im.imsdk.v1;

/* SKELETON */
public class V2TIMImageElem {
}
