package com.android.steadywork.ui.activity

import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.tap
import com.android.steadywork.pickFromAlbum
import com.android.steadywork.picture
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import hosts.account.AccountQr
import hosts.account.AccountSettings
import hosts.core.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Jobs 17-20: Alice scans a picture of a QR code from the album and acts on what the host says it is. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanLoginJobsTest : AppTestSupport() {
    /** Signs Alice in, opens the scanner from the Message tab's "+" and picks [content]'s picture (or [file]) from the album. */
    private fun scan(content: String?, file: File = picture(content)) {
        if (top !is ScanQRCodeActivity) {
            signIn("81000001")
            waitUntil("the Message tab's +") { top?.findViewById<View>(R.id.ivAdd)?.isShown == true }
            top!!.findViewById<View>(R.id.ivAdd).performClick()
            waitFor(ScanQRCodeActivity::class.java)
        }
        pickFromAlbum(file) { tap(string(R.string.qr_album)) }
    }

    /** Job 17: a picture with no code is refused; a colleague's code opens their page. */
    @Test
    fun scanAPictureThenAColleaguesCode() {
        scan(null)
        waitForText(string(R.string.unrecognizable_qr_code))
        tap(string(R.string.confirm))
        scan("steadywork:user:im5002")
        waitForFragment(OthersHomePageFragment::class.java)
        waitForText("Ben Lim")
    }

    /** Job 17: a file in the album that the phone cannot read as a picture is refused like a picture with no code. */
    @Test
    fun scanAnUnreadablePicture() {
        scan(null, File(RuntimeEnvironment.getApplication().cacheDir, "album-unreadable.png").apply { writeText("no picture") })
        waitForText(string(R.string.unrecognizable_qr_code))
    }

    /** Job 18: a web page's login code, confirmed on the phone; the browser is signed in as a PC. */
    @Test
    fun confirmAWebLogin() {
        val content = AccountQr.open("login")
        scan(content)
        waitFor(WebLoginActivity::class.java)
        assertEquals(null, find(string(R.string.layout_login_success)))
        tap(string(R.string.confirm))
        waitUntil("the phone back on the scanner's caller") { top is MainActivity }
        val login = AccountQr.pending.values.single { it.content == content }
        assertEquals(1001, login.confirmedTenant)
        assertTrue(AccountSettings.pcs["10001"].orEmpty().any { it.str("deviceName") == "Web browser" })
    }

    /** Job 19: the admin console's code: an enterprise Alice administers is picked, then the login confirmed for it. */
    @Test
    fun confirmAnAdminConsoleLoginForAnEnterprise() {
        val content = AccountQr.open("backend")
        scan(content)
        waitFor(WebServerLoginActivity::class.java)
        tap(string(R.string.confirm))
        assertTrue(top is WebServerLoginActivity)
        tap("Harbour Trading Pte Ltd")
        tap(string(R.string.confirm))
        waitUntil("the console signed in") { top is MainActivity }
        assertEquals(1002, AccountQr.pending.values.single { it.content == content }.confirmedTenant)
    }

    /** Job 20: a third-party app asks to sign in with Alice's account; she refuses, then agrees to a second request. */
    @Test
    fun refuseThenAuthorizeAThirdPartyLogin() {
        val refused = AccountQr.open("sso", "Expense Claims")
        scan(refused)
        waitFor(AuthorizedLoginActivity::class.java)
        waitForText(top!!.getString(R.string.authorized_login_app_request, "Expense Claims"))
        tap(string(R.string.layout_reject))
        waitUntil("the request page closed") { top is ScanQRCodeActivity }
        assertTrue(AccountQr.pending.values.single { it.content == refused }.cancelled)
        val agreed = AccountQr.open("sso", "Expense Claims")
        scan(agreed)
        waitFor(AuthorizedLoginActivity::class.java)
        tap(string(R.string.layout_agree))
        waitUntil("the scanner closed") { top is MainActivity }
        assertEquals(1001, AccountQr.pending.values.single { it.content == agreed }.confirmedTenant)
    }
}
