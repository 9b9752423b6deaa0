// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the connection phase of a room.
package com.melrenix.sdk.domain;

public enum RoomPhase { connecting, connected, reconnecting, disconnecting, disconnected }
