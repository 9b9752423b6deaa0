package com.im.imsdk.common;

/**
 * IM 常量
 */
public class Constants {
    /**
     * 每次拉取离线/历史消息的条数
     */
    public static final int OFFLINE_FETCH_SIZE = 20;
    /**
     * 连接和请求头中的客户端类型：1 Android
     */
    public static final String CLIENT_TYPE = "1";
}
