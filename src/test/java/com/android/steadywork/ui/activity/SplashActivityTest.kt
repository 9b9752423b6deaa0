package com.android.steadywork.ui.activity

import android.widget.TextView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.manger.ConfigLineManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.ui.fragment.login.LoginFragment
import com.google.gson.JsonObject
import com.im.imsdk.socket.IMWebSocketClient
import hosts.account.ConfigRoutes
import hosts.im.ImSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: the first start with its privacy agreement, maintenance, and a signed-in user who starts the app again. */
class SplashActivityTest : AppTestSupport() {
    /** Jobs 1 and 2: the config, the privacy agreement with its two links, then the login screen. */
    @Test
    fun firstStartAgreesToPrivacyAndReachesLogin() {
        launch()
        val notice = waitForText(string(R.string.privacy_agree)).rootView.findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(notice.contains(string(R.string.user_agreement_2)) && notice.contains(string(R.string.privacy_policy_2)))
        click(string(R.string.privacy_agree))
        waitForFragment(LoginFragment::class.java)
        assertTrue(CacheUtil.privacyAgreementStatus)
    }

    /** Job 3: a config in maintenance opens the maintenance screen with its end date. */
    @Test
    fun maintenanceShowsItsEndDate() {
        ConfigRoutes.overrides.add("maintenance", JsonObject().apply {
            addProperty("isMaintenance", true)
            addProperty("maintenanceEndDate", "2026-12-15T12:00:00.000+0000")
        })
        try {
            launch()
            click(string(R.string.privacy_agree))
            waitFor(MaintainActivity::class.java)
            waitForText("2026-12-15")
        } finally {
            ConfigRoutes.overrides.remove("maintenance")
        }
    }

    /** Job 1: a signed-in user starts the app again and reaches home by the fast path, IM included. */
    @Test
    fun returningUserReachesHomeWithIm() {
        signIn("81000003")
        waitUntil("the tab bar in the cache") { !CacheUtil.getTabBarSettings().isNullOrEmpty() }
        restart()
        waitFor(MainActivity::class.java)
        waitUntil("the IM socket") { IMWebSocketClient.getIsOpen() && ImSocket.isOnline("im5003") }
    }

    /** Job 5: with part of the cache missing, the start signs in again with the cached token (autologin), IM included. */
    @Test
    fun autoLoginReachesHomeWithIm() {
        signIn("81000002")
        waitUntil("the tab bar in the cache") { !CacheUtil.getTabBarSettings().isNullOrEmpty() }
        CacheUtil.setTabBarSettings(mutableListOf())
        restart()
        waitFor(MainActivity::class.java)
        waitUntil("the IM socket") { IMWebSocketClient.getIsOpen() && ImSocket.isOnline("im5002") }
    }

    /** Job 1: of two config lines, the one that answers is taken without waiting for one that doesn't. */
    @Test
    fun theLineThatAnswersIsTakenWithoutWaitingForASilentOne() {
        val cn = System.getProperty("steadywork.configUrlCn")
        MockWebServer().use { silent ->
            silent.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
            System.setProperty("steadywork.configUrlCn", silent.url("/").toString())
            try {
                var done = false
                ConfigLineManager.pickFastestAndApply { done = true }
                waitUntil("the line that answers", 5) { done }
                assertEquals(AppConfig.CONFIG_URL, CacheUtil.baseUrl)
            } finally {
                System.setProperty("steadywork.configUrlCn", cn)
            }
        }
    }
}
