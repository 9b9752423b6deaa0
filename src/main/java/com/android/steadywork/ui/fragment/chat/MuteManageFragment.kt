/*
 * Shows the members who stay unmuted, or who are managers, in one group chat, and lets the user
 * switch the group's mute-all state or take an exception back. `initView` reads the group id,
 * tenant id and the user's member type from the arguments and loads the cached group info.
 * `initData` fills `allUserList` from the local member cache. Each `onResume` asks the server for
 * the group; the group reply asks for its members, and the member reply rebuilds the list through
 * `setData`. `isMuteAll` and `allUserList` are shared by the observers, the click handlers and the
 * IM system events, and `setData` reads both each time it builds the list.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import com.android.steadywork.databinding.FragmentMuteManageBinding
import com.android.steadywork.ui.adapter.chat.NotMuteUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.MuteManageViewModel
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class MuteManageFragment : BaseFragment<MuteManageViewModel, FragmentMuteManageBinding>() {

    private val requestGroupViewModel by viewModels<RequestGroupViewModel>()
    /**
     * Created on first use; `initAdapter` and the observers all use this one instance.
     */
    private val mAdapter by lazy {
        NotMuteUserAdapter()
    }

    //当前群聊id
    private var groupId = ""

    //当前租户id
    private var myTenantId = 0

    //我的imUserId
    private var myImUserId = ""

    //群聊数据
    private var sGroupInfoBean: SGroupInfoBean? = null

    /**
     * Every member of the group as last loaded, kept so `setData` can refilter it whenever
     * `isMuteAll` changes.
     */
    private var allUserList = mutableListOf<SGroupUserInfoBean>()

    override fun createObserver() {
        super.createObserver()
        //设置全员禁言
        requestGroupViewModel.updateGroupProhibitionResult.observe(this) { resultState ->
            parseState(resultState, {

            }, {
                showToast(it)
                // `muteAll` already flipped `isMuteAll` before sending the request, so a failure
                // flips it back to match the server.
                mViewModel.isMuteAll.set(!mViewModel.isMuteAll.get())
            }, {

            }, {
                // On success, the flag now in `isMuteAll` becomes `groupStatus` 4 (on) or 1 (off)
                // in the cache, and the list is refiltered for the new mode.
                sGroupInfoBean?.let { sGroupInfoBean ->
                    sGroupInfoBean.groupStatus = if (mViewModel.isMuteAll.get()) 4 else 1
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)
                    setData()
                }
            })
        }
        //获取群聊信息
        requestGroupViewModel.getBatchGroupResult.observe(this) { resultState ->
            parseState(resultState, { list ->
                if (list.isNotEmpty()) {
                    // Only the entry whose tenant matches this screen is used. If no entry
                    // matches, `isMuteAll` is left as it is and no member request follows.
                    val find = list.find { it.tenantId == myTenantId }
                    if (find != null) {
                        SGroupManager.savaSGroupInfo(list, 91)
                        mViewModel.isMuteAll.set(find.groupStatus == 4)
                        // This member request is what later fills `allUserList` through the
                        // `getGroupUserResult` observer.
                        requestGroupViewModel.getGroupUser(mutableListOf(find.groupId), myTenantId)
                    }
                }
            }, {
                showToast(it)
            })
        }
        //获取群员
        requestGroupViewModel.getGroupUserResult.observe(this) { resultState ->
            parseState(resultState, { list ->
                GroupMemberManager.insertWithDiff(groupId, list, myTenantId)
                // The list is cleared first so that each refresh replaces the members that
                // `initData` loaded from the cache, instead of adding to them.
                allUserList.clear()
                allUserList.addAll(list)
                setData()
            }, {
                showToast(it)
            })
        }
        //设置个人禁言
        requestGroupViewModel.setGroupMemberMuteStatusResult.observe(this) {
            parseStateAndRequestAttachedParameters(it, { isMute, list ->

            }, { error, parameters ->
                showToast(error)
            }, {

            }, { isMute, list ->
                val mSList = list as MutableList<SGroupUserInfoBean>
                for (item in mSList) {
                    // A `memberStatus` of 0 matches neither the 1 nor the 2 that `setData` keeps,
                    // so the member drops out when the list is rebuilt.
                    item.memberStatus = 0
                }
                GroupMemberManager.insertOrReplaceInTx(
                    groupId,
                    false,
                    mSList,
                    myTenantId
                )
                mAdapter.remove(mSList[0])
                setData()
            })
        }
    }

    override fun initData() {
        super.initData()
        // Runs only when `initView` found cached group info; if there is none, the list stays
        // empty until the server reply arrives.
        sGroupInfoBean?.let { sGroupInfoBean ->
            mViewModel.isMuteAll.set(sGroupInfoBean.groupStatus == 4)
            val groupMemberList = GroupMemberManager.searchByGroupId(groupId, myTenantId)
            allUserList.addAll(groupMemberList)
            setData()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        arguments?.let { bundle ->
            groupId = bundle.getString("groupId").toString()
            myTenantId = bundle.getInt("myTenantId", 0)
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            val groupMemberType = bundle.getInt("groupMember")
            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 90)
            mViewModel.myMemberType.set(groupMemberType)
        }
        initAdapter()
        IMEventManager.register(this)
    }

    private fun initAdapter() {
        mDatabind.rvUser.init(
            LinearLayoutManager(context),
            mAdapter
        )
        // Row 0 is always the placeholder that `setData` inserts with id -1. Tapping it opens the
        // picker for adding unmuted members and passes it the current mute-all state. Any other
        // row, including one with a null id, opens that member's details.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val id = mAdapter.getItem(position).id
            if (id != null) {
                if (id == -1L) {
                    val bundle = Bundle()
                    bundle.putString("groupId", groupId)
                    bundle.putBoolean("muteAll", mViewModel.isMuteAll.get())
                    bundle.putBoolean("isAddMember", true)
                    bundle.putInt("myTenantId", myTenantId)
                    startContainerActivity(AddMuteUserFragment::class.java.canonicalName, bundle)
                } else {
                    context?.let {
                        ChatUtils.seeGroupMemberInfo(
                            it,
                            mAdapter.data[position] as SGroupUserInfoBean
                        )
                    }
                }
            } else {
                context?.let {
                    ChatUtils.seeGroupMemberInfo(
                        it,
                        mAdapter.data[position] as SGroupUserInfoBean
                    )
                }
            }
        }
        // Only the `tv_remove` view inside a row triggers the child click that sends a mute-status
        // change for that row's member.
        mAdapter.addChildClickViewIds(R.id.tv_remove)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            setGroupMemberMuteStatus(mAdapter.getItem(position))
        }
    }

    /**
     * Builds the rows from `allUserList` again each time it is called. With mute-all on, it keeps
     * members of type 1 or 2 plus other members whose status is 1. With mute-all off, it keeps
     * only members whose status is 2. For example, with mute-all on and members owner(type 1),
     * admin(type 2), A(status 1), B(status 2), the rows are [placeholder, owner, admin, A]; with
     * mute-all off they are [placeholder, B].
     */
    private fun setData() {
        val tmpNotMuteList = mutableListOf<SGroupUserInfoBean>()
        val tmpManagerList = mutableListOf<SGroupUserInfoBean>()
        allUserList.forEachIndexed { index, bean ->
            if (mViewModel.isMuteAll.get()) {
                if (bean.memberType == 1 || bean.memberType == 2) {
                    tmpManagerList.add(bean)
                } else {
                    if (bean.memberStatus == 1) {
                        tmpNotMuteList.add(bean)
                    }
                }
            } else {
                if (bean.memberStatus == 2) {
                    tmpNotMuteList.add(bean)
                }
            }
        }
        // Managers are put in front of the plain members, and then the placeholder row is put in
        // front of both.
        tmpNotMuteList.addAll(0, tmpManagerList)
        val sGroupUserInfoBean = SGroupUserInfoBean()
        sGroupUserInfoBean.id = -1
        tmpNotMuteList.add(0, sGroupUserInfoBean)
        // The adapter receives the flag before the list, so the rows are bound with the current
        // mode.
        mAdapter.isMuteAll = mViewModel.isMuteAll.get()
        mAdapter.setList(tmpNotMuteList)
    }

    private fun setGroupMemberMuteStatus(bean: SGroupUserInfoBean) {
        val mList = mutableListOf<AddGroupManagerReq.ManagerBean>()
        // `userId` is converted to Long because the request bean takes a Long. The tapped bean is
        // also passed as an attached parameter, which the result observer receives back as its
        // list.
        mList.add(AddGroupManagerReq.ManagerBean(bean.imUserId, bean.userId.toLong(), bean.nickName))
        requestGroupViewModel.setGroupMemberMuteStatus(
            groupId, myTenantId, mViewModel.isMuteAll.get(), 0,
            mList, mutableListOf(bean)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
    }

    /**
     * 群消息
     *
     * @param event 消息接收
     */
    fun onEvent(event: SystemMessageEvent) {
        // Events for other groups, or for the same group under another tenant, are ignored. The
        // toast, the page close and the list rebuilds below are posted to `mainHandler`.
        if (groupId == event.groupId && myTenantId == event.myTenantId) {
            val systemMessageBean = event.systemMessageBean
            when (systemMessageBean.noticeType) {
                //转让
                5 -> {
                    // If this user sent the ownership transfer, they are no longer owner, so the
                    // page closes. If this user is among the `userInfos`, they are the new owner
                    // and their member type becomes 1.
                    if (systemMessageBean.fromId == myImUserId) {
                        mainHandler?.post {
                            ToastUtil.showToast(R.string.you_not_group_owner)
                            closePager()
                        }
                    } else {
                        val userInfos = systemMessageBean.userInfos
                        val isTransfer = userInfos.any { it.userId == myImUserId }
                        if (isTransfer) {
                            mViewModel.myMemberType.set(1)
                        }
                    }
                }
                //刷新群聊信息
                9, 10 -> {
                    // Takes the same route as `onResume`: reloading the group also reloads its
                    // members.
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
                }
                //添加群管理
                24 -> {
                    val userInfos = systemMessageBean.userInfos
                    // A user just made manager gets member type 2. Members are fetched again in
                    // every case so the rows show the new roles.
                    val isAddManager = userInfos.any { it.userId == myImUserId }
                    if (isAddManager) {
                        mViewModel.myMemberType.set(2)
                    }
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                }
                //移除群管理
                25 -> {
                    val userInfos = systemMessageBean.userInfos
                    val isDeleteManager = userInfos.any { it.userId == myImUserId }
                    // The page closes only when this user is among the managers removed; removals
                    // of other managers change nothing here.
                    if (!isDeleteManager) {
                        return
                    }
                    mainHandler?.post {
                        ToastUtil.showToast(R.string.you_not_manager)
                        closePager()
                    } ?: return
                }
                //设置全员禁言
                26 -> {
                    // The cache is updated at once, but the list rebuild is posted, so it runs
                    // after the new flag has been set.
                    mViewModel.isMuteAll.set(true)
                    sGroupInfoBean?.let { sGroupInfoBean ->
                        sGroupInfoBean.groupStatus = if (mViewModel.isMuteAll.get()) 4 else 1
                        SGroupManager.savaSGroupInfo(sGroupInfoBean)
                        mainHandler?.post {
                            setData()
                        }
                    }
                }
                //取消全员禁言
                27 -> {
                    mViewModel.isMuteAll.set(false)
                    sGroupInfoBean?.let { sGroupInfoBean ->
                        sGroupInfoBean.groupStatus = if (mViewModel.isMuteAll.get()) 4 else 1
                        SGroupManager.savaSGroupInfo(sGroupInfoBean)
                        mainHandler?.post {
                            setData()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes from the server each time the page returns to the front, for example after
        // coming back from the picker opened by the placeholder row.
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    inner class ProxyClick {
        fun muteAll() {
            // The switch is flipped before the request is sent, so the screen changes right away;
            // the failure branch of the `updateGroupProhibitionResult` observer flips it back.
            mViewModel.isMuteAll.set(!mViewModel.isMuteAll.get())
            requestGroupViewModel.setGroupMuteStatus(
                groupId,
                myTenantId,
                mViewModel.isMuteAll.get()
            )
        }
    }
}
