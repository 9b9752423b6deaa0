package com.android.steadywork.ui.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.chad.library.adapter.base.BaseQuickAdapter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen after a login: its bottom tabs, and a tap on one turns to its page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        UrlConfig.apiUrl = server.url("/").toString()
        CacheUtil.setToken("token-4", 0)
        App.isAppLive = true
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun homeShowsTheDefaultTabsAndTurnsToTheTappedOne() {
        repeat(5) { server.enqueue(MockResponse().setResponseCode(500)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val bottom = activity.findViewById<RecyclerView>(R.id.mainBottom)
        @Suppress("UNCHECKED_CAST")
        val tabs = (bottom.adapter as BaseQuickAdapter<TabBarSettingBean, *>).data
        assertEquals(listOf(R.id.menu_message, R.id.menu_calendar, R.id.menu_work_space, R.id.menu_mine), tabs.map { it.getMenuId() })

        bottom.measure(0, 0)
        bottom.layout(0, 0, 1080, 200)
        bottom.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.mainViewpager).currentItem)
    }
}
