package com.android.steadywork.app.manger.offlinepin

/**
 * Whether this build offers the offline PIN (unlocking the app without a network by a six-digit
 * PIN). Every build of the app carries it.
 */
object OfflinePinFeature {
    fun isSupported(): Boolean = true
}
