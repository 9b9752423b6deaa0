/*
 * Stand-in for Agora RTC's Constants (io.agora.rtc2): the values of the roles, profiles, render modes
 * and scenarios that the calls and meetings pass to the engine stand-in.
 */
package io.agora.rtc2;

public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int AUDIO_SCENARIO_DEFAULT = 0;
    public static final int AUDIO_SCENARIO_GAME_STREAMING = 3;
    /** The network quality that onLastmileQuality reports when it can't be measured. */
    public static final int QUALITY_UNKNOWN = 0;

    public enum AudioScenario {
        DEFAULT(AUDIO_SCENARIO_DEFAULT);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }

    public enum VideoStreamType {
        VIDEO_STREAM_HIGH,
        VIDEO_STREAM_LOW,
    }

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY,
        VIDEO_SOURCE_SCREEN_PRIMARY,
    }

    public enum RenewTokenErrorCode {
        RENEW_TOKEN_SUCCESS,
    }
}
