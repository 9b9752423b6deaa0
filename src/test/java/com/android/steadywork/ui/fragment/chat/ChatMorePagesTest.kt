package com.android.steadywork.ui.fragment.chat

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.picture
import com.android.steadywork.rest
import com.android.steadywork.app.db.SGroupUserDbController
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.im.ImPeer
import com.android.steadywork.im.messageList
import com.android.steadywork.im.newChat
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SubscriptionQRCodeActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.android.steadywork.ui.fragment.friend.ReportFragment
import com.android.steadywork.ui.fragment.group.GroupAnnouncementListFragment
import com.android.steadywork.ui.fragment.subscription.PublisherMoreFragment
import com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.im.imsdk.conversation.ConversationManager
import com.library.ImagePreviewActivity1
import com.library.view.photoview.PhotoView
import com.sun.net.httpserver.HttpServer
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import hosts.contacts.Groups
import hosts.core.State
import hosts.core.int
import hosts.core.str
import hosts.im.ImMessages
import hosts.upload.UploadRoutes
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** B5, B7, B8, C3-C6, J11, J14: the chat's title bar opens its "more" page, and the pages it leads to do their work. */
class ChatMorePagesTest : AppTestSupport() {

    /** Signs in [phone], opens the chat [name] where [peer] has just written, and its "more" page. */
    private fun openMore(phone: String, peer: String, groupId: String, name: String) {
        signIn(phone)
        ImPeer(peer).use { it.send(groupId, "Hello all") }
        tap(name)
        waitFor(GroupChatActivity::class.java)
        tap(string(R.string.more))
    }

    /** Ana opens the management page of a new group [name] of hers with Ben in it; Ben's other phone is on. */
    private fun manage(name: String, job: (ImMessages.Group, ImPeer) -> Unit) {
        val g = newChat(name, "im5001", "im5002")
        ImPeer("10002", "ben-phone").use { ben ->
            openMore("81000001", "10002", g.groupId, name)
            waitForFragment(GroupChatMoreFragment::class.java)
            tap(string(R.string.layout_group_manager))
            waitForFragment(GroupManagerFragment::class.java)
            job(g, ben)
        }
    }

    /** Waits until Ben's phone is told of [noticeType] in [g]. */
    private fun ImPeer.told(g: ImMessages.Group, noticeType: Int) = waitUntil("Ben told ($noticeType)") { notices(g, noticeType) > 0 }

    /** How many times Ben's phone was told of [noticeType] in [g]. */
    private fun ImPeer.notices(g: ImMessages.Group, noticeType: Int) =
        messages().count { it.str("groupId") == g.groupId && it.int("messageType") == 6 && JsonParser.parseString(it.str("message")).asJsonObject.int("noticeType") == noticeType }

    /** Done with nobody picked on the member picker in front ([picker]): it closes, and [again] opens it anew. */
    private fun doneWithNobody(picker: Class<out Fragment>, again: String) {
        press(R.id.right_btn)
        waitUntil("the picker closed") { fragments().none { picker.isInstance(it) } }
        tap(again)
        waitForFragment(picker)
    }

    /** A finger's tap (down, up) at the middle of [view], through its window, as a user presses it. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun j14AddAnAdministratorAndRemoveHim() = manage("Admins") { g, ben ->
        tap(string(R.string.layout_group_manager_user))
        val page = waitForFragment(GroupManagerSetFragment::class.java)
        tap(string(R.string.add_manager))
        waitForFragment(AddGroupManagerFragment::class.java)
        doneWithNobody(AddGroupManagerFragment::class.java, string(R.string.add_manager))
        tap("Ben Lim")
        press(R.id.right_btn)
        waitUntil("Ben a manager at the host") { Groups.extra(g.groupId).managers == setOf("im5002") }
        ben.told(g, 24)
        assertEquals("told once, of Ben alone", 1, ben.notices(g, 24))
        waitUntil("the host's member list has him as a manager") {
            (ViewModelProvider(page)[RequestGroupViewModel::class.java].getGroupUserResult.value as? ResultState.Success)?.data.orEmpty()
                .any { it.imUserId == "im5002" && it.memberType == 2 } && find("Ben Lim") != null
        }
        // His row shows his picture, name and Remove on one line; the add row shows its picture.
        val row = find("Ben Lim")!!.parent as View
        fun middle(id: Int) = row.findViewById<View>(id).let { it.top + it.height / 2 }
        assertEquals(middle(R.id.tvName), middle(R.id.img_header))
        assertEquals(middle(R.id.tvName), middle(R.id.tv_remove))
        assertNotNull((find(string(R.string.add_manager))!!.parent as View).findViewById<ImageView>(R.id.img_add).drawable)
        tap(string(R.string.layout_remove))
        waitUntil("Ben no manager at the host") { Groups.extra(g.groupId).managers.isEmpty() }
        ben.told(g, 25)
        waitUntil("his row gone") { find("Ben Lim") == null }
    }

    @Test
    fun j14MuteAllThenMuteAMemberAndUnmuteHim() = manage("Quiet room") { g, ben ->
        tap(string(R.string.layout_prohibition))
        val page = waitForFragment(MuteManageFragment::class.java)
        // The page reads the group's state from the host as it opens: it is in first.
        waitUntil("the page's members from the host") { ViewModelProvider(page)[RequestGroupViewModel::class.java].getGroupUserResult.value is ResultState.Success }
        val all = page.requireView().findViewById<UniversalIconTextItemView>(R.id.invitation_confirmation).endSwitchCompat
        touch(all)
        waitUntil("all muted at the host, the switch on") { Groups.extra(g.groupId).muteAll && all.isChecked }
        ben.told(g, 26)
        touch(all)
        waitUntil("all may speak again") { !Groups.extra(g.groupId).muteAll && !all.isChecked }
        ben.told(g, 27)
        tap(string(R.string.add_group_member))
        waitForFragment(AddMuteUserFragment::class.java)
        doneWithNobody(AddMuteUserFragment::class.java, string(R.string.add_group_member))
        tap("Ben Lim")
        press(R.id.right_btn)
        waitUntil("Ben muted at the host") { Groups.extra(g.groupId).memberStatus["im5002"] == 2 }
        ben.told(g, 9)
        assertEquals("told once, of Ben alone", 1, ben.notices(g, 9))
        // Back on the page, the host's member list has him muted.
        waitUntil("his row") { fragments().lastOrNull { it.isResumed } is MuteManageFragment && find("Ben Lim") != null }
        tap(string(R.string.layout_remove))
        waitUntil("Ben may speak at the host") { Groups.extra(g.groupId).memberStatus["im5002"] == 0 }
        ben.told(g, 10)
        waitUntil("his row gone") { find("Ben Lim") == null }
    }

    /** Alice, on her other phone, mutes Ben alone: his open chat closes its composer and says so, and his draft stays unsent; let speak, it opens and sends. */
    @Test
    fun j14AMemberMutedOnHisOwnCannotWrite() {
        val g = newChat("Hushed", "im5001", "im5002")
        signIn("81000002")
        ImPeer("10001").use { it.send(g.groupId, "Hello all") }
        tap("Hushed")
        val composer = views(waitFor(GroupChatActivity::class.java).window.decorView).filterIsInstance<ChatView>().single().mInputView
        val input = composer.inputText
        val draft = "Draft typed before the mute"
        type(draft, string(R.string.layout_chat_input_hint))
        val send = views(composer).filterIsInstance<Button>().single()
        fun stored() = synchronized(g) { g.messages.count { it.str("fromId") == "im5002" && draft in it.str("message") } }
        val alice = State.signIn("10001", "alice-pc").token
        fun speak(status: Int) = rest(alice, "rest/api/group/setgroupmembermutestatus/${g.groupId}", JsonObject().apply {
            addProperty("memberStatus", status); add("setGroupMembers", JsonParser.parseString("""[{"imUserId": "im5002"}]"""))
        })
        speak(2)
        waitUntil("his composer closed, saying he is muted") { !input.isEnabled && find(string(R.string.chat_muted)) != null }
        touch(send)
        assertEquals("the draft kept, unsent", draft, input.text.toString())
        speak(0)
        waitUntil("his composer open again") { input.isEnabled && find(string(R.string.chat_muted)) == null }
        touch(send)
        waitUntil("the draft at the host") { stored() > 0 }
        assertEquals(1, stored())
    }

    @Test
    fun j14TransferTheGroupsOwnership() = manage("Handover") { g, ben ->
        tap(string(R.string.layout_transfer_of_group_owner))
        waitForFragment(TransferenceGroupLeaderFragment::class.java)
        tap("Ben Lim")
        waitForText(string(R.string.sel_user_to_group_leader).format("Ben Lim"))
        tap(string(R.string.confirm))
        waitUntil("Ben the owner at the host") { g.leader == "im5002" }
        ben.told(g, 5)
        // The chat and its Messages row read the notice's tip.
        val tip = string(R.string.move_owner) + "Ben Lim"
        while (top !is GroupChatActivity) { top!!.finish(); idle() }
        waitForText(tip)
        while (top !is MainActivity) { top!!.finish(); idle() }
        waitForText(tip)
    }

    /** Ben, a manager, reads a group's member list without pressing anything: Alice takes his right away on her computer, and the page closes. */
    @Test
    fun j14TheMemberListClosesWhenItsReaderIsNoLongerAManager() {
        val g = newChat("Rota", "im5001", "im5002")
        Groups.extra(g.groupId).managers += "im5002"
        openMore("81000002", "10001", g.groupId, "Rota")
        waitForFragment(GroupChatMoreFragment::class.java)
        tap(string(R.string.layout_mic_apply_view_all))
        waitForFragment(GroupAllUserFragment::class.java)
        rest(State.signIn("10001", "alice-pc").token, "rest/api/group/setgroupmanager/${g.groupId}", JsonObject().apply {
            addProperty("isSet", false); add("members", JsonParser.parseString("""[{"imUserId": "im5002"}]"""))
        })
        waitUntil("the member list closed") { fragments().none { it is GroupAllUserFragment } }
    }

    /** J14: one member saved for a group whose members the phone holds but has not read yet (as after a restart) joins them. */
    @Test
    fun j14AMemberSavedBeforeTheGroupIsReadKeepsTheOthersListed() {
        signIn()
        fun member(imUserId: String) = SGroupUserInfoBean().also { it.groupId = "unread-group"; it.imUserId = imUserId; it.myTenantId = 1001 }
        SGroupUserDbController.get().insertOrReplaceInTx(listOf(member("im5001"), member("im5002")))
        GroupMemberManager.insertOrReplace("unread-group", false, member("im5003"))
        assertEquals(setOf("im5001", "im5002", "im5003"), GroupMemberManager.searchByGroupId("unread-group", 1001).map { it.imUserId }.toSet())
    }

    @Test
    fun b7ReadAGroupsAnnouncements() {
        openMore("81000001", "10002", DESIGN_REVIEW, "Design review")
        waitForFragment(GroupChatMoreFragment::class.java)
        tap(string(R.string.layout_announcement))
        waitForFragment(GroupAnnouncementListFragment::class.java)
        waitForText("Stand-up moves to 9:30")
    }

    @Test
    fun j14LeaveAGroupChat() {
        openMore("81000002", "10001", DESIGN_REVIEW, "Design review")
        waitForFragment(GroupChatMoreFragment::class.java)
        tap(string(R.string.exit_group))
        tap(string(R.string.confirm))
        try {
            waitUntil("Ben left at the host") { "im5002" !in ImMessages.groups[DESIGN_REVIEW]!!.members }
            waitUntil("the chat and its row gone") { top is MainActivity && find("Design review") == null }
        } finally {
            ImMessages.groups[DESIGN_REVIEW]!!.members += "im5002" // back for the other tests of the class
        }
    }

    @Test
    fun b5ReportAGroup() {
        openMore("81000001", "10002", DESIGN_REVIEW, "Design review")
        waitForFragment(GroupChatMoreFragment::class.java)
        tap(string(R.string.report))
        waitForFragment(ReportFragment::class.java)
        tap(string(R.string.harass_me))
        tap(string(R.string.done))
        waitUntil("the report at the host") { Groups.reports.isNotEmpty() }
        assertEquals(DESIGN_REVIEW, Groups.reports.single().str("targetId"))
        waitUntil("the report page closed") { fragments().none { it is ReportFragment } }
    }

    @Test
    fun c3ShowASubscriptionsQrCodeToItsPublisher() {
        openMore("81000001", "10002", STEADY_NEWS, "Steady News")
        waitForFragment(PublisherMoreFragment::class.java)
        // The seed's answer may come back before the page has gone on from asking (a busy phone).
        instantAnswers { tap(string(R.string.layout_share_qr_code)) }
        val qr = waitFor(SubscriptionQRCodeActivity::class.java)
        waitUntil("the QR code drawn") { qr.findViewById<ImageView>(R.id.img_my_qr_code).drawable != null }
        waitUntil("the date it is valid until") { Regex("\\d{4}-\\d{2}-\\d{2}") in qr.findViewById<TextView>(R.id.tv_expiration_time).text }
        // Its menu lists every choice at once, Save QR code last.
        press(R.id.right_icon)
        tap(string(R.string.save_qrcode))
        waitUntil("the picture saved") { toast() == string(R.string.save_pic_success) }
    }

    @Test
    fun c3ForwardASubscriptionsQrCodeToAChat() {
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(ENGINEERING, "Where is the news channel?")
            waitForText("Where is the news channel?")
            ben.send(STEADY_NEWS, "Hello all")
            tap("Steady News")
            waitFor(GroupChatActivity::class.java)
            tap(string(R.string.more))
            waitForFragment(PublisherMoreFragment::class.java)
            instantAnswers { tap(string(R.string.layout_share_qr_code)) }
            val qr = waitFor(SubscriptionQRCodeActivity::class.java)
            waitUntil("the QR code drawn") { qr.findViewById<ImageView>(R.id.img_my_qr_code).drawable != null }
            press(R.id.right_icon)
            tap(string(R.string.forward_button))
            waitForFragment(ForwardFragment::class.java)
            tap("Engineering")
            tap(string(R.string.confirm))
            // Ben gets the picture's full address under the IM login's fileDomain, and fetches it as his client does.
            val picture = { ben.messages().firstOrNull { it.int("messageType") == 1 && it.str("groupId") == ENGINEERING } }
            waitUntil("Ben to get the picture") { picture() != null }
            val url = JsonParser.parseString(picture()!!.str("message")).asJsonObject.str("url")
            assertTrue(url, url.startsWith(ben.fileDomain))
            assertNotNull(BitmapFactory.decodeStream(URL(url).openStream()))
            assertNotEquals(string(R.string.send_failed), toast())
        }
    }

    /** Ben's chat shows a picture that Alice sent (its address under the IM login's fileDomain), and a press shows it full size. */
    @Test
    fun c3BenSeesTheReceivedPictureAndPressesItFullSize() {
        val png = picture(null).readBytes()
        val url = UploadRoutes.url(UploadRoutes.store("news.png", png, "c3p")["fileUrl"] as String)
        signIn("81000002")
        ImPeer("10001").use { it.send(ALICE_AND_BEN, """{"url":"$url","thumbUrl":"$url","width":480,"height":480,"size":${png.size}}""", 1) }
        tap("Alice Tan")
        waitFor(GroupChatActivity::class.java)
        lateinit var image: ImageView
        waitUntil("the picture in the chat") {
            messageList()?.findViewById<ImageView>(R.id.content_image_iv)?.also { image = it }?.drawable.let { it is BitmapDrawable && it.bitmap.width > 0 }
        }
        var box: View = image
        while (!box.isClickable) box = box.parent as View
        box.performClick()
        val preview = waitFor(ImagePreviewActivity1::class.java)
        waitUntil("the picture full size") { preview.findViewById<SubsamplingScaleImageView>(R.id.static_view)?.let { it.isShown && it.hasImage() } == true }
    }

    /** The preview page's moving picture (GIF, WebP), zoomed in by a double tap at (100, 100): fingers go through the page as a window hands them on. */
    private fun zoomedMovingPicture(): Pair<View, PhotoView> {
        val page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.sh_item_photoview1, null)
        val photo = page.findViewById<PhotoView>(R.id.anim_view).apply { visibility = View.VISIBLE }
        page.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 800, 800)
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).withIndex()) fingers(page, action, i * 60L, 100f, 100f)
        assertEquals(2f, photo.getScale())
        return page to photo
    }

    private var downAt = 0L

    /** One touch event on [page], [ms] after the first, with a finger at each (x, y) of [xy]. */
    private fun fingers(page: View, action: Int, ms: Long, vararg xy: Float) {
        if (action == MotionEvent.ACTION_DOWN) downAt = SystemClock.uptimeMillis() + ms
        val ids = Array(xy.size / 2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val at = Array(xy.size / 2) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        page.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis() + ms, action, ids.size, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /** The point of the picture (in its own pixels) that lies under (x, y) on the page. */
    private fun PhotoView.under(x: Float, y: Float) = listOf((x - translationX) / scaleX, (y - translationY) / scaleY)

    private fun PhotoView.keeps(held: List<Float>, x: Float, y: Float) = under(x, y).zip(held).forEach { (now, was) -> assertEquals(was, now, 0.5f) }

    /** C3: a finger that drags the zoomed picture keeps its point of the picture under it. */
    @Test
    fun c3AZoomedPictureFollowsTheFingerThatDragsIt() {
        val (page, photo) = zoomedMovingPicture()
        val held = photo.under(200f, 200f)
        for ((i, x) in listOf(200f, 220f, 240f, 260f).withIndex()) fingers(page, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 1000L + i * 20, x, 200f)
        fingers(page, MotionEvent.ACTION_UP, 1100L, 260f, 200f)
        photo.keeps(held, 260f, 200f)
    }

    /** C3: a pinch on the zoomed (scaled and moved) picture grows it around the point between the fingers. */
    @Test
    fun c3APinchOnAZoomedPictureGrowsItAroundThePointBetweenTheFingers() {
        val (page, photo) = zoomedMovingPicture()
        val held = photo.under(400f, 300f)
        fingers(page, MotionEvent.ACTION_DOWN, 1000L, 200f, 300f)
        fingers(page, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1010L, 200f, 300f, 600f, 300f)
        for ((i, half) in listOf(220f, 260f, 300f).withIndex()) fingers(page, MotionEvent.ACTION_MOVE, 1030L + i * 20, 400f - half, 300f, 400f + half, 300f)
        photo.keeps(held, 400f, 300f)
        assertTrue(photo.getScale() > 2.5f)
    }

    /**
     * Ben opens a file that Alice sent (not on his phone) from his chat's history: it downloads at the host's bytes and opens.
     * The button's words stand on its coloured ground, and the page reopened on the file on the phone offers no "Try again".
     */
    @Test
    fun j13OpenAChatFileFromTheHistory() {
        fun wordsOnGround(page: FileViewActivity) {
            fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
            val ground = page.findViewById<View>(R.id.button_view_bg)
            assertTrue(ground.isShown && box(ground).contains(box(page.findViewById(R.id.button_view))))
        }
        val pdf = "%PDF-1.4 notes".toByteArray()
        val page = openNotesFromTheHistory(UploadRoutes.url(UploadRoutes.store("notes.pdf", pdf, "j13")["fileUrl"] as String), pdf.size)
        wordsOnGround(page)
        tap(string(R.string.file_download_open))
        waitForText(string(R.string.file_open_in_other_app))
        assertArrayEquals(pdf, File(FileViewActivity.getViewInfo(page).filePath).readBytes())
        press(R.id.iv_cancel)
        tap("notes.pdf")
        waitForText(string(R.string.file_open_in_other_app))
        wordsOnGround(waitFor(FileViewActivity::class.java))
        assertNull(find(string(R.string.layout_try_again)))
    }

    /**
     * Ben goes back from notes.pdf while it downloads (its host holds the second half) and opens it again: the page joins
     * the running download, shows "Pause" at its progress, and ends on "Open in another app" with the whole file.
     */
    @Test
    fun j13AFilePageReopenedDuringItsDownloadJoinsIt() {
        val pdf = "%PDF-1.4 notes".toByteArray()
        val held = CountDownLatch(1)
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                ex.sendResponseHeaders(200, pdf.size.toLong())
                ex.responseBody.use { it.write(pdf, 0, pdf.size / 2); it.flush(); held.await(30, TimeUnit.SECONDS); it.write(pdf, pdf.size / 2, pdf.size - pdf.size / 2) }
            }
            start()
        }
        try {
            val first = openNotesFromTheHistory("http://127.0.0.1:${host.address.port}/notes.pdf", pdf.size)
            tap(string(R.string.file_download_open))
            waitUntil("half of it") { first.findViewById<ProgressBar>(R.id.progressBar).progress == 50 }
            press(R.id.iv_cancel)
            tap("notes.pdf")
            val page = waitFor(FileViewActivity::class.java)
            val (button, bar) = page.findViewById<TextView>(R.id.button_view) to page.findViewById<ProgressBar>(R.id.progressBar)
            assertEquals(string(R.string.download_pause), button.text.toString())
            assertTrue(bar.isShown && bar.progress == 50)
            held.countDown()
            waitUntil("the file arrived") { button.text.toString() == string(R.string.file_open_in_other_app) }
            assertEquals(100, bar.progress)
            assertArrayEquals(pdf, File(FileViewActivity.getViewInfo(page).filePath).readBytes())
        } finally {
            held.countDown()
            host.stop(0)
        }
    }

    /** Ben, sent notes.pdf ([size] bytes at [url]) by Alice, opens it from his chat's Search chat history → File. */
    private fun openNotesFromTheHistory(url: String, size: Int): FileViewActivity {
        signIn("81000002")
        ImPeer("10001").use { it.send(ALICE_AND_BEN, """{"url":"$url","fileName":"notes.pdf","fileSize":$size}""", 2) }
        tap("Alice Tan")
        waitFor(GroupChatActivity::class.java)
        tap(string(R.string.more))
        press(R.id.search_chat_history)
        tap(string(R.string.file))
        tap("notes.pdf")
        return waitFor(FileViewActivity::class.java)
    }

    @Test
    fun c6UnsubscribeFromItsChat() {
        openMore("81000002", "10001", STEADY_NEWS, "Steady News")
        waitForFragment(SubscriberMoreFragment::class.java)
        tap(string(R.string.unsubscribe))
        tap(string(R.string.confirm))
        try {
            waitUntil("Ben left at the host") { "im5002" !in ImMessages.groups[STEADY_NEWS]!!.members }
            waitFor(MainActivity::class.java)
            waitUntil("the channel off the Messages list") { find("Steady News") == null }
        } finally {
            ImMessages.groups[STEADY_NEWS]!!.members += "im5002" // back for the other tests of the class
        }
    }

    @Test
    fun b8PickPeopleForAGroupChat() {
        signIn("81000001")
        ImPeer("10002").use { it.send(ImMessages.singleChat("im5001", it.imUserId).groupId, "Lunch?") }
        tap("Ben Lim")
        waitFor(GroupChatActivity::class.java)
        tap(string(R.string.more))
        waitForFragment(ChatMoreFragment::class.java)
        val before = ImMessages.groups.keys.toSet() // the seed's Engineering has the same three members
        press(R.id.img_btn)
        waitForFragment(SelectUserFragment::class.java)
        type("Chen")
        tap("Chen Wei")
        press(R.id.btn_ok)
        lateinit var made: String
        waitUntil("the new group at the host") {
            ImMessages.groups.values.firstOrNull { it.groupId !in before && it.members.toSet() == setOf("im5001", "im5002", "im5003") }?.also { made = it.groupId } != null
        }
        waitUntil("the picker closed on the group's chat, listed in Messages") {
            top is GroupChatActivity && fragments().none { it is SelectUserFragment } && ConversationManager.getInstance().mapConversation.containsKey(made)
        }
    }

    @Test
    fun j11ClearAGroupChatsHistory() {
        openMore("81000001", "10002", DESIGN_REVIEW, "Design review")
        waitForFragment(GroupChatMoreFragment::class.java)
        press(R.id.clear_chat_history)
        tap(string(R.string.delete_for_me))
        waitUntil("the chat closed with its page, back on Messages") { top is MainActivity }
    }

    @Test
    fun c4RenameASubscription() {
        openMore("81000001", "10002", STEADY_NEWS, "Steady News")
        waitForFragment(PublisherMoreFragment::class.java)
        waitForText("Steady News") // the name row holds the channel's name once the page has its card
        tap(string(R.string.name))
        waitForFragment(UpdateGroupNameFragment::class.java)
        type("Bulletin", "Steady News")
        tap(string(R.string.done))
        try {
            waitUntil("the new name at the host") { ImMessages.groups[STEADY_NEWS]!!.groupName == "Bulletin" }
        } finally {
            ImMessages.groups[STEADY_NEWS]!!.groupName = "Steady News" // back for the other tests of the class
        }
    }

    @Test
    fun c5ScheduleASubscriptionsDissolving() {
        openMore("81000001", "10002", STEADY_NEWS, "Steady News")
        val page = waitForFragment(PublisherMoreFragment::class.java)
        waitForText(STEADY_NEWS) // the page has the channel's card
        // The channel as the host had it when the page opened replaces the page's (a later change too): it is in first.
        waitUntil("the page's channel from the host") { ViewModelProvider(page)[RequestGroupViewModel::class.java].getBatchGroupResult.value is ResultState.Success }
        tap(string(R.string.layout_schedule_disband_group))
        tap(string(R.string.ok))
        val tomorrow = LocalDate.now().plusDays(1).toString()
        waitUntil("the date at the host") { Groups.extra(STEADY_NEWS).dissolutionDate == tomorrow }
        waitForText(tomorrow)
    }
}
