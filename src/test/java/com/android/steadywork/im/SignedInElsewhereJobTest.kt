package com.android.steadywork.im

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.App
import hosts.im.ImCore
import org.junit.Assert.assertEquals
import org.junit.Test

/** J18: when the account signs in to IM on another device, this one is told (by its device id) and signed out. */
class SignedInElsewhereJobTest : AppTestSupport() {
    @Test
    fun signingInOnAnotherDeviceSignsThisOneOut() {
        signIn("81000001")
        // The IM host knows this device by the app's device id, which the sign-out names.
        assertEquals(setOf(App.myDeviceId), ImCore.sessions.values.filter { it.steadyWorkId == "10001" }.map { it.deviceId }.toSet())
        ImPeer("10001", "alice-tablet").use {
            waitForText(string(R.string.splash_login_another_content))
            click(string(R.string.confirm))
            waitForText(string(R.string.login_by_phone))
        }
    }
}
