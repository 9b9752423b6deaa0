package com.android.steadywork.ui.fragment.subscription

import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import hosts.im.ImMessages
import org.junit.Assert.assertEquals
import org.junit.Test

/** Subscriptions (workplace C), from the start on the stand-in hosts. */
class SubscriptionJobsTest : AppTestSupport() {
    private fun press(id: Int) {
        waitUntil("view $id") { top?.findViewById<View>(id)?.isShown == true }
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun c1CreateASubscriptionOnceItHasAName() {
        signIn("81000002")
        press(R.id.iv_contact)
        click(string(R.string.create_subscription))
        waitForFragment(CreateSubscriptionFragment::class.java)
        press(R.id.right_text)
        assertEquals(0, ImMessages.groups.values.count { it.groupType == 7 && it.leader == "im5002" })
        type("Release notes")
        press(R.id.right_text)
        waitUntil("the channel at the host") { ImMessages.groups.values.any { it.groupType == 7 && it.groupName == "Release notes" && it.leader == "im5002" } }
    }
}
