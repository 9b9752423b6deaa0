package com.android.steadywork.ui.fragment.businesscard

import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.fragment.contact.secondClient
import hosts.contacts.Cards
import org.junit.Test

/** Business cards (workplace D), from the start on the stand-in hosts. */
class BusinessCardJobsTest : AppTestSupport() {
    private fun press(id: Int) {
        waitUntil("view $id") { top?.findViewById<View>(id)?.isShown == true }
        top!!.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun d1OpenMyCard() {
        signIn("81000002")
        press(R.id.menu_mine)
        press(R.id.iv_qr_shortcut)
        waitForFragment(BusinessCardInfoFragment::class.java)
        waitForText("Ben Lim")
        waitForText("Developer")
    }

    @Test
    fun d5ReadAReceivedExchange() {
        secondClient("10003", "rest/api/electronicbusinesscard/exchange/send?TenantId=1001", """{"receiverUserId":5002,"receiverTenantId":1001}""")
        signIn("81000002")
        press(R.id.iv_contact)
        click(string(R.string.contact_exchanged_cards))
        waitForFragment(BusinessCardExchangeListFragment::class.java)
        click("Chen Wei")
        waitForFragment(BusinessCardInfoFragment::class.java)
        waitForText("Sales Lead")
        waitUntil("the exchange read at the host") { Cards.exchanges.single().read }
    }
}
