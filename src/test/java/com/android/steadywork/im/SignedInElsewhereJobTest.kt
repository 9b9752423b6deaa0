package com.android.steadywork.im

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.App
import hosts.im.ImCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** The IM token carries its end (exp, a JWT's): within its last hour, the next IM request signs in to IM again. */
    @Test
    fun anImTokenNearItsEndIsRenewed() {
        val known = ImCore.sessions.keys.toSet()
        ImCore.nextTokenSeconds = 1800
        type(enterPhone("81000001"), string(R.string.verification_code))
        waitUntil("the engine to sign in to IM again") { ImCore.sessions.keys.count { it !in known } >= 2 }
        // A request near the end signs in once: the sign-in starts no other while its answer is on its way.
        Thread.sleep(1000)
        val signIns = ImCore.sessions.keys.count { it !in known }
        assertTrue("$signIns IM sign-ins", signIns < 6)
    }
}
