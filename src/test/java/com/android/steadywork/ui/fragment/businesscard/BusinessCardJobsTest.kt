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

/**
 * From the Me tab, opens my card by its QR shortcut. The card page opens on the host's answer to
 * the Me page that was pressed; when that page was replaced before the answer came (seen only in
 * a loaded whole run), nothing opens, and a user presses the shortcut again.
 */
fun AppTestSupport.openMyCard() {
    tap(string(R.string.mine))
    repeat(3) {
        if (fragments().any { it is BusinessCardInfoFragment }) return@repeat
        runCatching {
            press(R.id.iv_qr_shortcut)
            waitForFragment(BusinessCardInfoFragment::class.java, 5)
        }
    }
    waitForFragment(BusinessCardInfoFragment::class.java)
}

/** Business cards (workplace D), from the start on the stand-in hosts. */
@Config(qualifiers = "w360dp-h760dp")
class BusinessCardJobsTest : AppTestSupport() {

    @Test
    fun d1OpenMyCard() {
        signIn("81000002")
        openMyCard()
        waitForText("Ben Lim")
        waitForText("Developer")
    }

    @Test
    fun d5ReadAReceivedExchange() {
        secondClient("10003", "rest/api/electronicbusinesscard/exchange/send?TenantId=1001", """{"receiverUserId":5002,"receiverTenantId":1001}""")
        signIn("81000002")
        press(R.id.iv_contact)
        tap(string(R.string.contact_exchanged_cards))
        waitForFragment(BusinessCardExchangeListFragment::class.java)
        instantAnswers { tap("Chen Wei") }
        waitForFragment(BusinessCardInfoFragment::class.java)
        waitForText("Sales Lead")
        waitUntil("the exchange read at the host") { Cards.exchanges.single().read }
    }

    /** Alice, a member of two enterprises, sees the cards sent to either: the list asks across them. */
    @Test
    fun d5SeeExchangesAcrossMyEnterprises() {
        secondClient("10005", "rest/api/electronicbusinesscard/exchange/send?TenantId=1002", """{"receiverUserId":6001,"receiverTenantId":1002}""")
        try {
            signIn("81000001")
            press(R.id.iv_contact)
            tap(string(R.string.contact_exchanged_cards))
            waitForFragment(BusinessCardExchangeListFragment::class.java)
            waitForText("Eve Ong")
        } finally {
            Cards.exchanges.removeIf { it.senderUserId == 6005L } // the other tests of the class count their own
        }
    }

    @Test
    fun d2CopyMyCardsDetails() {
        signIn("81000002")
        openMyCard()
        waitForText("Ben Lim")
        press(R.id.right_icon)
        tap(string(R.string.business_card_copy_info))
        val clipboard = top!!.getSystemService(ClipboardManager::class.java)
        waitUntil("the card on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.contains("Ben Lim") == true }
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("Steady Demo Pte Ltd"))
    }
}
