package com.android.steadywork.app.manger.offlinepin

/**
 * The "offline_pin_reset_destination" argument of the forgot-PIN flow: 1 when it starts from the
 * PIN gate (full screen, in front of everything), 2 when it starts from the PIN settings.
 */
object OfflinePinArgs {
    fun shouldOpenFullScreen(resetDestination: Int?): Boolean = resetDestination != 2
}
