// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): what joining a room takes.
package com.melrenix.sdk;

import com.melrenix.sdk.domain.MemberInformation;
import com.melrenix.sdk.domain.Region;
import com.melrenix.sdk.domain.WindowParams;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private final String uid;
    private Region region;
    private boolean writable = true;
    private WindowParams windowParams;
    private MemberInformation memberInfo;

    public RoomParams(String uuid, String roomToken, String uid) {
        this.uuid = uuid;
        this.roomToken = roomToken;
        this.uid = uid;
    }

    public String getUuid() { return uuid; }
    public String getRoomToken() { return roomToken; }
    public void setRegion(Region region) { this.region = region; }
    public void setWritable(boolean writable) { this.writable = writable; }
    public void setWindowParams(WindowParams windowParams) { this.windowParams = windowParams; }
    public void setMemberInfo(MemberInformation memberInfo) { this.memberInfo = memberInfo; }
}
