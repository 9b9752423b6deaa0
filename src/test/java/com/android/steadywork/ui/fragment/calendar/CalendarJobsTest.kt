package com.android.steadywork.ui.fragment.calendar

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.WiTitleLayout
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.bean.tab.TabBarSettingBean
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment
import com.android.steadywork.ui.fragment.calendar.type.TodoTypeFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.contrarywind.view.WheelView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import me.hgj.jetpackmvvm.state.ResultState
import hosts.Hosts
import hosts.calendar.Calendars
import hosts.calendar.Schedules
import hosts.core.State
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * The calendar's jobs (C1-C12), each from the start on the stand-in hosts: a seed user signs in,
 * opens the Calendar tab or a Workspace tile and takes the screens; what other users do comes
 * from their own sessions on the same hosts.
 */
class CalendarJobsTest : AppTestSupport() {
    private val today = LocalDate.now()

    @Test
    fun c1BrowseShowsAMembersScheduleInTheListDayAndMonthViews() {
        // The class's earlier tests leave theirs on today (a daily Team lunch at the hour they ran), and a month's
        // cell with more than three shows only its first two by time.
        Schedules.schedules.clear()
        schedule(BEN, "Design review", 10, ALICE_ID, place = "Room 2")
        openCalendar()
        waitUntil("the day's schedule") { dayView().any { it.name == "Design review" } }
        listView()
        openFromList("Design review")
        waitForFragment(ScheduleDetailFragment::class.java)
        waitForText("Room 2")
        top!!.finish()
        press(R.id.ivMore)
        press(R.id.clMonthViewMode)
        val month = waitForFragment(CalendarMonthGridFragment::class.java)
        waitUntil("the month's pill") { shows(month.view, "Design review") }
    }

    @Test
    fun c1TheMonthTitlesPickerTurnsToAnotherYearAndClosesOnAPressBelowIt() {
        openCalendar()
        press(R.id.tvDateTitle)
        val home = fragments().first { it is CalendarHomeFragment }.requireView()
        val overlay = home.findViewById<View>(R.id.month_year_picker_overlay)
        val year = overlay.findViewById<View>(R.id.year)
        waitUntil("the picker's wheels") { year.isShown && year.height > 0 }
        turnOnByOne(year, 5)
        // A finger's tap on the middle of the area under the panel closes the picker, which turns the calendar to the picked year.
        val corner = IntArray(2).also { overlay.getLocationInWindow(it) }
        val x = corner[0] + overlay.width / 2f
        val y = corner[1] + (overlay.findViewById<View>(R.id.ll_picker_panel).height + overlay.height) / 2f
        tapAt(overlay.rootView, x, y)
        idle()
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(home.findViewById<android.widget.TextView>(R.id.tvDateTitle).text.contains("${today.year + 1}"))
    }

    @Test
    fun c2CreateAScheduleWithAnAttachmentAndRefuseALongSpan() {
        openCalendar()
        press(R.id.iv_add_new_schedule)
        val form = waitForFragment(ScheduleTypeFragment::class.java)
        type("Team lunch")
        val vm = form.sharedVM()
        waitUntil("the form's calendar") { vm.specificCalendar.value != null }
        // The Notice row's sheet adds a reminder five minutes before to the default one.
        press(R.id.cl_notice)
        click(string(R.string.schedule_remind_five_minutes))
        click(string(R.string.confirm))
        waitUntil("the picked reminder, with the default one only") { vm.remind.toSet() == setOf(RemindEnum.FiveMinutes.type, RemindEnum.FifteenMinutes.type) }
        // The end's time row opens the wheels: the minute wheel turned on by one sets the end a minute later.
        val endBefore = vm.selectEndCalendar.value.timeInMillis
        press(R.id.tv_end_hour_and_minutes)
        val minute = views(top!!.window.decorView).filterIsInstance<WheelView>().filter { it.isShown }[4]
        waitUntil("the end's time wheels") { minute.height > 0 }
        turnOnByOne(minute, 9)
        click("OK")
        assertEquals(endBefore + 60_000, vm.selectEndCalendar.value.timeInMillis)
        val far = (vm.selectStartCalendar.value.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 40) }
        val end = vm.selectEndCalendar.value
        vm.setSelectEndCalendar(far)
        press(R.id.btn_create)
        assertEquals(string(R.string.single_event_max_span_15_days), toastText())
        vm.setSelectEndCalendar(end)
        // The Repeat row's sheet: one choice, confirmed.
        press(R.id.cl_repeat)
        click(string(R.string.schedule_repeat_every_day))
        click(string(R.string.confirm))
        // The time zone picker, searched by a city's name, sets the zone the schedule is saved in.
        press(R.id.cl_time_zone)
        waitForFragment(ScheduleTimeZoneSelectFragment::class.java)
        type("Taipei")
        click("(UTC+08:00) Taipei")
        waitUntil("the picked zone") { vm.selectedTimeZoneIANA.value == "Asia/Taipei" }
        // The gallery (a device facility) hands the form one picked photo.
        vm.setLocalFileList(listOf(LocalMedia().apply { realPath = photo().path; mimeType = "image/png"; fileName = "lunch.png" }))
        press(R.id.btn_create)
        waitUntil("the saved schedule") { named("Team lunch") != null }
        assertTrue(named("Team lunch")!!.files.toString().contains("lunch.png"))
        assertEquals("Asia/Taipei", named("Team lunch")!!.body.get("timeZone").asString)
        assertEquals(1, named("Team lunch")!!.body.get("repeat").asInt)
        listView()
        waitForText("Team lunch")
    }

    @Test
    fun c3AnAttendeeAcceptsAndTheOrganizerSeesIt() {
        val id = schedule(BEN, "Release planning", 11, ALICE_ID)
        openCalendar()
        listView()
        openFromList("Release planning")
        waitForFragment(ScheduleDetailFragment::class.java)
        press(R.id.ll2)
        waitUntil("Alice's answer") { status(id, ALICE_ID) == 1 }
        waitForText(string(R.string.schedule_accepted))
        val organizerView = host(BEN, "rest/api/meetingschedule/getschedule", """{"scheduleId":"$id"}""")
        assertTrue(organizerView.toString().contains("\"userId\":$ALICE_ID,\"tenantId\":1001,\"userStatus\":1"))
    }

    @Test
    fun c4EditKeepsTheScheduleCopyMakesASecondAndDeleteRemovesIt() {
        val id = schedule(ALICE, "Budget plan", 14, ALICE_ID)
        openCalendar()
        listView()
        openMenuOf("Budget plan")
        click(string(R.string.edit))
        formReady()
        type("Budget plan 2027", "Budget plan")
        press(R.id.btn_create)
        waitUntil("the edit") { Schedules.schedules[id]?.body?.get("name")?.asString == "Budget plan 2027" }
        assertEquals(1, Schedules.schedules.values.count { it.body.get("name").asString.startsWith("Budget plan") })
        openMenuOf("Budget plan 2027")
        click(string(R.string.copy_and_new_schedule))
        formReady()
        press(R.id.btn_create)
        waitUntil("the copy") { Schedules.schedules.values.count { it.body.get("name").asString == "Budget plan 2027" } == 2 }
        Schedules.schedules.values.filter { it.id != id }.forEach { Schedules.schedules.remove(it.id) }
        openMenuOf("Budget plan 2027")
        click(string(R.string.delete))
        click(string(R.string.delete))
        waitUntil("the deletion") { Schedules.schedules[id] == null }
    }

    @Test
    fun c5BookAMeetingFromTheMeetingsPage() {
        signIn()
        openTab(R.id.menu_work_space)
        clickTile("Meeting")
        waitFor(com.android.steadywork.ui.activity.MeetingMainContainerActivity::class.java)
        // The form's calendars come back before the form's next line, as from the fastest host.
        instantAnswers { press(R.id.clReserveMeet) }
        val form = waitForFragment(MeetingTypeFragment::class.java)
        type("Quarterly sync")
        // A user presses Create once the form shows the calendar it saves to.
        waitUntil("the form's calendar") { form.sharedVM().specificCalendar.value != null }
        // The default start (the next half hour) may pass before Create, and the host makes no meeting in the past:
        // the user turns the start's year wheel on by one (the day's and month's wheels wrap round within their year).
        val startYear = form.sharedVM().selectStartCalendar.value.get(Calendar.YEAR)
        press(R.id.tv_start_date)
        val year = top!!.findViewById<View>(R.id.year)
        waitUntil("the start's date wheels") { year.isShown && year.height > 0 }
        turnOnByOne(year, 7)
        press(R.id.tvOk)
        assertEquals(startYear + 1, form.sharedVM().selectStartCalendar.value.get(Calendar.YEAR))
        press(R.id.btn_create)
        waitUntil("the meeting schedule") { named("Quarterly sync")?.type == 6 }
        // Its meeting is in the meeting service, and the meetings page lists it (after the sooner ones: the user scrolls a page at a time).
        val meetings = waitForFragment(MeetingFragment::class.java)
        waitUntil("the meeting in the list") { shows(meetings.view, "Quarterly sync") || false.also { lists(meetings.requireView()).forEach { it.scrollBy(0, it.height) } } }
    }

    @Test
    fun c6ATodoIsCreatedTickedAndListed() {
        openCalendar()
        click(string(R.string.schedule_list_todo))
        press(R.id.iv_add_new_schedule)
        waitForFragment(TodoTypeFragment::class.java)
        type("Write report")
        press(R.id.btn_create)
        waitUntil("the to-do") { named("Write report")?.type == 3 }
        // It starts at the next half hour (the host keeps Beijing's wall clock), on the list view's day.
        val start = named("Write report")!!.start.atZone(ZoneId.of("Asia/Shanghai")).toInstant()
        assertTrue(start in Instant.now().minusSeconds(60)..Instant.now().plusSeconds(31 * 60))
        listView()
        var row = inList("Write report")
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.ccvComplete).performClick()
        waitUntil("the tick") { status(named("Write report")!!.id, ALICE_ID) == 1 }
        press(R.id.ivSearch)
        val home = fragments().first { it is CalendarHomeFragment }
        home.requireView().findViewById<EditText>(R.id.todo_edit_text).setText("report")
        val found = home.requireView().findViewById<View>(R.id.recycleView)
        waitUntil("the to-do search list") { shows(found, "Write report") }
        // The found to-do opens its detail, where it is deleted.
        viewIn(found, "Write report")!!.performClick()
        detailMenu("Write report")
        click(string(R.string.delete))
        click(string(R.string.delete))
        waitUntil("the to-do deleted") { named("Write report") == null }
    }

    @Test
    fun c6TwoToDosTickedBeforeEitherAnswerBothLeaveTheUnfinishedList() {
        val names = listOf("Water plants", "Feed cat")
        // Ben's, so that they stay out of Alice's to-do lists in the other cases.
        val ids = names.mapIndexed { i, name -> schedule(BEN, name, 16 + i, type = 3) }
        openCalendar(BEN_PHONE)
        click(string(R.string.schedule_list_todo))
        listView()
        val ticks = names.map { name -> var row = inList(name); while (row.parent !is RecyclerView) row = row.parent as View; row.findViewById<View>(R.id.ccvComplete) }
        // Both are pressed before the looper runs, so before either answer reaches the list.
        ticks.forEach { it.performClick() }
        val list = waitForFragment(CalendarMonthFragment::class.java).requireView()
        waitUntil("both ticks taken and both to-dos gone from the unfinished list") {
            ids.all { status(it, BEN_ID) == 1 } && names.none { shows(list, it) }
        }
    }

    @Test
    fun c6TwoToDosTickedBeforeEitherAnswerBothLeaveTheToDoListsUnfinishedTab() {
        val names = listOf("Buy milk", "Call plumber")
        val ids = names.mapIndexed { i, name -> schedule(BEN, name, 18 + i, type = 3) }
        signIn(BEN_PHONE)
        ContainerActivity.openActivity(top!!, TodoHomeListFragment::class.java, bundleOf())
        val unfinished = waitForFragment(TodoUnfinishedFragment::class.java).requireView()
        waitUntil("both to-dos in the unfinished tab") { names.all { shows(unfinished, it) } }
        val ticks = names.map { name -> var row = viewIn(unfinished, name)!!; while (row.parent !is RecyclerView) row = row.parent as View; row.findViewById<View>(R.id.completeIcon) }
        // Both are pressed before the looper runs, so before either answer reaches the tab.
        ticks.forEach { it.performClick() }
        waitUntil("both ticks taken and both to-dos gone from the unfinished tab") {
            ids.all { status(it, BEN_ID) == 1 } && names.none { shows(unfinished, it) }
        }
    }

    @Test
    fun c6ATodoDeletedFromTheListOfMineOrTheUnfinishedOneLeavesMine() {
        schedule(ALICE, "Book flights", 16, ALICE_ID, type = 3)
        schedule(ALICE, "Pack bags", 17, ALICE_ID, type = 3)
        signIn()
        ContainerActivity.openActivity(top!!, TodoHomeListFragment::class.java, bundleOf())
        val unfinished = waitForFragment(TodoUnfinishedFragment::class.java).requireView()
        press(R.id.tab_my_created)
        val mine = waitForFragment(TodoCreateByMeFragment::class.java).requireView()
        waitUntil("the to-dos in my list") { shows(mine, "Book flights") && shows(mine, "Pack bags") }
        // A long press offers the delete.
        viewIn(mine, "Book flights")!!.performLongClick()
        click(string(R.string.delete))
        waitUntil("the to-do deleted and gone from my list") { named("Book flights") == null && !shows(mine, "Book flights") }
        press(R.id.tab_un_completed)
        waitUntil("the other in the unfinished list") { shows(unfinished, "Pack bags") }
        viewIn(unfinished, "Pack bags")!!.performLongClick()
        click(string(R.string.delete))
        waitUntil("the other deleted") { named("Pack bags") == null }
        press(R.id.tab_my_created)
        waitUntil("the other gone from my list") { !shows(mine, "Pack bags") }
    }

    @Test
    fun c6TheUnfinishedListKeepsItsRowsWhenALaterPageFailsAndEmptiesOnAFailedFirstPage() {
        schedule(ALICE, "Renew passport", 17, ALICE_ID, type = 3)
        signIn()
        ContainerActivity.openActivity(top!!, TodoHomeListFragment::class.java, bundleOf())
        val unfinished = waitForFragment(TodoUnfinishedFragment::class.java)
        val list = unfinished.requireView()
        waitUntil("the to-do") { shows(list, "Renew passport") }
        val pages = ViewModelProvider(unfinished)[RequestCalendarViewModel::class.java].getHomeTodoPageListResult
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // The host is out of reach while the user pulls for the next page, then pulls to refresh.
        Hosts.account.stop()
        try {
            refresh.autoLoadMore()
            waitUntil("the next page's failure") { pages.value is ResultState.Error && refresh.state == RefreshState.None }
            assertTrue(shows(list, "Renew passport"))
            val failed = pages.value
            refresh.autoRefresh()
            waitUntil("the first page's failure") { pages.value.let { it is ResultState.Error && it !== failed } && refresh.state == RefreshState.None }
            assertEquals(View.VISIBLE, list.findViewById<View>(R.id.emptyLayout).visibility)
        } finally {
            Hosts.account.start()
        }
    }

    @Test
    fun c7BirthdaysAnniversariesHolidaysAndCustomTypesAreSavedAsTheirTypes() {
        openCalendar()
        /** Picks the type [kind] on the new-schedule form, which hands over to the type's own form [form]. */
        fun create(kind: String, form: Class<out Fragment>, name: String): Schedules.Sched {
            press(R.id.iv_add_new_schedule)
            waitForFragment(ScheduleTypeFragment::class.java)
            press(R.id.cl_type)
            clickInList(kind)
            val shown = waitForFragment(form)
            type(name)
            // A user presses Create once the form shows the calendar it saves to.
            waitUntil("the form's calendar") { shown.sharedVM().specificCalendar.value != null }
            press(R.id.btn_create)
            waitUntil("the $kind") { named(name) != null }
            return named(name)!!
        }
        assertEquals(4, create("Birthday", BirthdayTypeFragment::class.java, "Mum").type)
        assertEquals(7, create("Anniversary", AnniversaryTypeFragment::class.java, "Wedding day").type)
        // The form's days run from the morning to the afternoon: the holiday holds the whole day (not 00:00 to 00:00, over at its start).
        val trip = create("Holiday", HolidayTypeFragment::class.java, "Bali trip")
        assertEquals(1 to "00:00-23:59", trip.type to "${trip.start.toLocalTime()}-${trip.end.toLocalTime()}")
        // A type the enterprise made: the plain form, saved under its type id.
        val visit = create("Business trip", ScheduleTypeFragment::class.java, "Client visit")
        assertEquals(99 to 1, visit.type to visit.body.get("calendarFestivalTypeId").asInt)
        // The holiday's row says what kind of day it is.
        listView()
        inList("Bali trip (day off)")
    }

    @Test
    fun c7ABirthdayIsSavedOnThePickedDay() {
        openCalendar()
        press(R.id.iv_add_new_schedule)
        waitForFragment(ScheduleTypeFragment::class.java)
        press(R.id.cl_type)
        clickInList("Birthday")
        val form = waitForFragment(BirthdayTypeFragment::class.java)
        type("Dad")
        waitUntil("the form's calendar") { form.sharedVM().specificCalendar.value != null }
        // The date opens the picker on today: its year wheel turned back by one and OK pick the day a year ago.
        press(R.id.cl_birthday2)
        val year = views(top!!.window.decorView).filterIsInstance<WheelView>().first { it.isShown }
        waitUntil("the year wheel") { year.height > 0 }
        turnOnByOne(year, 7, back = true)
        press(R.id.tvOk)
        press(R.id.btn_create)
        waitUntil("the birthday") { named("Dad") != null }
        assertEquals(today.minusYears(1), named("Dad")!!.start.toLocalDate())
    }

    @Test
    fun c7ABirthdaysRepeatEndsOnThePickedDayOnADeviceEastOfBeijing() {
        openCalendar()
        press(R.id.iv_add_new_schedule)
        waitForFragment(ScheduleTypeFragment::class.java)
        press(R.id.cl_type)
        clickInList("Birthday")
        val form = waitForFragment(BirthdayTypeFragment::class.java)
        type("Grandpa")
        waitUntil("the form's calendar") { form.sharedVM().specificCalendar.value != null }
        // The repeat sheet hands over its last day as yyyy-MM-dd; the device's clock is Tokyo's.
        val last = today.plusYears(3)
        form.sharedVM().setRepeatBean(RepeatScheduleBean(RepeatEnum.EveryYear, true, last.toString()))
        val zone = System.getProperty("user.timezone")
        System.setProperty("user.timezone", "Asia/Tokyo")
        ScheduleTimeZoneUtil.refreshSystemZoneId()
        try {
            press(R.id.btn_create)
            waitUntil("the birthday") { named("Grandpa") != null }
        } finally {
            System.setProperty("user.timezone", zone)
            ScheduleTimeZoneUtil.refreshSystemZoneId()
        }
        assertEquals(last.toString(), named("Grandpa")!!.body.get("repeatEndTime").asString.take(10))
    }

    @Test
    fun c7AHolidayFromTheAfternoonHoldsHalfItsFirstDay() {
        openCalendar()
        press(R.id.iv_add_new_schedule)
        waitForFragment(ScheduleTypeFragment::class.java)
        press(R.id.cl_type)
        clickInList("Holiday")
        val form = waitForFragment(HolidayTypeFragment::class.java)
        type("Dentist")
        waitUntil("the form's calendar") { form.sharedVM().specificCalendar.value != null }
        // The start's AM/PM opens the date picker; its AM/PM wheel turned on by one reads PM.
        press(R.id.tv_start_am_pm)
        val amPm = ShadowDialog.getLatestDialog().findViewById<View>(R.id.amPm)
        waitUntil("the AM/PM wheel") { amPm.isShown && amPm.height > 0 }
        turnOnByOne(amPm, 7)
        press(R.id.tvOk)
        press(R.id.btn_create)
        waitUntil("the holiday") { named("Dentist") != null }
        val off = named("Dentist")!!
        assertEquals("12:00-23:59", "${off.start.toLocalTime()}-${off.end.toLocalTime()}")
    }

    @Test
    fun c8AFreeRoomIsBookedAndListedInMyReservations() {
        signIn()
        openTab(R.id.menu_work_space)
        clickTile("Meeting room")
        waitForFragment(MeetingRoomFragment::class.java)
        click("Room B")
        // A tap on the room's day grid picks the half hour under it: noon (the grid's hours are 64 dp under 20 dp of padding).
        val grid = top!!.findViewById<View>(R.id.scroll_view)
        val noon = (20 + 12 * 64 + 10) * grid.resources.displayMetrics.density - grid.scrollY
        tapAt(grid, 50f, noon)
        press(R.id.btnConfirmDate)
        formReady()
        type("Interview")
        press(R.id.btn_create)
        waitUntil("the booking") { named("Interview")?.rooms?.any { it.get("roomId").asInt == 2 } == true }
        // The half hour tapped is the device's noon (the host keeps Beijing's wall clock).
        assertEquals(today.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), named("Interview")!!.start.atZone(ZoneId.of("Asia/Shanghai")).toInstant())
        // The title bar's icon opens my reservations, which list it.
        val rooms = waitForFragment(MeetingRoomFragment::class.java)
        rooms.requireView().findViewById<WiTitleLayout>(R.id.titleLayout).rightIconView.performClick()
        waitForFragment(MyReservationListFragment::class.java)
        waitForText("Interview")
        // Its row gives the device's time (the host's times there carry Beijing's offset).
        waitUntil("the booking's time") { views(top!!.window.decorView).any { (it as? android.widget.TextView)?.text?.endsWith(" 12:00-12:30") == true } }
    }

    @Test
    fun c8AnAttendeeAddsAFreeRoomToAnExistingSchedule() {
        val id = schedule(BEN, "Sprint demo", 15, ALICE_ID, roomsOpen = true)
        openCalendar()
        listView()
        openFromList("Sprint demo")
        waitForFragment(ScheduleDetailFragment::class.java)
        // The free rooms come back before the page's next line, as from the fastest host.
        instantAnswers { press(R.id.ivAddMeetingRoom) }
        waitForFragment(QuickSelectMeetingFragment::class.java)
        click("Room A")
        // A user looks at the pick before pressing Done (the app drops taps within 300 ms of the last).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        click(string(R.string.done))
        waitUntil("the room on the schedule") { Schedules.schedules[id]!!.rooms.any { it.get("roomId").asInt == 1 } }
        waitForFragment(ScheduleDetailFragment::class.java)
        waitForText("Room A")
    }

    @Test
    fun c9TheBusyListShowsAMembersBusyTime() {
        schedule(BEN, "Client call", 9, ALICE_ID)
        openCalendar()
        press(R.id.iv_add_new_schedule)
        val vm = waitForFragment(ScheduleTypeFragment::class.java).sharedVM()
        // The picker sets the call's hour, which the form shows on its zone's clock (Beijing on a device whose zone it lacks).
        val nine = today.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant()
        vm.setSelectStartCalendar(ScheduleTimeZoneUtil.wallClockFromInstant(nine, vm.getSubmitTimeZone()))
        vm.setSelectEndCalendar(ScheduleTimeZoneUtil.wallClockFromInstant(nine.plusSeconds(1800), vm.getSubmitTimeZone()))
        // The busy answer comes back at once, before the busy list could observe it.
        instantAnswers { press(R.id.cl_busy) }
        waitForFragment(DragFragment::class.java)
        waitForText("Alice Tan")
        waitForText("1" + string(R.string.busy_person2))
    }

    @Test
    fun c10SearchFindsSchedulesByAWord() {
        schedule(ALICE, "Roadmap review", 10, ALICE_ID)
        schedule(ALICE, "Gym", 18, ALICE_ID)
        openCalendar()
        press(R.id.ivSearch)
        waitForFragment(CalendarSearchFragment::class.java)
        val field = top!!.findViewById<EditText>(R.id.etSearchCalendar)
        field.setText("roadmap")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForText("Roadmap review")
        assertEquals(null, find("Gym"))
        // Listed under today on this device's calendar, whatever the host's zone.
        waitForText(DatetimeUtil.formatCalendarToDo(Calendar.getInstance()))
    }

    @Test
    fun c11ASharedCalendarShowsForItsMemberWhoLeavesItAndANewOneIsCreated() {
        host(BEN, "rest/api/calendar/createcalendar?tenantId=1001",
            """{"calendarName":"Sales team","calendarType":1,"color":"#2E8B57","calendarUser":[{"subscribeRole":2,"tenantId":1001,"userId":$ALICE_ID}]}""")
        openCalendar()
        press(R.id.ivMore)
        // The shared calendar's row: its colour is changed, then its member leaves it.
        rowOf("Sales team").findViewById<View>(R.id.ivEndIcon).performClick()
        click(string(R.string.dialog_modify_color))
        val colours = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_select_color)
        waitUntil("the colours") { colours.childCount > 0 }
        colours.getChildAt(1).performClick()
        waitUntil("Alice's colour") { Calendars.calendars.values.first { it.name == "Sales team" }.colors.containsKey(ALICE) }
        rowOf("Sales team").findViewById<View>(R.id.ivEndIcon).performClick()
        click(string(R.string.exit_calendar))
        click(string(R.string.confirm))
        waitUntil("leaving the shared calendar") { Calendars.calendars.values.first { it.name == "Sales team" }.members.isEmpty() }
        waitForFragment(MyCalendarListFragment::class.java)
        waitUntil("the list without it") { find("Sales team") == null }
        press(R.id.clTopAddCalendarEntry)
        press(R.id.clItem1)
        waitForFragment(CreateNewCalendarFragment::class.java)
        type("Project X")
        press(R.id.btn_save)
        waitUntil("the new calendar") { Calendars.calendars.values.any { it.name == "Project X" && it.owner == ALICE } }
        // Its owner deletes it from its edit page, which its detail's More opens.
        waitForFragment(CalendarDetailListFragment::class.java)
        // Until its detail is in, the More opens an empty create page instead of the editor.
        waitForText("Project X")
        pressUntil(R.id.iv_calendar_more) { fragments().any { it is CreateNewCalendarFragment && it.isResumed } }
        press(R.id.btnDelete)
        click(string(R.string.delete))
        waitUntil("the calendar deleted") { Calendars.calendars.values.none { it.name == "Project X" } }
    }

    @Test
    fun c11ACalendarIsSharedThroughTheMemberPickerWithARole() {
        openCalendar()
        press(R.id.ivMore)
        press(R.id.clTopAddCalendarEntry)
        press(R.id.clItem1)
        waitForFragment(CreateNewCalendarFragment::class.java)
        type("Lunch club")
        press(R.id.tvMemberNum)
        waitForFragment(SelectUserFragment::class.java)
        type("Ben")
        click("Ben Lim")
        press(R.id.btn_ok)
        waitForFragment(CreateNewCalendarFragment::class.java)
        // Ben's row opens his roles; the first card lets him manage the calendar.
        click("Ben Lim")
        press(R.id.cl1)
        press(R.id.ivCancel)
        press(R.id.btn_save)
        waitUntil("the shared calendar") { Calendars.calendars.values.any { it.name == "Lunch club" } }
        val shared = Calendars.calendars.values.first { it.name == "Lunch club" }
        assertEquals(listOf(5002L to 4), shared.members.map { it.userId to it.role })
    }

    @Test
    fun c11TheRolesPageOfACalendarWithMoreThanThreeMembersChangesARole() {
        // Alice's own calendar is shared with four colleagues of her two enterprises.
        val own = host(ALICE, "rest/api/calendar/getmysubscribecalendar?tenantId=0").getAsJsonArray("data")[0].asJsonObject.get("calendarId").asLong
        val members = listOf(1001 to 5002, 1001 to 5003, 1002 to 6005, 1002 to 6006).joinToString(",") { (t, u) -> """{"subscribeRole":2,"tenantId":$t,"userId":$u}""" }
        host(ALICE, "rest/api/calendar/updatecalendar?tenantId=1001", """{"calendarId":$own,"calendarUser":[$members]}""")
        val types = Calendars.calendars[own]!!.types
        try {
            openCalendar()
            press(R.id.ivMore)
            // The row of my own calendar (its section's heading shows the same words).
            val mine = waitForFragment(MyCalendarListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvMyCalendar)
            waitUntil("my calendar's row") { shows(mine, string(R.string.my_calendar)) }
            var row = viewIn(mine, string(R.string.my_calendar))!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.findViewById<View>(R.id.ivEndIcon).performClick()
            click(string(R.string.edit_calendar))
            waitForFragment(CreateNewCalendarFragment::class.java)
            // The edit page shows three members and a footer that opens the roles page with all four.
            click(string(R.string.view_all_dot) + 4)
            val roles = waitForFragment(CalendarMemberSetPermissionFragment::class.java)
            clickInList("Farah Aziz")
            press(R.id.cl1)
            press(R.id.ivCancel)
            // Her row shows her new role; going back hands the members to the edit page.
            assertTrue(shows(roles.view, string(R.string.calendar_permission_4)))
            top!!.onBackPressed()
            waitForFragment(CreateNewCalendarFragment::class.java)
            click(string(R.string.save))
            waitUntil("Farah's new role") { Calendars.calendars[own]!!.members.map { it.userId to it.role } == listOf(5002L to 2, 5003L to 2, 6005L to 2, 6006L to 4) }
        } finally {
            // The calendar goes back as it was for the class's other tests (the edit page sends its schedule types too).
            Calendars.calendars[own]?.let { it.members.clear(); it.types = types }
        }
    }

    @Test
    fun c11AColleaguesCalendarPageShowsTheirCalendarsNotMine() {
        val visits = host(CHEN, "rest/api/calendar/createcalendar?tenantId=1001",
            """{"calendarName":"Chen's visits","calendarType":1,"color":"#2E8B57","calendarUser":[{"subscribeRole":2,"tenantId":1001,"userId":$ALICE_ID}]}""")
            .getAsJsonObject("data").get("calendarId").asLong
        val visit = schedule(CHEN, "Client visit", 10, calendar = visits)
        val dentist = schedule(ALICE, "Dentist", 11)
        host(ALICE, "rest/api/calendar/updatecalendar?tenantId=1001", """{"calendarId":500,"calendarUser":[{"subscribeRole":2,"tenantId":1001,"userId":5003}]}""")
        try {
            openCalendar()
            waitUntil("my day") { dayView().any { it.name == "Dentist" } }
            // Chen's card on the public calendar's edit page opens his calendar page.
            press(R.id.ivMore)
            rowOf("Company events").findViewById<View>(R.id.ivEndIcon).performClick()
            // The host's answers come back at once, before the edit page could observe them.
            instantAnswers { click(string(R.string.edit_calendar)) }
            waitForFragment(CreateNewPublicCalendarFragment::class.java)
            // A member's card opens once the host's schedule types are in.
            waitForText("Birthday")
            click("Chen Wei")
            press(R.id.ivAvatar)
            waitUntil("Chen's calendar page") { top is com.android.steadywork.ui.activity.ContainerActivity && fragments().any { it is CalendarHomeFragment && it.isResumed } }
            waitUntil("Chen's day") { dayView().any { it.name == "Client visit" } }
            assertTrue(dayView().none { it.name == "Dentist" })
        } finally {
            // Back for the other tests of the class, whose list views read the same day.
            Schedules.schedules.remove(visit); Schedules.schedules.remove(dentist)
            Calendars.calendars.remove(visits); Calendars.calendars[500]!!.members.clear()
        }
    }

    @Test
    fun c12APublicCalendarIsSubscribedWithReminders() {
        openCalendar(BEN_PHONE)
        press(R.id.ivMore)
        press(R.id.clTopAddCalendarEntry)
        press(R.id.clItem2)
        click("Company events")
        waitForFragment(CalendarDetailListFragment::class.java)
        waitForText(string(R.string.subscribe))
        press(R.id.cl_add_calendar)
        waitUntil("the subscription") { BEN in Calendars.calendars[500]!!.subscribers }
        press(R.id.calendar_nft_icon)
        waitUntil("the reminders") { BEN in Calendars.calendars[500]!!.reminds }
    }

    @Test
    fun c12ItsOwnerRenamesAPublicCalendar() {
        openCalendar()
        press(R.id.ivMore)
        rowOf("Company events").findViewById<View>(R.id.ivEndIcon).performClick()
        click(string(R.string.edit_calendar))
        waitForFragment(CreateNewPublicCalendarFragment::class.java)
        // The types that members may create show once the host's types are in.
        waitForText("Birthday")
        type("Company events 2027", "Company events")
        click(string(R.string.save))
        waitUntil("the new name") { Calendars.calendars[500]!!.name == "Company events 2027" }
        waitForFragment(MyCalendarListFragment::class.java)
    }

    /** A finger's tap at ([x], [y]) in [view]'s coordinates: down, then up 40 ms later. */
    private fun tapAt(view: View, x: Float, y: Float) {
        val now = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Drags [wheel], which shows [items] rows, up by one row (down, [back]), held still before the finger lifts (no fling). */
    private fun turnOnByOne(wheel: View, items: Int, back: Boolean = false) {
        val step = wheel.height / items.toFloat()
        val now = android.os.SystemClock.uptimeMillis()
        listOf(Triple(MotionEvent.ACTION_DOWN, 0L, (if (back) 2 else 4) * step), Triple(MotionEvent.ACTION_MOVE, 40L, 3 * step),
            Triple(MotionEvent.ACTION_MOVE, 960L, 3 * step), Triple(MotionEvent.ACTION_UP, 1000L, 3 * step))
            .forEach { (action, at, y) -> wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + at, action, 50f, y, 0)) }
    }

    /** Signs [phone]'s user in and opens the Calendar tab. */
    private fun openCalendar(phone: String = ALICE_PHONE) {
        signIn(phone)
        openTab(R.id.menu_calendar)
        waitForFragment(CalendarHomeFragment::class.java)
    }

    /** Presses the bottom tab bar's tab of [menuId]. */
    private fun openTab(menuId: Int) {
        val bottom = top!!.findViewById<RecyclerView>(R.id.mainBottom)
        @Suppress("UNCHECKED_CAST")
        fun tab() = (bottom.adapter as BaseQuickAdapter<TabBarSettingBean, *>).data.indexOfFirst { it.getMenuId() == menuId }
        waitUntil("the tab bar") { tab() >= 0 }
        bottom.measure(0, 0)
        bottom.layout(0, 0, 1080, 200)
        bottom.findViewHolderForAdapterPosition(tab())!!.itemView.performClick()
        idle()
    }

    /** The view that shows [name] in the list view, scrolling the list a page at a time (a longer step passes rows by unshown) until it shows. */
    private fun inList(name: String): View {
        val list = waitForFragment(CalendarMonthFragment::class.java).requireView()
        var row: View? = null
        waitUntil("\"$name\" in the list view") {
            row = viewIn(list, name)
            if (row == null) lists(list).forEach { it.scrollBy(0, it.height) }
            row != null
        }
        return row!!
    }

    /** Opens the schedule [name] from its row in the list view. */
    private fun openFromList(name: String) {
        var row = inList(name)
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        idle()
    }

    /** Presses the Workspace tile [name] (the home's other pages show words that hold it). */
    private fun clickTile(name: String) {
        val workspace = waitForFragment(com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment::class.java).requireView()
        waitUntil("the $name tile") { viewIn(workspace, name) != null }
        var tile = viewIn(workspace, name)!!
        while (!tile.isClickable) tile = tile.parent as View
        tile.performClick()
        idle()
    }

    /** The new-schedule form, once it holds the calendar it saves to (Create waits for it). */
    private fun formReady() {
        val form = waitForFragment(ScheduleTypeFragment::class.java)
        waitUntil("the form's calendar") { form.sharedVM().specificCalendar.value != null }
    }

    private fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty())

    /** Clicks [text], scrolling the lists on screen until it shows. */
    private fun clickInList(text: String) {
        showInList(text)
        click(text)
    }

    /** Scrolls the lists on screen a page at a time (a longer step passes rows by unshown) until [text] shows; the view that shows it. */
    private fun showInList(text: String): View {
        repeat(40) {
            find(text)?.let { return it }
            val windows = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, top!!.window.decorView)
            windows.flatMap { lists(it) }.forEach { it.scrollBy(0, it.height) }
            idle()
        }
        return waitForText(text)
    }

    /** Turns the calendar home to its list view, as the calendar list's view buttons do. */
    private fun listView() {
        press(R.id.ivMore)
        press(R.id.clListViewMode)
        waitForFragment(CalendarMonthFragment::class.java)
    }

    /** Opens a schedule from the list view and its More menu. */
    private fun openMenuOf(name: String) {
        waitForFragment(CalendarMonthFragment::class.java)
        openFromList(name)
        detailMenu(name)
    }

    /** Presses More on the detail of the schedule [name]. */
    private fun detailMenu(name: String) {
        waitForFragment(ScheduleDetailFragment::class.java)
        waitUntil("the detail") { (fragments().first { it is ScheduleDetailFragment }.view?.findViewById<View>(R.id.right_icon))?.isShown == true }
        waitForText(name)
        // A user reads the detail before pressing More, and presses again if the app dropped the tap.
        pressUntil(R.id.right_icon) { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    private fun shows(view: View?, text: String): Boolean = viewIn(view, text) != null

    /** The view in [view] that shows [text]. */
    private fun viewIn(view: View?, text: String): View? = when {
        view == null || !view.isShown -> null
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewIn(view.getChildAt(it), text) }
        else -> null
    }

    /** The list row that shows [text]. */
    private fun rowOf(text: String): View {
        var view: View = showInList(text)
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** The words of the last toast (the app's toasts are drawn in a view of their own). */
    private fun toastText(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
        ?.let { v -> if (v is android.widget.TextView) v.text.toString() else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<android.widget.TextView>().firstOrNull()?.text?.toString() } }
        ?: toast()

    /** The schedules the day view draws. */
    private fun dayView() = (fragments().firstOrNull { it is CalendarDayTimelineFragment } as? CalendarDayTimelineFragment)
        ?.let { f -> f.javaClass.getDeclaredField("dayItems").apply { isAccessible = true }.get(f) as List<*> }
        .orEmpty().filterIsInstance<com.android.steadywork.data.model.bean.calendar.ScheduleEventBean.Schedule>()

    /** Presses the view with [id] in the top window (a dialog's first), once it shows. */
    private fun press(id: Int) {
        fun view(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id)?.takeIf { it.isShown }
            ?: fragments().reversed().filter { it.isResumed }.firstNotNullOfOrNull { it.view?.findViewById<View>(id)?.takeIf { v -> v.isShown } }
            ?: (top as? FragmentActivity)?.findViewById<View>(id)?.takeIf { it.isShown }
        waitUntil("view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}") { view() != null }
        check(view()!!.performClick()) { "${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)} has no click" }
        idle()
    }

    /** Presses [id] until [done] holds: a screen that has not yet loaded what a press needs does nothing, and a user presses again. */
    private fun pressUntil(id: Int, done: () -> Boolean) {
        waitUntil("what ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)} opens") {
            done() || run {
                // The app drops taps within 300 ms of the last.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                // What the last press opens may have come during the pause.
                if (!done()) press(id)
                false
            }
        }
    }

    /** The form's state, which the new-schedule screen shares with its type's form. */
    private fun Fragment.sharedVM(): NewScheduleShareViewModel = ViewModelProvider(requireParentFragment())[NewScheduleShareViewModel::class.java]

    private fun photo(): File = File(RuntimeEnvironment.getApplication().cacheDir, "lunch.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The host's schedule of that name; the host's threads may be changing its schedules meanwhile, so it reads them again. */
    private fun named(name: String) = generateSequence { runCatching { Schedules.schedules.values.toList() }.getOrNull() }.first()
        .firstOrNull { it.body.get("name")?.asString == name }

    private fun status(scheduleId: String, userId: Long) =
        Schedules.schedules[scheduleId]?.members?.firstOrNull { it.get("userId").asLong == userId }?.get("userStatus")?.asInt

    /** A call to the REST host from [steadyWorkId]'s own phone (a session of its own). */
    private fun host(steadyWorkId: String, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(Hosts.account.url + path).header("Authorization", "Bearer " + State.signIn(steadyWorkId, "phone-$steadyWorkId").token)
        body?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        return OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** A schedule (or one of another [type], a to-do say) that [steadyWorkId] makes in his own calendar (or [calendar]) today from [hour] (device time) for an hour; its id. */
    private fun schedule(steadyWorkId: String, name: String, hour: Int, vararg members: Long, place: String = "", roomsOpen: Boolean = false, calendar: Long? = null, type: Int = 2): String {
        val calendar = calendar ?: host(steadyWorkId, "rest/api/calendar/getmysubscribecalendar?tenantId=0").getAsJsonArray("data")[0].asJsonObject.get("calendarId").asLong
        val organizer = State.member(steadyWorkId, 1001)!!.get("userId")
        val people = (listOf(organizer.asLong) + members.toList()).distinct().joinToString(",") { """{"tenantId":1001,"userId":$it}""" }
        host(steadyWorkId, "rest/api/meetingschedule/create?tenantId=1001", """{"calendarFestivalType":$type,"calendarId":$calendar,"calendarTenantId":1001,
            "name":"$name","members":"","scheduleMembers":[$people],"startTime":"${at(hour)}","endTime":"${at(hour + 1)}","isAllDay":false,
            "place":"$place","content":"","remind":"[3]","isAllowAddMeetingRoom":$roomsOpen,"repeat":0,"busyType":1,"organizer":$organizer,"organizerTenantId":1001}""")
        return named(name)!!.id
    }

    /** Today at [hour] on this device's clock, as the host's Beijing wall clock. */
    private fun at(hour: Int): String = ZonedDateTime.of(today, LocalTime.of(hour, 0), ZoneId.systemDefault())
        .withZoneSameInstant(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

    /** Ben's schedule in his own calendar, without Alice: her notice of it opens the page that tells she may not see it. */
    @Test
    fun aScheduleTheUserMayNotSeeOpensOnThePageThatTellsSo() {
        val id = schedule(BEN, "Pay review", 15)
        signIn()
        openAsANoticeDoes(id)
        // The detail tells it, and nothing of an empty detail or its menus stands with it under the title.
        val words = string(R.string.no_view_permission)
        waitForText(words)
        assertEquals(words, screen().substringAfter(string(R.string.detail) + " | "))
    }

    /** Opens the detail of [scheduleId] with the extras that a schedule notice's press passes. */
    private fun openAsANoticeDoes(scheduleId: String) {
        ContainerActivity.openActivity(top!!, ScheduleDetailFragment::class.java, bundleOf("scheduleId" to scheduleId,
            "scheduleStartTime" to today.toString(), "calendarId" to 0L, "repeat" to 0, "tenantId" to 1001))
        waitForFragment(ScheduleDetailFragment::class.java)
    }

    /** The title bar's Back closes a schedule's page, and the page that tells it was deleted, back to the calendar. */
    @Test
    fun theTitleBarsBackClosesASchedulesPageShownOrDeleted() {
        val id = schedule(BEN, "Hiring sync", 16, ALICE_ID)
        openCalendar()
        for (shows in listOf("Hiring sync", string(R.string.this_schedule_have_deleted))) {
            openAsANoticeDoes(id)
            waitForText(shows)
            val page = top!!
            // A user reads the page before pressing (the app drops taps within 300 ms of the last).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            press(R.id.left_word)
            assertTrue(page.isFinishing)
            waitForFragment(CalendarHomeFragment::class.java)
            // Ben deletes it: its notice then opens the page that tells so.
            Schedules.schedules.remove(id)
        }
    }

    private companion object {
        const val ALICE = "10001"
        const val BEN = "10002"
        const val CHEN = "10003"
        const val ALICE_PHONE = "81000001"
        const val BEN_PHONE = "81000002"
        const val ALICE_ID = 5001L
        const val BEN_ID = 5002L
    }
}
