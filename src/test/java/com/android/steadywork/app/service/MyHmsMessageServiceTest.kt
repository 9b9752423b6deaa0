/*
 * Feeds HMS RemoteMessage pushes built from JSON into MyHmsMessageService and follows what
 * happens. An invite push should start CallInService, whose foreground notification is then
 * checked for its title, tap intent and full-screen intent. Robolectric only records started
 * services, so each test builds CallInService itself from the recorded intent. Pushes that are not
 * invites, or are malformed, must start nothing.
 */
package com.android.steadywork.app.service

import android.app.Application
import com.android.steadywork.app.onesignal.CallInAction
import com.android.steadywork.ui.activity.SplashActivity
import com.huawei.hms.push.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A call pushed through HMS while the app is away becomes a call notification. */
@RunWith(RobolectricTestRunner::class)
class MyHmsMessageServiceTest {

    /**
     * The outer envelope carries PushType, GroupId, UserId and SendNickName, while BusinessData
     * holds the call as a nested JSON string. Type 0 is what the invite tests send, and 1 is what
     * the nothing-shown test sends.
     */
    private fun push(type: Int): RemoteMessage {
        val call = JSONObject().put("type", type).put("businessID", "b-9").put("channelName", "chan-1").put("channelType", 1)
        return RemoteMessage(
            JSONObject().put("PushType", "1").put("GroupId", "chan-1").put("UserId", "u-2")
                .put("SendNickName", "Alice").put("BusinessData", call.toString()).toString()
        )
    }

    @Test
    fun pushedInviteShowsACallNotificationThatAcceptsTheCall() {
        val app = RuntimeEnvironment.getApplication() as Application
        Robolectric.buildService(MyHmsMessageService::class.java).create().get().onMessageReceived(push(0))

        // nextStartedService takes the recorded intent; the service is built from that same intent
        // so it sees the push's extras.
        val started = shadowOf(app).nextStartedService
        assertEquals(CallInService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(CallInService::class.java, started).create().get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Alice", notification.extras.getString("android.title"))
        // The tap intent must open SplashActivity and decode back into a CallInAction whose group,
        // sender and business ids are the push's GroupId, UserId and businessID.
        val accept = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, accept.component?.className)
        val action = CallInAction.fromAcceptIntent(accept)!!
        assertEquals("chan-1", action.groupId)
        assertEquals("u-2", action.fromId)
        assertEquals("b-9", action.businessId)
    }

    @Test
    fun theCallNotificationsFullScreenIntentOpensTheAppWithoutAccepting() {
        val app = RuntimeEnvironment.getApplication() as Application
        Robolectric.buildService(MyHmsMessageService::class.java).create().get().onMessageReceived(push(0))
        val service = Robolectric.buildService(CallInService::class.java, shadowOf(app).nextStartedService).create().get()
        // The full-screen intent also opens SplashActivity, but fromAcceptIntent gives null for
        // it, so opening the app this way does not accept the call.
        val fullScreen = shadowOf(shadowOf(service).lastForegroundNotification.fullScreenIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, fullScreen.component?.className)
        assertNull(CallInAction.fromAcceptIntent(fullScreen))
    }

    @Test
    fun pushesThatAreNotInvitesShowNothing() {
        val app = RuntimeEnvironment.getApplication() as Application
        val service = Robolectric.buildService(MyHmsMessageService::class.java).create().get()
        // Three rejected cases: a call type that is not an invite, BusinessData that is not JSON,
        // and a payload that is not JSON at all. None may throw or start a service, so
        // nextStartedService stays null.
        service.onMessageReceived(push(1))
        service.onMessageReceived(RemoteMessage("""{"PushType":"1","GroupId":"g-1","BusinessData":"not json"}"""))
        service.onMessageReceived(RemoteMessage("not json"))
        assertNull(shadowOf(app).nextStartedService)
    }
}
