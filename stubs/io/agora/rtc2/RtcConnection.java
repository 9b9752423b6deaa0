/*
 * Stand-in for Agora RTC's RtcConnection (io.agora.rtc2): a second connection of the engine, a
 * channel id and the local user id in it.
 */
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;
}
