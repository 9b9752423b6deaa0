/*
 * Runs the notices screens of the workspace end to end on the shared test hosts: listing by tab,
 * searching, saving and editing drafts, reading, withdrawing and deleting. Every test enters
 * through openNotices, which signs in and opens the notice list from the workspace tab. The
 * helpers then read each tab by finding its content fragment through its tab-index argument and
 * taking the titles from its adapter's data. Steps that trigger host work are followed by
 * waitUntil checks on those titles rather than fixed delays, because tabs reload on their own
 * time. One test edits the Notices host's data before opening, so that change must come before
 * openNotices.
 */
package com.android.steadywork.ui.fragment.announcement

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.widget.WiTitleLayout
import com.android.steadywork.data.model.bean.resp.NoticeDetailResp
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.announcement.AnnouncementContentFragment.Companion.ARG_TAB_INDEX
import com.android.steadywork.ui.fragment.announcement.AnnouncementContentFragment.Companion.TAB_ALL
import com.android.steadywork.ui.fragment.announcement.AnnouncementContentFragment.Companion.TAB_DRAFT
import com.android.steadywork.ui.fragment.announcement.AnnouncementContentFragment.Companion.TAB_RECALLED
import com.android.steadywork.ui.fragment.announcement.AnnouncementContentFragment.Companion.TAB_UNREAD
import com.android.steadywork.ui.fragment.announcement.bean.SystemAnnouncementBean
import com.android.steadywork.ui.fragment.message.NoticeDetailFragment
import com.android.steadywork.ui.fragment.notice.NoticePublishFragment
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import hosts.workplace.Notices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Notices from the workspace, against the stand-in hosts: Alice publishes to her enterprise and reads. */
class NoticesTest : AppTestSupport() {

    /**
     * The order is fixed: the workspace tab exists only after sign-in, and the Notice tile is
     * pressed only once that tab is open.
     */
    private fun openNotices() {
        signIn()
        openWorkspaceTab()
        // The host's answers come back at once, as the fastest could: each tab still lists its own.
        instantAnswers {
            click(string(R.string.notice))
            waitForFragment(AnnouncementListFragment::class.java)
        }
    }

    /**
     * Tabs are told apart by their ARG_TAB_INDEX argument; first throws if that tab's fragment has
     * not been made yet.
     */
    private fun tab(index: Int) = fragments().filterIsInstance<AnnouncementContentFragment>().first { it.requireArguments().getInt(ARG_TAB_INDEX) == index }

    /**
     * Null while the tab's view is not yet created.
     */
    private fun list(index: Int) = tab(index).view?.findViewById<RecyclerView>(R.id.recyclerView)

    /** The titles a tab lists (none while it shows its empty page). */
    @Suppress("UNCHECKED_CAST")
    private fun titles(index: Int): List<String> = list(index)?.takeIf { it.visibility == View.VISIBLE }
        ?.let { (it.adapter as BaseQuickAdapter<SystemAnnouncementBean, *>).data.map { n -> n.title } }.orEmpty()

    /** The row of a notice in a tab, scrolled into view. */
    private fun row(index: Int, title: String): View {
        // The row helper needs a tab whose view exists; the !! fails otherwise.
        val list = list(index)!!
        // The title's index in the adapter data is the position to scroll to, and idling lets
        // layout attach that row before the children are searched.
        list.scrollToPosition(titles(index).indexOf(title))
        idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.titleText).text == title }
    }

    /**
     * Advancing the main looper's clock by one second runs the work that the edits queued with a
     * delay, before the next press.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun noticesAreListedByTabAndFoundByTitle() {
        openNotices()
        waitUntil("the notices") { titles(TAB_ALL).containsAll(listOf("Office closed on Friday", "New expense policy")) }
        waitUntil("the draft") { "Team outing plan" in titles(TAB_DRAFT) }
        val search = top!!.findViewById<EditText>(R.id.edit_text)
        search.setText("expense")
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the search result") { titles(TAB_ALL) == listOf("New expense policy") }
        // The search narrows the draft tab too: no draft title holds the word.
        waitUntil("no draft found") { titles(TAB_DRAFT).isEmpty() }
    }

    @Test
    fun draftIsSavedThenEdited() {
        openNotices()
        // The title bar's right icon opens the publish form.
        top!!.findViewById<WiTitleLayout>(R.id.titleLayout).rightIconView.performClick()
        waitForFragment(NoticePublishFragment::class.java)
        top!!.findViewById<View>(R.id.btn_draft).performClick()
        // A draft with no title is refused with the enter_title toast; the label carries the toast
        // shown, so a failure says what appeared instead.
        waitUntil("the empty title refused, toast ${toast()}") { toast() == string(R.string.enter_title) }
        top!!.findViewById<EditText>(R.id.et_title).setText("Quarterly review")
        top!!.findViewById<EditText>(R.id.et_content).setText("Review on Monday")
        settle()
        top!!.findViewById<View>(R.id.btn_draft).performClick()
        waitForFragment(AnnouncementListFragment::class.java)
        waitUntil("the new draft") { "Quarterly review" in titles(TAB_DRAFT) }
        settle()
        row(TAB_DRAFT, "Quarterly review").findViewById<View>(R.id.itemContent).performClick()
        waitForFragment(NoticePublishFragment::class.java)
        waitUntil("the draft in the editor") { top!!.findViewById<EditText>(R.id.et_title)?.text?.toString() == "Quarterly review" }
        top!!.findViewById<EditText>(R.id.et_title).setText("Quarterly review moved")
        settle()
        top!!.findViewById<View>(R.id.btn_draft).performClick()
        waitForFragment(AnnouncementListFragment::class.java)
        // Both checks together show the edit replaced the draft rather than adding a second one.
        waitUntil("the edited draft") { "Quarterly review moved" in titles(TAB_DRAFT) && "Quarterly review" !in titles(TAB_DRAFT) }
    }

    @Test
    fun draftInHtmlOverSeveralLinesOpensAsText() {
        // The host's notice is changed before the screens open, so the first load already carries
        // the HTML content.
        Notices.notices.first { it.title == "Team outing plan" }.content = "<p>Lunch at noon,</p>\n<p>then the park.</p>"
        openNotices()
        waitUntil("the draft") { "Team outing plan" in titles(TAB_DRAFT) }
        row(TAB_DRAFT, "Team outing plan").findViewById<View>(R.id.itemContent).performClick()
        waitForFragment(NoticePublishFragment::class.java)
        // Only the start is compared, so any whitespace or line break left where the second
        // paragraph's tags were does not matter.
        waitUntil("the draft's text without its tags") { top!!.findViewById<EditText>(R.id.et_content)?.text?.toString()?.startsWith("Lunch at noon,") == true }
    }

    @Test
    fun readNoticeLeavesUnreadAndShowsWhoReadIt() {
        openNotices()
        // A fresh unread notice shows under both the unread and the all tabs.
        waitUntil("the unread notice") { "Office closed on Friday" in titles(TAB_UNREAD) && "Office closed on Friday" in titles(TAB_ALL) }
        row(TAB_ALL, "Office closed on Friday").findViewById<View>(R.id.itemContent).performClick()
        waitForFragment(NoticeDetailFragment::class.java)
        waitForText("The office is closed this Friday for maintenance.")
        top!!.findViewById<View>(R.id.read_people).performClick()
        waitForFragment(NoteReadPeopleListFragment::class.java)
        waitForText("Chen Wei")
        // Two backs return from the readers list, then from the detail, to the notice list.
        top!!.onBackPressed()
        waitForFragment(NoticeDetailFragment::class.java)
        top!!.onBackPressed()
        waitForFragment(AnnouncementListFragment::class.java)
        click(string(R.string.announcement_tab_unread))
        // The other notice still unread shows that the unread tab has reloaded, not just emptied.
        waitUntil("the notice no longer unread") { "New expense policy" in titles(TAB_UNREAD) && "Office closed on Friday" !in titles(TAB_UNREAD) }
    }

    /** The list of who read a notice, as the detail page opens it: each tab's label counts its people. */
    @Test
    fun readPeopleTabsCountTheirMembers() {
        signIn()
        val read = arrayListOf(NoticeDetailResp.ReadingMember("Chen Wei", 5003, 1001))
        // Worked example: one reader and two non-readers should label the tabs with counts 1 and
        // 2.
        val unread = arrayListOf(NoticeDetailResp.ReadingMember("Ben Lee", 5002, 1001), NoticeDetailResp.ReadingMember("Alice Wang", 5001, 1001))
        val args = Bundle().apply {
            putParcelableArrayList(NoteReadPeopleListFragment.ARG_READ_LIST, read)
            putParcelableArrayList(NoteReadPeopleListFragment.ARG_UNREAD_LIST, unread)
        }
        // The readers page is opened directly with the two lists in its arguments, as the detail
        // page would pass them.
        top!!.startActivity(ContainerActivity.buildIntent(top!!, NoteReadPeopleListFragment::class.java, args))
        waitForFragment(NoteReadPeopleListFragment::class.java)
        waitForText("Chen Wei")
        val tabs = top!!.findViewById<TabLayout>(R.id.tabLayout)
        // Labels are compared in tab order: read first, then unread.
        assertEquals(listOf(top!!.getString(R.string.note_read_people_tab_read, 1), top!!.getString(R.string.note_read_people_tab_unread, 2)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun withdrawnNoticeMovesToWithdrawn() {
        openNotices()
        waitUntil("the notices") { "Parking changes" in titles(TAB_ALL) }
        row(TAB_ALL, "Parking changes").findViewById<View>(R.id.cehuiBtn).performClick()
        // The row's cehuiBtn asks for confirmation; OK confirms it.
        click(string(R.string.ok))
        waitUntil("the withdrawn notice") { "Parking changes" in titles(TAB_RECALLED) }
    }

    @Test
    fun deletedNoticeLeavesTheList() {
        openNotices()
        waitUntil("the notices") { "Printer moved" in titles(TAB_ALL) }
        row(TAB_ALL, "Printer moved").findViewById<View>(R.id.delBtn).performClick()
        click(string(R.string.ok))
        // Requiring another notice to stay listed shows that only the deleted row left, not the
        // whole list.
        waitUntil("the notice gone") { "Printer moved" !in titles(TAB_ALL) && "Office closed on Friday" in titles(TAB_ALL) }
        // The deleted notice must also leave the unread tab, while other unread notices stay.
        waitUntil("the notice gone from unread") { "Printer moved" !in titles(TAB_UNREAD) && "New expense policy" in titles(TAB_UNREAD) }
    }
}
