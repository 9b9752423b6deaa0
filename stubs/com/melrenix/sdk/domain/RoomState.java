// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): a change of room state sent to the room listener.
package com.melrenix.sdk.domain;

public class RoomState {
    private final MemberState memberState;

    public RoomState(MemberState memberState) { this.memberState = memberState; }

    public MemberState getMemberState() { return memberState; }
}
