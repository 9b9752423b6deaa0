package com.android.steadywork.ui.fragment.login

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import hosts.im.ImSocket
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 6: a seed user signs in with the phone number and the SMS code the account host sent. */
class LoginPhoneCodeFragmentTest : AppTestSupport() {
    @Test
    fun seedUserSignsInAndReachesHomeWithImOpen() {
        signIn("81000001")
        assertTrue(ImSocket.isOnline("im5001"))
        waitForText(string(R.string.bottom_message))
    }
}
