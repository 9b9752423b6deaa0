/*
 * Shows the detail card for a saved merged chat record. newInstance packs the message into the
 * fragment arguments under "data", and initData reads it back. initData then fills in the sender
 * name, the title, the joined summary lines, the saved time, the avatar and the group name, and
 * makes the card open a forwarding screen for that message. initView binds the view model and
 * applies the shared card style. The bean field links the arguments to the click handler.
 */
package com.android.steadywork.ui.fragment.me.collect

import android.os.Bundle
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CollectMessageCardUi
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.databinding.FragmentMsgMergeDetailBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.chat.ForwardChatFragment
import com.android.steadywork.viewmodel.state.PinMessageViewModel
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

class MergeMsgDetailFragment : BaseFragment<PinMessageViewModel, FragmentMsgMergeDetailBinding>() {
    var bean: MergeMessageBean? = null

    companion object {
        fun newInstance(bean: TUIMessageBean? = null) : MergeMsgDetailFragment{
            val fragment = MergeMsgDetailFragment()
            val bundle = Bundle()
            // With a null bean the bundle stays empty, so initData finds no message and binds
            // nothing.
            if (bean != null) {
                bundle.putSerializable("data", bean)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // 添加 ProxyClick 类来处理点击事件
    inner class ProxyClick {
        /**
         * Resets the view model's search key.
         */
        fun clearInput() {
            mViewModel.searchKey.set("")
        }
    }

    override fun initData() {
        super.initData()
        val args = arguments
        if (args != null) {
            // The safe cast leaves bean null if the stored object is not a MergeMessageBean, and
            // then no view is filled and the later click does nothing.
            bean = args.getSerializable("data") as? MergeMessageBean
            bean?.let {
                CollectMessageCardUi.bindSenderName(viewLifecycleOwner, mDatabind.tvName, it)
                val fromUser = it.title
                // When the layer limit is exceeded, only the fallback title is shown and the
                // summary is hidden. The early return also skips the time, avatar, group name and
                // click listener set below.
                val layersOverLimit = it.isLayersOverLimit
                if (layersOverLimit) {
                    mDatabind.msgForwardTitle.setText(R.string.sys_unknown_msg)
                    mDatabind.msgForwardContent.visibility = View.GONE
                    mDatabind.msgForwardContent.background = null
                    // Too deeply nested: nothing else is shown and the card is not clickable
                    return
                } else {
                    mDatabind.msgForwardContent.visibility = View.VISIBLE
                    val abstractList = it.abstractList
                    mDatabind.msgForwardTitle.setText(fromUser)


                    // Joins the summary lines with newlines and no trailing break, so ["A: hi",
                    // "B: ok"] becomes "A: hi\nB: ok", and an empty list gives empty text.
                    val layersContent = StringBuilder()
                    for (i in abstractList.indices) {
                        layersContent.append(abstractList[i])
                        if (i < abstractList.size - 1) {
                            layersContent.append("\n")
                        }
                    }
                    FaceManager.handlerEmojiText(
                        mDatabind.msgForwardContent,
                        layersContent.toString(),
                        false
                    )
                }
                val collectDate = it.v2TIMMessage.message.collectDate
                // If the collect date cannot be parsed, tvTime is left as the layout set it.
                val date = DatetimeUtil.parseDateSafe(collectDate)
                if (date != null) {
                    mDatabind.tvTime.text = getString(R.string.saved_to) + DateTimeUtil.getTimeFormatText(date, false)
                }
                // 群名称是否展示
                val groupInfo = SGroupManager.getGroupInfo(
                    it.groupId,
                    it.myTenantId,
                    109
                )
                // group type 11: file transfer
                if (groupInfo?.groupType == 11) {
                    mDatabind.ivAvatar.setImageName("app_icon_filetransfer.png")
                } else {
                    mDatabind.ivAvatar.setImageHeaderUrl(it.faceUrl)
                }
                // A null groupInfo, from a failed lookup, fails both checks, so the card shows the
                // faceUrl avatar and hides the group name and divider.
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

        // 设置点击事件
        mDatabind.forwardMsgLayout.setOnClickListener {
            bean?.let {
                // The target receives the message under "forward_merge_message_key", page 0, and a
                // ChatInfo that carries only the message's group id.
                ContainerActivity.openActivity(mActivity, ForwardChatFragment::class.java, Bundle().apply {
                    putSerializable("forward_merge_message_key", it)
                    putInt("page", 0)
                    val chatInfo = ChatInfo()
                    chatInfo.setGroupId(it.groupId)
                    putSerializable("chatInfo", chatInfo)
                })
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        CollectMessageCardUi.applyItemCardStyle(mDatabind.clCollectDetailContentCard)
    }
}
