// Stand-in hosts for the app's outside servers, on loopback ports: the config and REST API with
// the upload host (account), the IM HTTP API and its WebSocket (im), the meeting service
// (meeting) and the company mail API with its file API (mail). State is kept in memory and seeded
// from hosts/seed.json. Each area adds its routes in files of its own, listed in hosts/Registry.kt.
package hosts

import hosts.core.Host
import hosts.core.State
import hosts.im.ImSocket

/** One area's routes and state; register() is called at each start, after the state is seeded. */
interface Area {
    fun register()

    /** Stops what the area started beside the hosts (a mail server); called by Hosts.stop(). */
    fun stop() {}
}

object Hosts {
    lateinit var account: Host
        private set
    lateinit var im: Host
        private set
    lateinit var meeting: Host
        private set
    lateinit var mail: Host
        private set

    @Volatile
    var started = false
        private set

    /** Where the app finds its config: the account host, as steadywork.configUrl. */
    val configUrl: String get() = account.url

    /** The IM HTTP API's base as the config hands it out (no trailing slash). */
    val imBaseUrl: String get() = im.url.trimEnd('/')

    /** Starts every host with fresh state, and points the app's settings at them. */
    @Synchronized
    fun start() {
        if (started) stop()
        State.reset()
        account = Host("account"); im = Host("im"); meeting = Host("meeting"); mail = Host("mail")
        ImSocket.start()
        for (area in Registry.areas) area.register()
        for (host in listOf(account, im, meeting, mail)) host.start()
        System.setProperty("steadywork.configUrl", configUrl)
        System.setProperty("steadywork.configUrlCn", configUrl)
        started = true
        println("[hosts] account ${account.url}  im ${im.url} ws ${ImSocket.url}  meeting ${meeting.url}  mail ${mail.url}")
    }

    @Synchronized
    fun stop() {
        if (!started) return
        for (host in listOf(account, im, meeting, mail)) host.stop()
        for (area in Registry.areas) area.stop()
        ImSocket.stop()
        System.clearProperty("steadywork.configUrl")
        System.clearProperty("steadywork.configUrlCn")
        started = false
    }
}
