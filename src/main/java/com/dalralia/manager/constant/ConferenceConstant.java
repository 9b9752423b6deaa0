/*
 * Holds fixed conference settings as static constants: the member count for a two-person video
 * call, volume and volume-indicator timing thresholds, an app id and a meeting number.
 */
package com.dalralia.manager.constant;

import androidx.annotation.NonNull;

public final class ConferenceConstant {
    public static final int TWO_PERSON_VIDEO_CONFERENCE_MEMBER_COUNT = 2;

    public static final int VOLUME_CAN_HEARD_MIN_LIMIT = 30;

    @NonNull
    public static final String appId = "YOUR_APP_ID";

    @NonNull
    public static final String meetingNumber = "785429862";

    public static final long VOLUME_INDICATOR_SHOW_TIME_MS = 250L;

    @NonNull
    public static final ConferenceConstant INSTANCE = new ConferenceConstant();

    private ConferenceConstant() {

    }
}
