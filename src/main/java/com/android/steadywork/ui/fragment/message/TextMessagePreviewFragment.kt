/*
 * Shows one text chat message full-screen with its emoji rendered, and offers an Edit action for
 * messages that qualify. The message arrives as a serializable fragment argument. Tapping Edit
 * posts a PreviewEditMessageEvent on EventBus carrying that message, then closes the page.
 */
package com.android.steadywork.ui.fragment.message

import android.os.Bundle
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.bus.PreviewEditMessageEvent
import com.android.steadywork.databinding.FragmentTextMessagePreviewBinding
import com.android.steadywork.viewmodel.state.MessageViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import org.greenrobot.eventbus.EventBus

class TextMessagePreviewFragment : BaseFragment<MessageViewModel, FragmentTextMessagePreviewBinding>() {
    /**
     * Kept so the Edit click handler can post the same message after initView returns.
     */
    private var tuiMessageBean: TUIMessageBean? = null
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setLightMode(requireActivity())

        // Makes the spacer view exactly as tall as the status bar.
        mDatabind.statusBar.layoutParams?.height = App.statusBarHeight

        mDatabind.leftClose.setImageName("navi_back_black.png")
        mDatabind.leftClose.setOnClickListener { finish() }
        mDatabind.rightText.text = getString(R.string.edit)

        // The argument must be present and must be a TextMessageBean. A missing value fails this
        // non-null cast, and any other message type fails the cast below.
        val message = arguments?.getSerializable("message") as TUIMessageBean
        tuiMessageBean = message
        val textMessage = message as TextMessageBean
        // Edit is offered only for the user's own messages whose id is below the fixed threshold
        // and that have not reached the edit count or time limits. For any other message the
        // button is hidden.
        val canEdit = if (textMessage.isSelf) {
            textMessage.id.toLong() < 1640966400000 && !textMessage.isOverEditCount && !textMessage.isOverEditTime
        } else false
        mDatabind.rightText.visibility = if (canEdit) View.VISIBLE else View.GONE
        mDatabind.rightText.setOnClickListener {
            EventBus.getDefault().post(PreviewEditMessageEvent(tuiMessageBean))
            finish()
        }
        // Renders the text with its emoji into tvMessage; one of the arguments is 375 dp converted
        // to pixels for this screen.
        FaceManager.handlerBubbleEmojiText(mDatabind.tvMessage, textMessage.text, 1, false, 0,
                DensityUtil.dp2px(requireContext(), 375), null, true, "", false, false)
    }

    override fun createObserver() {
    }
}
