/*
 * Shows a read-only preview of a list of forwarded or merged chat messages passed in through the
 * fragment arguments. initView first sets up the message list: a vertical layout manager, the
 * watermark, and an adapter and presenter linked to each other and to the list view. It then calls
 * init, which reads the mode, tenant id and title from the arguments, builds a ChatInfo for the
 * presenter, and hands the message list to the presenter. createObserver reapplies the watermark
 * whenever the watermark event fires. Of the list's click callbacks, only the picture click does
 * anything.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.databinding.FragmentForwardChatBinding
import com.im.imsdk.entitys.MessageBean
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.presenter.ForwardPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ForwardChatPreviewFragment :
    BaseFragment<BaseViewModel, FragmentForwardChatBinding>() {
    private val mForwardChatAdapter: MessageAdapter by lazy {
        return@lazy MessageAdapter()
    }
    /**
     * Read from the arguments with a default of 0, then passed both to ChatInfo and to the image
     * preview call.
     */
    private var myTenantId: Int = 0
    private val presenter: ForwardPresenter by lazy {
        return@lazy ForwardPresenter()
    }
    private var mMessageInfo: MergeMessageBean? = null
    private var fragmentId = ""
    /**
     * Blocks repeated picture clicks; it is set and cleared only in onMessagePicClick.
     */
    private var imageIsPreviewClick = false

    /**
     * If the fragment has no arguments, none of this runs: the title stays unset and the list
     * stays empty.
     */
    private fun init(){
        arguments?.let {
            //初始化
            presenter.page = 0
            // A missing "mode" argument gives 1, which selects the per-message preview transform
            // below.
            presenter.mode = it.getInt("mode", 1)!!
            //租户ID
            myTenantId = it.getInt("myTenantId", 0)!!
            val title = it.getString("title", "") ?: ""
            //初始化上下文信息
            val chatInfo = ChatInfo()
            //设置租户ID
            chatInfo.myTenantId = myTenantId
            presenter.chatInfo = chatInfo
            //设置标题
            mDatabind.titleLayout.setTitleText(title)
            //设置标题栏左侧按钮的功能，这里是退出
            mDatabind.titleLayout.setOnLeftIconClickListener {
                if (ClickUtil.isFastClick()) return@setOnLeftIconClickListener
                finish()
            }
            //设置adapter的模式
            mForwardChatAdapter.setForwardMode(presenter.mode)
            //得到需要转发的消息
            val msgs = arguments?.getSerializable("forward_merge_message_key")
            // The cast checks only that the value is a List, not its element types. A missing key
            // gives null, and casting null to a non-null List throws. That exception is caught and
            // printed, so the preview simply shows nothing.
            try {
                msgs as List<TUIMessageBean>
                // For an empty list the presenter is never called.
                if (msgs.isNotEmpty()) {
                    // 文件助手：对合并转发单独处理，作为“合并转发预览”展示
                    val list = if (presenter.mode == 1) {
                        msgs.map { TUIChatUtils.preparePersonalFileAssistantMergePreview(it) }
                    } else {
                        msgs
                    }
                    // The presenter already holds the adapter from initView, so the delivered list
                    // can be shown in the view.
                    presenter.onMergeMessageDownloaded(list)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun createObserver() {
        // observe(this) ties the subscription to the fragment's lifecycle. Each event calls
        // setView with the same arguments initView uses.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        }
        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {
        fragmentId = "fragment_${this.hashCode()}"
        mDatabind.chatMessageLayout.layoutManager =
            CustomLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        //设置水印
        WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        //消息列表
        mForwardChatAdapter.forwardMode = true
        // The adapter and presenter reference each other, and both are attached to the list view
        // before init supplies any data.
        presenter.setMessageListAdapter(mForwardChatAdapter)
        mForwardChatAdapter.presenter = presenter
        //加载adapter
        mDatabind.chatMessageLayout.adapter = mForwardChatAdapter
        mDatabind.chatMessageLayout.presenter = presenter
        //设置title回退
        mDatabind.titleLayout.setOnLeftIconClickListener {
            if (ClickUtil.isFastClick()) return@setOnLeftIconClickListener
            finish()
        }
        //设置消息监听事件
        mDatabind.chatMessageLayout.setOnItemClickListener(object : OnItemClickListener {
            override fun onUserIconClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            }

            override fun onUserIconLongClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            }

            override fun onReadCountClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            }

            override fun onMessagePicClick(view: View, position: Int, messageInfo: TUIMessageBean, index:Int) {
                // Prevent fast double-click on the image which opens duplicate previews.
                if (imageIsPreviewClick){
                    return
                }
                imageIsPreviewClick = true
                // The flag is set to true before the call, so a click arriving during the call
                // returns early. Afterwards the flag takes the call's result: true keeps later
                // picture clicks blocked, and false allows them again.
                imageIsPreviewClick = TUIChatUtils.onMessagePicClick(activity, presenter.loadedData, messageInfo, index, myTenantId, false)
            }

            override fun onTextHolderDoubleClick(view: TextView?, position: Int, messageInfo: TUIMessageBean?) {
            }

            override fun onEditRecallMessageClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            }

            override fun onMessageLongClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            }


            override fun onTipsEmptySpaceClick(view: View) {
            }

            override fun onTelephoneMessageClick(view: View, position: Int, messageInfo: TUIMessageBean) {
            }

            override fun onTagClick(view: View?, viewPosition: Int, metionToMap: MutableMap<Int, MutableMap<String, MessageBean>>?,
                                    metionToList: MutableList<TUIMessageBean>?, messageInfo: QuickEmojiReplyBean?) {
            }

            override fun onTodoInviteApply(view: View, position: Int, messageInfo: TUIMessageBean) {
            }

            override fun onChatHistoryClick(view: View?, position: Int, messageInfo: TUIMessageBean?) {
            }

            override fun onNoticeRevokeClick(msg: TUIMessageBean) {
            }
        })
        // init runs last because it relies on the adapter and presenter wiring above and on the
        // binding being ready.
        init()
    }
}
