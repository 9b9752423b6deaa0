package com.android.steadywork.ui.fragment.contact

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.activity.TestAlbum
import com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.businesscard.openMyCard
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.ui.fragment.subscription.CreateSubscriptionFragment
import com.android.steadywork.ui.fragment.subscription.ScanSubscriptionQrcodeResultFragment
import hosts.contacts.Cards
import hosts.contacts.Contacts
import hosts.core.str
import hosts.im.ImMessages
import hosts.upload.UploadRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs that take a picture from the phone's album (workplace A8, C1, C2, D3, D4): QR codes that the
 * scanner's album path decodes (the Message tab's "+" opens the scanner), avatars and photos that
 * are cropped and uploaded; pictures are decoded for real.
 */
@Config(qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumJobsTest : AppTestSupport() {
    @Test
    fun c1CreateASubscriptionWithItsAvatar() {
        signIn("81000002")
        press(R.id.iv_contact)
        tap(string(R.string.create_subscription))
        waitForFragment(CreateSubscriptionFragment::class.java)
        assertFalse(top!!.findViewById<View>(R.id.right_text).isClickable)
        idle()
        assertEquals("Next is grey while it can't be pressed", top!!.getColor(R.color.text_color_999999), top!!.findViewById<TextView>(R.id.right_text).currentTextColor)
        assertTrue("the channel's picture shows a placeholder", top!!.findViewById<ImageView>(R.id.icon_header).drawable != null)
        TestAlbum.putQrCode("avatar")
        tap(string(R.string.layout_choose_channel_picture))
        tap(string(R.string.layout_gallery))
        pickFromAlbum()
        waitFor(ContainerActivity::class.java)
        type("Release notes")
        press(R.id.right_text)
        waitUntil("the channel at the host") { ImMessages.groups.values.any { it.groupType == 7 && it.groupName == "Release notes" && it.leader == "im5002" } }
        val avatar = ImMessages.groups.values.single { it.groupName == "Release notes" }.avatar
        assertTrue(UploadRoutes.files.getValue(avatar).isNotEmpty())
        // It goes on to picking the channel's first subscribers.
        waitForFragment(SelectUserFragment::class.java)
    }

    @Test
    fun d3ChangeMyCardsPhoto() {
        signIn("81000002")
        openMyCard()
        press(R.id.right_icon)
        tap(string(R.string.business_card_change_photo))
        waitFor(PreviewPictureActivity::class.java)
        TestAlbum.putQrCode("photo")
        press(R.id.right_icon)
        tap(string(R.string.layout_gallery))
        pickFromAlbum()
        waitUntil("the new photo at the host") { Cards.photos[5002L]?.let { UploadRoutes.files.containsKey(it) } == true }
    }

    @Test
    fun a8AddAFriendByScanningTheirQrCode() {
        signIn("81000001")
        scanFromAlbum("steadywork:user:im6005")
        waitForFragment(AddFriendVerifyFragment::class.java)
        waitForText("Eve Ong")
        press(R.id.btn_send_message)
        waitForFragment(AddFriendsFragment::class.java)
        type("Alice here, we met at the fair")
        press(R.id.right_text)
        waitUntil("the request at the host") { Contacts.requests.any { it.fromUserId == 5001L && it.toUserId == 6005L && it.message == "Alice here, we met at the fair" } }
    }

    @Test
    fun c2SubscribeFromAChannelsQrCode() {
        signIn("81000003")
        scanFromAlbum("steadywork:group:$STEADY_NEWS")
        waitForFragment(ScanSubscriptionQrcodeResultFragment::class.java)
        waitForText("Steady News")
        tap(string(R.string.to_subscribe))
        waitUntil("Chen subscribed at the host") { "im5003" in ImMessages.groups[STEADY_NEWS]!!.members }
    }

    /** As C2, for a plain group whose owner approves invitations: Chen scans the code of a group he is not in; its chat offers to join it, he joins (the chat not muted) and writes in it, and Messages lists it. */
    @Test
    fun joinAGroupFromItsQrCode() {
        signIn("81000003")
        scanFromAlbum("steadywork:group:$DESIGN_REVIEW")
        waitForFragment(MergeGroupChatFragment::class.java)
        tap(string(R.string.join_group))
        try {
            waitUntil("Chen in the group at the host") { "im5003" in ImMessages.groups[DESIGN_REVIEW]!!.members }
            // The chat's notice names who joined: the owner let him in.
            waitForText(top!!.getString(R.string.tip_invite_join_group, "Alice Tan", string(R.string.you)))
            // The composer comes back with the join's answer; nobody muted the group.
            type("Hello all")
            assertEquals(null, find(string(R.string.chat_no_disturb)))
            sendAndFindTheRow(DESIGN_REVIEW, "Design review", "Hello all")
        } finally {
            ImMessages.groups[DESIGN_REVIEW]!!.members -= "im5003" // back for the other tests of the class
        }
    }

    /** A member's scan opens a chat that Messages has no row for (nobody wrote in it): Ben writes in it, and Messages lists it. */
    @Test
    fun writeInAGroupOpenedFromItsQrCode() {
        signIn("81000002")
        scanFromAlbum("steadywork:group:$ENGINEERING")
        waitForFragment(MergeGroupChatFragment::class.java)
        type("Hello team")
        sendAndFindTheRow(ENGINEERING, "Engineering", "Hello team")
    }

    /** Sends the typed [text] in the chat [groupId], goes back to Messages and waits for its row [name] with it. */
    private fun sendAndFindTheRow(groupId: String, name: String, text: String) {
        click(string(R.string.send))
        waitUntil("the message at the host") { ImMessages.groups[groupId]!!.messages.any { it.str("message") == text } }
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor(MainActivity::class.java)
        waitForText(name)
        waitForText(text)
    }

    @Test
    fun d4ExchangeCardsWithAScannedCard() {
        signIn("81000002")
        scanFromAlbum("steadywork:card:1002:6005")
        waitForFragment(BusinessCardInfoFragment::class.java)
        waitForText("Eve Ong")
        press(R.id.btn_exchange)
        waitUntil("the exchange at the host") { Cards.exchanges.any { it.senderUserId == 5002L && it.receiverUserId == 6005L } }
    }
}
