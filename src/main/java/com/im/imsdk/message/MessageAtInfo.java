/*
 * Holds the user id targeted by one @ mention. Message keeps a list of these, and nothing checks
 * the field.
 */
package com.im.imsdk.message;

import java.io.Serializable;

/**
 * 消息中的 @ 信息，atUserID 为被 @ 的用户，全员时为 __ksgImSDK_MesssageAtALL__
 */
public class MessageAtInfo implements Serializable {
    private String atUserID;

    public String getAtUserID() {
        return atUserID;
    }

    public void setAtUserID(String atUserID) {
        this.atUserID = atUserID;
    }
}
