/*
 * One invitee of a voice call, fixed at construction: the fields are private and have getters
 * only.
 */
package com.im.imsdk.bean.req;

import java.io.Serializable;

/**
 * 语音通话的被邀请人
 */
public class VoiceCallReceiverInfo implements Serializable {
    private String imUserId;
    private String nickName;
    private ExtendValueBeans extendValue;

    public String getImUserId() {
        return imUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public ExtendValueBeans getExtendValue() {
        return extendValue;
    }

    /**
     * imUserId and nickName are stored apart from the copies inside extendValue; nothing here
     * makes them agree, and extendValue may be null.
     */
    public VoiceCallReceiverInfo(String imUserId, String nickName, ExtendValueBeans extendValue) {
        this.imUserId = imUserId;
        this.nickName = nickName;
        this.extendValue = extendValue;
    }
}
