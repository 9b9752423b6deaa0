// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): who the local member is, shown to the others.
package com.melrenix.sdk.domain;

public class MemberInformation {
    private String nickName;
    private String userId;

    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setUserId(String userId) { this.userId = userId; }
}
