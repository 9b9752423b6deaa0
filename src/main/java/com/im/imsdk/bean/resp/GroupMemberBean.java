/*
 * Holds one group member as the server sends it: user id, nickname and an int role, all read
 * through getters only.
 */
package com.im.imsdk.bean.resp;

/**
 * 服务端返回的群成员
 */
public class GroupMemberBean {
    private String userId;
    private String nickName;
    private int role;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }
}
