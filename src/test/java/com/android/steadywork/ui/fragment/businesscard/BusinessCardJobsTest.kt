package com.android.steadywork.ui.fragment.businesscard

import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.android.steadywork.ui.fragment.contact.secondClient
import hosts.contacts.Cards
import android.content.ClipboardManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Business cards (workplace D), from the start on the stand-in hosts. */
@Config(qualifiers = "w360dp-h760dp")
class BusinessCardJobsTest : AppTestSupport() {

    @Test
    fun d5ReadAReceivedExchange() {
        secondClient("10003", "rest/api/electronicbusinesscard/exchange/send?TenantId=1001", """{"receiverUserId":5002,"receiverTenantId":1001}""")
        signIn("81000002")
        press(R.id.iv_contact)
        tap(string(R.string.contact_exchanged_cards))
        waitForFragment(BusinessCardExchangeListFragment::class.java)
        tap("Chen Wei")
        waitForFragment(BusinessCardInfoFragment::class.java)
        waitForText("Sales Lead")
        waitUntil("the exchange read at the host") { Cards.exchanges.single().read }
    }

}
