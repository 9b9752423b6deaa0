/*
 * Holds the punch screen's flags; every field has a default, so PunchScreenFlags() starts Unknown
 * and not loading.
 */
package com.android.steadywork.ui.state

data class PunchScreenFlags(
    val phoneClockGate: PhoneClockGate = PhoneClockGate.Unknown,
    val hasLeaveList: Boolean = false,
    val showExceptionBanner: Boolean = false,
    val isLoading: Boolean = false
) {
    enum class PhoneClockGate { Unknown, InRange, NotConnectWifi, NotInLocation }
}
