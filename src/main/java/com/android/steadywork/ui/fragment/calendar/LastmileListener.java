/*
 * Callback contract for receiving Agora RTC last-mile network quality values and probe results.
 */
package com.android.steadywork.ui.fragment.calendar;

import androidx.annotation.NonNull;

import io.agora.rtc2.IRtcEngineEventHandler;

public interface LastmileListener {
    void onLastmileQuality(int quality);

    void onLastmileProbeResult(@NonNull IRtcEngineEventHandler.LastmileProbeResult result);
}
