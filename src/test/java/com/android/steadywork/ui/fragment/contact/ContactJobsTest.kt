/*
 * Drives the contacts flows end to end. Each test signs in a seed account by its phone number and
 * walks the screens with the press and tap helpers. It then checks the result either on screen or
 * in the in-memory host collections (ImRest, Contacts, ImMessages, Groups). openAlice is the
 * shared path to a colleague's profile page through the company directory, and four tests start
 * there. Both join-request tests post their REST calls under other-device sessions: the request
 * goes in before the phone signs in, and the decision comes after its request list shows the row.
 * The agreed case then removes the added member in a finally block so later tests see the group
 * unchanged.
 */
package com.android.steadywork.ui.fragment.contact

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.im.ImPeer
import com.android.steadywork.pause
import com.android.steadywork.rest
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.fragment.calendar.SelectContactsFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment
import com.android.steadywork.ui.fragment.chat.SGGroupListFragment
import com.android.steadywork.ui.fragment.friend.ExternalFriendFragment
import com.android.steadywork.ui.fragment.friend.GroupInviteManageFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.contacts.Contacts
import hosts.contacts.Groups
import hosts.core.State
import hosts.im.ImMessages
import hosts.im.ImRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config

/** Contacts jobs (workplace A), each from the start as a seed user, on the stand-in hosts. */
@Config(qualifiers = "w360dp-h760dp")
class ContactJobsTest : AppTestSupport() {

    /** Ben (Engineering) opens a colleague's page from the company directory. */
    private fun openAlice() {
        // The path is contacts tab, then tenant row, then department row. Waiting for
        // ContactDepartmentFragment means the name is only tapped once the department page is up.
        signIn("81000002")
        press(R.id.iv_contact)
        tap("Steady Demo")
        tap("Engineering")
        waitForFragment(ContactDepartmentFragment::class.java)
        tap("Alice Tan")
        waitForFragment(OthersHomePageFragment::class.java)
    }

    @Test
    fun a1BrowseTheCompanyDirectory() {
        openAlice()
        // The job title is what shows that the colleague's profile page, not some other page, has
        // opened.
        waitForText("Engineering Manager")
    }

    @Test
    fun a2SearchContactsButNotAnEmptyKey() {
        signIn("81000002")
        press(R.id.iv_contact)
        tap("Steady Demo")
        tap("Engineering")
        // On the department page the right title icon opens the contact search.
        press(R.id.right_icon)
        waitForFragment(ContactSearchFragment::class.java)
        type("chen")
        waitForText("Chen Wei")
        // No view may show the creator label among the search results.
        assertNull(find(string(R.string.creator)))
        // Typing an empty key must clear the results instead of listing everyone, so the wait
        // passes only when the earlier hit is gone.
        type("")
        waitUntil("an empty list") { find("Chen Wei") == null }
    }

    @Test
    fun a3MessageAColleagueFromTheirPage() {
        openAlice()
        press(R.id.btn_send_message)
        val chat = waitFor(GroupChatActivity::class.java)
        // The chat's group id travels inside the "bundle" extra of the activity's intent, and it
        // must equal ALICE_AND_BEN.
        assertEquals(ALICE_AND_BEN, chat.intent.getBundleExtra("bundle")!!.getString("groupId"))
    }

    @Test
    fun a4StarAContact() {
        openAlice()
        press(R.id.right_icon)
        tap(string(R.string.set_as_star))
        // If the host has no star list for the key "10002 1001" yet, orEmpty turns the check into
        // false rather than a crash, so the wait keeps polling.
        waitUntil("the star at the host") { ImRest.stars["10002 1001"].orEmpty().contains(ALICE_AND_BEN) }
    }

    @Test
    fun a5GiveAColleagueAnAliasWithoutATilde() {
        openAlice()
        press(R.id.view_set_user_alias)
        waitForFragment(ContactSetUserAliasFragment::class.java)
        // After typing "Boss~", no view may show that text, which means the input refused the
        // tilde.
        type("Boss~")
        waitUntil("the tilde refused") { find("Boss~") == null }
        type("Boss")
        tap(string(R.string.save))
        // The host keeps aliases under the key "5002 5001", and the wait ends once it holds the
        // saved word.
        waitUntil("the alias at the host") { Contacts.aliases["5002 5001"] == "Boss" }
    }

    @Test
    fun a6DeleteAnExternalFriend() {
        signIn("81000002")
        press(R.id.iv_contact)
        // Waiting for this label makes sure the contacts home is drawn before its entry icons are
        // checked.
        waitForText(string(R.string.external_address_book))
        // Each entry row shows its picture beside its word.
        listOf(R.id.iv_friend, R.id.iv_add_friend, R.id.iv_business_card, R.id.iv_subscription, R.id.iv_group_manage, R.id.iv_customer_service, R.id.iv_group)
            .forEach { assertNotNull(top!!.findViewById<ImageView>(it).drawable) }
        tap(string(R.string.external_address_book))
        waitForFragment(ExternalFriendFragment::class.java)
        tap("Harbour Trading Pte Ltd")
        tap("Eve Ong")
        waitForFragment(OthersHomePageFragment::class.java)
        press(R.id.right_icon)
        tap(string(R.string.steady_delete_friend))
        // "Delete for me" is the option picked in the confirmation that follows the delete action.
        tap(string(R.string.delete_for_me))
        // The friendship must be gone in both directions: 5002 to 6005 is waited for, and 6005 to
        // 5002 is asserted right after.
        waitUntil("the friendship gone at the host") { Contacts.friendship(5002, 6005) == null }
        assertNull(Contacts.friendship(6005, 5002))
        // The page returns to the home that is open below it.
        waitUntil("the home on top") { top is MainActivity }
    }

    /** Alice adds Chen to her group chat from its "more" page, through the picker's company contacts. */
    @Test
    fun b8AddAColleagueToAGroupChatFromTheCompanyContacts() {
        signIn("81000001")
        // A message from another IM peer puts Design review into the message list, so its row can
        // be tapped, and use closes the peer afterwards.
        ImPeer("10002").use { it.send(DESIGN_REVIEW, "Hello all") }
        tap("Design review")
        waitFor(GroupChatActivity::class.java)
        tap(string(R.string.more))
        waitForFragment(GroupChatMoreFragment::class.java)
        // The owner's grid ends with the add tile, then the remove tile.
        val members = top!!.findViewById<RecyclerView>(R.id.rv_list)
        // Both tiles must exist and the add tile must be laid out before the click. With five
        // items, for example, the add tile is at position 3 and the remove tile at 4.
        waitUntil("the add tile") { members.adapter!!.itemCount > 2 && members.findViewHolderForAdapterPosition(members.adapter!!.itemCount - 2) != null }
        pause()
        // The tile is clicked through its view holder because it shows no words for tap to find.
        members.findViewHolderForAdapterPosition(members.adapter!!.itemCount - 2)!!.itemView.performClick()
        waitForFragment(SelectUserFragment::class.java)
        tap(string(R.string.contact_company_contacts))
        waitForFragment(SelectContactsFragment::class.java)
        type("Chen")
        tap("Chen Wei")
        press(R.id.btn_ok)
        // Membership at the host is checked by IM user id.
        waitUntil("Chen in the group at the host") { "im5003" in ImMessages.groups[DESIGN_REVIEW]!!.members }
    }

    /** Ben asks for Chen to join Alice's Design review; Alice agrees on her PC, then on the phone's request list, which says so. */
    @Test
    fun b6AgreeToAJoinRequestAlreadyDecided() {
        // Account 10002 asks, from its own PC session, for user 5003 to join DESIGN_REVIEW in
        // tenant 1001, before the phone signs in.
        rest(State.signIn("10002", "ben-pc").token, "rest/api/group/join?tenantId=1001", JsonObject().apply {
            addProperty("groupId", DESIGN_REVIEW)
            add("members", JsonParser.parseString("""[{"userId": 5003, "imUserId": "im5003", "tenantId": 1001}]"""))
        })
        signIn("81000001")
        press(R.id.iv_contact)
        tap(string(R.string.contact_join_requests))
        waitForFragment(GroupInviteManageFragment::class.java)
        waitForText("Design review")
        // Account 10001 agrees from its PC while the phone still shows the request undecided. The
        // request is picked as the latest in Groups.joinRequests, by its groupNo.
        rest(State.signIn("10001", "alice-pc").token, "rest/api/group/agreejoingroupmember?tenantId=1001",
            JsonObject().apply { addProperty("groupNo", Groups.joinRequests.last().groupNo) })
        // The finally block runs even if the toast never comes, so the member is removed whatever
        // happens in this test.
        try {
            tap(string(R.string.layout_agree))
            waitUntil("the toast") { toast() == string(R.string.others_have_agreed) }
        } finally {
            ImMessages.groups[DESIGN_REVIEW]!!.members -= "im5003" // back for the other tests of the class
        }
    }

    /** The same request declined on Alice's PC: agreeing on the phone says so, and the row reads Refused. */
    @Test
    fun b6AgreeToAJoinRequestDeclinedElsewhere() {
        rest(State.signIn("10002", "ben-pc").token, "rest/api/group/join?tenantId=1001", JsonObject().apply {
            addProperty("groupId", DESIGN_REVIEW)
            add("members", JsonParser.parseString("""[{"userId": 5003, "imUserId": "im5003", "tenantId": 1001}]"""))
        })
        signIn("81000001")
        press(R.id.iv_contact)
        tap(string(R.string.contact_join_requests))
        waitForFragment(GroupInviteManageFragment::class.java)
        waitForText("Design review")
        // Declining on the PC uses deletejoingroupmember on the same latest request.
        rest(State.signIn("10001", "alice-pc").token, "rest/api/group/deletejoingroupmember?tenantId=1001",
            JsonObject().apply { addProperty("groupNo", Groups.joinRequests.last().groupNo) })
        tap(string(R.string.layout_agree))
        waitUntil("the toast") { toast() == string(R.string.others_have_declined) }
        // After the toast, the request's row must also read Refused.
        waitForText(string(R.string.refused))
    }

    @Test
    fun a11OpenOnesGroupChatsFromTheContacts() {
        signIn("81000002")
        press(R.id.iv_contact)
        tap(string(R.string.group_chat))
        waitForFragment(SGGroupListFragment::class.java)
        tap("Design review")
        val chat = waitFor(GroupChatActivity::class.java)
        assertEquals(DESIGN_REVIEW, chat.intent.getBundleExtra("bundle")!!.getString("groupId"))
    }

    @Test
    fun a10ManageMembersAndFindThemByTag() {
        signIn("81000002")
        press(R.id.iv_contact)
        // In the address-book manager, tapping a member opens a web page rather than a native
        // profile.
        tap(string(R.string.manage_address_book))
        waitForFragment(ManageContactFragment::class.java)
        tap("Engineering")
        tap("Alice Tan")
        waitForFragment(WebH5Activity::class.java)
        // back to the contacts page
        while (fragments().none { it is ContactHomeFragment }) { top!!.finish(); idle() }
        tap("Steady Demo")
        tap("Engineering")
        press(R.id.right_icon)
        // The partial key "manag" must match the Managers tag, and tapping the tag lists its
        // members on a department page.
        type("manag")
        tap("Managers")
        waitForFragment(ContactDepartmentFragment::class.java)
        waitForText("Alice Tan")
    }
}
