/*
 * Drives friend-request and external-contact flows through the UI, with secondClient acting as
 * another device that posts to the REST API under a different seed account's session. Each flow
 * signs in by phone number through openContacts, walks to a page with the press and tap helpers,
 * and waits until the host collections in Contacts or ImMessages show the result. Where a page
 * replaces its data with a late host answer, the test first waits for that page's
 * RequestContactViewModel result to become Success, so its own actions are not overwritten.
 * a7SendARequestToSomeoneAlreadyAFriend removes the friendship and requests it created, in a
 * finally block.
 */
package com.android.steadywork.ui.fragment.friend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment
import com.android.steadywork.ui.fragment.contact.AddFriendsFragment
import com.android.steadywork.ui.fragment.contact.ContactCompanyFragment
import com.android.steadywork.ui.fragment.contact.ContactDepartmentFragment
import com.android.steadywork.ui.fragment.contact.ContactHomeFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.contact.secondClient
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import hosts.contacts.Contacts
import hosts.im.ImMessages
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Friend requests (workplace A7, A9) and external contacts (B1-B4, B6), from the start on the stand-in hosts. */
@Config(qualifiers = "w360dp-h760dp")
class ExternalContactJobsTest : AppTestSupport() {

    /** Chen asks Eve to be friends from his own device. */
    private fun chenAsksEve() {
        // Account 10003 sends the request to user 6005 of tenant 1002 from its own session, so the
        // phone signed in afterwards only receives it.
        secondClient("10003", "rest/api/friend/initiatefriends?tenantId=1001",
            """{"userId":6005,"userTenantId":1002,"imUserId":"im6005","message":"Hello from Chen","userAlias":"","sourceType":2}""")
    }

    /**
     * Signs in by phone number and opens the contacts tab, where every flow of this class starts.
     */
    private fun openContacts(phone: String) {
        signIn(phone)
        press(R.id.iv_contact)
    }

    /** Alice's request to Eve, sent from her other device, opened again from New friend on the page that sends it. */
    private fun aliceAsksEveAgain() {
        // The first request goes from account 10001's other device. The phone of the same account
        // then reopens it: New friend, then the request row, then the verify page, whose send
        // button leads to the page that sends it again.
        secondClient("10001", "rest/api/friend/initiatefriends?tenantId=1001",
            """{"userId":6005,"userTenantId":1002,"imUserId":"im6005","message":"Hello from Alice","userAlias":"","sourceType":2}""")
        openContacts("81000001")
        tap(string(R.string.new_friend))
        waitForFragment(FriendApplicationFragment::class.java)
        tap("Eve Ong")
        waitForFragment(AddFriendVerifyFragment::class.java)
        press(R.id.btn_send_message)
        waitForFragment(AddFriendsFragment::class.java)
    }

    @Test
    fun a7SendAFriendRequestAgain() {
        aliceAsksEveAgain()
        type("It's Alice from Steady Demo")
        // The right title text sends, and the host must then hold a request from 5001 carrying the
        // newly typed message.
        press(R.id.right_text)
        waitUntil("the new request at the host") { Contacts.requests.any { it.fromUserId == 5001L && it.message == "It's Alice from Steady Demo" } }
    }

    /** Eve accepts meanwhile: Send finds them friends, and Eve's page opens. */
    @Test
    fun a7SendARequestToSomeoneAlreadyAFriend() {
        aliceAsksEveAgain()
        // single throws unless exactly one request from 5001 to 6005 exists, so the request made
        // above must be the only one.
        val id = Contacts.requests.single { it.fromUserId == 5001L && it.toUserId == 6005L }.id
        // Account 10005 accepts from tenant 1002 before Send is pressed, so Send meets an existing
        // friendship.
        secondClient("10005", "rest/api/friend/agreeinitiatefriends?tenantId=1002", """{"friendRequestId":$id}""")
        try {
            press(R.id.right_text)
            waitForFragment(OthersHomePageFragment::class.java)
        } finally {
            // back for the other tests of the class
            Contacts.friendships.remove(Contacts.friendship(5001, 6005))
            Contacts.requests.removeIf { it.fromUserId == 5001L && it.toUserId == 6005L }
        }
    }

    @Test
    fun a9AcceptAFriendRequest() {
        chenAsksEve()
        openContacts("81000005")
        // The page that shows the count starts listening only after its answer (coming back from a department, or late on a slow phone).
        val contacts = ViewModelProvider(waitForFragment(ContactHomeFragment::class.java))[RequestContactViewModel::class.java]
        waitUntil("the count's answer") { contacts.getAllInitiateFriendCountResult.value is ResultState.Success }
        val nav = NavHostFragment.findNavController(waitForFragment(ContactCompanyFragment::class.java))
        // Visiting a department of tenant 1002 and popping back brings the company page back, and
        // the count badge is expected to show only after that return.
        nav.navigate(R.id.ContactDepartmentFragment, bundleOf("tenantId" to 1002, "orgId" to 200))
        waitForFragment(ContactDepartmentFragment::class.java)
        nav.popBackStack()
        // The badge is the tv_message_count inside the New friend row, and it must be visible.
        waitUntil("the request counted on the New friend row") { top!!.findViewById<View>(R.id.cl_add_friend)?.findViewById<View>(R.id.tv_message_count)?.isShown == true }
        tap(string(R.string.new_friend))
        waitForFragment(FriendApplicationFragment::class.java)
        tap("Chen Wei")
        waitForFragment(AddFriendVerifyFragment::class.java)
        waitForText("Hello from Chen")
        // On a received request the verify page's button accepts it, which opens the sender's
        // profile.
        press(R.id.btn_send_message)
        waitForFragment(OthersHomePageFragment::class.java)
        // The friendship is looked up from 6005 to 5003, the accepting side first.
        waitUntil("the friendship at the host") { Contacts.friendship(6005, 5003) != null }
    }

    /** Ben names a new group of external contacts from the "+" of his external address book. */
    private fun newGroup(name: String): Contacts.ExternalGroup {
        openContacts("81000002")
        tap(string(R.string.external_address_book))
        val page = waitForFragment(ExternalFriendFragment::class.java)
        // A user waits for the list: the host's groups, when they come, replace the stored ones (a group made before then too).
        val contacts = ViewModelProvider(page)[RequestContactViewModel::class.java]
        waitUntil("the host's groups") { contacts.externalFriendGroupResult.value is ResultState.Success }
        // This button opens the naming of a new group, and confirming it leads to the group's
        // member management page.
        press(R.id.btn_group)
        type(name)
        tap(string(R.string.confirm))
        waitForFragment(GroupMemberManagementFragment::class.java)
        // single throws unless exactly one group of account 10002 has this name, so each test uses
        // its own name.
        return Contacts.externalGroups["10002"]!!.single { it.name == name }
    }

    @Test
    fun b2CreateAndRenameAGroup() {
        val group = newGroup("Partners")
        // Finishing the member management activity returns to the external friend list.
        top!!.finish()
        waitForFragment(ExternalFriendFragment::class.java)
        press(R.id.right_icon)
        press(R.id.item_group_manager)
        waitForFragment(ExternalFriendGroupManagerFragment::class.java)
        tap("Partners")
        // The new name is typed into the field that currently shows the old one.
        type("Allies", "Partners")
        tap(string(R.string.confirm))
        // group is the host's own entry, so the wait reads the renamed value straight from it.
        waitUntil("the new name at the host") { group.name == "Allies" }
    }

    @Test
    fun b3AddAContactToAGroup() {
        val group = newGroup("Prospects")
        press(R.id.btn_add)
        waitForFragment(GroupMemberAddOrRemoveFragment::class.java)
        tap("Eve Ong")
        press(R.id.btn_add)
        // A group's members are friendship ids, so after the add the list must be exactly the id
        // of the 5002 to 6005 friendship.
        waitUntil("Eve in the group at the host") { group.members == listOf(Contacts.friendship(5002, 6005)!!.id) }
    }

    @Test
    fun b4NoLongerLetTheCompanyDeleteExternalFriends() {
        openContacts("81000002")
        tap(string(R.string.external_address_book))
        waitForFragment(ExternalFriendFragment::class.java)
        press(R.id.right_icon)
        press(R.id.item_permission_manager)
        waitForFragment(ExternalCommunicationPermissionFragment::class.java)
        waitUntil("the delete list") { (top!!.findViewById<ViewGroup>(R.id.flowDelete)?.childCount ?: 0) > 0 }
        // a user's pause: the screen ignores a second tap within 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Pressing the close mark of the first entry in the delete list removes that right.
        top!!.findViewById<ViewGroup>(R.id.flowDelete).getChildAt(0).findViewById<View>(R.id.flClose).performClick()
        // Every entry of tenant 1001 with externalType 2 must go, while the single entry with type
        // 1 stays, as the next line asserts.
        waitUntil("the delete right gone at the host") { Contacts.communication[1001]!!.none { it.get("externalType").asInt == 2 } }
        assertEquals(1, Contacts.communication[1001]!!.count { it.get("externalType").asInt == 1 })
    }

    @Test
    fun b6ApproveARequestToJoinAGroup() {
        // Ben, a member, adds Chen: a member's invitation waits for the owner
        secondClient("10002", "rest/api/group/join?tenantId=1001",
            """{"groupId":"$DESIGN_REVIEW","groupTenantId":1001,"members":[{"userId":5003,"imUserId":"im5003","tenantId":1001}],"applyReason":"Chen reviews designs too"}""")
        // Right after the invitation from member 10002, user im5003 must not be in the group yet.
        assertEquals(false, "im5003" in ImMessages.groups[DESIGN_REVIEW]!!.members)
        openContacts("81000001")
        tap(string(R.string.contact_join_requests))
        waitForFragment(GroupInviteManageFragment::class.java)
        // The invitation row names the inviter and the count of invited users, here 1.
        waitForText(string(R.string.invite_user_to_group).format("Ben Lim", "1"))
        press(R.id.tv_agreed)
        // Agreeing as account 81000001 must put im5003 into the group at the host.
        waitUntil("Chen in the group at the host") { "im5003" in ImMessages.groups[DESIGN_REVIEW]!!.members }
    }
}
