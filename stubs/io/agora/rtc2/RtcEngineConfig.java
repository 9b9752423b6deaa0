/*
 * Stand-in for Agora RTC's RtcEngineConfig (io.agora.rtc2): what RtcEngine.create is given, the
 * context, app id, channel profile, audio scenario and the handler of its callbacks.
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile;
    public int mAudioScenario;
    public IRtcEngineEventHandler mEventHandler;
}
