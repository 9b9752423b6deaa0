package com.android.steadywork.im

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import org.junit.Test

/** J18: when the account signs in to IM on another device, this one is told and signed out. */
class SignedInElsewhereJobTest : AppTestSupport() {
    @Test
    fun signingInOnAnotherDeviceSignsThisOneOut() {
        signIn("81000001")
        ImPeer("10001", "alice-tablet").use {
            waitForText(string(R.string.splash_login_another_content))
            click(string(R.string.confirm))
            waitForText(string(R.string.login_by_phone))
        }
    }
}
