package com.android.steadywork.ui.fragment.workspace

import android.Manifest
import android.app.Instrumentation
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.rest
import com.android.steadywork.waitStill
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.fragment.calendar.SelectOrgFragment
import com.android.steadywork.ui.fragment.contact.scanFromAlbum
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.workplace.Attendance
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Attendance from the workspace: punching by the office Wi-Fi, applications and statistics. */
class AttendanceTest : AppTestSupport() {

    /** Each test starts on a day with no punches; the phone is on the office Wi-Fi and may read it (location permission granted). */
    @Before
    fun onTheOfficeWifi() {
        Attendance.punches.clear(); Attendance.reissues.clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setBSSID("02:00:00:00:01:00")
        shadowOf(info).setSSID("SteadyOffice")
        shadowOf(wifi).setConnectionInfo(info)
    }

    private fun openAttendance(phone: String = "81000001"): PunchMainFragment {
        signIn(phone)
        openWorkspaceTab()
        click(string(R.string.attendance))
        return waitForFragment(PunchMainFragment::class.java)
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Presses the clock button once it offers [action] (its words sit beside it, not on it) and the
     * phone's Wi-Fi check (polled every 5 s) has said the phone may punch here.
     */
    private fun punch(action: String) {
        waitUntil("the clock button to $action") {
            find(action) != null && fragments().filterIsInstance<PunchFragment>().single().mViewModel.isCanClockInByPhoneResp?.isCanClockIn == true
        }
        settle()
        press(R.id.cl_center_view)
    }

    private fun press(id: Int) {
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    /** Presses a punch row of [day] once the day's leave and correction summary has come: the row opens its details only then. */
    private fun pressPunchRow(day: MineStatisticsDayFragment, id: Int) {
        waitUntil("the day's leave and correction summary") { day.requestWorkSpaceViewModel.getPersonaStatisticsHolidayResult.value is ResultState.Success }
        press(id)
    }

    /** Presses the row that shows [text] inside [root]. */
    private fun pressIn(root: View, text: String) {
        waitUntil("\"$text\"") { views(root).any { (it as? TextView)?.text?.toString() == text } }
        var v: View? = views(root).first { (it as? TextView)?.text?.toString() == text }
        while (v != null && !v.isClickable) v = v.parent as? View
        check(v!!.performClick())
        idle()
    }

    private fun punchesOf(userId: Long) = Attendance.punches.filter { it.userId == userId }.map { it.type }

    /** I1: on the office Wi-Fi, Alice punches in, then out; both are kept with the Wi-Fi they came from. */
    @Test
    fun punchInAndOutByWifi() {
        openAttendance()
        punch(string(R.string.punch_on))
        // The page shows the punch from the punch's answer, not at its minute's refresh.
        waitStill("the punch on the page") { fragments().filterIsInstance<PunchFragment>().single().mViewModel.mineStatisticsTodayResp.value?.startWorkDateTime.isNullOrEmpty() == false }
        waitUntil("the punch in kept") { punchesOf(5001) == listOf(Attendance.START_WORK) }
        punch(string(R.string.punch_off))
        waitUntil("the punch out kept") { punchesOf(5001) == listOf(Attendance.START_WORK, Attendance.OFF_WORK) }
        assertTrue(Attendance.punches.all { it.bssid == "02:00:00:00:01:00" && it.ssid == "SteadyOffice" })
    }

    /** I2: after punching out, Alice updates her off-work punch; the new punch stands for the earlier one. */
    @Test
    fun updateTheOffWorkPunch() {
        openAttendance()
        punch(string(R.string.punch_on))
        punch(string(R.string.punch_off))
        waitUntil("both punches kept") { punchesOf(5001) == listOf(Attendance.START_WORK, Attendance.OFF_WORK) }
        val first = Attendance.punches.last()
        waitUntil("the update entry") { top!!.findViewById<View>(R.id.cl_update)?.isShown == true }
        settle()
        press(R.id.cl_update)
        val update = waitForFragment(PunchUpdateFragment::class.java)
        waitUntil("its own read of the Wi-Fi") { update.mViewModel.wifiInfo != null && update.mViewModel.canClockInByPhoneResp?.isCanClockIn == true }
        settle()
        press(R.id.cl_center_view)
        waitUntil("the off-work punch updated") { punchesOf(5001) == listOf(Attendance.START_WORK, Attendance.OFF_WORK) && Attendance.punches.last() !== first }
        waitForFragment(PunchFragment::class.java)
    }

    /** I1: with Wi-Fi on but joined to no network, the page still asks at its first look whether Alice may punch here. */
    @Test
    fun wifiOnButNotJoinedStillAsksWhetherToPunch() {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance())
        openAttendance()
        waitUntil("the phone's punch check answered") {
            fragments().filterIsInstance<PunchFragment>().singleOrNull()?.mViewModel?.isCanClockInByPhoneResp != null
        }
    }

    /** I3: the Apply tab lists the enterprise's leave flows; Leave opens its approval form. */
    @Test
    fun leaveApplicationOpensItsForm() {
        openAttendance()
        press(R.id.tab_apply_nav)
        val apply = waitForFragment(PunchApplyFragment::class.java)
        pressIn(apply.requireView().findViewById(R.id.recycler_view), "Leave")
        val page = waitForFragment(WebH5Activity::class.java)
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("addbill2?selectedIds=leave-1001"))
    }

    /** I3: the Apply tab's Punch correction page leads to My statistics, where a day's punch is corrected. */
    @Test
    fun punchCorrectionOpensMyStatistics() {
        openAttendance()
        press(R.id.tab_apply_nav)
        val apply = waitForFragment(PunchApplyFragment::class.java)
        pressIn(apply.requireView().findViewById(R.id.recycler_view), "Punch correction")
        waitForFragment(PunchNewApplyFragment::class.java)
        settle()
        click(string(R.string.my_statistics))
        waitForFragment(MineStatisticsFragment::class.java)
    }

    /**
     * I3/I4: Ben punched in on time and out at 15:00 today, before the rule's 18:00; his day's off-work row reads Left early,
     * offers Handle and opens its details, whose Apply for correction opens the correction form filled with that punch. The
     * form's Submit (the page's own call, made here as it makes it) files the correction at the host, and the details list it.
     */
    @Test
    fun leftEarlyPunchIsCorrectedFromMyStatistics() {
        for ((type, time) in listOf(Attendance.START_WORK to "08:50", Attendance.OFF_WORK to "15:00"))
            Attendance.punches += Attendance.Punch(1001, 5002, type, LocalDate.now().atTime(LocalTime.parse(time)), "SteadyOffice", "02:00:00:00:01:00", 0f, 0f, "")
        openAttendance("81000002")
        press(R.id.tab_statistics_nav)
        val page = waitForFragment(MineStatisticsDayFragment::class.java)
        val day = page.requireView()
        waitUntil("Left early, with Handle") {
            day.findViewById<TextView>(R.id.tvPunchEventDetail2).text.contains(string(R.string.punch_state_leave_early)) &&
                day.findViewById<View>(R.id.tvHandle2).isShown && day.findViewById<View>(R.id.cl_detail2).isClickable
        }
        pressPunchRow(page, R.id.cl_detail2)
        waitForFragment(ClockInDetailsFragment::class.java)
        click(string(R.string.card_replacement_apply))
        val form = waitForFragment(WebH5Activity::class.java)
        val url = Uri.parse(shadowOf(form.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl.replace("#/", ""))
        val data = JsonParser.parseString(url.getQueryParameter("data")).asJsonObject
        assertTrue(url.toString(), url.path!!.endsWith("addbill2") && data.has("endWork"))
        rest(CacheUtil.getToken()!!, "rest/api/flowinstance/submit", JsonObject().apply { addProperty("flowId", url.getQueryParameter("selectedIds")); add("data", data) })
        assertEquals(listOf(Attendance.OFF_WORK), Attendance.reissues.filter { it.userId == 5002L }.map { it.type })
        form.closeWebView()
        waitForText(string(R.string.view_clock_in_correction_requests))
    }

    /** I4: Ben (not a team manager) punches in and out; when he opens attendance again, his statistics of the day show both punches, and the punch-in's details its time. */
    @Test
    fun myStatisticsShowTheDaysPunches() {
        openAttendance("81000002")
        punch(string(R.string.punch_on))
        punch(string(R.string.punch_off))
        waitUntil("both punches kept") { punchesOf(5002) == listOf(Attendance.START_WORK, Attendance.OFF_WORK) }
        // The statistics are fetched when attendance opens: he opens it again.
        top!!.onBackPressed()
        waitForFragment(WorkSpaceFragment::class.java)
        settle()
        click(string(R.string.attendance))
        waitForFragment(PunchMainFragment::class.java)
        press(R.id.tab_statistics_nav)
        val day = waitForFragment(MineStatisticsDayFragment::class.java)
        // Each punch shows as its state with its time (a day not yet punched shows none, and "No punch" where the day has no rule).
        val times = Attendance.punches.map { it.at.format(DateTimeFormatter.ofPattern("HH:mm")) }
        waitUntil("both punches' states with their times") {
            listOf(R.id.tvPunchEventDetail1, R.id.tvPunchEventDetail2).zip(times).all { (id, time) -> day.view?.findViewById<TextView>(id)?.let { it.isShown && it.text.contains(time) } == true }
        }
        assertFalse(day.view!!.findViewById<View>(R.id.llNoPunch).isShown)
        // Today's punch-in opens its details, which show its time.
        pressPunchRow(day, R.id.cl_detail1)
        waitForFragment(ClockInDetailsFragment::class.java)
        waitForText(Attendance.punches.first().at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
    }

    /** I6: Ben, on the lab's Wi-Fi, scans his enterprise's punch Wi-Fi code and submits that Wi-Fi; its rule then takes punches from it. */
    @Test
    fun registerThePunchWifiFromAScannedCode() {
        val app = RuntimeEnvironment.getApplication()
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setBSSID("02:00:00:00:02:00")
        shadowOf(info).setSSID("SteadyLab")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply { setLocationEnabled(true); setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
        signIn("81000002")
        scanFromAlbum("steadywork:clockinwifi:1001")
        waitForFragment(GetWifiInfoFragment::class.java)
        waitForText("SteadyLab")
        press(R.id.tv_submit)
        waitUntil("the lab's Wi-Fi in the punch rule") {
            Attendance.rule(1001)!!.getAsJsonArray("wifi").any { it.asJsonObject.get("bssid").asString == "02:00:00:00:02:00" }
        }
    }

    /**
     * I5: Alice keeps her team's attendance; after she punched in and out, the team's day counts her punches (a late start or an
     * early leave), even when each answer comes back at once: every statistics page asks once it observes the answer.
     */
    @Test
    fun teamStatisticsCountTheDaysPunches() {
        openAttendance()
        punch(string(R.string.punch_on))
        punch(string(R.string.punch_off))
        waitUntil("both punches kept") { punchesOf(5001) == listOf(Attendance.START_WORK, Attendance.OFF_WORK) }
        // The statistics are fetched when attendance opens: she opens it again.
        top!!.onBackPressed()
        waitForFragment(WorkSpaceFragment::class.java)
        settle()
        instantAnswers {
            click(string(R.string.attendance))
            waitForFragment(PunchMainFragment::class.java)
            press(R.id.tab_statistics_nav)
            waitForFragment(TeamStatisticsDayFragment::class.java)
            waitUntil("the day's abnormal count") { abnormalCounted() }
        }
    }

    private fun abnormalCounted(): Boolean {
        val label = string(R.string.attendance_abnormal_count)
        return (find(label) as? TextView)?.text?.toString()?.removePrefix(label)?.toIntOrNull()?.let { it > 0 } == true
    }

    /** I5: the team's day count of late starts or early leaves (whichever her punches made) opens the day's details, which list Alice under it. */
    @Test
    fun teamCountOpensThePeopleItCounts() {
        teamStatisticsCountTheDaysPunches()
        val count = listOf(R.id.tv_abnormal1, R.id.tv_abnormal2).map { top!!.findViewById<TextView>(it) }.first { it.text.toString() == "1" }
        check(count.performClick())
        idle()
        val punch = waitForFragment(TeamStatisticsPunchFragment::class.java)
        waitUntil("Alice listed") { views(punch.requireView().findViewById(R.id.recyclerView)).any { (it as? TextView)?.text?.toString() == "Alice Tan" } }
    }

    /** I5: the team's month counts her punches too, its answer also coming back at once. */
    @Test
    fun teamMonthCountsTheDaysPunches() {
        teamStatisticsCountTheDaysPunches()
        instantAnswers {
            press(R.id.tv_month)
            waitForFragment(TeamStatisticsRangeFragment::class.java)
            waitUntil("the month's abnormal count") { abnormalCounted() }
        }
    }

    /** I5: the team day details' Date range offers its three rows; By department opens the department picker, titled so. */
    @Test
    fun dateRangeByDepartmentOpensThePicker() {
        openAttendance()
        press(R.id.tab_statistics_nav)
        val day = waitForFragment(TeamStatisticsDayFragment::class.java)
        check(day.requireView().findViewById<View>(R.id.tv_attendance_title1).performClick())
        idle()
        waitForFragment(TeamStatisticsHolidayFragment::class.java)
        click(string(R.string.filter_punch_statistics_range))
        // The sheet draws its own ground (its window is clear) under its title.
        val sheet = waitForText(string(R.string.layout_by_department)).rootView.findViewById<View>(R.id.cl_all).parent as View
        assertNotNull(sheet.background)
        assertEquals(string(R.string.filter_punch_statistics_range), sheet.findViewById<TextView>(R.id.tv_title).text.toString())
        click(string(R.string.layout_by_department))
        val picker = waitForFragment(SelectOrgFragment::class.java)
        assertEquals(string(R.string.department), picker.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // The department rows carry no placeholder tag.
        waitUntil("a department row") { picker.requireView().findViewById<RecyclerView>(R.id.rv_friends).childCount > 0 }
        assertNull(find(string(R.string.layout_tag)))
    }

    /**
     * I4/I5: yesterday both Alice and Ben stayed away (the host counts from yesterday). Alice opens the week's attendance
     * records of each, as the statistics pages open them: her own absent day offers Handle (her tenant has the approval
     * app), Ben's offers none, as only he may apply for his days (issue 108, 26).
     */
    @Test
    fun onlyOnesOwnAbnormalDayOffersHandle() {
        val since = Attendance.since
        Attendance.since = LocalDate.now().minusDays(1)
        try {
            openAttendance()
            val yesterday = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            for ((userId, handle) in listOf(5002L to false, 5001L to true)) {
                ContainerActivity.openActivity(top!!, PunchStatisticsPersonDetailFragment::class.java, bundleOf("statisticsTimeType" to StatisticsTimeType.WEEK.type,
                    "startDate" to yesterday, "endDate" to System.currentTimeMillis(), "position" to 1, "userId" to userId, "tenantId" to 1001))
                waitUntil("the absent day's row of $userId") {
                    fragments().filterIsInstance<PersonStatisticsPunchFragment>().singleOrNull()?.view?.let { views(it) }.orEmpty().any { it.id == R.id.tvStatus && it.isShown }
                }
                val rows = views(fragments().filterIsInstance<PersonStatisticsPunchFragment>().single().requireView())
                assertEquals("Handle for $userId", handle, rows.any { it.id == R.id.tvHandle && it.isShown })
                top!!.finish()
                idle()
            }
        } finally {
            Attendance.since = since
        }
    }

    /**
     * I5: the team's day details come back from their saved state, as after Android ended the app in the background; a
     * search there reaches the restored punch page, which asks for the names that hold the key: "Ben" leaves Alice out
     * (issue 108, 47).
     */
    @Test
    fun teamDetailsSearchAfterTheyAreRestored() {
        openAttendance()
        press(R.id.tab_statistics_nav)
        val day = waitForFragment(TeamStatisticsDayFragment::class.java)
        check(day.requireView().findViewById<View>(R.id.tv_attendance_title1).performClick())
        idle()
        waitForFragment(PunchStatisticsTeamDetailFragment::class.java)
        top!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitForFragment(TeamStatisticsPunchFragment::class.java)
        val shown = top as FragmentActivity
        val state = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(shown, it) }
        shown.finish()
        idle()
        val restored = Robolectric.buildActivity(shown.javaClass, shown.intent).setup(state)
        try {
            val page = restored.get().supportFragmentManager.fragments.single { it is PunchStatisticsTeamDetailFragment }
            fun listed(name: String) = page.childFragmentManager.fragments.filterIsInstance<TeamStatisticsPunchFragment>()
                .any { punch -> punch.view?.let { views(it) }.orEmpty().any { (it as? TextView)?.text?.toString() == name } }
            waitUntil("Alice listed") { listed("Alice Tan") }
            check(restored.get().findViewById<View>(R.id.right_icon).performClick())
            views(page.requireView()).filterIsInstance<EditText>().single().setText("Ben")
            waitUntil("only Ben listed") { listed("Ben Lim") && !listed("Alice Tan") }
        } finally {
            restored.pause().stop().destroy()
        }
    }
}
