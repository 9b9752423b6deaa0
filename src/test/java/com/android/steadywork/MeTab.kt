package com.android.steadywork

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.ui.fragment.me.UserCenterFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Waits until the home's pages have stopped changing (the tabs follow the enterprise's apps as
 * they arrive, and a page made before that is replaced).
 */
fun AppTestSupport.homeSettled() {
    var pages: Any? = null
    var same = 0
    waitUntil("the home's pages settled") {
        val now = top?.findViewById<ViewPager2>(R.id.mainViewpager)?.adapter
        if (now != null && now === pages) same++ else { pages = now; same = 0 }
        same > 50
    }
}

/** Turns to the home's Me tab once the home's pages have settled, and returns it. */
fun AppTestSupport.openMe(): UserCenterFragment {
    homeSettled()
    click(string(R.string.mine))
    return waitForFragment(UserCenterFragment::class.java)
}

/**
 * The device's network reaches the internet ([internet]) or not; Robolectric's network starts
 * without it. The app's network monitor, a singleton that keeps the connectivity service of the
 * process it started in, is pointed at this test's one (Robolectric makes a new one per test).
 */
fun network(internet: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (internet) shadowOf(capabilities).run {
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    ReliableNetworkMonitor::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }.set(null, manager)
}

/** A user's pause before the next tap: the app's screens ignore a tap within 300 ms of the last one. */
fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

/**
 * Presses Me's Settings row after a user's pause: the home keeps the next tab's page laid out
 * beside Me, out of sight, and the meeting list there shows the same word on its settings button.
 */
fun AppTestSupport.openSettings() {
    val me = waitForFragment(UserCenterFragment::class.java).requireView()
    val text = string(R.string.meeting_more_dialog_setup)
    waitUntil("Me's Settings") { views(me).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text } }
    pause()
    var row: android.view.View? = views(me).first { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text }
    while (row != null && !row.isClickable) row = row.parent as? android.view.View
    check(row!!.performClick())
    idle()
}

/** Presses the view that shows [text] after a user's pause. */
fun AppTestSupport.tap(text: String) {
    waitForText(text)
    pause()
    click(text)
}
