package com.android.steadywork.ui.fragment.me.collect

import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import hosts.im.Favorites
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Saved messages (workplace E): Ben's collection from the Mine tab, on the stand-in IM host. */
class CollectionJobsTest : AppTestSupport() {
    private fun press(id: Int) {
        waitUntil("view $id") { top?.findViewById<View>(id)?.isShown == true }
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    private fun openCollection() {
        signIn("81000002")
        press(R.id.menu_mine)
        press(R.id.item_favorite)
        waitForFragment(CollectMessageFragment::class.java)
        waitForText("Release notes are on the drive")
        waitForText("Quarterly sales figures")
    }

    @Test
    fun e1SearchSavedMessages() {
        openCollection()
        press(R.id.iv_search)
        type("sales")
        waitUntil("only the sales message") { find("Release notes are on the drive") == null }
        waitForText("Quarterly sales figures")
    }

    @Test
    fun e2RemoveASavedMessage() {
        openCollection()
        var row: View? = find("Release notes are on the drive")
        while (row != null && !row.isLongClickable) row = row.parent as? View
        row!!.performLongClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llCollect).performClick()
        waitUntil("the message gone at the host") { Favorites.saved.none { it.get("messageId").asLong == 9001L } }
        waitUntil("the row gone") { find("Release notes are on the drive") == null }
    }
}
