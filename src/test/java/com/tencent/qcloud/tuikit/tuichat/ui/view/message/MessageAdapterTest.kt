package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.android.steadywork.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.ApprovalCopyMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomContentMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareSchedulerMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ApprovalMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomContentEmojiMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.ShareScheduleMessageHolder
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each message in the chat list is shown by the holder made for its kind, also where the names differ. */
@RunWith(RobolectricTestRunner::class)
class MessageAdapterTest {

    @Test
    fun eachMessageGetsTheHolderOfItsKind() {
        val adapter = MessageAdapter()
        adapter.onDataSourceChanged(listOf(TextMessageBean(), ShareSchedulerMessageBean(), ApprovalCopyMessageBean(),
            CustomContentMessageBean()))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        val holders = (0 until adapter.itemCount).map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it))::class.java }

        assertEquals(listOf(TextMessageHolder::class.java, ShareScheduleMessageHolder::class.java,
            ApprovalMessageHolder::class.java, CustomContentEmojiMessageHolder::class.java), holders)
    }
}
