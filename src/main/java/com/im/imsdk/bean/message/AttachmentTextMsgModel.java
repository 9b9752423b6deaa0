package com.im.imsdk.bean.message;

/* SKELETON */
public class AttachmentTextMsgModel {
}
