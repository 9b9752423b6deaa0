/*
 * Checks which view holder MessageAdapter makes for each kind of bean, and that a bound received
 * text message shows its text. Views are inflated into a FrameLayout whose context wraps the
 * Robolectric application in the app's AppTheme style.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.android.steadywork.R
import com.im.imsdk.v1.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalCopyMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ApprovalMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomContentEmojiMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ShareScheduleMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat list: a received message shows in its bubble, each kind in the holder made for it (also where the names differ). */
@RunWith(RobolectricTestRunner::class)
class MessageAdapterTest {

    @Test
    fun eachMessageGetsTheHolderOfItsKind() {
        val adapter = MessageAdapter()
        adapter.onDataSourceChanged(listOf(TextMessageBean(), ShareSchedulerMessageBean(), ApprovalCopyMessageBean(),
            CustomContentMessageBean()))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        // For each position, the view type from getItemViewType goes to onCreateViewHolder, and
        // only the class of the holder is kept for comparison.
        val holders = (0 until adapter.itemCount).map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it))::class.java }

        // Not all holders are named after their beans: ShareSchedulerMessageBean pairs with
        // ShareScheduleMessageHolder, ApprovalCopyMessageBean with ApprovalMessageHolder, and
        // CustomContentMessageBean with CustomContentEmojiMessageHolder.
        assertEquals(listOf(TextMessageHolder::class.java, ShareScheduleMessageHolder::class.java,
            ApprovalMessageHolder::class.java, CustomContentEmojiMessageHolder::class.java), holders)
    }

    @Test
    fun aReceivedTextIsShownInItsBubble() {
        val message = V2TIMManager.getMessageManager().createTextMessage("See you at ten")
        message.message.senderUserID = "im-ann"
        val adapter = MessageAdapter()
        // The first case only creates holders, but this one also binds, so it first gives the
        // adapter a GroupChatPresenter holding an empty ChatInfo.
        adapter.setPresenter(GroupChatPresenter().apply { chatInfo = ChatInfo() })
        adapter.onDataSourceChanged(listOf(ChatMessageParser.parseMessage(message)!!))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        // The text is read from the msg_body_tv view inside the bound holder's item view.
        assertEquals("See you at ten", holder.itemView.findViewById<TextView>(R.id.msg_body_tv).text.toString())
    }
}
