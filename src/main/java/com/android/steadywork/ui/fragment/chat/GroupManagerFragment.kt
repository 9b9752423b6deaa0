/*
 * Shows one group's management settings for the current user in one tenant, and lets that user
 * disband or leave the group. Arguments supply the group id, tenant and member type, and the
 * cached group info fills the auto-join switch first; initData then requests fresh info for the
 * same group and tenant. Request results arrive through the observers set in createObserver, which
 * update the view model and the group cache; a successful exit also clears local group data, posts
 * events to other screens and closes this page. IM system messages reach onEvent and change the
 * member type or the auto-join flag, or close the page, but only for this group and tenant. The
 * event-bus registration and the forever observer are both released in onDestroy.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.databinding.FragmentGroupManagerBinding
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupManagerViewModel
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.mapping.TenantImUserIdMapping
import me.hgj.jetpackmvvm.ext.parseState

/**
 *
 * @Description:群管理
 */
class GroupManagerFragment : BaseFragment<GroupManagerViewModel, FragmentGroupManagerBinding>() {

    private var groupId: String = ""
    private var myTenantId: Int = 0
    /**
     * Replaced in initView by the argument; when arguments exist but the key is absent, getInt
     * returns 0, not 2.
     */
    private var groupMember = 2
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private var sGroupInfoBean: SGroupInfoBean? = null
    /**
     * Kept so onDestroy can remove this same instance, because observeForever is not bound to a
     * lifecycle.
     */
    private var backToChatEventObserver: Observer<Boolean>? = null

    override fun createObserver() {
        super.createObserver()
        requestGroupViewModel.updateGroupAllowAutoJoinResult.observe(this) { resultState ->
            parseState(resultState, {}, { errorMsg ->
                showToast(errorMsg)
                // invitationConfirmation flips the switch before sending, so a failure flips it
                // back; for example, true is flipped to false, the request fails, and the switch
                // returns to true.
                mViewModel.allowAutoJoin.set(!mViewModel.allowAutoJoin.get())
            }, {}, {
                // On success the cached bean takes the new flag and is saved, so later reads from
                // SGroupManager match the switch; if no bean was cached, nothing is saved.
                sGroupInfoBean?.apply {
                    allowAutoJoin = mViewModel.allowAutoJoin.get()
                    SGroupManager.savaSGroupInfo(this)
                }
            })
        }

        requestGroupViewModel.getBatchGroupResult.observe(this) { resultState ->
            parseState(resultState, { list ->
                if (list.isNotEmpty()) {
                    // The list may hold entries for several tenants; only the one matching
                    // myTenantId drives the screen, and the whole list is saved only when such a
                    // match exists.
                    val bean = list.firstOrNull {
                        it.tenantId == myTenantId
                    }
                    if (bean != null) {
                        sGroupInfoBean = bean
                        SGroupManager.savaSGroupInfo(list, 82)
                        mViewModel.allowAutoJoin.set(bean.allowAutoJoin)
                    }
                }
            }, { msg ->
                showToast(msg)
            })
        }

        requestGroupViewModel.exitGroupResult.observe(this) { resultState ->
            parseState(resultState, {}, { errorMsg ->
                showToast(errorMsg)
            }, {}, {
                //在本地删除群聊
                SGroupManager.deleteGroup(groupId, myTenantId)
                // Local cleanup covers the group, its members and the messages stored for this
                // tenant's IM user id.
                GroupMemberManager.removeByGroupId(groupId, myTenantId)
                GroupMessageDbController.getInstance()
                    .delete(groupId, TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))
                // These posted values notify other screens. backToChatEvent is also observed by
                // this fragment's own forever observer.
                appViewModel.messagePageFinish.value = true
                eventViewModel.deleteConversation.value = ConversationDeleteKey(groupId, myTenantId, true)
                eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
                eventViewModel.backToChatEvent.value = true
                closePager()
            })
        }

        // Closes this page whenever any screen posts true; false is ignored.
        this.backToChatEventObserver = Observer<Boolean> {
            if (it) {
                closePager()
            }
        }
        eventViewModel.backToChatEvent.observeForever(backToChatEventObserver!!)

    }

    override fun initData() {
        super.initData()
        // The result goes to the getBatchGroupResult observer, which replaces sGroupInfoBean and
        // refreshes the switch.
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        IMEventManager.register(this)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }

        arguments?.let { argument ->
            groupId = argument.getString("groupId").toString()
            myTenantId = argument.getInt("myTenantId", 0)
            groupMember = argument.getInt("groupMember")
            mViewModel.myMemberType.set(groupMember)
            // The cached info gives the switch a value before the network result arrives.
            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 81)
            sGroupInfoBean?.let {
                mViewModel.allowAutoJoin.set(it.allowAutoJoin)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
        backToChatEventObserver?.let {
            eventViewModel.backToChatEvent.removeObserver(it)
        }
    }


    inner class ProxyClick {

        /**
         * 解散群聊
         */
        fun disbandGroup() {

            // Nothing happens if no user info exists for this tenant. Member type 1 gets a
            // two-choice dialog; every other type gets a plain exit confirmation.
            appViewModel.getMyUserInfo(myTenantId)?.let { userBean ->

                if (mViewModel.myMemberType.get() == 1) {

                    val userId = userBean.userId
                    val imUserId = userBean.imUserId
                    val items = arrayOf(
                        resources.getString(R.string.only_dismiss_group),
                        resources.getString(R.string.disband_and_clear)
                    )
                    showDeleteDialog(resources.getString(R.string.confirm_disband_group_and_clear_message), items) {
                        val userInfos = ArrayList<CreateGroupReq.MemberBean>()
                        userInfos.add(CreateGroupReq.MemberBean(userId, imUserId!!))
                        // it is the chosen index. The fourth argument is true only for index 0,
                        // the first item, and the fifth is always true on this path.
                        requestGroupViewModel.exitGroup(groupId, myTenantId, userInfos, it == 0, true)
                    }
                } else {

                    (activity as AppCompatActivity).showCommonAlertDialog(
                        getString(R.string.hint),
                        getString(R.string.exit_group_alert)
                    ) {
                        val userInfos = ArrayList<CreateGroupReq.MemberBean>()
                        userInfos.add(CreateGroupReq.MemberBean(userBean.userId, userBean.imUserId))
                        // Calls exitGroup with only three arguments, so its default values apply
                        // to the rest.
                        requestGroupViewModel.exitGroup(groupId, myTenantId, userInfos)
                    }
                }
            }
        }

        /**
         * 禁言管理
         */
        fun mute() {
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            // Passes the current member type, which onEvent may have raised to 1 since this page
            // opened.
            bundle.putInt("groupMember", mViewModel.myMemberType.get())
            startContainerActivity(MuteManageFragment::class.java.canonicalName, bundle)
        }

        /**
         * 群管理
         */
        fun groupManager() {
            val bundle = Bundle()
            bundle.putInt("groupMember", mViewModel.myMemberType.get())
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(GroupManagerSetFragment::class.java.canonicalName, bundle)
        }

        /**
         * 邀请确认
         * */
        fun invitationConfirmation() {
            // Flipped before the request; the failure branch of the updateGroupAllowAutoJoinResult
            // observer restores it.
            mViewModel.allowAutoJoin.set(!mViewModel.allowAutoJoin.get())
            requestGroupViewModel.updateGroupAllowAutoJoin(groupId, mViewModel.allowAutoJoin.get(), myTenantId)
        }

        /**
         * 群主转让
         * */
        fun transferOfGroupOwner() {
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            // Unlike the other screens, this one gets no member type.
            startContainerActivity(TransferenceGroupLeaderFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Receives events because IMEventManager.register(this) is called in initView. Events for
     * other groups or tenants are ignored.
     */
    fun onEvent(event: SystemMessageEvent) {
        if (event.groupId == groupId && event.myTenantId == myTenantId) {
            //收到系统消息 做不同类型的处理
            val systemMessageBean = event.systemMessageBean
            //自己在当前租户下的IM用户id
            val imUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            when (systemMessageBean.noticeType) {
                // If this user sent the notice, the page closes. Otherwise, if this user's IM id
                // is listed, the member type becomes 1. return@forEach ends only the current
                // lambda call, so the loop goes on over the remaining entries.
                5 -> {
                    if (systemMessageBean.fromId == imUserId) {
                        closePager()
                        return
                    }
                    systemMessageBean.userInfos.forEach {
                        if (it.userId == imUserId) {
                            mViewModel.myMemberType.set(1)
                            return@forEach
                        }
                    }
                }
                25 -> {
                    // Closes the page when this user's IM id appears among the notice's users.
                    if (systemMessageBean.isUserInfoContains(imUserId)) {
                        closePager()
                    }
                }
                28 -> {
                    // Type 28 sets the flag to true and type 29 sets it to false, both in the
                    // cache and on the switch; if no cached info exists, the switch is left
                    // unchanged.
                    val sGroupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 79)
                    sGroupInfo?.apply {
                        allowAutoJoin = true
                        mViewModel.allowAutoJoin.set(allowAutoJoin)
                        SGroupManager.savaSGroupInfo(this)
                    }
                }
                29 -> {
                    val sGroupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 80)
                    sGroupInfo?.apply {
                        allowAutoJoin = false
                        mViewModel.allowAutoJoin.set(allowAutoJoin)
                        SGroupManager.savaSGroupInfo(this)
                    }
                }
                else -> {}
            }
        }
    }
}
