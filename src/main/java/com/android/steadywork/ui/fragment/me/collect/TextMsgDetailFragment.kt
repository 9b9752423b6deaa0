/*
 * Shows the detail card for a saved text-like message. newInstance stores the message under "data"
 * and its type code under "type". initData uses the type to choose which message class to cast the
 * stored object to. It then fills in the sender name, the emoji-rendered content, the saved time,
 * the avatar and the group name. initView binds the view model and applies the shared card style.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.os.Bundle
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.databinding.FragmentMsgTextDetailBinding
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.AttachmentTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.RichTextMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TextMsgDetailFragment : BaseFragment<PinMessageViewModel, FragmentMsgTextDetailBinding>() {
    var bean: TUIMessageBean? = null

    companion object {
        fun newInstance(bean: TUIMessageBean? = null, type: Int) : TextMsgDetailFragment{
            val fragment = TextMsgDetailFragment()
            val bundle = Bundle()
            if (bean != null) {
                bundle.putSerializable("data", bean)
                // The type is written only together with a message. Without one, getInt later
                // falls back to 0, and the else branch finds no data.
                bundle.putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    // 添加 ProxyClick 类来处理点击事件
    inner class ProxyClick {
        fun clearInput() {
            mViewModel.searchKey.set("")
        }
    }
    override fun initData() {
        super.initData()
        val args = arguments
        if (args != null) {
            val messageType = args.getInt("type")
            // Codes 11 and 12 expect AttachmentTextMessageBean, 61 expects RichTextMessageBean,
            // and any other code expects TextMessageBean. If the stored object is of a different
            // class, for example a TextMessageBean sent with type 61, the safe cast yields null
            // and the card stays empty.
            when (messageType) {
                11, 12 -> {
                    bean = args.getSerializable("data") as? AttachmentTextMessageBean
                }
                61 -> {
                    bean = args.getSerializable("data") as? RichTextMessageBean
                }
                else -> {
                    bean = args.getSerializable("data") as? TextMessageBean
                }
            }
            bean?.let {
                CollectMessageCardUi.bindSenderName(viewLifecycleOwner, mDatabind.tvName, it)
                // The content is passed through the emoji handler, so emoji codes in the text are
                // rendered rather than shown as raw characters.
                FaceManager.handlerStaticDSizeEmojiText(mDatabind.tvContent, it.content, true)
                val collectDate = it.v2TIMMessage.message.collectDate
                // An unparseable collect date leaves tvTime unchanged.
                val date = DatetimeUtil.parseDateSafe(collectDate)
                if (date != null) {
                    mDatabind.tvTime.text = getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(date, false)
                }
                // 群名称是否展示
                val groupInfo = SGroupManager.getGroupInfo(
                    it.groupId,
                    it.myTenantId,
                    110
                )
                // group type 11: file transfer
                if (groupInfo?.groupType == 11) {
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                } else {
                    mDatabind.ivAvatar.setImageHeaderUrl(it.faceUrl)
                }
                if (groupInfo?.groupType == 1) {
                    mDatabind.tvGroupName.text = groupInfo.groupName
                    mDatabind.tvGroupName.visibility = View.VISIBLE
                    mDatabind.titleDivider.visibility = View.VISIBLE
                } else {
                    mDatabind.tvGroupName.visibility = View.GONE
                    mDatabind.titleDivider.visibility = View.GONE
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        CollectMessageCardUi.applyItemCardStyle(mDatabind.clCollectDetailContentCard)

    }
    override fun createObserver() {
        super.createObserver()

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        event.source
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
