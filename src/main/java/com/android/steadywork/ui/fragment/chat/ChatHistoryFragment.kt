/*
 * Shows a group's chat history for one IM user id, fetched through ForwardPresenter and listed by
 * ChatHistoryAdapter. initView reads the ids from the arguments, sets the title and back action,
 * creates the load-state service and wires the list. initData then requests the history; its
 * callbacks use loadsir, so initView must have assigned it first, or the lateinit access throws.
 * Tapping a message passes it to ChatUtils with the group and tenant ids.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.databinding.FragmentForwardChatBinding
import com.android.steadywork.ui.adapter.chat.ChatHistoryAdapter
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.presenter.ForwardPresenter
import com.tencent.qcloud.tuikit.tuichat.util.ChatUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ChatHistoryFragment : BaseFragment<BaseViewModel, FragmentForwardChatBinding>() {

    private lateinit var loadsir: LoadService<Any>

    /**
     * Zero when absent; mapped to an IM user id for the request and shared with the adapter and
     * click handler.
     */
    private var myTenantId: Int = 0

    private val mChatHistoryAdapter: ChatHistoryAdapter by lazy { ChatHistoryAdapter() }

    private val presenter: ForwardPresenter by lazy { ForwardPresenter() }

    /**
     * Stays empty without arguments; initData skips the request unless both this and mFromId are
     * non-empty.
     */
    private var mGroupId: String = ""

    private var mFromId: String = ""

    /**
     * The presenter is given to the message layout as well as used directly in initData.
     */
    private fun initAdapter(){
        // vertical, not reversed
        mDatabind.chatMessageLayout.setLayoutManager(CustomLinearLayoutManager(requireContext(), 1, false))
        mDatabind.chatMessageLayout.setAdapter(mChatHistoryAdapter)
        mDatabind.chatMessageLayout.setPresenter(presenter)
        initAdapterClick()
    }

    private fun initAdapterClick(){
        //消息点击事件回调
        mChatHistoryAdapter.setOnItemClickListener { _, _, position ->
            val messageInfo = mChatHistoryAdapter.data[position]
            // Items with no underlying SDK message are ignored; a detached fragment has no
            // activity, so the click is dropped then too.
            val v2TIMMessage = messageInfo.v2TIMMessage ?: return@setOnItemClickListener
            activity?.let {
                ChatUtils.clickSearchDataBean(it, v2TIMMessage, mGroupId, myTenantId)
            }
        }
    }

    override fun initData() {
        super.initData()
        if(mGroupId.isNotEmpty() && mFromId.isNotEmpty()) {
            presenter.getChatHistory(mGroupId, TenantImUserIdMapping.getImUserIdByTenantId(myTenantId), mFromId, object : IUIKitCallback<List<TUIMessageBean>> {
                override fun onSuccess(data: List<TUIMessageBean>?) {
                    // Null and empty lists both show the empty state.
                    if(data.isNullOrEmpty()){
                        loadsir.showEmpty()
                    }else {
                        loadsir.showSuccess()
                        mChatHistoryAdapter.setList(data)
                    }
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    // Errors are shown the same way as an empty result.
                    loadsir.showEmpty()
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments the ids stay empty, so no request is made.
        arguments?.let {
            mGroupId = it.getString("groupId") ?: ""
            myTenantId = it.getInt("myTenantId",  0)
            mFromId = it.getString("imUserId") ?: ""
            mChatHistoryAdapter.setMyTenantId(myTenantId)
        }

        //初始化界面
        mDatabind.titleLayout.setTitleText(getString(R.string.search_chat_history_by_group_members))
        mDatabind.titleLayout.setOnLeftIconClickListener {
            closePager()
        }
        loadsir = mDatabind.chatMessageLayout.loadServiceInit {

        }
        initAdapter()
    }
}
