package com.im.imsdk.bean.resp;

/* SKELETON */
public class CreateGroupResp {
}
