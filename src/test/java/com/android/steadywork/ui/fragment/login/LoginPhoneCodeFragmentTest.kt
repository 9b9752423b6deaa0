/*
 * Drives the phone-and-SMS-code login through the shared test support. A seed user ends signed in
 * with her name, tenant 1001 and IM online. A user in no enterprise reaches the personal home. A
 * wrong code is refused with the E6 toast, the login screen stays resumed and the IM stays
 * offline.
 */
package com.android.steadywork.ui.fragment.login

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.ui.activity.UserMainActivity
import hosts.im.ImSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 6: log in with the phone number and the SMS code that the account host sent. */
class LoginPhoneCodeFragmentTest : AppTestSupport() {
    @Test
    fun seedUserSignsInAndReachesHomeWithImOpen() {
        signIn("81000001")
        assertEquals("Alice Tan", appViewModel.getMyUserInfo()?.nickName)
        assertEquals(1001, appViewModel.currentTenantId.value)
        assertTrue(ImSocket.isOnline("im5001"))
    }

    /** A user in no enterprise reaches the personal home. */
    @Test
    fun personalUserReachesThePersonalHome() {
        type(enterPhone("81000004"), string(R.string.verification_code))
        waitFor(UserMainActivity::class.java)
    }

    @Test
    fun wrongCodeIsRefusedOnTheScreen() {
        val code = enterPhone("81000002")
        // Types a code that differs from the one sent: 111111 when enterPhone returned 000000,
        // otherwise 000000.
        type(if (code == "000000") "111111" else "000000", string(R.string.verification_code))
        waitUntil("the refusal") { toast() == string(R.string.E6) }
        assertTrue(fragments().any { it is LoginPhoneCodeFragment && it.isResumed })
        assertTrue(!ImSocket.isOnline("im5002"))
    }
}
