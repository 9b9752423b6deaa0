package com.im.imsdk.v1;

import com.im.imsdk.message.MessageListener;

/**
 * 对外的消息事件监听，事件与 MessageListener 相同
 */
public interface V2TIMAdvancedMsgListener extends MessageListener {
}
