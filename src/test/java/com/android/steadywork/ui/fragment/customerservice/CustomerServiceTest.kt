package com.android.steadywork.ui.fragment.customerservice

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.secondClient
import com.android.steadywork.ui.fragment.contact.tap
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.fragment.chat.ChatTitleBar
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.app.manger.SGroupManager
import com.im.imsdk.conversation.ConversationManager
import com.tencent.qcloud.tuicore.component.UnreadCountTextView
import hosts.core.State
import hosts.core.str
import hosts.im.ImMessages
import hosts.workplace.CustomerService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Customer service from the start on the stand-in hosts: Ben asks Harbour Trading's service, Alice (its staff) takes him. */
class CustomerServiceTest : AppTestSupport() {

    @Before
    fun noConsultations() = CustomerService.consults.clear()

    /** Ben, from his contacts, asks Harbour Support; the consultation's chat opens. */
    private fun benConsults() {
        signIn("81000002")
        press(R.id.iv_contact)
        tap(string(R.string.contact_customer_service))
        val list = waitForFragment(CustomerServiceListFragment::class.java)
        // The row in the list of all services (the recent ones above may hold an earlier, ended consultation).
        fun row() = list.view?.findViewById<RecyclerView>(R.id.rvAll)?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).firstOrNull { words(it).contains("Harbour Support") } }
        waitUntil("Harbour Support listed") { row() != null }
        pause()
        // The hosts answer at once (as a fast host or a busy machine can): the chat must still get its group.
        instantAnswers {
            row()!!.performClick()
            waitUntil("the consultation opened") { CustomerService.consults.any { it.customer.str("steadyWorkId") == "10002" } }
            waitFor(GroupChatActivity::class.java)
        }
    }

    @Test
    fun f1ConsultAnEnterprisesCustomerService() {
        benConsults()
        val consult = CustomerService.consults.single()
        assertEquals(CustomerService.PENDING, consult.status)
        assertEquals(consult.imGroupId, top!!.intent.getBundleExtra("bundle")?.getString("groupId"))
        // The chat is titled after the service.
        val chat = waitForFragment(MergeGroupChatFragment::class.java)
        waitUntil("the chat's title") { (views(chat.requireView()).filterIsInstance<ChatTitleBar>().singleOrNull()?.middleTitleView as? TextView)?.text?.toString() == "Harbour Support" }
    }

    /**
     * F3-F5: Ben waits at Harbour Support; Alice (its staff) sees him in her service's waiting list
     * (by his ID and the time he asked), takes him, and finishes the consultation from its row once
     * its chat has reached her phone; Ben ends it and her page counts it ended.
     */
    @Test
    fun f3f4f5StaffTakeAWaitingCustomerAndFinishTheConsultation() {
        val consult = CustomerService.Consult(9001, "cs9001", CustomerService.services.single(), State.member("10002", 1001)!!)
        CustomerService.consults += consult
        signIn()
        openWorkspaceTab()
        instantAnswers {
            tap(string(R.string.application_customer_service))
            waitForFragment(CustomerServiceWorkSpaceAgentFragment::class.java)
            waitForText("Harbour Support")
            press(R.id.item)
        }
        val page = waitForFragment(CustomerServiceChatFragment::class.java)
        waitForText("Ben Lim")
        waitForText("10002")
        waitForText(consult.startDate)
        press(R.id.btnAccess)
        waitUntil("Ben taken by Alice") { consult.status == CustomerService.CONSULTING && consult.staffId == 6001L }
        waitUntil("the consultation's chat on her row") { page.mViewModel.sessions.value?.singleOrNull()?.conversationInfo != null }
        press(R.id.btn_customer_service_finish)
        // Finish asks Ben in the chat to end it; it stays open (Ongoing) until he does, then her page shows it ended.
        val chat = CustomerService.chat(consult)
        waitUntil("Ben asked to end it") { synchronized(chat) { chat.messages.any { it.str("message").contains("\"noticeType\":5") } } }
        assertEquals(CustomerService.CONSULTING, consult.status)
        secondClient("10002", "rest/api/customerserviceconsultgroup/end", """{"id":${consult.id}}""")
        waitForText(string(R.string.customer_service_ongoing_count).format(0))
    }

    /** F3: Alice takes the first of two waiting customers, then the second; both leave her waiting list. */
    @Test
    fun f3StaffTakeTwoWaitingCustomersInTurn() {
        val consults = listOf("10002", "10003").mapIndexed { i, id ->
            CustomerService.Consult(9003 + i, "cs${9003 + i}", CustomerService.services.single(), State.member(id, 1001)!!)
        }
        CustomerService.consults += consults
        signIn()
        openWorkspaceTab()
        instantAnswers {
            tap(string(R.string.application_customer_service))
            waitForText("Harbour Support")
            press(R.id.item)
        }
        waitForFragment(CustomerServiceChatFragment::class.java)
        waitForText("Chen Wei")
        consults.forEachIndexed { i, consult ->
            press(R.id.btnAccess)
            waitUntil("the customer taken") { consult.status == CustomerService.CONSULTING }
            waitForText(string(R.string.customer_service_waiting).format(consults.size - 1 - i))
        }
    }

    /** F3: a consultation's Mark as read, on Alice's service page, takes its unread count off its row and the page's title. */
    @Test
    fun f3StaffMarkAConsultationRead() {
        val consult = CustomerService.Consult(9002, "cs9002", CustomerService.services.single(), State.member("10002", 1001)!!)
            .apply { status = CustomerService.CONSULTING; staffId = 6001 }
        CustomerService.consults += consult
        signIn()
        ImMessages.post(CustomerService.chat(consult).apply { members += "im6001" }, "im5002", 1, "Hello")
        waitUntil("Ben's message on her phone") { ConversationManager.getInstance().getConversationNotQueryDB("cs9002", 0)?.unreadMessageCount == 1L }
        openWorkspaceTab()
        instantAnswers {
            tap(string(R.string.application_customer_service))
            waitForText("Harbour Support")
            press(R.id.item)
        }
        val page = waitForFragment(CustomerServiceChatFragment::class.java)
        fun badges() = views(page.requireView()).filter { it is UnreadCountTextView && it.isShown }
        waitUntil("the count on the title and row") { page.mDatabind.header.tvTitle.text.toString() == "Harbour Support(1)" && badges().size == 1 }
        press(R.id.btn_read)
        waitUntil("the count gone") { page.mDatabind.header.tvTitle.text.toString() == "Harbour Support" && badges().isEmpty() }
    }

    /** F2: Alice, on her phone, asks to end Ben's consultation; Ben ends it in the chat and gives it four stars. */
    @Test
    fun f2CustomerEndsAConsultationAndRatesIt() {
        benConsults()
        val consult = CustomerService.consults.single().apply { status = CustomerService.CONSULTING; staffId = 6001 }
        CustomerService.chat(consult).members += "im6001"
        // End chat acts only once the chat knows its consultation group (as the chat's own handler checks).
        val chat = waitForFragment(MergeGroupChatFragment::class.java)
        val tenant = MergeGroupChatFragment::class.java.getDeclaredField("myTenantId").apply { isAccessible = true }
        waitUntil("the consultation's group in the chat") { chat.presenter?.chatInfo?.groupType == 6 && SGroupManager.getGroupInfo(chat.groupId, tenant.getInt(chat), 72) != null }
        secondClient("10001", "rest/api/customerserviceconsultgroup/staff/request-close", """{"imGroupId":"${consult.imGroupId}"}""")
        tap(string(R.string.service_chat_system_msg_agree_end))
        waitForText(string(R.string.service_chat_evaluation_tiltle))
        // Ended, the request's card says so (its End chat no longer ends it again).
        waitForText(string(R.string.service_chat_system_msg_agree_ended))
        val stars = waitForText("\u2605").parent as ViewGroup
        pause()
        stars.getChildAt(3).performClick()
        waitUntil("the consultation rated") { consult.score == 4.0 }
        // Drawn again (Alice writes after the rating reached the chat), the card keeps its four stars.
        val host = CustomerService.chat(consult)
        waitUntil("the rating told in the chat") { synchronized(host) { host.messages.any { it.str("message").contains("\"noticeType\":7") } } }
        ImMessages.post(host, "im6001", 1, "Thanks")
        waitForText("Thanks")
        val shown = waitForText("\u2605").parent as ViewGroup
        assertEquals(4, (0 until 5).count { (shown.getChildAt(it) as TextView).currentTextColor == 0xFFFFB400.toInt() })
    }

    /** A user's pause before a press (screens ignore a second press within 300 ms). */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    private fun words(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { words(g.getChildAt(it)) } } ?: emptyList())
}
