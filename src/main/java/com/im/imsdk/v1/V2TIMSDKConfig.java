package com.im.imsdk.v1;

/**
 * SDK 初始化配置
 */
public class V2TIMSDKConfig {
}
