package com.dalralia

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.JsonUtil
import com.android.steadywork.ui.fragment.calendar.MeetingFragment
import com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import com.dalralia.data.model.Attendee
import com.dalralia.manager.ConferenceController
import com.dalralia.manager.observer.RoomEngineObserver
import com.dalralia.state.MeetingMinutesState
import com.dalralia.state.UserState
import com.dalralia.ui.activity.JoinMeetActivity
import com.dalralia.ui.activity.MeetCallReminderActivity
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.ui.activity.MeetingWaitingRoomActivity
import com.dalralia.widget.UserVolumeInfoListType
import com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment
import hosts.Hosts
import hosts.core.State
import hosts.meeting.Meetings
import io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The meeting jobs (M1-M17), run from the start against the stand-in meeting service. */
class MeetingJobsTest : AppTestSupport() {

    /** Another seed user, on a device of their own, using the meeting service as their app would. */
    class Peer(phone: String) {
        private val http = OkHttpClient()
        val token: String
        val meetingToken: String

        init {
            call(Hosts.account.url, "POST", "rest/api/verificationcode/sendsmscode", "", """{"areaCode":"65","phoneNo":"$phone"}""")
            val code = State.smsCodes["65 $phone"]
            token = call(Hosts.account.url, "POST", "rest/api/login/phonebycode", "", """{"areaCode":"65","phoneNo":"$phone","code":"$code"}""")
                .getJSONObject("data").getString("token")
            meetingToken = rest("GET", "rest/api/meetingmanage/meetingtoken").getString("data")
        }

        fun rest(method: String, path: String, body: String? = null) = call(Hosts.account.url, method, path, token, body)
        fun room(method: String, path: String, body: String? = null) = call(Hosts.meeting.url, method, path, meetingToken, body)

        private fun call(base: String, method: String, path: String, bearer: String, body: String?): JSONObject {
            val request = Request.Builder().url(base + path).header("Authorization", "Bearer $bearer").header("DeviceId", "peer-$bearer".take(20))
                .method(method, if (method == "GET") null else (body ?: "{}").toRequestBody("application/json".toMediaType()))
            return http.newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
        }
    }

    @Before
    fun freshStart() {
        // Each job starts from the seed: no meeting of an earlier test is still running.
        Hosts.start()
        // A new process would start with no click remembered.
        ClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // The user has allowed the microphone, camera and notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun leaveRoom() {
        // As a process end would: no room or waiting room is kept for the next job.
        ConferenceController.peekInstance()?.release()
        com.dalralia.manager.WaitingRoomController.getInstance().reset()
    }

    /** Presses a view that shows no words, after the pause a user takes between taps. */
    private fun press(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val view = top!!.findViewById<View>(id)
        check(view.performClick()) { "view $id is not clickable on ${screen()}" }
        idle()
    }

    /** Presses a view that shows no words in an open dialog. */
    private fun pressInDialog(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val view = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { it.findViewById<View>(id) }
        check(view != null && view.performClick()) { "view $id is not clickable on ${screen()}" }
        idle()
    }

    /** The words of the last toast, shown in the app's toast style (a view of its own). */
    private fun toastWords(): String? = toast() ?: (ShadowToast.getLatestToast()?.view as? ViewGroup)?.let { v ->
        fun texts(view: View): List<String> = (view as? android.widget.TextView)?.let { listOf(it.text.toString()) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        texts(v).firstOrNull()
    } ?: (ShadowToast.getLatestToast()?.view as? android.widget.TextView)?.text?.toString()

    /** Presses the view [id] in the list row that shows [text]. */
    private fun pressInRow(text: String, id: Int) {
        // The user scrolls the lists down until the row shows.
        waitUntil("a row \"$text\"") { find(text) != null || false.also { views(top!!.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, it.height / 2 + 1) } } }
        var row: View? = find(text)
        while (row != null && row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as? View
        check(row != null && row.findViewById<View>(id).performClick()) { "no row \"$text\" on ${screen()}" }
        idle()
    }

    /** The events that [peer]'s device gets when it polls the room after [since]. */
    private fun events(peer: Peer, meetingId: String, since: Long = 0): List<JSONObject> {
        val events = peer.room("POST", "api/v1/sdk/RealTime/$meetingId/polling/$since").getJSONObject("data").getJSONArray("events")
        return (0 until events.length()).map { events.getJSONObject(it) }
    }

    /** Ben creates a quick meeting from his own device and returns its id and number. */
    private fun bensMeeting(ben: Peer): Pair<String, String> {
        val data = ben.rest("POST", "rest/api/meetingmanage/createquickmeeting?tenantId=1001",
            """{"meetingName":"Ben's meeting","micEnabled":false,"cameraEnabled":false}""").getJSONObject("data")
        return data.getString("meetingId") to data.getString("number")
    }

    /** Opens Meeting → Join, types the number and presses Join. */
    private fun joinByNumber(number: String) {
        press(R.id.clJoinMeet)
        val join = waitFor(JoinMeetActivity::class.java)
        join.findViewById<EditText>(R.id.edit_meet_num_txt).setText(number)
        press(R.id.join_meet_btn)
    }

    /** Ben creates a quick meeting and I join it by its number; gives its id once its room is open. */
    private fun joinBensMeeting(ben: Peer): String {
        val (id, number) = bensMeeting(ben)
        openMeetings()
        joinByNumber(number)
        waitFor(MeetingActivity::class.java)
        waitUntil("the room's full state") { ConferenceController.instance.roomState.roomId.get() == number }
        return id
    }

    /** Starts a quick meeting from the meeting page and waits for its room. */
    private fun startQuickMeeting(): Meetings.Meeting {
        openMeetings()
        press(R.id.clQuickMeet)
        waitFor(MeetingActivity::class.java)
        val meeting = Meetings.meetings.values.single { it.type == 1 }
        waitUntil("the room's full state") { ConferenceController.instance.roomState.roomId.get() == meeting.number }
        return meeting
    }

    /** Signs in and opens Workspace → Meeting. */
    private fun openMeetings(phone: String = "81000001"): MeetingFragment {
        signIn(phone)
        openWorkspaceTab()
        // The workspace's Meeting tile (other pages show the same word).
        val workspace = waitForFragment(WorkSpaceFragment::class.java)
        var tile: View? = null
        waitUntil("the Meeting tile") { tile = views(workspace.requireView()).firstOrNull { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "Meeting" }; tile != null }
        while (tile != null && !tile!!.isClickable) tile = tile!!.parent as? View
        check(tile!!.performClick())
        idle()
        val page = waitForFragment(MeetingFragment::class.java)
        // The page has loaded once it holds the meeting service's token (a page left before then never keeps it).
        waitUntil("the meeting token") { !com.dalralia.util.MeetingCacheUtil.getToken().isNullOrEmpty() }
        return page
    }

    @Test
    fun quickMeetingOpensTheRoom() {
        val meeting = startQuickMeeting()
        assertEquals(1, meeting.status)
        assertEquals("5001", meeting.hostId)
        waitForText("Alice Tan's quick meeting")
        // The room loads the meeting's detail for its own use: nothing is copied unasked.
        val detail = MeetingActivity::class.java.getDeclaredField("meetingBean").apply { isAccessible = true }
        waitUntil("the room's detail") { detail.get(top) != null }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertNull(clipboard.primaryClip)
    }

    /** Issue 110, 58: the kept meeting token has run out and a new one can't be had (its host is out of reach): the join still goes ahead and its caller hears it. */
    @Test
    fun aFailedMeetingTokenStillJoins() {
        signIn()
        com.dalralia.util.MeetingCacheUtil.setToken("")
        var ready = false
        Hosts.account.stop()
        try {
            ConferenceController.instance.setJoinConfig(true, com.dalralia.data.model.MeetingCreateBean().apply { meetingId = "m1" }, false, false, true) { ready = true }
            waitUntil("the join") { ready }
        } finally {
            Hosts.account.start()
        }
        assertEquals("m1", ConferenceController.instance.roomState.meetingId.get())
    }

    /** The room's controls hide by themselves; a tap on a tile brings them all back, the button bar with the title. */
    @Test
    fun aTapOnATileBringsBackTheHiddenControls() {
        startQuickMeeting()
        val controls = { listOf(R.id.titleLayout, R.id.bottomTabLayout).map { top!!.findViewById<View>(it).isShown } }
        waitUntil("the controls hidden") { controls() == listOf(false, false) }
        press(R.id.ll_item)
        waitUntil("the controls back") { controls() == listOf(true, true) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(true, true), controls())
    }

    @Test
    fun joiningByNumberPutsMeInTheRoomThatBenSees() {
        val ben = Peer("81000002")
        val (id, number) = bensMeeting(ben)
        openMeetings()
        joinByNumber("")
        assertEquals(string(R.string.join_meet_hint), toastWords())
        // A number no meeting has is refused in the meeting service's words.
        top!!.findViewById<EditText>(R.id.edit_meet_num_txt).setText("999999999")
        press(R.id.join_meet_btn)
        waitUntil("the unknown number refused") { toastWords() == string(R.string.E101) }
        top!!.findViewById<EditText>(R.id.edit_meet_num_txt).setText(number)
        press(R.id.join_meet_btn)
        waitFor(MeetingActivity::class.java)
        waitUntil("the room's full state") { ConferenceController.instance.roomState.roomId.get() == number }
        assertTrue(events(ben, id).any { it.getInt("eventType") == 1 && it.getString("userId") == "5001" })
    }

    /** The saved setting starts my mic off; turned on before joining, it is on in Ben's room. */
    @Test
    fun myMicTurnedOnBeforeJoiningIsOnInTheRoom() {
        val ben = Peer("81000002")
        val (id, number) = bensMeeting(ben)
        openMeetings()
        press(R.id.clJoinMeet)
        waitFor(JoinMeetActivity::class.java)
        val micWord = { top!!.findViewById<android.widget.TextView>(R.id.meet_mute_state_text).text.toString() }
        assertEquals(string(R.string.join_meet_mute_cancel), micWord())
        press(R.id.meet_mic_layout)
        assertEquals(string(R.string.meeting_bt_mute_state), micWord())
        top!!.findViewById<EditText>(R.id.edit_meet_num_txt).setText(number)
        press(R.id.join_meet_btn)
        waitFor(MeetingActivity::class.java)
        waitUntil("me in Ben's room") { Meetings.meetings[id]?.attendees?.get("5001") != null }
        assertTrue(Meetings.meetings[id]!!.attendees["5001"]!!.get("mic").asBoolean)
    }

    @Test
    fun myMeetingsCancelOneAndOpenAnother() {
        openMeetings()
        click(string(R.string.cancel_meeting))
        click(string(R.string.cancel_meeting))
        waitUntil("the cancel") { Meetings.meetings.values.single { it.name == "Sprint review" }.status == 3 }
        instantAnswers { pressInRow("Quarterly planning", R.id.clRoot) }
        val page = waitForFragment(MeetingDetailFragment::class.java).requireActivity()
        waitForText("Quarterly planning")
        // The detail's Back closes it, back to the list.
        press(R.id.left_icon)
        waitUntil("the list again") { page.isFinishing }
    }

    /** M3: a search that matches none of my meetings says that nothing was found. */
    @Test
    fun aSearchWithNoMatchSaysSo() {
        // The page's own first load is answered before the search is typed, so its late answer can't land on the search.
        instantAnswers { openMeetings() }
        press(R.id.ivRight2)
        top!!.findViewById<EditText>(R.id.edit_text).setText("zzqx")
        waitForText(string(R.string.empty_no_filter))
    }

    @Test
    fun aBookedMeetingIsViewedInTheCalendar() {
        // Alice booked the meeting in her calendar on her other phone.
        val day = java.time.LocalDate.now().plusDays(1)
        Peer("81000001").rest("POST", "rest/api/meetingschedule/create?tenantId=1001", """{"calendarFestivalType":6,"calendarTenantId":1001,"name":"Design review",
            "scheduleMembers":[{"tenantId":1001,"userId":5001}],"startTime":"$day 18:00","endTime":"$day 19:00","organizer":5001,"organizerTenantId":1001}""")
        openMeetings()
        pressInRow("Design review", R.id.clRoot)
        waitUntil("the detail's More") { waitForFragment(MeetingDetailFragment::class.java).mDatabind.rightIcon.isShown }
        press(R.id.right_icon)
        click(string(R.string.view_in_schedule))
        val schedule = waitForFragment(com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment::class.java)
        waitUntil("the schedule's title") { schedule.mDatabind.tvScheduleTitle.text.toString() == "Design review" }
        assertEquals("Alice Tan", schedule.mDatabind.tvOrganizerName.text.toString())
    }

    @Test
    fun copyingTheInvitationFromTheRoom() {
        val meeting = startQuickMeeting()
        // Ben has just written in the team chat, so it is among my chats.
        com.android.steadywork.im.ImPeer("10002").use { it.send(ENGINEERING, "Review at four") }
        waitUntil("the team chat") { com.im.imsdk.conversation.ConversationManager.getInstance().mapConversation.values.any { it.groupID == ENGINEERING } }
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_share_short_2))
        click(string(R.string.meeting_more_dialog_copy_url))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil("the invitation on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.contains(meeting.name) == true }
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains(meeting.number.chunked(3).joinToString(" ")))
    }

    @Test
    fun sendingTheMeetingToTheTeamChat() {
        val meeting = startQuickMeeting()
        // Ben has just written in the team chat, so it is among my chats.
        com.android.steadywork.im.ImPeer("10002").use { it.send(ENGINEERING, "Review at four") }
        waitUntil("the team chat") { com.im.imsdk.conversation.ConversationManager.getInstance().mapConversation.values.any { it.groupID == ENGINEERING } }
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_share_short_2))
        click(string(R.string.meeting_more_dialog_share_short))
        waitForFragment(com.android.steadywork.ui.fragment.chat.ForwardFragment::class.java)
        click("Engineering")
        click(string(R.string.confirm))
        val team = hosts.im.ImMessages.groups[ENGINEERING]!!
        waitUntil("the meeting's card in the team chat") { team.visible("im5002").any { it.toString().contains(meeting.id) } }
        assertEquals("im5001", team.visible("im5002").last().get("fromId").asString)
    }

    @Test
    fun myMicAndCameraReachBen() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        val since = meeting.version
        press(R.id.mute_state_icon_layout)
        waitUntil("my mic on") { ConferenceController.instance.mediaState.isAudioEnable.get() }
        press(R.id.open_video_icon)
        waitUntil("my camera on") { ConferenceController.instance.mediaState.isVideoEnable.get() }
        val mine = events(ben, meeting.id, since).filter { it.getString("userId") == "5001" }.map { it.getInt("eventType") }
        assertEquals(listOf(3, 4), mine)
    }

    @Test
    fun subtitlesAndTranscriptionFromTheMoreSheet() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_subtitle))
        waitUntil("subtitles on") { ConferenceController.instance.mediaState.isSubtitleEnable.get() }
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_transcription))
        waitUntil("the transcription badge") { top!!.findViewById<View>(R.id.transcriptionBadgeLayout).visibility == View.VISIBLE }
        assertTrue(events(ben, meeting.id).any { it.getInt("eventType") == 21 && it.getString("eventData").contains("true") })
    }

    @Test
    fun leavingTellsBenAndClosesTheRoom() {
        val ben = Peer("81000002")
        val id = joinBensMeeting(ben)
        press(R.id.meeting_end_tv)
        pressInDialog(R.id.leaveMeeting)
        waitUntil("the room to close") { top !is MeetingActivity }
        assertNull(ConferenceController.peekInstance()?.roomState?.meetingId?.get()?.takeIf { it.isNotEmpty() })
        assertTrue(events(ben, id).any { it.getInt("eventType") == 2 && it.getString("userId") == "5001" })
        assertEquals(1, Meetings.meetings[id]!!.status)
    }

    @Test
    fun hostEndsTheMeetingForBen() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        press(R.id.meeting_end_tv)
        pressInDialog(R.id.endMeeting)
        waitUntil("the room to close") { top !is MeetingActivity }
        assertEquals(2, meeting.status)
        assertTrue(events(ben, meeting.id).any { it.getInt("eventType") == 8 })
    }

    /** The enterprise's trial ends while I am in a room: the meeting service refuses the room's next poll with 319 and the app logs out with the trial's words. */
    @Test
    fun aTrialThatEndedLogsOutOfTheRoom() {
        val meeting = startQuickMeeting()
        val enterprise = State.enterprise(meeting.tenantId)!!
        enterprise.addProperty("trialEnds", "2000-01-01")
        try {
            waitForText(top!!.getString(R.string.E319, enterprise.get("name").asString))
            click(string(R.string.confirm))
            waitForFragment(com.android.steadywork.ui.fragment.login.LoginFragment::class.java)
        } finally {
            enterprise.remove("trialEnds")
        }
    }

    /** Ben, the host, moves me to the waiting room: my next poll is refused with 115, and the app says so and takes me there. */
    @Test
    fun benMovesMeToTheWaitingRoom() {
        val ben = Peer("81000002")
        val id = joinBensMeeting(ben)
        ben.room("POST", "api/v1/sdk/RealTime/$id/waiting/move", """{"userId":"5001"}""")
        waitFor(MeetingWaitingRoomActivity::class.java)
        assertEquals(string(R.string.meeting_host_move_you_to_wait_room), toastWords())
    }

    @Test
    fun waitingRoomUntilBenLetsMeIn() {
        val ben = Peer("81000002")
        val (id, number) = bensMeeting(ben)
        ben.room("POST", "api/v1/sdk/RealTime/$id/status", """{"canChangeName":true,"canOpenCamera":true,"canShare":true,"canUnMuted":true,
            "title":"Ben's meeting","waitingRoomEnabled":true,"allowMembersControlTranscription":false,"canChat":true}""")
        openMeetings()
        joinByNumber(number)
        waitFor(MeetingWaitingRoomActivity::class.java)
        waitUntil("me waiting at the host") { Meetings.meetings[id]!!.waiting["5001"] != null }
        ben.room("POST", "api/v1/sdk/RealTime/$id/waiting/admit", """{"targets":[{"userId":"5001"}]}""")
        waitFor(MeetingActivity::class.java)
        waitUntil("the room's full state") { ConferenceController.instance.roomState.roomId.get() == number }
        assertEquals(1, Meetings.meetings[id]!!.attendees["5001"]!!.get("status").asInt)
    }

    @Test
    fun admittingBenWhoWaitedBeforeThePeoplePageOpened() {
        val meeting = startQuickMeeting()
        flipSetting { it.ivWaitingRoom }
        waitUntil("the waiting room on") { meeting.room.get("waitingRoomEnabled").asBoolean }
        top!!.onBackPressed()
        waitFor(MeetingActivity::class.java)
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        waitUntil("Ben waiting in my room") { ConferenceController.instance.userState.waitingUserList.list.any { it.userId == "5002" } }
        press(R.id.people_icon)
        // The waiting page lists him from the moment it is made (a poll of the room hands it the list only every half minute).
        var page: com.dalralia.ui.fragment.PeopleWaitingFragment? = null
        waitUntil("the waiting page") { page = fragments().filterIsInstance<com.dalralia.ui.fragment.PeopleWaitingFragment>().firstOrNull { it.view != null }; page != null }
        assertEquals(listOf("5002"), (page!!.mDatabind.recyclerView.adapter as com.dalralia.adapter.PeopleWaitingAdapter).data.map { it.userId })
        click(RuntimeEnvironment.getApplication().getString(R.string.meeting_waiting_meeting, 1))
        click(string(R.string.layout_admit_all))
        waitUntil("Ben admitted at the host") { meeting.waiting["5002"]?.get("state")?.asInt == 1 }
    }

    @Test
    fun declinedCallReachesBen() {
        signIn()
        val ben = Peer("81000002")
        val (id, _) = bensMeeting(ben)
        ben.rest("POST", "rest/api/meetingmanage/notify", """{"meetingId":"$id","tenantId":1001,"userList":[{"nickname":"Alice Tan","steadyworkUserId":"im5001"}]}""")
        waitFor(MeetCallReminderActivity::class.java)
        waitForText("Ben Lim")
        click(string(R.string.layout_refuse))
        waitUntil("the screen to close") { top !is MeetCallReminderActivity }
        waitUntil("Ben to see my decline") { events(ben, id).any { it.getInt("eventType") == 13 && it.getString("userId") == "5001" } }
    }

    @Test
    fun hostMakesBenTheHost() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        waitUntil("Ben in my room") { ConferenceController.instance.userState.allUsers.list.any { it.userId == "5002" } }
        press(R.id.people_icon)
        click("Ben Lim")
        click(string(R.string.meeting_manager_select_author))
        waitUntil("Ben to be the host") { meeting.hostId == "5002" }
        assertTrue(events(ben, meeting.id).any { it.getInt("eventType") == 7 && it.getString("eventData").contains("\"targetUserId\":\"5002\"") })
    }

    @Test
    fun callingBenBackAfterHeLeft() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        ben.room("POST", "api/v1/sdk/RealTime/${meeting.id}/leave")
        waitUntil("Ben gone from my room") { ConferenceController.instance.userState.allUsers.list.any { it.userId == "5002" && it.status == 0 } }
        press(R.id.people_icon)
        click(RuntimeEnvironment.getApplication().getString(R.string.meeting_out_meeting, 1))
        pressInRow("Ben Lim", R.id.callIcon)
        waitUntil("Ben's phone to ring") { Meetings.ringing["10002"] == meeting.id }
    }

    @Test
    fun invitingBenFromTheContactsRingsHim() {
        val meeting = startQuickMeeting()
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_add))
        type("Ben", string(R.string.layout_enter_text))
        click("Ben Lim")
        click(string(R.string.ok))
        waitUntil("Ben's phone to ring") { Meetings.ringing["10002"] == meeting.id }
        assertTrue(meeting.invited.values.any { it.name == "Ben Lim" })
        // The room lists him as not joined, being called.
        waitUntil("Ben in my room's list") { ConferenceController.instance.userState.allUsers.list.any { it.userId == "5002" && it.status == 0 && it.isCall == 1 } }
        press(R.id.people_icon)
        waitForText(RuntimeEnvironment.getApplication().getString(R.string.meeting_out_meeting, 1))
    }

    @Test
    fun whiteboardSharedWithBen() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        press(R.id.shareIcon)
        pressInDialog(R.id.tvShareWhiteboard)
        waitFor(com.dalralia.ui.activity.WhiteboardActivity::class.java)
        waitUntil("the whiteboard published") { meeting.shareType == 2 && meeting.screenShareId == "5001" }
        val credentials = ben.room("POST", "api/v1/sdk/Whiteboard/${meeting.id}/shared/credentials").getJSONObject("data")
        assertEquals(false, credentials.getBoolean("writable"))
        assertTrue(events(ben, meeting.id).any { it.getInt("eventType") == 5 && it.getString("eventData").contains("\"shareType\":2") })
    }

    @Test
    fun minutesWrittenAndPublishedForAnEndedMeeting() {
        openMeetings()
        pressInRow("Quarterly planning", R.id.clRoot)
        waitForFragment(MeetingDetailFragment::class.java)
        val meeting = Meetings.meetings.values.single { it.name == "Quarterly planning" }
        // The minutes pages take the meeting from the detail page once its detail has come.
        waitUntil("the meeting's detail") { MeetingMinutesState.meetingId == meeting.id && MeetingMinutesState.meetingEnded }
        click(string(R.string.meeting_minutes_create))
        waitForFragment(com.dalralia.ui.fragment.MeetingMinutesEditFragment::class.java)
        top!!.findViewById<EditText>(R.id.et_subject).setText("Planning notes")
        top!!.findViewById<EditText>(R.id.et_discussion).setText("Budget agreed")
        press(R.id.tv_minutes_primary)
        // A press that the screen's tap guard ignores is pressed again, as a user would, while the form still shows:
        // the saved answer may close it during the user's pause.
        waitUntil("the minutes saved") {
            meeting.minutes != null || run {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
                if (meeting.minutes == null) top!!.findViewById<View>(R.id.tv_minutes_primary)?.performClick()
                meeting.minutes != null
            }
        }
        assertEquals("Planning notes", meeting.minutes!!.get("title").asString)
        assertEquals(2, meeting.minutes!!.get("status").asInt)
    }

    @Test
    fun votingInBensVote() {
        val ben = Peer("81000002")
        val (id, number) = bensMeeting(ben)
        val voteId = ben.room("POST", "api/v1/sdk/MeetingVote/$id",
            """{"title":"Lunch","description":"","isAnonymous":false,"questions":[{"title":"Where?","isMultiple":false,"options":["Noodles","Rice"]}]}""").getString("data")
        ben.room("POST", "api/v1/sdk/MeetingVote/$id/$voteId/start")
        openMeetings()
        joinByNumber(number)
        waitFor(MeetingActivity::class.java)
        waitUntil("the room's full state") { ConferenceController.instance.roomState.roomId.get() == number }
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_vote))
        click("Lunch")
        click("Rice")
        click(string(R.string.layout_submit))
        val vote = Meetings.meetings[id]!!.votes[voteId]!!
        waitUntil("my ballot counted") { vote.getAsJsonObject("ballots").has("5001") }
        val rice = vote.getAsJsonArray("questions")[0].asJsonObject.getAsJsonArray("options")[1].asJsonObject.get("id").asString
        assertEquals(rice, vote.getAsJsonObject("ballots").getAsJsonObject("5001").entrySet().single().value.asJsonArray[0].asString)
    }

    @Test
    fun hostTurnsRenamingOffForEveryone() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        flipSetting { it.ivChangeName }
        waitUntil("renaming off") { !meeting.room.get("canChangeName").asBoolean }
        assertTrue(events(ben, meeting.id).any { it.getInt("eventType") == 10 && it.getString("eventData").contains("\"canChangeName\":false") })
    }

    @Test
    fun networkTestShowsTheProbesReport() {
        openMeetings()
        press(R.id.ivRight1)
        press(R.id.cl_net_test)
        waitForFragment(com.android.steadywork.ui.fragment.calendar.MeetingNetTestFragment::class.java)
        press(R.id.tv_start_test)
        // The engine stand-in has no network to probe: it reports nothing measured, and the screen shows that.
        waitUntil("the probe's report") { top!!.findViewById<android.widget.TextView>(R.id.tv_info4).text.toString() == "0ms" }
        assertEquals("0.00 Mbps", top!!.findViewById<android.widget.TextView>(R.id.tv_info1).text.toString())
    }

    @Test
    fun chatMessageReachesBensGroup() {
        val meeting = startQuickMeeting()
        val ben = Peer("81000002")
        ben.rest("POST", "rest/api/meetingmanage/join?tenantId=1001", """{"meetingId":"${meeting.id}","micEnabled":false,"cameraEnabled":false}""")
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_chat))
        type("Hello from the room", string(R.string.meeting_chat_input_hint))
        click(string(R.string.meeting_chat_send))
        val group = hosts.im.ImMessages.groups[meeting.imGroupId]!!
        waitUntil("the message in the meeting's group") { group.visible("im5002").any { it.get("message").asString == "Hello from the room" } }
        assertEquals("im5001", group.visible("im5002").last().get("fromId").asString)
    }

    @Test
    fun sharingMyScreenAfterConsent() {
        val meeting = startQuickMeeting()
        press(R.id.shareIcon)
        click(string(R.string.screen_share_dialog_title))
        // The system asks for capture consent, and the user allows it.
        val room = top as MeetingActivity
        val consent = (room.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as android.media.projection.MediaProjectionManager).createScreenCaptureIntent()
        waitUntil("the capture consent asked") { shadowOf(room).peekNextStartedActivityForResult()?.intent?.filterEquals(consent) == true }
        shadowOf(room).receiveResult(consent, android.app.Activity.RESULT_OK, android.content.Intent())
        waitUntil("my screen shared") { meeting.shareType == 1 && meeting.screenShareId == "5001" }
    }

    /** Two others speak in one volume report of the engine: the room's volume list carries each with their own volume. */
    @Test
    fun twoSpeakersInOneVolumeReportAreListedEachWithTheirVolume() {
        val heard = mutableListOf<String>()
        val listening = CoroutineScope(Dispatchers.Unconfined).launch { ConferenceController.instance.userState.userVolumeInfoFlow.collect { heard += it } }
        val engineEvents = ConferenceController::class.java.getDeclaredField("mObserver").apply { isAccessible = true }.get(ConferenceController.instance) as RoomEngineObserver
        val speakers = listOf(7 to 80, 8 to 200).map { (uid, volume) -> AudioVolumeInfo().also { it.uid = uid; it.volume = volume } }
        engineEvents.onAudioVolumeIndication(speakers.toTypedArray(), 200)
        listening.cancel()
        val listed = JsonUtil.fromJson<MutableList<UserState.UserVolumeInfo>>(heard.last(), UserVolumeInfoListType().type)
        assertEquals(listOf("7" to 80, "8" to 200), listed.map { it.userId to it.volume })
    }

    /** Attendees that are equal, though one is the host, shares its screen and sends video, are one in a set. */
    @Test
    fun equalAttendeesAreOneInASet() {
        val ben = Attendee(mUid = 8, userId = "5002", name = "Ben Lim", isOccupied = false)
        assertTrue(ben.copy(isHost = true, isShareScreen = true, videoWidth = 640) in hashSetOf(ben))
    }

    /** Opens More → Settings in the room and flips the switch inside the row that [row] picks. */
    private fun flipSetting(row: (com.android.steadywork.databinding.FragmentMeetingSettingBinding) -> View) {
        press(R.id.more_icon)
        click(string(R.string.meeting_more_dialog_setup))
        val settings = waitForFragment(com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment::class.java)
        fun switchOf(v: View): View? = v as? androidx.appcompat.widget.SwitchCompat
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { switchOf(g.getChildAt(it)) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        switchOf(row(settings.mDatabind))!!.performClick()
    }
}
