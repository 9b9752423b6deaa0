package com.android.steadywork.ui.fragment.me.collect

import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.tencent.qcloud.tuicore.component.TitleBarLayout
import hosts.im.Favorites
import org.junit.Test
import org.robolectric.annotation.Config

/** Saved messages (workplace E): Ben's collection from the Mine tab, on the stand-in IM host. */
@Config(qualifiers = "w360dp-h760dp")
class CollectionJobsTest : AppTestSupport() {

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
        openCollection().requireView().findViewById<TitleBarLayout>(R.id.chat_title_bar).rightIcon.performClick()
        type("sales")
        waitUntil("only the sales message") { find("Lunch menu for Friday") == null }
        waitForText("Quarterly sales figures")
    }

    @Test
    fun e2RemoveASavedMessage() {
        openCollection()
        var row: View? = waitForText("Release notes are on the drive")
        while (row != null && !row.isLongClickable) row = row.parent as? View
        row!!.performLongClick()
        idle()
        tap(string(R.string.delete))
        waitUntil("the message gone at the host") { Favorites.saved.none { it.get("messageId").asLong == 9001L } }
        waitUntil("the row gone") { find("Release notes are on the drive") == null }
    }
}
