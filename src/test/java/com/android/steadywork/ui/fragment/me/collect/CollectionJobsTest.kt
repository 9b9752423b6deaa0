/*
 * Exercises the saved-messages collection through the app's UI. Each test signs in and reaches
 * CollectMessageFragment, either from the Mine tab or from a chat. It then acts on rows and waits
 * until both the host-side Favorites.saved list and the on-screen list reflect the change.
 * openCollection is the shared entry point: it signs in and blocks until two known saved rows
 * show, so later steps act on a loaded list. Tests that stop the IM host or add a saved entry undo
 * that in finally blocks, so a failure does not leak host state into later tests.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.im.ImPeer
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.adapter.me.CollectMessageBaseAdapter
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.ui.fragment.chat.MergerImageFragment
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.gson.JsonParser
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.FileElement
import com.im.imsdk.message.MessageCenter
import com.tencent.qcloud.tuicore.component.TitleBarLayout
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import hosts.Hosts
import hosts.core.long
import hosts.core.str
import hosts.im.Favorites
import hosts.upload.UploadRoutes
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Saved messages (workplace E): Ben's collection from the Mine tab, on the stand-in IM host. */
@Config(qualifiers = "w360dp-h760dp")
class CollectionJobsTest : AppTestSupport() {

    /**
     * Waiting for both rows matters because the list loads asynchronously; without it, the
     * callers' search, long-press or tap could run against an empty list.
     */
    private fun openCollection(): CollectMessageFragment {
        signIn("81000002")
        tap(string(R.string.mine))
        press(R.id.item_favorite)
        val collection = waitForFragment(CollectMessageFragment::class.java)
        waitForText("Quarterly sales figures")
        waitForText("Lunch menu for Friday")
        return collection
    }

    @Test
    fun e1SearchSavedMessages() {
        // The search entry is the title bar's right icon, which has no text to tap by, so it is
        // looked up by id and clicked directly.
        openCollection().requireView().findViewById<TitleBarLayout>(R.id.chat_title_bar).rightIcon.performClick()
        type("sales")
        // Waiting for the other row to disappear shows the filter was applied; the next wait
        // confirms the matching row stayed.
        waitUntil("only the sales message") { find("Lunch menu for Friday") == null }
        waitForText("Quarterly sales figures")
    }

    @Test
    fun e2RemoveASavedMessage() {
        openCollection()
        var row: View? = waitForText("Release notes are on the drive")
        // The text view itself need not be long-clickable, so this walks up the parents to the
        // first one that is. If none is, row ends as null and the !! below fails the test.
        while (row != null && !row.isLongClickable) row = row.parent as? View
        row!!.performLongClick()
        idle()
        tap(string(R.string.delete))
        // Checked at the host first: the entry with messageId 9001 must leave Favorites.saved,
        // showing the delete reached the host and not just the adapter.
        waitUntil("the message gone at the host") { Favorites.saved.none { it.get("messageId").asLong == 9001L } }
        waitUntil("the row gone") { find("Release notes are on the drive") == null }
    }

    /**
     * E1: the IM host is out of reach as Ben opens his collection; the list's end says so (below the empty list's word), and
     * its retry, once the host is back, lists his messages (issue 108, 40).
     */
    @Test
    fun e1RetryTheCollectionAfterAFailedLoad() {
        signIn("81000002")
        tap(string(R.string.mine))
        // Stopping the IM host before the favourites entry is pressed makes the collection's first
        // load fail.
        Hosts.im.stop()
        lateinit var list: RecyclerView
        // The finally block restarts the host even if the wait below times out, so other tests
        // never run against a stopped host.
        try {
            press(R.id.item_favorite)
            list = waitForFragment(CollectMessageFragment::class.java).requireView().findViewById(R.id.rv_list)
            // The failure is visible only as the load state of the trailing load-state adapter
            // inside the ConcatAdapter; single() also fails unless exactly one such adapter is
            // present.
            waitUntil("the load failed") { (list.adapter as ConcatAdapter).adapters.filterIsInstance<TrailingLoadStateAdapter<*>>().single().loadState is LoadState.Error }
        } finally {
            Hosts.im.start()
        }
        // The failed-load footer is the last item, so the list is scrolled to it before its retry
        // text is tapped; the retry then reaches the restarted host.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        tap(string(R.string.brvah_load_failed))
        waitForText("Quarterly sales figures")
    }

    /** Collect in the merged pictures' viewer (issue 69, 6): Alice's picture is saved, and my collection lists it. */
    @Test
    fun e3CollectAPictureFromTheMergedPictures() {
        signIn("81000002")
        // A peer account sends a picture message into the group. The returned object carries the
        // messageId that the later waits use to match host records.
        val sent = ImPeer("10001").use { it.send(ALICE_AND_BEN, """{"url":"lake.png","thumbUrl":"lake.png","width":64,"height":64,"size":120}""", 1) }
        tap("Alice Tan")
        val chat = waitForFragment(MergeGroupChatFragment::class.java)
        lateinit var picture: TUIMessageBean
        // Polls the presenter's loaded messages until the sent one appears, keeping its bean for
        // the viewer's arguments.
        waitUntil("the picture in the chat") { chat.presenter?.loadedMessageInfoList?.firstOrNull { it.id == sent.str("messageId") }?.also { picture = it } != null }
        // Opened as a merged pictures' bubble opens it (MergerImageMessageHolder), which no chat builds yet.
        val info = chat.presenter!!.chatInfo
        // MergerImageFragment.presenter is a shared static slot, so it is assigned the chat's
        // presenter before the viewer activity opens.
        MergerImageFragment.presenter = chat.presenter
        // The bundle holds the single picture at position 0 plus the group details copied from
        // chatInfo.
        ContainerActivity.openActivity(top!!, MergerImageFragment::class.java, bundleOf("merger_image_message_key" to arrayOf(picture), "position" to 0,
            "groupId" to info.groupId, "myTenantId" to info.myTenantId, "groupType" to info.groupType, "memberStatus" to info.memberStatus))
        val viewer = waitForFragment(MergerImageFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rv_image)
        waitUntil("the picture in the viewer") { viewer.childCount > 0 }
        viewer.getChildAt(0).performLongClick()
        tap(string(R.string.collect_msg_action))
        // Matching on both owner and the sent messageId means an older entry in Favorites.saved
        // cannot satisfy the wait.
        waitUntil("the picture saved at the host") { Favorites.saved.any { it.str("owner") == "im5002" && it.long("messageId") == sent.long("messageId") } }
        // Two back presses leave the viewer and then the chat, returning to MainActivity so the
        // Mine tab can be reached.
        repeat(2) { (top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); idle() }
        waitFor(MainActivity::class.java)
        tap(string(R.string.mine))
        press(R.id.item_favorite)
        val list = waitForFragment(CollectMessageFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The row is matched by message id among the CollectMessageBaseAdapter's items, which
        // works whether or not the row is on screen.
        waitUntil("the picture in my collection") {
            (list.adapter as ConcatAdapter).adapters.filterIsInstance<CollectMessageBaseAdapter>().single().items.any { it.id == sent.str("messageId") }
        }
    }

    /** Saving an expired file that is still on the phone uploads it again, and the saved message points at the upload (issue 102). */
    @Test
    fun e5SaveAnExpiredFileUploadsItAgain() {
        signIn("81000002")
        // The file message carries an expiryDate in the past. The test expects collecting it to
        // upload the local copy again.
        val sent = ImPeer("10001").use { it.send(ALICE_AND_BEN, """{"url":"gone.txt","fileName":"gone.txt","fileSize":5,"expiryDate":"2020-01-01 00:00:00"}""", 2) }
        var stored: com.im.imsdk.entitys.MessageBean? = null
        // The message must be in the local database before its file path can be read; the lookup
        // result is kept in stored.
        waitUntil("the file message stored") { GroupMessageDbController.getInstance().searchMessageById(ALICE_AND_BEN, "im5002", sent.long("messageId")).also { stored = it } != null }
        // The local path comes from the mapped message's FileElement; single() fails if there is
        // not exactly one file element.
        val kept = File(MessageMapping.getTMessage(stored).messageBaseElements.filterIsInstance<FileElement>().single().filePath)
        kept.parentFile!!.mkdirs()
        // Writing known bytes lets the final assert compare the uploaded content exactly.
        kept.writeText("notes")
        // Collect is called on MessageCenter directly, skipping the UI.
        MessageCenter.getInstance().collectMessage(ALICE_AND_BEN, "im5002", sent.long("messageId"), "", 0, true, null)
        lateinit var url: String
        waitUntil("the file saved at the host") {
            // The saved entry's message field is itself a JSON string; its url is parsed out as
            // the address of the new upload.
            Favorites.saved.firstOrNull { it.str("owner") == "im5002" && it.long("messageId") == sent.long("messageId") }
                ?.also { url = JsonParser.parseString(it.str("message")).asJsonObject.str("url") } != null
        }
        // Stripping the upload base UploadRoutes.url("") from the url leaves the key into
        // UploadRoutes.files. The bytes stored under that key must equal "notes".
        assertArrayEquals(url, "notes".toByteArray(), UploadRoutes.files[url.removePrefix(UploadRoutes.url(""))])
    }

    /** A saved cloud share opens its page, where the shared file's row shows its name whole (issue 86, 3). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun e4ASavedCloudShareShowsItsFileWhole() {
        // A saved cloud-share entry is built by hand; its message field is escaped JSON whose
        // shareList holds one file named Budget.xlsx.
        val share = JsonParser.parseString("""{"owner":"im5002","fromId":"im5001","fromUserId":"im5001","groupId":"$ALICE_AND_BEN","messageId":9004,"messageType":54,
            "message":"{\"tenantId\":1001,\"shareList\":[{\"name\":\"Budget.xlsx\",\"shareKey\":\"k1\"}]}","timeStamp":1767484800000,
            "creationDate":"2026-01-04T08:00:00.000+0800","creationTime":4,"messageStatus":2,"extendValue":{"nickName":"Alice Tan"}}""").asJsonObject
        // Added before the collection opens so that the first load includes it.
        Favorites.saved += share
        try {
            openCollection()
            tap("Budget.xlsx")
            var name: TextView? = null
            waitUntil("the file on its page") {
                // Scans every view of the CloudMsgDetailFragment for a TextView whose text is
                // exactly the file name; isShown requires it to be attached and visible.
                name = fragments().filterIsInstance<CloudMsgDetailFragment>().firstOrNull()?.view?.let { views(it) }?.firstOrNull { (it as? TextView)?.text?.toString() == "Budget.xlsx" } as TextView?
                name?.isShown == true
            }
            idle()
            // getGlobalVisibleRect fills box with the on-screen part of the view, so a box
            // narrower than the view means clipping. The view must also be at least as wide as the
            // measured text, which needs the native graphics mode for real measurements.
            val box = Rect().also(name!!::getGlobalVisibleRect)
            assertTrue("name at $box", box.width() == name!!.width && name!!.width >= name!!.paint.measureText("Budget.xlsx"))
        } finally {
            // Removed even on failure, so later tests see only the usual saved set.
            Favorites.saved.remove(share)
        }
    }
}
