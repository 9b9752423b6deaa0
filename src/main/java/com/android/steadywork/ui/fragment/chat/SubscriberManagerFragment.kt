/*
 * Shows the subscription management screen for one group under one tenant. It reads groupId,
 * myTenantId and the member type from the arguments, starts from cached group info, and refreshes
 * that info with a batch request. The ProxyClick handlers open the manager and transfer screens
 * once group info is known, and disband sends an exit request for the current user. When that exit
 * succeeds, local group, member and message data are removed, events are posted so other screens
 * update, and the page closes. The page also closes on backToChatEvent or on system messages about
 * this group that concern the current user.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.databinding.FragmentSubscriberManagerBinding
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SubscriberManagerViewModel
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.mapping.TenantImUserIdMapping
import java.util.ArrayList
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 描述	： 群订阅管理
 */
class SubscriberManagerFragment :
    BaseFragment<SubscriberManagerViewModel, FragmentSubscriberManagerBinding>() {
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Starts from the SGroupManager cache and is replaced by the fetched entry for myTenantId.
     * While it is null, groupManager and transferOfGroupOwner do nothing.
     */
    private var sGroupInfoBean: SGroupInfoBean? = null
    private var groupId: String = ""
    private var myTenantId: Int = 0
    /**
     * Used until the arguments supply a value. It is copied into mViewModel.myMemberType.
     */
    private var groupMember = 2
    /**
     * Held so the exact instance can be removed in onDestroy, because an observeForever observer
     * is not bound to a lifecycle.
     */
    private var backToChatEventObserver: Observer<Boolean>? = null

    override fun createObserver() {
        super.createObserver()
        requestGroupViewModel.getBatchGroupResult.observe(this) { resultState ->
            parseState(resultState, {
                if (it.isNotEmpty()) {
                    // The batch result may hold entries for several tenants and only the one for
                    // myTenantId is kept. For example, with tenants 3 and 7 and myTenantId 7, the
                    // entry for tenant 7 is kept. If no entry matches, the cached info stays as it
                    // was.
                    val sGroupInfoBean = it.find { info -> info.tenantId == myTenantId }
                    if (sGroupInfoBean != null) {
                        this.sGroupInfoBean = sGroupInfoBean
                        //同步此次数据
                        SGroupManager.savaSGroupInfo(sGroupInfoBean)
                    }
                }
            }, {
                showToast(it)
            })
        }
        requestGroupViewModel.exitGroupResult.observe(this) { resultState ->
            parseState(resultState, {
            }, {
                showToast(it)
            }, {}, {
                // Runs in the fifth parseState callback. It clears the group record, then its
                // members, then the stored messages, keyed by the IM user id mapped from
                // myTenantId.
                SGroupManager.deleteGroup(groupId, myTenantId)
                GroupMemberManager.removeByGroupId(groupId, myTenantId)
                GroupMessageDbController.getInstance().delete(
                    groupId, TenantImUserIdMapping.getImUserIdByTenantId(
                        myTenantId
                    )
                )
                appViewModel.messagePageFinish.value = true
                // Other screens observe these values to drop the conversation and its reminder
                // entry.
                eventViewModel.deleteConversation.value =
                    ConversationDeleteKey(groupId, myTenantId, true)
                //此群是提醒列表中的群，则从提醒列表中删除
                eventViewModel.removeGroupFromList.value =
                    ConversationKey(groupId, myTenantId)
                eventViewModel.backToChatEvent.value = true
                closePager()
            })
        }
        backToChatEventObserver = Observer {
            if (it) {
                //关闭当前页面
                closePager()
            }
        }
        // Receives events even while this fragment is not active, until onDestroy removes it.
        eventViewModel.backToChatEvent.observeForever(backToChatEventObserver!!)
    }

    override fun initData() {
        super.initData()
        //拉取群信息
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.titleLayout!!.initClose(
            activity,
            getString(R.string.subscriber_manage)
        )
        arguments?.let {
            // A missing key gives a null, which toString turns into the text "null".
            groupId = it.getString("groupId").toString()
            myTenantId = it.getInt("myTenantId", 0)
            // Bundle.getInt without a default returns 0 for a missing key, so the default of 2 is
            // replaced whenever the arguments exist.
            groupMember = it.getInt("groupMember")
            mViewModel.myMemberType.set(groupMember)
            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 93)
        }
        //注册事件监听
        IMEventManager.register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        //移除返回聊天事件观察者
        backToChatEventObserver?.let {
            eventViewModel.backToChatEvent.removeObserver(it)
        }
        //注销事件监听
        IMEventManager.unregister(this)
    }


    fun onEvent(event: SystemMessageEvent) {
        // Events for other groups or other tenants are ignored.
        if (event.groupId == groupId
            && event.myTenantId == myTenantId
        ) {
            val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            val systemMessageBean = event.systemMessageBean
            when (systemMessageBean.noticeType) {
                //群被解散
                5 -> {
                    // The page closes only when fromId matches the current user's IM id.
                    if (systemMessageBean.fromId == myImUserId) {
                        closePager()
                    }
                }
                //踢出群
                19, 20 -> {
                    if (systemMessageBean.isUserInfoContains(myImUserId)) {
                        closePager()
                    }
                }
                //仅群组管理员可见踢出群通知
                25 -> {
                    systemMessageBean.userInfos.forEach {
                        if (it.userId == myImUserId) {
                            closePager()
                            // The return leaves onEvent at the first match, so the page closes
                            // once even if the id appears more than once.
                            return
                        }
                    }
                }
            }
        }
    }

    inner class ProxyClick {

        /**
         * 解散订阅
         */
        fun disbandGroup() {
            // If there is no user info for this tenant, no dialog is shown and nothing is sent.
            appViewModel.getMyUserInfo(myTenantId)?.let {
                val myUserId = it.userId
                val myImUserId = it.imUserId
                this@SubscriberManagerFragment.showDeleteDialog(
                    resources.getString(R.string.confirm_delete_subscription),
                    arrayOf(resources.getString(R.string.ok))
                ) {
                    val memberList = ArrayList<CreateGroupReq.MemberBean>()
                    // The member list holds only the current user. The !! throws if imUserId is
                    // null.
                    memberList.add(CreateGroupReq.MemberBean(myUserId, myImUserId!!))
                    //开始请求退出
                    requestGroupViewModel.exitGroup(
                        groupId, myTenantId, memberList, false, true
                    )
                }
            }
        }


        /**
         * 打开 群管理页面
         */
        fun groupManager() {
            sGroupInfoBean?.let {
                val bundle = Bundle()
                // Passes the current value from mViewModel rather than the groupMember field.
                bundle.putInt(
                    "groupMember",
                    mViewModel.myMemberType.get()
                )
                bundle.putString("groupId", groupId)
                bundle.putInt("groupType", it.groupType)
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(
                    GroupManagerSetFragment::class.java.canonicalName,
                    bundle
                )
            }
        }

        /**
         * 打开 转让群主页面
         */
        fun transferOfGroupOwner() {
            // Like groupManager, this needs group info for groupType, but it does not pass the
            // member type.
            sGroupInfoBean?.let {
                val bundle = Bundle()
                bundle.putString("groupId", groupId)
                bundle.putInt("groupType", it.groupType)
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(
                    TransferenceGroupLeaderFragment::class.java.canonicalName,
                    bundle
                )
            }
        }
    }
}
