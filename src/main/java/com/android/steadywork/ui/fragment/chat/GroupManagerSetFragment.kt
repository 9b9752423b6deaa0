/*
 * Shows the managers of one group under one tenant and lets the viewer open an add screen or
 * remove a manager. initView reads the group id, type, viewer role and tenant from the arguments.
 * initData draws the locally cached members, and each onResume asks the server for the member
 * list; the result is merged into GroupMemberManager and redrawn. setData keeps only memberType 2
 * rows and may prepend an add row. System message events, registered in initView and unregistered
 * in onDestroy, change the viewer's role and refetch, or close the page.
 */
package com.android.steadywork.ui.fragment.chat

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import com.android.steadywork.databinding.FragmentGroupManagerSetBinding
import com.android.steadywork.ui.adapter.chat.GroupManagerAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupManagerSetViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters

class GroupManagerSetFragment : BaseFragment<GroupManagerSetViewModel, FragmentGroupManagerSetBinding>() {

    private var sGroupInfoBean: SGroupInfoBean? = null
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private var groupId: String = ""  //群id

    private val mAdapter: GroupManagerAdapter by lazy { GroupManagerAdapter() }
    /**
     * Bundle.getInt returns 0 for a missing key, so these defaults only survive when there are no
     * arguments at all.
     */
    private var groupType: Int = 1
    private var groupMember: Int = 2
    private var myTenantId: Int = 0

    override fun createObserver() {
        super.createObserver()
        requestGroupViewModel.getGroupUserResult.observe(this){ resultState ->
            parseState(resultState, { list ->
                GroupMemberManager.insertWithDiff(groupId, list, myTenantId)
                setData(list)
            }, { error ->
                showToast(error)
            })
        }
        requestGroupViewModel.setGroupManagerResult.observe(this){ resultState ->
            parseStateAndRequestAttachedParameters(resultState, onError = { error, _ ->
                showToast(error)
            }) { _, data ->
                val bean = data as SGroupUserInfoBean
                // Setting memberType to 0 stops the cached copy from counting as a manager when
                // setData filters it.
                bean.memberType = 0
                GroupMemberManager.insertOrReplace(groupId, false, bean)
                mAdapter.remove(bean)
                // Refiltering the remaining rows recomputes userCount and decides again whether
                // the add row belongs. For example, dropping from the limit to one below it brings
                // the add row back for a viewer whose role is 1.
                setData(mAdapter.data)
            }
        }
    }

    override fun initData() {
        super.initData()
        setData(GroupMemberManager.searchByGroupId(groupId, myTenantId))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        arguments?.let {
            groupId = it.getString("groupId").toString()
            groupMember = it.getInt("groupMember")
            groupType = it.getInt("groupType")
            myTenantId = it.getInt("myTenantId")
            mViewModel.groupType.set(groupType)
            mViewModel.myMemberType.set(groupMember)
            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 83)
            // Type 7 groups get the subscriber title; all other types get the group manager title.
            mDatabind.titleLayout.titleLayout.initClose(this, if (groupType == 7) getString(R.string.subscriber_manager) else getString(R.string.group_manager_user))
        }
        initAdapter()
        IMEventManager.register(this)
    }

    private fun initAdapter() {
        mDatabind.rvUser.init(LinearLayoutManager(context), mAdapter)
        // The adapter receives the viewer's role once, at setup.
        mAdapter.groupMember = mViewModel.myMemberType.get()
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.data[position].id?.toLong() == -1L) {
                //添加管理人
                addGroupManager()
            } else {
                val mContext = context
                if (mContext != null) {
                    ChatUtils.seeGroupMemberInfo(mContext, mAdapter.data[position])
                }
            }
        }
        mAdapter.addChildClickViewIds(R.id.tv_remove)
        // A remove tap sends a one-item request for that row's member. The row itself is taken out
        // only in the setGroupManagerResult observer after success.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val sGroupUserInfoBean = mAdapter.data[position]
            val dataList = mutableListOf<AddGroupManagerReq.ManagerBean>()
            dataList.add(
                AddGroupManagerReq.ManagerBean(
                    sGroupUserInfoBean.imUserId,
                    sGroupUserInfoBean.userId.toLong(),
                    sGroupUserInfoBean.nickName
                )
            )
            requestGroupViewModel.removeGroupManager(groupId, myTenantId, dataList, sGroupUserInfoBean)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
    }

    /**
     * @param event 系统消息（群变更通知）
     */
    fun onEvent(event: SystemMessageEvent) {
        // Events for other groups, or for the same group under another tenant, are ignored.
        if (event.groupId == groupId && event.myTenantId == myTenantId) {
            val systemMessageBean: SystemMessageBean = event.systemMessageBean
            val myImUserIdByTenantId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            when (systemMessageBean.noticeType) {
                5 -> {
                    //群主切换
                    if (systemMessageBean.fromId == myImUserIdByTenantId) {
                        mainHandler?.post{
                            if (groupType == 7) {
                                ToastUtil.showToast(R.string.you_not_owner)
                            } else if (groupType == 1) {
                                ToastUtil.showToast(R.string.you_not_group_owner)
                            }
                            closePager()
                        }
                    } else if (systemMessageBean.userInfos.any { it.userId == myImUserIdByTenantId }) {
                        mViewModel.myMemberType.set(1)
                        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    }
                }
                // Types 19 and 20 close the page whenever the viewer is listed in the notice.
                19, 20 -> {
                    if (systemMessageBean.isUserInfoContains(myImUserIdByTenantId)) {
                        closePager()
                    }
                }
                24 -> {
                    //管理人添加
                    if (systemMessageBean.isUserInfoContains(myImUserIdByTenantId)) {
                        // With the role now 2, setData no longer adds the add row, because it
                        // requires role 1.
                        mViewModel.myMemberType.set(2)
                        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    }
                }
                25 -> {
                    //管理人移除
                    if (systemMessageBean.userInfos.any { it.userId == myImUserIdByTenantId }) {
                        mainHandler?.post{
                            ToastUtil.showToast(R.string.you_not_manager)
                            closePager()
                        }
                    }
                }
            }
        }
    }

    /**添加管理人*/
    private fun addGroupManager() {
        val bundle = Bundle()
        bundle.putString("groupId", groupId)
        bundle.putInt("groupType", groupType)
        bundle.putInt("myTenantId", myTenantId)
        // The add screen gets the same group, type and tenant. Managers it adds appear here
        // through the fetch in onResume on return.
        startContainerActivity(AddGroupManagerFragment::class.java.canonicalName, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume keeps the list current after the add screen or member info
        // screen closes.
        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
    }

    private fun setData(list: List<SGroupUserInfoBean>) {
        val groupManagerList = mutableListOf<SGroupUserInfoBean>()
        list.forEach {
            if (it.memberType == 2) {
                groupManagerList.add(it)
            }
        }
        mViewModel.userCount.set(groupManagerList.size)
        // The add row needs both room and role 1. For example, if userMaxCount is 5, three
        // managers with role 1 give four rows starting with the add row, while five managers give
        // five rows and no add row.
        if (groupManagerList.size < mViewModel.userMaxCount.get() && mViewModel.myMemberType.get() == 1) {
            val addGroupUserInfoBean = SGroupUserInfoBean()
            addGroupUserInfoBean.id = -1L
            groupManagerList.add(0, addGroupUserInfoBean)
        }
        mAdapter.setList(groupManagerList)
    }

}
