/*
 * Write-only user profile holder: the id, nickname and signature can be set, but the class
 * declares no getters.
 */
package com.im.imsdk.relationship;

/**
 * 用户资料
 */
public class UserInfo {
    private String userID;
    private String nickname;
    private String signature;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
