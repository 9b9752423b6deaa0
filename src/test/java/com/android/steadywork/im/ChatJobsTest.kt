package com.android.steadywork.im

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.AdapterMergerImageMessageBinding
import com.android.steadywork.app.widget.flowLayout.TagFlowLayout
import com.android.steadywork.picture
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment
import com.android.steadywork.ui.fragment.chat.ForwardFragment
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.ui.fragment.chat.MergerImageFragment
import com.android.steadywork.ui.fragment.workspace.PunchMainFragment
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.im.imsdk.common.HttpClientUtils
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.popmenu.ChatPopMenuDialogFragment
import com.tencent.qcloud.tuikit.tuichat.component.popmenu.PhotoPopDialogFragment
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MergerImageMessageAdapter
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.ShareCloudReplyQuoteView
import hosts.core.int
import hosts.core.long
import hosts.core.str
import hosts.core.State
import hosts.im.ImMessages
import hosts.upload.UploadRoutes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/**
 * J3-J5, J7-J13: a chat opened from its row or from the search's recent chats shows its messages, sends
 * what is typed and shows what comes while it is open; a sent message is recalled from its menu (J8)
 * and shows how many have read it (J7), and a chat opened is reported read; a sent message is pinned,
 * deleted and forwarded (J9) from its menu, to a chat or to a new one, picked messages are forwarded merged; an emoji from a
 * message's menu reaches its sender as a quick reply (J12); a chat's history is cleared from its
 * More page (J11) and searched (J13); a call's notice is a tip.
 */
class ChatJobsTest : AppTestSupport() {
    @Test
    fun aChatOpensFromItsRowAndAGroupFromTheSearchsRecentChats() {
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(ImMessages.singleChat("im5001", ben.imUserId).groupId, "Are you free?")
            ben.send(ENGINEERING, "Build is green")
            waitForText("Build is green")
            click("Ben Lim")
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Are you free?")
            (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            waitFor(MainActivity::class.java)
            click("Search")
            click("Engineering")
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Build is green")
        }
    }


    @Test
    fun theTypedTextIsSentAndABlankOneIsNot() {
        signIn("81000001")
        ImPeer("10003").use { chen ->
            val chat = ImMessages.singleChat("im5001", chen.imUserId)
            chen.send(chat.groupId, "Shall we meet?")
            click(waitForText("Shall we meet?").let { "Chen Wei" })
            waitFor(GroupChatActivity::class.java)
            type("   ")
            click(string(R.string.send))
            type("Yes, after three")
            click(string(R.string.send))
            chen.await { it.toString().contains("Yes, after three") }
            waitForMessage("Yes, after three")
            assertEquals(listOf("Shall we meet?", "Yes, after three"), chat.messages.map { it.str("message") })
            assertEquals("im5001", chat.messages.last().str("fromId"))
        }
    }

    @Test
    fun aMessageThatComesWhileTheChatIsOpenShows() {
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ImMessages.groups[ENGINEERING]!!.let { ben.send(it.groupId, "Review at four") }
            click(waitForText("Review at four").let { "Engineering" })
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Review at four")
            // The chat has loaded once its title counts the members, as a user sees it.
            waitForText("(3)")
            ben.send(ENGINEERING, "Room 3, bring the laptop")
            waitForMessage("Room 3, bring the laptop")
        }
    }

    @Test
    fun aSentMessageIsRecalledFromItsMenu() {
        val review = newChat("Design review", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10003").use { chen ->
            chen.send(review.groupId, "Post the mockups here")
            click(waitForText("Post the mockups here").let { "Design review" })
            waitFor(GroupChatActivity::class.java)
            type("Mockups of the wrong project")
            click(string(R.string.send))
            waitForMessage("Mockups of the wrong project")
            waitUntil("the message to be sent") { review.messages.any { it.str("message") == "Mockups of the wrong project" } }
            // Recall is offered once the chat counts the message sent.
            waitUntilSent("Mockups of the wrong project")
            longPress("Mockups of the wrong project")
            // The menu's words are drawn on screen (a small screen once scrolled them out of sight).
            check(waitForText(string(R.string.recall_action)).getGlobalVisibleRect(Rect())) { "the menu is off screen" }
            click(string(R.string.recall_action))
            waitUntil("Chen to be told of the recall") {
                chen.messages().any { it.int("messageType") == 6 && JsonParser.parseString(it.str("message")).asJsonObject.int("noticeType") == 12 }
            }
            assertEquals(6, review.messages.first { it.str("message") == "Mockups of the wrong project" }.int("messageStatus"))
            // The bubble gives way to the recall tip; opened again, the chat holds Chen's message and the tip, once each.
            waitForText(string(R.string.revoke_tips_you))
            assertEquals(null, find("Mockups of the wrong project"))
            (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            click(waitForText(string(R.string.revoke_tips_you)).let { "Design review" })
            waitFor(GroupChatActivity::class.java)
            waitForText(string(R.string.revoke_tips_you))
            waitUntil("Chen's message and the tip only") { messageList()?.adapter?.itemCount == 2 }
            click(string(R.string.recall_re_edit))
            waitUntil("the words back in the composer") { find("Mockups of the wrong project") is EditText }
        }
    }

    @Test
    fun howManyReadMyMessageShowsBesideIt() {
        val lunch = newChat("Lunch plans", "im5001", "im5002", "im5003")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(lunch.groupId, "Where shall we eat?")
            click(waitForText("Where shall we eat?").let { "Lunch plans" })
            waitFor(GroupChatActivity::class.java)
            type("The noodle bar")
            click(string(R.string.send))
            waitForMessage("The noodle bar")
            waitUntil("the message to be sent") { lunch.messages.any { it.str("message") == "The noodle bar" } }
            ben.read(lunch.groupId, lunch.messages.last().long("messageId"))
            waitUntil("Ben's read to be counted beside my message") { readCounts() == listOf("1") }
        }
    }

    @Test
    fun aSentMessageIsPinnedFromItsMenu() {
        val plans = newChat("Release plans", "im5001", "im5003")
        val id = sendInNewChat(plans, "When do we ship?", "Friday at noon")
        longPress("Friday at noon")
        click(string(R.string.message_pin_action))
        waitUntil("the message to be pinned at the host") { synchronized(plans) { id in plans.pinned } }
        // The chat tells of it in a tip of its own, and More lists it among the pinned messages.
        waitForText(context.getString(R.string.tip_pin_message, string(R.string.you)))
        click(string(R.string.more))
        click(string(R.string.pin_message))
        waitForText("Friday at noon")
    }

    @Test
    fun aSentMessageIsDeletedFromItsMenu() {
        val notes = newChat("Standup notes", "im5001", "im5003")
        sendInNewChat(notes, "Notes are up", "Typo in the notes")
        longPress("Typo in the notes")
        click(string(R.string.delete_action))
        waitUntil("the message to be gone from my chat at the host") { notes.visible("im5001").none { it.str("message") == "Typo in the notes" } }
        waitUntil("the chat to show it no more") { find("Typo in the notes") == null }
        // Nothing stands in its place: the delete's notice is no row.
        assertEquals(listOf("Notes are up"), (messageList()!!.adapter as MessageAdapter).visibleDataSource.map { it.extra })
        // Opened again, the chat reads the delete's notice from the host.
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitForText("Notes are up")
        click(notes.groupName)
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Notes are up")
    }

    @Test
    fun aSentMessageIsForwardedToAnotherChatFromItsMenu() {
        val visit = newChat("Site visit", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10002").use { ben -> ben.send(ENGINEERING, "Who visits the site?") }
        waitForText("Who visits the site?")
        sendInNewChat(visit, "The site opens at nine", "Gate code is 4711", signIn = false)
        longPress("Gate code is 4711")
        click(string(R.string.forward_button))
        waitForFragment(ForwardFragment::class.java)
        click("Engineering")
        click(string(R.string.confirm))
        waitUntil("the message in Engineering at the host") {
            ImMessages.groups[ENGINEERING]!!.messages.any { it.str("fromId") == "im5001" && it.str("message").contains("Gate code is 4711") }
        }
    }

    @Test
    fun aReceivedPictureIsForwardedOnAsTheHostsCopy() {
        val photos = newChat("Site photos", "im5001", "im5002")
        val pic = UploadRoutes.url(UploadRoutes.store("site.png", picture(null).readBytes(), "f" + State.newId())["fileUrl"] as String)
        signIn("81000002")
        ImPeer("10001").use { alice ->
            alice.send(ENGINEERING, "Photos of the site follow")
            waitForText("Photos of the site follow")
            alice.send(photos.groupId, JsonObject().apply { addProperty("url", pic); addProperty("thumbUrl", pic); addProperty("width", 480); addProperty("height", 480) }.toString(), 1)
        }
        click(photos.groupName)
        waitFor(GroupChatActivity::class.java)
        var image: View? = null
        waitUntil("the picture in the chat") { image = messageList()?.let { views(it) }?.firstOrNull { it.id == R.id.content_image_iv && it.isShown }; image != null }
        while (!image!!.isLongClickable) image = image!!.parent as View
        image!!.performLongClick()
        click(string(R.string.forward_button))
        waitForFragment(ForwardFragment::class.java)
        click("Engineering")
        click(string(R.string.confirm))
        var sent: JsonObject? = null
        waitUntil("the picture in Engineering at the host") {
            sent = ImMessages.groups[ENGINEERING]!!.messages.firstOrNull { it.str("fromId") == "im5002" && it.int("messageType") == 1 }
            sent != null
        }
        val copy = JsonParser.parseString(sent!!.str("message")).asJsonObject.str("url")
        assertNotEquals(pic, copy)
        assertArrayEquals(URL(pic).readBytes(), URL(copy).readBytes())
        // The copy goes with its source and me as its sender; Alice's picture in Site photos stays as it came.
        assertEquals(photos.groupId, JsonParser.parseString(sent!!.getAsJsonObject("extendValue").str("forwardSource")).asJsonObject.str("groupId"))
        assertNull((messageList()!!.adapter as MessageAdapter).visibleDataSource.single().v2TIMMessage.message.forwardSource)
    }

    @Test
    fun myOwnPictureSitsBesideMyAvatarOnTheRight() {
        val mine = newChat("My photos", "im5001", "im5002")
        val pic = UploadRoutes.url(UploadRoutes.store("mine.png", picture(null).readBytes(), "f" + State.newId())["fileUrl"] as String)
        signIn("81000001")
        // Sent from another device of mine.
        ImMessages.post(mine, "im5001", 1, """{"url":"$pic","thumbUrl":"$pic","width":480,"height":480}""")
        click(mine.groupName)
        waitFor(GroupChatActivity::class.java)
        var image: View? = null
        waitUntil("my picture in the chat") { image = messageList()?.let { views(it) }?.firstOrNull { it.id == R.id.content_image_iv && it.isShown && it.width > 0 }; image != null }
        var row: View = image!!
        while (row.parent !is MessageRecyclerView) row = row.parent as View
        val avatar = row.findViewById<View>(R.id.right_user_icon_view)
        fun left(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        assertTrue(avatar.isShown && left(avatar) - (left(image!!) + image!!.width) in 0 until avatar.width)
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // tall enough for the three rows at once
    fun eachPictureShowsInItsOwnRowOnTheChatsFirstOpening() {
        val photos = newChat("Beach photos", "im5001", "im5002")
        val colours = listOf(0x0000FF, 0x00FF00, 0xFF0000).map { rgb ->
            val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 48) for (y in 0 until 48) setRGB(x, y, rgb) }
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
        signIn("81000002")
        // Blue, green and red, sent from Alice's other device.
        for (png in colours) {
            val pic = UploadRoutes.url(UploadRoutes.store("beach.png", png, "f" + State.newId())["fileUrl"] as String)
            ImMessages.post(photos, "im5001", 1, """{"url":"$pic","thumbUrl":"$pic","width":480,"height":48}""")
        }
        click(photos.groupName)
        waitFor(GroupChatActivity::class.java)
        val pictures = { (messageList()?.adapter as? MessageAdapter)?.visibleDataSource.orEmpty().filterIsInstance<ImageMessageBean>() }
        waitUntil("the three pictures fetched") { pictures().size == 3 && pictures().all { it.isResourceExist && !HttpClientUtils.isFileDownloading(it.localImagePath) } }
        idle()
        // Each row draws the file of its own message, the picture in its colour.
        val list = messageList()!!
        val drawn = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .mapNotNull { it.findViewById<ImageView>(R.id.content_image_iv)?.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) }
            .map { File(it.toString().substringAfter("[model=").substringBefore(", transcodeClass=")).readBytes().toList() }
        assertEquals(colours.map { it.toList() }, drawn)
    }

    @Test
    fun aSentMessageIsForwardedToANewChatFromTheForwardPagesNewChatRow() {
        val lunch = newChat("Lunch order", "im5001", "im5003")
        sendInNewChat(lunch, "Noodles or rice?", "Rice for me")
        longPress("Rice for me")
        click(string(R.string.forward_button))
        waitForFragment(ForwardFragment::class.java)
        click(string(R.string.create_new_chat))
        type("Chen")
        click("Chen Wei")
        click(string(R.string.ok) + "(1)")
        click(string(R.string.confirm))
        waitUntil("the message in my 1:1 chat with Chen at the host") {
            ImMessages.singleChat("im5001", "im5003").messages.any { it.str("fromId") == "im5001" && it.str("message").contains("Rice for me") }
        }
    }

    @Test
    fun aPersonPickedFromTheMultiSelectPickersSearchIsForwardedToAndThePickersRowsComeBack() {
        val dinner = newChat("Team dinner", "im5001", "im5003")
        sendInNewChat(dinner, "Friday at seven?", "Table for six")
        longPress("Table for six")
        click(string(R.string.forward_button))
        waitForFragment(ForwardFragment::class.java)
        click(string(R.string.multi))
        click(string(R.string.select_from_friend_list))
        type("Chen")
        click("Chen Wei")
        // The search gives way to the picker's own rows under the strip, not to an empty list.
        waitForText(string(R.string.contact_company_contacts))
        click(string(R.string.done) + "(1)")
        click(string(R.string.confirm))
        waitUntil("the message in my 1:1 chat with Chen at the host") {
            ImMessages.singleChat("im5001", "im5003").messages.any { it.str("fromId") == "im5001" && it.str("message").contains("Table for six") }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEmojiFromAMessagesMenuReachesItsSenderAsAQuickReply() {
        val trip = newChat("Team trip", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            val asked = ben.send(trip.groupId, "Lake or mountains? [heart]").long("messageId")
            click(waitForText("Lake or mountains?").let { trip.groupName })
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Lake or mountains? [heart]")
            // The text's [heart] is drawn as the emoji's picture from the common resource package.
            assertTrue(((find("Lake or mountains? [heart]") as TextView).text as Spanned).let { it.getSpans(0, it.length, ImageSpan::class.java) }.isNotEmpty())
            longPress("Lake or mountains? [heart]")
            // The menu's row holds the set's first emoji (none used yet), drawn, just over the pressed message; the second, the seed's smile (index 2), is tapped.
            val menu = waitForFragment(ChatPopMenuDialogFragment::class.java).requireView()
            val row = menu.findViewById<RecyclerView>(R.id.rvRecent)
            waitUntil("the emoji row in the menu") { row.childCount >= 2 }
            assertTrue((0 until row.childCount).all { (row.getChildAt(it) as ImageView).drawable != null })
            val (rowAt, bubbleAt) = listOf(row, menu.findViewById<View>(R.id.flMsgContainer)).map { IntArray(2).also(it::getLocationOnScreen)[1] }
            assertTrue("row at $rowAt, message at $bubbleAt", bubbleAt - (rowAt + row.height) in 0..row.height)
            row.getChildAt(1).performClick()
            val reply = ben.await { it.get("cmd").asInt == 0 && it.toString().contains("exprIndex") }.getAsJsonArray("data")[0].asJsonObject
            assertEquals(9, reply.int("messageType"))
            val quote = JsonParser.parseString(reply.str("message")).asJsonObject
            assertEquals(listOf(2L, asked), listOf(quote.long("exprIndex"), quote.long("quoteMsgId")))
            assertEquals(ben.imUserId, quote.str("quoteMsgSender"))
        }
    }

    /** A long press on a message low on the screen puts its copy just above the room that its menu needs at the window's
     *  bottom (the card, 45dp and the navigation bar), the emoji row over it; a message near the top keeps its place. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aLowMessagesMenuStandsAtTheWindowsBottomAndATopOnesAtItsPlace() {
        val review = newChat("Layout review", "im5001", "im5002")
        (1..8).forEach { ImMessages.post(review, "im5002", 0, "Point $it of the review") }
        signIn("81000001")
        click(waitForText("Point 8 of the review").let { review.groupName })
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Point 8 of the review")
        fun top(v: View) = IntArray(2).also(v::getLocationOnScreen)[1]
        fun bottom(v: View) = top(v) + v.height
        // Near the top (its words between 150 and 350 of 760dp): the copy stands where the message stood.
        val dp = context.resources.displayMetrics.density
        val near = (1..8).mapNotNull { find("Point $it of the review") }.first { top(it) / dp in 150f..350f } as TextView
        longPress(near.text.toString())
        var menu = waitForFragment(ChatPopMenuDialogFragment::class.java).requireView()
        var copy = menu.findViewById<View>(R.id.flMsgContainer)
        assertTrue("words at ${top(near)}, copy at ${top(copy)}-${bottom(copy)}", top(near) in top(copy)..bottom(copy))
        menu.findViewById<View>(R.id.cl_root_layout).performClick()
        waitUntil("the menu to close") { fragments().none { it is ChatPopMenuDialogFragment } }
        // The last, low (~660dp): the copy ends over the card's room; the code reserves its estimate of the card (560 px
        // of a 3x screen), which may pass the card drawn here by up to one card.
        longPress("Point 8 of the review")
        menu = waitForFragment(ChatPopMenuDialogFragment::class.java).requireView()
        copy = menu.findViewById(R.id.flMsgContainer)
        val (card, row) = listOf(R.id.chat_pop_menu_content_view, R.id.cl_sticker).map { menu.findViewById<View>(it) }
        val room = card.height + (45 * dp).toInt() + StatusBarUtil.getNavigationBarHeight(context)
        assertTrue("copy ends at ${bottom(copy)} of ${menu.rootView.height}, room $room", menu.rootView.height - room - bottom(copy) in 0..card.height)
        assertTrue("row ends at ${bottom(row)}, copy at ${top(copy)}", top(copy) - bottom(row) in 0..row.height)
    }

    /** A long press on my message (of one line or two), picture or sticker (on the right) puts the menu's card and emoji row
     *  on the right, ending at the edge of its copy, which stands where the bubble stood; on Ben's message or business card
     *  (on the left) they stand on the left. */
    @Test
    @Config(qualifiers = "w320dp-h960dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMessagesMenuStandsOnItsBubblesSide() {
        val chat = oneToOne("im5002")
        val pic = UploadRoutes.url(UploadRoutes.store("way.png", picture(null).readBytes(), "f" + State.newId())["fileUrl"] as String)
        val late = "Running ten minutes late, please start without me"
        ImMessages.post(chat, "im5002", 61, """{"cardContent":"{\"name\":\"Dana Park\",\"imUserId\":\"im5003\"}"}""")
        ImMessages.post(chat, "im5002", 0, "Last call for mockups")
        ImMessages.post(chat, "im5001", 99, """{"customContent":"{\"businessID\":\"steady_message_emoji\",\"index\":1}"}""")
        ImMessages.post(chat, "im5001", 1, """{"url":"$pic","thumbUrl":"$pic","width":480,"height":480}""")
        ImMessages.post(chat, "im5001", 0, late)
        ImMessages.post(chat, "im5001", 0, "On my way now")
        signIn("81000001")
        waitForText("On my way now")
        click("On my way now")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("On my way now")
        var image: View? = null
        waitUntil("my picture in the chat") { image = messageList()?.let { views(it) }?.firstOrNull { it.id == R.id.content_image_iv && it.isShown && it.width > 0 }; image != null }
        fun x(v: View) = IntArray(2).also(v::getLocationOnScreen)[0].let { it..it + v.width }
        val dp = context.resources.displayMetrics.density
        val sticker = views(messageList()!!).first { it.id == R.id.img_emoji && it.isShown }
        for ((bubble, mine) in listOf(find("On my way now")!!.parent as View to true, image!! to true, find("Last call for mockups")!!.parent as View to false,
                find(late)!!.parent as View to true, find("Dana Park")!! to false, sticker to true)) {
            var pressed: View = bubble
            while (!pressed.isLongClickable) pressed = pressed.parent as View
            pressed.performLongClick()
            val menu = waitForFragment(ChatPopMenuDialogFragment::class.java).requireView()
            val (copy, card, row) = listOf(R.id.flMsgContainer, R.id.chat_pop_menu_content_view, R.id.cl_sticker).map { x(menu.findViewById(it)) }
            val edge = { r: IntRange -> if (mine) r.last else r.first }
            // The copy's edge is the bubble's, within the 12dp that the text's bubble keeps from its row's edge.
            assertTrue("bubble ${x(bubble)}, copy $copy, card $card, row $row", edge(card) == edge(copy) && edge(row) == edge(copy)
                && Math.abs(edge(copy) - edge(x(bubble))) <= 12 * dp)
            menu.findViewById<View>(R.id.cl_root_layout).performClick()
            waitUntil("the menu to close") { fragments().none { it is ChatPopMenuDialogFragment } }
        }
    }

    /** My voice stands on the theme colour as my text does (its length and time are white), Ben's on a card. */
    @Test
    fun aVoiceMessageStandsOnItsBubble() {
        val chat = oneToOne("im5002")
        val clip = UploadRoutes.url(UploadRoutes.store("hello.amr", ByteArray(64), "f" + State.newId())["fileUrl"] as String)
        ImMessages.post(chat, "im5002", 3, """{"url":"$clip","duration":4,"dataSize":64}""")
        ImMessages.post(chat, "im5001", 3, """{"url":"$clip","duration":9,"dataSize":64}""")
        ImMessages.post(chat, "im5002", 0, "Hear both?")
        signIn("81000001")
        waitForText("Hear both?")
        click("Hear both?")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("9s")
        val theme = ThemeManager.getInstance().getCurrentTheme()
        for ((length, colour) in listOf("9s" to theme.themeColor, "4s" to theme.cardBackgroundColor)) {
            val bubble = find(length)!!.parent.parent as View
            assertEquals(length, colour, (bubble.background as? GradientDrawable)?.color?.defaultColor)
        }
    }

    /** Ben's shared approval, an approval reminder and a punch rule change, 320dp wide: each card's rows stand one under
     *  the other, each whole (drawn across, nothing cut off). */
    @Test
    @Config(qualifiers = "w320dp-h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCardsRowsStandOneUnderTheOtherEachWhole() {
        val chat = oneToOne("im5002")
        val datas = """[{"key":"Type","value":"Annual leave"},{"key":"From","value":"2026-12-21"},{"key":"Days","value":"3"}]"""
        ImMessages.post(chat, "im5002", 52, JsonObject().apply { addProperty("title", "Leave request"); addProperty("content", datas) }.toString())
        ImMessages.post(chat, "im5002", 43, JsonObject().apply { addProperty("title", "Waiting for you"); addProperty("content", """["Ben Lim","Chen Wei"]""") }.toString())
        ImMessages.post(chat, "im5002", 37, JsonObject().apply { addProperty("title", "Punch rule changed"); addProperty("content", datas) }.toString())
        ImMessages.post(chat, "im5002", 0, "Three cards above")
        signIn("81000001")
        click("Three cards above")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Three cards above")
        val lists = { views(messageList()!!).filter { it.id == R.id.ll_content && it.isShown }.map { it as ViewGroup } }
        waitUntil("the three cards' rows") { lists().map { it.childCount } == listOf(3, 2, 3) && lists().all { it.width > 0 } }
        for (list in lists()) {
            val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
            assertTrue(rows.zipWithNext().all { (a, b) -> b.top >= a.bottom } && rows.all { r ->
                r.width > 0 && r.right <= list.width && r.layout.lineCount == 1 && r.layout.getEllipsisCount(0) == 0 })
        }
    }

    /** A punch reminder and a punch rule change, 320dp wide: each stands on its card, drawn round its words, and a press on
     *  the reminder's words does what its card does (the punch page opens). */
    @Test
    @Config(qualifiers = "w320dp-h960dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPunchNoticeStandsOnItsCardAndAPressOnItsWordsOpensThePunchPage() {
        val chat = oneToOne("im5002")
        ImMessages.post(chat, "im5002", 12, """{"title":"Time to clock in","prompt":"Work starts at 09:00","content":"Clock in on time"}""")
        ImMessages.post(chat, "im5002", 37, JsonObject().apply { addProperty("title", "Punch rule changed"); addProperty("content", """[{"key":"Type","value":"Fixed"}]""") }.toString())
        ImMessages.post(chat, "im5002", 0, "Two notices above")
        signIn("81000001")
        click("Two notices above")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Two notices above")
        for ((words, card) in listOf("Work starts at 09:00" to R.id.shadowLayout, "Type:  Fixed" to R.id.shadowLayout_2)) {
            val ground = generateSequence(waitForText(words)) { it.parent as? View }.firstOrNull { it.id == card }
            assertTrue("$words on ${ground?.width}x${ground?.height}", ground != null && ground.width > 0 && ground.height > 0 && ground.background != null)
        }
        click("Work starts at 09:00")
        waitForFragment(PunchMainFragment::class.java)
    }

    /** A cloud drive notice of three files that Ben uploaded lists them one under the other, and Ben's shared file follows;
     *  each name whole on the screen. */
    @Test
    @Config(qualifiers = "w320dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCloudNoticeListsItsFilesOneUnderTheOther() {
        val chat = oneToOne("im5002")
        val names = listOf("Quarterly budget review.xlsx", "Floor plan.pdf", "Photos")
        val files = names.joinToString(",") { """{"name":"$it","creator":"Ben Lim"}""" }
        ImMessages.post(chat, "im5002", 53, """{"tenantId":1001,"cloudDriveOperationType":3,"destName":"Team docs","contentMessages":[$files]}""")
        ImMessages.post(chat, "im5002", 54, """{"tenantId":1001,"nickName":"Ben Lim","userId":5002,"shareList":[{"name":"Budget.xlsx","shareKey":"k1"}]}""")
        ImMessages.post(chat, "im5002", 0, "The files are up")
        signIn("81000001")
        click("The files are up")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("The files are up")
        val shown = (names + "Budget.xlsx").map { waitForText(it) as TextView }
        val boxes = shown.map { Rect().also(it::getGlobalVisibleRect) }
        assertTrue("names at $boxes", shown.indices.all { boxes[it].width() == shown[it].width && shown[it].width >= shown[it].paint.measureText(shown[it].text.toString()) }
            && (1 until shown.size).all { boxes[it].top >= boxes[it - 1].bottom })
    }

    /** Ben's cloud notice stands on its card, which holds its file's name: a press on the name opens the cloud page at the file. */
    @Test
    fun aPressOnACloudNoticesFileOpensTheCloudPage() {
        val chat = oneToOne("im5002")
        ImMessages.post(chat, "im5002", 53, """{"tenantId":1001,"cloudDriveOperationType":3,"destName":"Team docs","contentMessages":[{"contentId":7,"name":"Floor plan.pdf","creator":"Ben Lim"}]}""")
        ImMessages.post(chat, "im5002", 0, "Plan is up")
        signIn("81000001")
        click("Plan is up")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Plan is up")
        val name = find("Floor plan.pdf")!!
        val card = generateSequence(name) { it.parent as? View }.firstOrNull { it.id == R.id.shadowLayout }
        assertTrue("card ${card?.background}", card?.background is GradientDrawable)
        val at = IntArray(2).also(name::getLocationInWindow)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            name.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + name.width / 2f, at[1] + name.height / 2f, 0))
        assertEquals("jump-page?contentId=7", waitForFragment(WebCloudActivity::class.java).requireArguments().getString("path"))
    }

    /** Ben's announcement shows its own title and summary on its card. */
    @Test
    fun anAnnouncementShowsItsTitleAndSummary() {
        val chat = oneToOne("im5002")
        ImMessages.post(chat, "im5002", 11, JsonObject().apply { addProperty("title", "Office closed Friday"); addProperty("sender", "Ben Lim")
            addProperty("summary", "Back on Monday"); addProperty("content", "The office is closed on Friday.") }.toString())
        ImMessages.post(chat, "im5002", 0, "See the notice")
        signIn("81000001")
        click("See the notice")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("See the notice")
        assertEquals(listOf(R.id.tv_title, R.id.tv_content), listOf("Office closed Friday", "Back on Monday").map { find(it)?.id })
    }

    /** A meeting that Ben shared and one that I shared each show their title, time, host and attendees. */
    @Test
    @Config(qualifiers = "w320dp-h760dp")
    fun aSharedMeetingShowsItsTitleTimeHostAndAttendees() {
        val chat = oneToOne("im5002")
        val people = """"host":{"name":"Ben Lim"},"attendee":[{"name":"Ben Lim"},{"name":"Chen Wei"},{"name":"Ann Ho"}],"attendeeCount":3"""
        for ((from, title) in listOf("im5002" to "Design review", "im5001" to "Budget talk"))
            ImMessages.post(chat, from, 59, """{"meetingId":"$title","title":"$title","startDate":"2026-12-21 10:00","endDate":"2026-12-21 11:30",$people}""")
        ImMessages.post(chat, "im5002", 0, "Two meetings above")
        signIn("81000001")
        click("Two meetings above")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Two meetings above")
        for (title in listOf("Design review", "Budget talk")) {
            val words = rowOf(title)?.let { views(it) }.orEmpty().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
            assertTrue("$title: $words", words.any { it.endsWith("10:00 - 11:30") } && "Ben Lim" in words && words.any { "Ben Lim、Chen Wei" in it })
        }
    }

    /** Ben's reply to the cloud file that he shared quotes it as a cloud file, its name whole on one line. */
    @Test
    fun aReplyToASharedCloudFileQuotesTheFile() {
        val chat = oneToOne("im5002")
        val shared = """{"tenantId":1001,"nickName":"Ben Lim","userId":5002,"shareList":[{"name":"Budget.xlsx","shareKey":"k1"}]}"""
        val quoted = quoteOf(chat, "im5002", 54, shared, "Ben Lim")
        ImMessages.post(chat, "im5002", 24, """{"texts":["Numbers for Q1"],"images":[],"videos":[],"files":[],"sorted":[0],"replyMessage":$quoted}""")
        ImMessages.post(chat, "im5002", 0, "See my reply")
        signIn("81000001")
        click("See my reply")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("See my reply")
        waitUntil("the cloud quote") { views(messageList()!!).any { q -> q is ShareCloudReplyQuoteView && views(q).any { it.isShown && it is TextView && it.text.toString() == "Budget.xlsx" && it.layout?.lineCount == 1 } } }
    }

    /** Ben's emoji on my message is no bubble of its own: my message shows it as a tag with its count, here and opened again,
     *  a press on the tag lists Ben, and the chat's row tells of it in words. */
    @Test
    fun aReactionToMyMessageShowsAsATagUnderIt() {
        val ski = newChat("Ski trip", "im5001", "im5002")
        val asked = ImMessages.post(ski, "im5001", 0, "Skis or boards?").long("messageId")
        signIn("81000001")
        click(waitForText("Skis or boards?").let { ski.groupName })
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Skis or boards?")
        ImPeer("10002").use { it.send(ski.groupId, """{"exprIndex":2,"quoteMsgId":$asked,"quoteMsgSender":"im5001","isRevokeQuickReply":0}""", 9) }
        val tags = { rowOf("Skis or boards?")?.findViewById<TagFlowLayout>(R.id.quickEmojiFlowLayout)?.takeIf { it.isShown } }
        waitUntil("the tag under my message") { tags()?.let { views(it) }?.any { it is TextView && it.text == "1" } == true }
        assertTrue(views(tags()!!).filterIsInstance<ImageView>().any { it.drawable != null })
        assertEquals(listOf("Skis or boards?"), (messageList()!!.adapter as MessageAdapter).visibleDataSource.map { it.extra })
        // Under my bubble on the right: the tags end near where the bubble ends, not at the left edge.
        val bubble = find("Skis or boards?")!!.parent as View
        fun right(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0] + v.width
        assertTrue(Math.abs(right(tags()!!.getChildAt(tags()!!.childCount - 1)) - right(bubble)) < bubble.width)
        tags()!!.getChildAt(0).performClick()
        waitForText("Ben Lim")
        click(string(R.string.layout_close))
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor(MainActivity::class.java)
        waitForText(string(R.string.custom_emoji))
        click(ski.groupName)
        waitFor(GroupChatActivity::class.java)
        waitUntil("the tag under my message, opened again") { tags() != null }
    }

    @Test
    fun aChatOpenedIsReportedReadAndAOneToOneReadShowsItsMark() {
        val files = ImMessages.groups[ALICE_AND_BEN]!!
        signIn("81000001")
        ImPeer("10002").use { ben ->
            val asked = ben.send(files.groupId, "Did you get the files?").long("messageId")
            click("Did you get the files?")
            waitFor(GroupChatActivity::class.java)
            ben.await { it.int("cmd") == 2 && it.getAsJsonObject("data").long("messageId") == asked }
            type("Yes, all three")
            click(string(R.string.send))
            waitUntil("my answer to be sent") { files.messages.any { it.str("message") == "Yes, all three" } }
            ben.read(files.groupId, files.messages.last().long("messageId"))
            waitUntil("the all-read mark beside my answer") { rowOf("Yes, all three")?.findViewById<View>(R.id.message_read_all)?.isShown == true }
        }
    }

    @Test
    fun clearingAChatsHistoryFromItsMorePageClosesTheChat() {
        val invoices = oneToOne("im5003")
        signIn("81000001")
        ImPeer("10003").use { chen -> chen.send(invoices.groupId, "Old invoice numbers") }
        click("Old invoice numbers")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Old invoice numbers")
        click(string(R.string.more))
        click(string(R.string.layout_clear_chat_history))
        click(string(R.string.delete_for_me))
        waitUntil("the chat cleared at the host") { invoices.cleanedTo["im5001"] == invoices.messages.first().long("messageId") }
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor(MainActivity::class.java)
    }

    @Test
    fun aWordIsFoundInTheChatsAndInAChatsOwnHistory() {
        val fruit = newChat("Fruit orders", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10003").use { chen -> chen.send(fruit.groupId, "The kiwi crates come Monday") }
        waitForText("The kiwi crates come Monday")
        click(string(R.string.search))
        type("kiwi")
        // The hit is labelled with its chat, and no placeholder words.
        waitUntil("the hit in Fruit orders") { rowOf("The kiwi crates come Monday", RecyclerView::class.java)?.let { titleOf(it) } == "Fruit orders" }
        click("The kiwi crates come Monday")
        waitFor(GroupChatActivity::class.java)
        click(string(R.string.more))
        click(string(R.string.layout_history))
        type("kiwi")
        waitUntil("the hit by Chen") { rowOf("The kiwi crates come Monday", RecyclerView::class.java)?.let { titleOf(it) } == "Chen Wei" }
    }

    @Test
    fun aSecondWordSearchedListsOnlyTheChatsThatHoldIt() {
        val fruit = newChat("Fruit stand", "im5001", "im5003")
        val rail = newChat("Rail desk", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10003").use { chen ->
            chen.send(fruit.groupId, "Mangoes arrive today")
            chen.send(rail.groupId, "Turbines need service")
        }
        waitForText("Turbines need service")
        click(string(R.string.search))
        type("Mangoes")
        waitUntil("the hit in Fruit stand") { rowOf("Mangoes arrive today", RecyclerView::class.java)?.let { titleOf(it) } == "Fruit stand" }
        type("Turbines")
        waitUntil("the hit in Rail desk") { rowOf("Turbines need service", RecyclerView::class.java)?.let { titleOf(it) } == "Rail desk" }
        assertNull(rowOf("Mangoes arrive today", RecyclerView::class.java))
    }

    @Test
    fun pickedMessagesAreForwardedMergedIntoOne() {
        val trip = newChat("Trip plans", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10002").use { ben -> ben.send(ENGINEERING, "Anyone for the trip?") }
        waitForText("Anyone for the trip?")
        ImPeer("10003").use { chen -> chen.send(trip.groupId, "Bus leaves at eight"); chen.send(trip.groupId, "Bring a jacket") }
        click(waitForText("Bring a jacket").let { "Trip plans" })
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Bring a jacket")
        longPress("Bus leaves at eight")
        click(string(R.string.titlebar_mutiselect))
        // The second is picked by its box too.
        waitUntil("the boxes") { rowOf("Bring a jacket")?.findViewById<CheckBox>(R.id.select_checkbox)?.isShown == true }
        rowOf("Bring a jacket")!!.findViewById<CheckBox>(R.id.select_checkbox).performClick()
        // The engine may answer the chat's history once more (a later batch): the picks stay.
        val chat = views(top!!.window.decorView).filterIsInstance<ChatView>().single().presenter
        val shown = chat.loadedMessageInfoList.toList()
        chat.loadMessages(20)
        waitUntil("the messages loaded again") { chat.loadedMessageInfoList.none { it in shown } }
        click(string(R.string.forward_button))
        // The sheet lists the two ways; the second may wait below the first until scrolled to.
        var sheet: View? = waitForText(string(R.string.forward_mode_onebyone))
        while (sheet !is RecyclerView) sheet = sheet!!.parent as View
        sheet.scrollToPosition(1)
        click(string(R.string.forward_mode_merge))
        waitForFragment(ForwardFragment::class.java)
        click("Engineering")
        click(string(R.string.confirm))
        waitUntil("one merged message in Engineering") {
            ImMessages.groups[ENGINEERING]!!.messages.any {
                it.str("fromId") == "im5001" && it.int("messageType") == 49 && it.str("message").let { m -> "Bus leaves at eight" in m && "Bring a jacket" in m }
            }
        }
    }

    @Test
    fun aCallsNoticeIsATipInTheChatAndItsRowsText() {
        val standup = newChat("Daily call", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben -> ben.send(standup.groupId, "Calling in a minute") }
        click(waitForText("Calling in a minute").let { "Daily call" })
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Calling in a minute")
        // The host tells the chat that Ben started its group call.
        ImMessages.notice(standup, "im5002", 13, JsonObject())
        val started = context.getString(R.string.chat_group_call_msg_start, "Ben Lim")
        waitForMessage(started)
        assertEquals(null, rowOf(started)?.findViewById<View>(R.id.left_user_icon_view)?.takeIf { it.isShown })
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor(MainActivity::class.java)
        waitForText(started)
    }

    /** Ben's reply to his shared approval shows the quote and its own words, and no banner's word under them. */
    @Test
    @Config(qualifiers = "w320dp-h760dp")
    fun aReplyShowsItsQuoteAndItsOwnWords() {
        val chat = oneToOne("im5002")
        val approval = JsonObject().apply { addProperty("title", "Leave request"); addProperty("content", """[{"key":"Days","value":"3"}]""") }.toString()
        val quote = quoteOf(chat, "im5002", 52, approval, "Ben Lim")
        ImMessages.post(chat, "im5002", 24, """{"texts":["Approved, enjoy your leave"],"sorted":[0],"replyMessage":$quote}""")
        signIn("81000001")
        click("Approved, enjoy your leave")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Approved, enjoy your leave")
        val row = rowOf("Approved, enjoy your leave")!!
        val words = views(row).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
        assertTrue(words.toString(), "Leave request" in words && string(R.string.layout_announcement) !in words)
    }

    /** Ben's text (type 24) whose words name both "message" and "attrs" shows as the words he wrote. */
    @Test
    fun aTextThatNamesMessageAndAttrsShowsItsWords() {
        val chat = oneToOne("im5002")
        ImMessages.post(chat, "im5002", 24, """{"texts":["The message attrs are in the sheet"],"sorted":[0]}""")
        signIn("81000001")
        click("The message attrs are in the sheet")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("The message attrs are in the sheet")
    }

    /** Ben's reply whose body the host holds as texts and a sorted list (type 7): the Messages row tells its words, and the
     *  chat opened from it shows them. */
    @Test
    fun aReplyWithASortedBodyShowsInItsRowAndItsChat() {
        val chat = oneToOne("im5002")
        val asked = quoteOf(chat, "im5001", 0, "Shall I book room 4?")
        ImMessages.post(chat, "im5002", 7, """{"texts":["Yes, for ten people"],"images":[],"videos":[],"files":[],"sorted":[0],"replyMessage":$asked}""")
        signIn("81000001")
        click("Yes, for ten people")
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Yes, for ten people")
    }

    /** Issue 112, 77: Reply picked in a picture's menu, then a text sent, goes out as a reply (type 7) that quotes the picture. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aTextSentAfterReplyIsPickedOnAPictureQuotesIt() {
        val viewer = openPictures("lake.png")
        waitUntil("the picture in the viewer") { viewer.childCount > 0 }
        viewer.getChildAt(0).performLongClick()
        waitForFragment(PhotoPopDialogFragment::class.java)
        click(string(R.string.reply_button))
        val chat = ImMessages.groups[waitForFragment(MergeGroupChatFragment::class.java).presenter!!.chatInfo.groupId]!!
        type("What a view")
        click(string(R.string.send))
        waitUntil("the reply at the host") { chat.messages.any { it.int("messageType") == 7 } }
        val reply = JsonParser.parseString(chat.messages.last().str("message")).asJsonObject
        assertEquals("What a view", reply.getAsJsonArray("texts")[0].asString)
        assertEquals(chat.messages.first().long("messageId"), reply.getAsJsonObject("replyMessage").long("messageId"))
    }

    /** Issue 112, 84: Ben, picked for an @-mention by a long press on his avatar, is named among the users of the message sent. */
    @Test
    fun aMemberPickedByHisAvatarIsMentionedInTheMessageSent() {
        val info = openChat(ImMessages.groups[ENGINEERING]!!, "10002", "Who takes the release?").presenter.chatInfo
        // A long press on an avatar mentions its member once the chat has its members and its state.
        waitUntil("the chat's members") { info.groupStatus == 1 && GroupChatPresenter.sCurrentGroupMembers.containsKey("im5002") }
        rowOf("Who takes the release?")!!.findViewById<View>(R.id.left_user_icon_view).performLongClick()
        waitUntil("the mention in the field") { find("@Ben Lim") != null }
        type("@Ben Lim I will")
        click(string(R.string.send))
        waitUntil("the mention at the host") {
            ImMessages.groups[ENGINEERING]!!.messages.any { it.int("messageType") == 8 && "im5002" in JsonParser.parseString(it.str("message")).asJsonObject.getAsJsonArray("users").map { u -> u.asString } }
        }
    }

    /** Issue 112, 82: a message sent while the chat's messages self-destruct (30 s, as its settings set it) carries that time to the host. */
    @Test
    fun aMessageSentWhileTheChatsMessagesSelfDestructCarriesTheirTime() {
        val chat = newChat("Vault codes", "im5001", "im5003")
        openChat(chat, "10003", "New code today").onSelfDestructChanged(30)
        type("Got it")
        click(string(R.string.send))
        waitUntil("the message at the host") { chat.messages.any { it.str("message") == "Got it" } }
        assertEquals("30", chat.messages.last().getAsJsonObject("extendValue").str("selfdestruct"))
    }

    /** Issue 112, 83: a voice recording that the chat drops for a long press on a message is told to the composer's handler as cancelled (3). */
    @Test
    fun aRecordingDroppedForAnotherActionIsToldAsCancelled() {
        val statuses = mutableListOf<Int>()
        openChat(newChat("Voice notes", "im5001", "im5003"), "10003", "Record the summary").inputLayout.chatInputHandler = InputView.ChatInputHandler { statuses += it }
        longPress("Record the summary")
        assertEquals(listOf(3), statuses)
    }

    /** [peer] writes [first] into [chat], which I open from its row; gives the chat's view. */
    private fun openChat(chat: ImMessages.Group, peer: String, first: String): ChatView {
        signIn("81000001")
        ImPeer(peer).use { it.send(chat.groupId, first) }
        click(waitForText(first).let { chat.groupName })
        waitForMessage(first)
        return waitForFragment(MergeGroupChatFragment::class.java).chatFragment.chatView!!
    }

    /** A PNG another app shares (through its file provider) reaches the forward page once the home is up and the chat picked there,
     *  uploaded to the IM host; an empty file is refused with the "empty" toast. */
    @Test
    fun aFileSharedFromAnotherAppGoesToTheChatPickedAndAnEmptyOneIsRefused() {
        signIn("81000001")
        ImPeer("10002").use { ben -> ben.send(ENGINEERING, "Send me the floor plan") }
        waitForText("Send me the floor plan")
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)
        restart(share("floor-plan.png", png, "image/png"))
        waitForFragment(ForwardFragment::class.java)
        click("Engineering")
        click(string(R.string.confirm))
        waitUntil("the file in Engineering at the host") {
            ImMessages.groups[ENGINEERING]!!.messages.any { it.str("fromId") == "im5001" && it.int("messageType") == 2 && "floor-plan.png" in it.str("message") }
        }
        assertEquals(png.toList(), UploadRoutes.files.entries.single { it.key.endsWith("/floor-plan.png") }.value.toList())
        restart(share("empty.pdf", ByteArray(0), "application/pdf"))
        waitUntil("the empty file's toast") { toast() == string(R.string.chat_file_empty_limit) }
    }

    /** Android's intent when another app shares [bytes] as the file [name] of [type] (a content address of its file provider). */
    private fun share(name: String, bytes: ByteArray, type: String) = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(context, "com.android.steadywork.fileprovider", File(context.cacheDir, name).apply { writeBytes(bytes) }))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** A 1:1 chat of mine with [other], new to this test. */
    private fun oneToOne(other: String) =
        ImMessages.Group(("s" + System.nanoTime()).padEnd(24, '0'), "", 0, 1001, other, mutableListOf("im5001", other)).also { ImMessages.groups[it.groupId] = it }

    /** A reply's quote of [message] of [type], which [from] (named [nickName], where given) posts into [chat] first. */
    private fun quoteOf(chat: ImMessages.Group, from: String, type: Int, message: String, nickName: String? = null) = JsonObject().apply {
        addProperty("messageId", ImMessages.post(chat, from, type, message).long("messageId")); addProperty("message", message); addProperty("messageType", type)
        add("extendValue", JsonObject().apply { nickName?.let { addProperty("nickName", it) }; addProperty("imUserId", from) })
    }

    /** The row of a list of [list]'s type that shows [text] (the open chat's list by default). */
    private fun rowOf(text: String, list: Class<out RecyclerView> = MessageRecyclerView::class.java): View? {
        var view: View? = find(text)
        while (view != null && !list.isInstance(view.parent)) view = view.parent as? View
        return view
    }

    /** A search hit's title, when no placeholder words ("Tag", "Nickname") show beside it. */
    private fun titleOf(row: View): String? = row.findViewById<TextView>(R.id.title).text.toString()
        .takeIf { views(row).none { it.isShown && it is TextView && it.text.toString() in listOf("Tag", "Nickname") } }

    private val context get() = RuntimeEnvironment.getApplication()

    /** Chen writes [first] into [chat]; I open it from its row and send [mine]; gives my message's id at the host. */
    private fun sendInNewChat(chat: ImMessages.Group, first: String, mine: String, signIn: Boolean = true): Long {
        if (signIn) signIn("81000001")
        ImPeer("10003").use { chen -> chen.send(chat.groupId, first) }
        click(waitForText(first).let { chat.groupName })
        waitFor(GroupChatActivity::class.java)
        type(mine)
        click(string(R.string.send))
        waitForMessage(mine)
        waitUntil("the message to be sent") { chat.messages.any { it.str("message") == mine } }
        // Its menu offers more than Copy once the chat counts it sent (the host's answer comes on the main looper).
        waitUntilSent(mine)
        return chat.messages.first { it.str("message") == mine }.long("messageId")
    }

    /** Waits until the open chat counts the message [text] sent. */
    private fun waitUntilSent(text: String) = waitUntil("the chat to count it sent") {
        (messageList()?.adapter as? MessageAdapter)?.visibleDataSource?.any { it.extra == text && it.status == TUIMessageBean.MSG_STATUS_SEND_SUCCESS } == true
    }

    /** The read counts shown beside the messages in the open chat. */
    private fun readCounts(): List<String> = messageList()?.let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.message_read_text)?.takeIf { v -> v.isShown && v.text.isNotEmpty() }?.text?.toString() }
    }.orEmpty()

    /** Ben's reply of two texts and mine: the second text of each stands right under the first, no blank between them. */
    @Test
    fun theTextsOfOneReplyStandOneUnderTheOther() {
        val chat = oneToOne("im5002")
        val asked = quoteOf(chat, "im5001", 0, "Which screen?")
        val texts = listOf("im5002" to listOf("The big one", " with HDMI"), "im5001" to listOf("The small one", " with VGA"))
        for ((from, two) in texts) ImMessages.post(chat, from, 24, """{"texts":["${two[0]}","${two[1]}"],"sorted":[0,0],"replyMessage":$asked}""")
        signIn("81000001")
        click("The small one")
        waitFor(GroupChatActivity::class.java)
        waitForMessage(" with VGA")
        fun top(v: View) = IntArray(2).also(v::getLocationOnScreen)[1]
        for ((_, two) in texts) {
            val (first, second) = two.map { find(it)!! }
            val gap = (top(second) - top(first) - first.height) / first.resources.displayMetrics.density
            assertTrue("$two $gap dp apart", gap in 0f..6f)
        }
    }

    /** My replies, type 24 to Ben's shared approval and type 7 with a sorted body to his text: each reply's words read on
     *  its bubble (they stood white on the page), and its quote's sender on the quote's ground (grey on pale blue, 1.34:1). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myRepliesReadOnTheirBubblesAndQuotes() {
        val chat = oneToOne("im5002")
        val approval = JsonObject().apply { addProperty("title", "Standup cover"); addProperty("content", """[{"key":"Days","value":"1"}]""") }.toString()
        ImMessages.post(chat, "im5001", 24, """{"texts":["Thanks, I will cover the standup"],"sorted":[0],"replyMessage":${quoteOf(chat, "im5002", 52, approval, "Ben Lim")}}""")
        ImMessages.post(chat, "im5001", 7, """{"texts":["Got it, see you there"],"images":[],"videos":[],"files":[],"sorted":[0],"replyMessage":${quoteOf(chat, "im5002", 0, "Standup at nine", "Ben Lim")}}""")
        ImMessages.post(chat, "im5002", 0, "Thanks, both")
        signIn("81000001")
        click("Thanks, both")
        waitFor(GroupChatActivity::class.java)
        for (mine in listOf("Thanks, I will cover the standup", "Got it, see you there")) {
            waitForMessage(mine)
            val words = find(mine) as TextView
            val bubble = (generateSequence(words.parent as View) { it.parent as? View }.first { it.background != null }.background as? GradientDrawable)?.color?.defaultColor
            assertTrue("$mine on $bubble", bubble != null && ColorUtils.calculateContrast(words.currentTextColor, bubble) >= 4.5)
            // The text layout that the holder inflates for each text holds hidden views of the same ids: the quote is the shown one.
            waitUntil("the quote of \"$mine\"") { rowOf(mine)?.let { r -> views(r).any { it.id == R.id.origin_msg_abs_layout && it.isShown && it.width > 0 } } == true }
            val quote = views(rowOf(mine)!!).first { it.id == R.id.origin_msg_abs_layout && it.isShown }
            val sender = quote.findViewById<TextView>(R.id.tv_source_nike_name)
            val ground = Bitmap.createBitmap(quote.width, quote.height, Bitmap.Config.ARGB_8888).also { quote.background.apply { setBounds(0, 0, quote.width, quote.height) }.draw(Canvas(it)) }.getPixel(quote.width / 2, quote.height / 2)
            val contrast = ColorUtils.calculateContrast(sender.currentTextColor, ground)
            assertTrue("${sender.text} on ${Integer.toHexString(ground)}: $contrast", sender.isShown && contrast >= 4.5)
        }
    }

    /** Ben's schedule notice of a schedule that is gone (6201, which the host doesn't hold): a press opens the page that tells it was deleted. */
    @Test
    fun aNoticeOfAScheduleThatIsGoneOpensThePageThatTellsItWasDeleted() {
        val chat = oneToOne("im5002")
        ImMessages.post(chat, "im5002", 19, """{"title":"Schedule invitation","recordId":"6201","scheduleName":"Design review","startDate":"2026-12-20 10:00:00","endDate":"2026-12-20 11:00:00","type":1}""")
        ImMessages.post(chat, "im5002", 0, "See the notice above")
        signIn("81000001")
        click("See the notice above")
        waitFor(GroupChatActivity::class.java)
        click("Design review")
        waitForFragment(ScheduleDetailFragment::class.java)
        waitForText(string(R.string.this_schedule_have_deleted))
    }

    /** Issue 108, 37 and 50: a picture's menu in the merged pictures' viewer stands in its see-through window (no dimming);
     *  the page made again (the phone turned) drops the menu, which has no picture to stand by, and keeps the viewer. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aPicturesMenuIsSeeThroughAndGoesWhenItsPageIsMadeAgain() {
        val viewer = openPictures("lake.png")
        waitUntil("the picture in the viewer") { viewer.childCount > 0 }
        viewer.getChildAt(0).performLongClick()
        val menu = waitForFragment(PhotoPopDialogFragment::class.java)
        assertEquals(0, menu.requireDialog().window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        top!!.recreate()
        waitForFragment(MergerImageFragment::class.java)
        waitUntil("the menu gone") { fragments().none { it is PhotoPopDialogFragment } }
    }

    /** Issue 108, 38: a row of the merged pictures' viewer that shows another picture before the first one's fetch ends keeps its own. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aPictureFetchedLateStaysOutOfTheRowThatShowsAnotherNow() {
        val viewer = openPictures("first.png", "second.png")
        val adapter = viewer.adapter as MergerImageMessageAdapter
        val pictures = { adapter.data.filterIsInstance<ImageMessageBean>() }
        waitUntil("both pictures fetched") { viewer.childCount == 2 && pictures().size == 2 && pictures().all { it.isResourceExist && !HttpClientUtils.isFileDownloading(it.localImagePath) } }
        idle()
        val (first, second) = pictures()
        // The first picture is fetched anew (its file gone), from the second's row, which shows the second again at once.
        val firstFile = first.localImagePath
        File(firstFile).delete()
        first.code = -1
        @Suppress("UNCHECKED_CAST")
        val row = viewer.findViewHolderForAdapterPosition(1) as BaseDataBindingHolder<AdapterMergerImageMessageBinding>
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        waitUntil("the first picture fetched again") { File(firstFile).exists() && !HttpClientUtils.isFileDownloading(firstFile) }
        idle()
        val drawn = row.dataBinding!!.image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
        assertTrue("$drawn, not ${second.localImagePath}", drawn.contains("model=${second.localImagePath},"))
    }

    /** The merged pictures' viewer on pictures that Alice sent Ben, opened as a merged pictures' bubble opens it (MergerImageMessageHolder). */
    private fun openPictures(vararg names: String): RecyclerView {
        val photos = newChat("Shared photos", "im5001", "im5002")
        for (name in names) {
            val pic = UploadRoutes.url(UploadRoutes.store(name, picture(null).readBytes(), "f" + State.newId())["fileUrl"] as String)
            ImMessages.post(photos, "im5001", 1, """{"url":"$pic","thumbUrl":"$pic","width":64,"height":64}""")
        }
        signIn("81000002")
        click(photos.groupName)
        val chat = waitForFragment(MergeGroupChatFragment::class.java)
        lateinit var shown: List<TUIMessageBean>
        waitUntil("the pictures in the chat") { chat.presenter?.loadedMessageInfoList?.filter { it is ImageMessageBean }?.also { shown = it }?.size == names.size }
        val info = chat.presenter!!.chatInfo
        MergerImageFragment.presenter = chat.presenter
        ContainerActivity.openActivity(top!!, MergerImageFragment::class.java, bundleOf("merger_image_message_key" to shown.toTypedArray(), "position" to 0,
            "groupId" to info.groupId, "myTenantId" to info.myTenantId, "groupType" to info.groupType, "memberStatus" to info.memberStatus))
        return waitForFragment(MergerImageFragment::class.java).requireView().findViewById(R.id.rv_image)
    }
}
