package com.android.steadywork.ui.fragment.login

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.rest
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.android.steadywork.ui.activity.WebActivity
import com.google.gson.JsonObject
import hosts.Hosts
import hosts.account.AccountQr
import hosts.account.ConfigRoutes
import hosts.core.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login screen's jobs (4, 7-10), from a first start on the stand-in hosts. */
class LoginJobsTest : AppTestSupport() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** From a first start to the login screen. */
    private fun toLogin() {
        launch()
        click(string(R.string.privacy_agree))
        waitForFragment(LoginFragment::class.java)
    }

    /** Presses the view showing [text] without running the app on, so the activity it starts can be read. */
    private fun press(text: String) {
        var view: View? = waitForText(text)
        while (view != null && !view.isClickable) view = view.parent as? View
        check(view!!.performClick())
    }

    /** Job 4: a config that offers a version shows the update, titled so; optional can be put off, forced can't. */
    @Test
    fun updateOfferedOptionallyThenForced() {
        ConfigRoutes.overrides.addProperty("isUpdate", 1)
        ConfigRoutes.overrides.addProperty("newAppVersion", "1.1.0")
        ConfigRoutes.overrides.addProperty("updateContent", "Faster sync")
        ConfigRoutes.overrides.addProperty("appWebDownloadUrl", Hosts.account.url + "download/steadywork.apk")
        try { offerUpdate() } finally { ConfigRoutes.overrides.entrySet().clear() }
    }

    private fun offerUpdate() {
        launch()
        click(string(R.string.privacy_agree))
        // The dialog's title was blank: its callers pass "" to keep the layout's word.
        assertEquals(string(R.string.layout_update), waitForText("Faster sync").rootView.findViewById<TextView>(R.id.tv_title).text.toString())
        press(string(R.string.confirm))
        val browser = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Hosts.account.url + "download/steadywork.apk", browser.dataString)
        click(string(R.string.steady_cancel))
        waitForFragment(LoginFragment::class.java)
        assertEquals("1.1.0", CacheUtil.ignoreNewAppVersion)

        ConfigRoutes.overrides.addProperty("isUpdate", 2)
        restart()
        waitForText("Faster sync")
        assertNull(find(string(R.string.steady_cancel)))
    }

    /** Job 7: the area code is picked from the countries and kept as the default. */
    @Test
    fun pickTheAreaCode() {
        toLogin()
        click(string(R.string.login_by_phone))
        click(string(R.string.agree2))
        waitForText("+65")
        top!!.findViewById<View>(R.id.ll_area_code).performClick()
        waitForFragment(CountryCodeFragment::class.java)
        click("China")
        waitForText("+86")
        assertEquals("CN", CacheUtil.getSelectedCountry()?.countryCode)
    }

    /** Phone login: Clear's word shows and hides with its icon: once a number is typed, and after the word has emptied the field. */
    @Test
    fun clearTheTypedNumberByItsWord() {
        toLogin()
        click(string(R.string.login_by_phone))
        click(string(R.string.agree2))
        // The screen has the countries once the area code shows.
        waitForText("+65")
        type("81000001", string(R.string.login_phone_hint))
        val word = top!!.findViewById<TextView>(R.id.inputClearWord)
        waitUntil("Clear's word", 5) { word.isShown }
        word.performClick()
        waitUntil("the empty field, without Clear", 5) { top!!.findViewById<TextView>(R.id.et_phone).text.isEmpty() && !word.isShown }
    }

    /** Job 8: this phone shows a login QR code; a signed-in phone scans and confirms it; this one reaches home. */
    @Test
    fun logInByTheQrCodeShownHere() {
        toLogin()
        click(string(R.string.layout_log_in_with_qr_code))
        instantAnswers { click(string(R.string.agree2)) }
        waitForFragment(LoginQrCodeFragment::class.java)
        waitUntil("the code at the host") { AccountQr.pending.values.any { !it.web } }
        val shown = AccountQr.pending.values.first { !it.web }
        val alice = State.signIn("10001", "alice-phone").token
        val scanned = rest(alice, "rest/api/qrcode/getcontent?tenantId=1001", JsonObject().apply { addProperty("qrcodeContent", shown.content) })
        assertEquals(2, scanned.getAsJsonObject("data").get("type").asInt)
        waitForText(string(R.string.login_by_qrcode_confirming))
        rest(alice, "rest/api/qrcode/ConfirmUserLoginByQRCode?tenantId=1001", JsonObject().apply { addProperty("clientId", shown.clientId) })
        waitFor(MainActivity::class.java)
        assertEquals("Alice Tan", appViewModel.getMyUserInfo()?.nickName)
    }

    /** Job 9: the Steady app signs the user in and hands the phone number back. */
    @Test
    fun logInThroughTheSteadyApp() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.steady"; applicationInfo = ApplicationInfo().apply { packageName = "com.android.steady" }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.android.steady", "com.android.steady.ui.activity.SplashActivity"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("com.android.steady", "com.android.steady.ui.activity.SplashActivity"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        toLogin()
        click(string(R.string.login_by_steady))
        press(string(R.string.agree2))
        val steady = shadowOf(app).nextStartedActivity
        assertEquals("com.android.steady", steady.component?.packageName)
        assertTrue(steady.getBooleanExtra("isEmpowerLogin", false))
        app.startActivity(Intent(app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("isEmpowerLogin", true).putExtra("isCancel", false)
            .putExtra("phone", "81000002").putExtra("openId", "steady-10002").putExtra("areaCode", "65"))
        waitForFragment(ChooseCompanyFragment::class.java)
        click("Steady Demo")
        click(string(R.string.next))
        waitFor(MainActivity::class.java)
        assertEquals("Ben Lim", appViewModel.getMyUserInfo()?.nickName)
    }

    /** Job 10: the agreement's links open the terms of service and the privacy policy. */
    @Test
    fun readTheTermsAndThePrivacyPolicy() {
        toLogin()
        val agreement = top!!.findViewById<TextView>(R.id.tvAgree)
        val links = (agreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(agreement)
        assertEquals(Hosts.account.url + "policy/terms-of-service", waitFor(WebActivity::class.java).intent.getStringExtra("BUNDLE_URL_KEY"))
        top!!.finish()
        waitForFragment(LoginFragment::class.java)
        links[1].onClick(agreement)
        assertEquals(Hosts.account.url + "policy/privacy-policy", waitFor(WebActivity::class.java).intent.getStringExtra("BUNDLE_URL_KEY"))
    }
}
