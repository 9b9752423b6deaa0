package com.android.steadywork.ui.fragment.workspace

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.homeSettled
import com.android.steadywork.im.newChat
import com.android.steadywork.im.waitForMessage
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.fragment.chat.ChatTitleBar
import hosts.im.ImMessages
import hosts.workplace.Approvals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The workspace's enterprise apps, from the start on the stand-in hosts. */
class WorkspaceAppsTest : AppTestSupport() {

    private fun openWorkspace(phone: String = "81000001"): WorkSpaceFragment {
        signIn(phone)
        openWorkspaceTab()
        return waitForFragment(WorkSpaceFragment::class.java)
    }

    /** An app's tile on the workspace (the Messages page beside it holds a chat named after the approval app). */
    private fun tile(app: String): View? = fragments().filterIsInstance<WorkSpaceFragment>().firstOrNull()?.view?.let(::views)?.firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == app }

    /** The badge on an app's tile, "" when it shows none. */
    private fun badge(app: String): String {
        val tile = generateSequence(tile(app)) { it.parent as? View }.first { it.findViewById<View>(R.id.tv_count) != null }
        return tile.findViewById<TextView>(R.id.tv_count).takeIf { it.isShown }?.text?.toString().orEmpty()
    }

    @Test
    fun myAppsShowWithTheirBadgesAndSwitchEnterprise() {
        openWorkspace()
        // Alice has two approvals waiting in Steady Demo and none in Harbour Trading.
        waitUntil("the approval badge") { tile(string(R.string.approve)) != null && badge(string(R.string.approve)) == "2" }
        top!!.findViewById<View>(R.id.enterprise_icon).performClick()
        settle()
        click("Harbour")
        click(string(R.string.layout_apply))
        waitUntil("Harbour Trading's apps without the badge") { badge(string(R.string.approve)).isEmpty() }
        assertTrue(find(string(R.string.notice)) != null)
    }

    @Test
    fun reorderedAppsKeepTheirOrder() {
        val workspace = openWorkspace()
        waitForText(string(R.string.attendance))
        val list = top!!.findViewById<RecyclerView>(R.id.rv_list)
        settle()
        // The drag runs as one gesture: sort mode on, the first tile dragged onto the second, sort mode off.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val before = workspace.adapter.data.map { it.applicationType }
        top!!.findViewById<View>(R.id.sortIcon).performClick()
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        callback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        top!!.findViewById<View>(R.id.sortIcon).performClick()
        idle()
        val moved = listOf(before[1], before[0]) + before.drop(2)
        // Coming back to the workspace fetches the apps again; they keep the saved order.
        settle()
        click(string(R.string.notice))
        waitForFragment(com.android.steadywork.ui.fragment.announcement.AnnouncementListFragment::class.java)
        top!!.onBackPressed()
        waitUntil("the apps again in the saved order") { workspace.adapter.data.map { it.applicationType } == moved }
    }

    /** Sort, then Done: the company switch at the top left (the page starts on all companies) shows again and opens. */
    @Test
    fun theCompanySwitchComesBackAfterSorting() {
        openWorkspace()
        homeSettled()
        waitForText(string(R.string.attendance))
        settle()
        top!!.findViewById<View>(R.id.sortIcon).performClick()
        settle()
        top!!.findViewById<View>(R.id.sortIcon).performClick()
        idle()
        val icon = top!!.findViewById<View>(R.id.enterprise_icon)
        assertTrue(icon.isShown)
        settle()
        icon.performClick()
        waitForText("Harbour")
    }

    @Test
    fun approvalOpensItsWebAppOnThePendingList() {
        openWorkspace()
        waitUntil("the approval badge") { tile(string(R.string.approve)) != null && badge(string(R.string.approve)) == "2" }
        generateSequence(tile(string(R.string.approve))) { it.parent as? View }.first { it.isClickable }.performClick()
        val page = waitForFragment(WebH5Activity::class.java)
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("/h5/#/mainPage/MyApproval?needGoBackApp=1"))
    }

    @Test
    fun managerDisablesAnApp() {
        // Ben manages Steady Demo.
        openWorkspace("81000002")
        waitForText(string(R.string.attendance))
        waitUntil("the settings icon") { top!!.findViewById<View>(R.id.setting_icon)?.isShown == true }
        top!!.findViewById<View>(R.id.setting_icon).performClick()
        waitForFragment(AppManageFragment::class.java)
        settle()
        click(string(R.string.notice))
        waitForFragment(AppManageDetailFragment::class.java)
        val switch = views(top!!.findViewById(R.id.item_app)).filterIsInstance<CompoundButton>().first()
        assertTrue(switch.isChecked)
        switch.performClick()
        waitUntil("the app disabled; toast ${toast()}") { find(string(R.string.app_disabled)) != null }
        top!!.onBackPressed()
        waitForFragment(AppManageFragment::class.java)
        waitUntil("the list showing the app disabled") { find(string(R.string.app_disabled)) != null }
    }

    /** Lets a second pass, as between a user's taps (the app ignores taps that come too fast). */
    /** J5: an invoice notice in a chat (the enterprise's notice, message type 35) opens the invoice it names. */
    @Test
    fun anInvoiceNoticeInAChatOpensTheInvoice() {
        signIn()
        val chat = newChat("Finance desk", "im5001", "im5002")
        ImMessages.post(chat, "im5002", 0, "December's invoice is out")
        ImMessages.post(chat, "im5002", 35, """{"title":"Invoice details","hasLink":true,"recordId":"7001"}""")
        click(waitForText("Finance desk").let { "Finance desk" })
        waitFor(GroupChatActivity::class.java)
        waitForMessage("Invoice details")
        click("Invoice details")
        waitForFragment(InvoiceDetailFragment::class.java)
        waitForText("Steady Demo Pte Ltd")
        assertEquals(null, find(string(R.string.layout_deleted)))
    }

    /** Messages → search → Approve, the approval chat: it counts the approval waiting for Ben, shows it as its card, and the card's Confirm approves it. */
    @Test
    fun theApprovalChatCountsTheWaitingApprovalAndItsCardConfirmsIt() {
        signIn("81000002")
        click(string(R.string.title_word_search))
        type(string(R.string.approve))
        openApprovals()
        waitForText(RuntimeEnvironment.getApplication().getString(R.string.number_of_pending_approval_title, 1))
        val card = generateSequence(waitForText("Chen Wei submitted Leave")) { it.parent as? View }.first { it.id == R.id.shadowLayout }
        card.findViewById<View>(R.id.btn_approval_confirm).performClick()
        waitForText(string(R.string.agreed))
        assertTrue(Approvals.pending(listOf("im5002")).isEmpty())
        // Opened again from the search, the card keeps its result and the chat no longer counts it (a count of 0 shows no bar).
        top!!.onBackPressed()
        openApprovals()
        waitForText(string(R.string.agreed))
        assertEquals(null, find(RuntimeEnvironment.getApplication().getString(R.string.number_of_pending_approval_title, 1)))
    }

    /** Opens the approval chat from the search's Approve result. */
    private fun openApprovals() {
        fun result() = top?.findViewById<View>(R.id.recyclerView)?.let { views(it) }?.firstOrNull { (it as? TextView)?.text?.toString() == string(R.string.approve) }
        waitUntil("the Approve result") { result() != null }
        var row = result()
        while (row != null && !row.isClickable) row = row.parent as? View
        check(row!!.performClick())
        waitFor(GroupChatActivity::class.java)
    }

    @Test
    fun theApprovalChatBearsTheAppsNameAndReadFromTheSearchCountsNoMore() {
        signIn("81000001")
        val approve = string(R.string.approve)
        fun unread() = generateSequence(find(approve)) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.conversation_unread) }?.let { if (it.isShown) it.text.toString() else "" }
        fun badge() = MainTabAdapter.unreadCountMap[R.id.menu_message] ?: 0
        // Alice's two waiting approvals came into the chat named after the approval app.
        waitUntil("the Approve row counting 2") { unread() == "2" && badge() >= 2 }
        val before = badge()
        click(string(R.string.title_word_search))
        type(approve)
        openApprovals()
        waitForText("Chen Wei submitted Punch correction")
        waitUntil("the chat's name in its bar") { (views(top!!.window.decorView).filterIsInstance<ChatTitleBar>().singleOrNull()?.middleTitleView as? TextView)?.text?.toString() == approve }
        top!!.onBackPressed()
        top!!.onBackPressed()
        waitUntil("read at the host, on the row and on the tab") { (Approvals.chatOf("im5001").read["im5001"] ?: 0) > 0 && unread() == "" && badge() == before - 2 }
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

}

/** Turns to the home's Workspace tab: its word also titles the page, so the press goes to the bottom row. */
fun AppTestSupport.openWorkspaceTab() {
    val word = string(R.string.bottom_workspace)
    waitUntil("the Workspace tab") { top?.findViewById<View>(R.id.mainBottom)?.let { row -> views(row).any { (it as? TextView)?.text?.toString() == word } } == true }
    var tab: View? = views(top!!.findViewById(R.id.mainBottom)).first { (it as? TextView)?.text?.toString() == word }
    while (tab != null && !tab.isClickable) tab = tab.parent as? View
    check(tab!!.performClick())
    idle()
}

/** Presses the tile of the app named [name] in the workspace's list (its word may also show on other pages). */
fun AppTestSupport.openWorkspaceApp(name: String) {
    fun tile() = fragments().filterIsInstance<WorkSpaceFragment>().firstOrNull()?.view?.findViewById<View>(R.id.rv_list)
        ?.let { list -> views(list).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == name } }
    waitUntil("the $name tile") { tile() != null }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    var view: View? = tile()
    while (view != null && !view.isClickable) view = view.parent as? View
    check(view!!.performClick())
    idle()
}
