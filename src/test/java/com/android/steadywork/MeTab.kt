package com.android.steadywork

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.viewpager2.widget.ViewPager2
import com.android.steadywork.ui.fragment.me.UserCenterFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Turns to the home's Me tab once the home's pages have stopped changing (the tabs follow the
 * enterprise's apps as they arrive, and a page made before that is replaced), and returns it.
 */
fun AppTestSupport.openMe(): UserCenterFragment {
    var pages: Any? = null
    var same = 0
    waitUntil("the home's pages settled") {
        val now = top?.findViewById<ViewPager2>(R.id.mainViewpager)?.adapter
        if (now != null && now === pages) same++ else { pages = now; same = 0 }
        same > 50
    }
    click(string(R.string.mine))
    return waitForFragment(UserCenterFragment::class.java)
}

/** The device's network reaches the internet ([internet]) or not; Robolectric's network starts without it. */
fun network(internet: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}
