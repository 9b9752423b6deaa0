/*
 * Single callback that receives the online state of other device types as a map.
 */
package com.im.imsdk.message;

import java.util.Map;

/**
 * 其他端在线状态监听，key 为端类型，value 为在线状态
 */
public interface PCOnlineMessageListener {
    void onPCOnlineMessageReceived(Map<String, Integer> pcOnlineList);
}
