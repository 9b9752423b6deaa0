// Stand-in for the IM HTTP API's user settings (im host, usersetting/...): the phone's notices while
// the user is signed in on a computer (pushNotificationSettings, 0 always .. 4 never), kept per account.
package hosts.im

import hosts.Area
import hosts.im.ImCore.imFail
import hosts.im.ImCore.imOk
import hosts.im.ImCore.signedIn
import java.util.concurrent.ConcurrentHashMap

object ImUserSettings : Area {
    /** Each account's choice, by steadyWorkId. */
    val pushNotificationSettings = ConcurrentHashMap<String, Int>()

    override fun register() {
        pushNotificationSettings.clear()
        ImCore.post("usersetting/pushnotificationsettings") { call ->
            signedIn(call) { s ->
                val type = call.arg("pushNotificationSettings")?.toIntOrNull() ?: return@signedIn imFail(400, "no setting")
                pushNotificationSettings[s.steadyWorkId] = type
                imOk(null)
            }
        }
    }
}
