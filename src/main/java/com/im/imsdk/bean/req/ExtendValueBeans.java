package com.im.imsdk.bean.req;

/* SKELETON */
public class ExtendValueBeans {
}
