/*
 * Stand-in for Agora RTC's LastmileProbeConfig (io.agora.rtc2.internal): which directions a network
 * probe tests, at which expected bit rates.
 */
package io.agora.rtc2.internal;

public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;
}
