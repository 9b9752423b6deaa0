package com.im.imsdk.bean.message;

import java.io.Serializable;

/**
 * 系统通知消息(cmd 3)：0 异地登录，1 用户信息变更，4 自定义通知，5 被踢下线，6/7/8 PC 设备变更
 */
public class SystemBean implements Serializable {
    private int messageType;
    private String content;

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }
}
