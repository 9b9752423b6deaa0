/*
 * Lists a group's ordinary members, lets the user pick several, and sends one request that changes
 * their mute status, with `isAddMember` and `muteAll` choosing which members appear and which
 * status is sent. `initView` reads the arguments and sets up the load-state view before
 * `initAdapter`, because `setData` uses both and runs first on the locally cached members.
 * `initData` then fetches from the server, and `createObserver` merges that result into the cache
 * and calls `setData` again. Picks are tracked both in `mAdapter`'s selection map and in the
 * horizontal `selectGroupUserAdapter`, whose data becomes the request payload. Matching system
 * events reload the list or close the page.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import com.android.steadywork.databinding.FragmentAddMuteUserBinding
import com.android.steadywork.ui.adapter.chat.AddMuteUserAdapter
import com.android.steadywork.ui.adapter.friend.SelectGroupUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.AddMuteUserViewModel
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.util.PinyinUtil
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.collections.mutableListOf
import kotlin.comparisons.compareBy
import kotlin.collections.sortWith
import kotlin.text.contains
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.view.afterTextChange

class AddMuteUserFragment : BaseFragment<AddMuteUserViewModel, FragmentAddMuteUserBinding>() {
    private lateinit var loadsir: LoadService<Any>

    private lateinit var selectGroupUserAdapter: SelectGroupUserAdapter

    private lateinit var mAdapter: AddMuteUserAdapter

    private val mManager: LinearLayoutManager by lazy { LinearLayoutManager(activity) }

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    private var groupId = ""
    private var muteAll = false
    private var isAddMember = false
    private var myTenantId = 0

    /**
     * Snapshot of the last list built by `setData`, shown again when the search text is cleared.
     */
    private var allDate: MutableList<SGroupUserInfoBean> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        requestGroupViewModel.getGroupUserResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                // The fresh server list is merged into the local cache first, so later searches,
                // which read the cache, see the same members that `setData` shows.
                GroupMemberManager.insertWithDiff(groupId, it, myTenantId)
                setData(it)
            }, {
                showToast(it)
                // The error page's retry repeats the same fetch with the same group and tenant.
                loadsir.showError {
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                }
            })
        })
        requestGroupViewModel.setGroupMemberMuteStatusResult.observe(
            this,
            Observer { resultState ->
                parseStateAndRequestAttachedParameters(resultState, { _, _ ->
                    //封禁成功
                }, { err, _ ->
                    showToast(err)
                }, {
                }, { _, data ->
                    val list = data as MutableList<SGroupUserInfoBean>
                    // The data is cast back to the selected-member list that
                    // `setGroupMemberMuteStatus` attaches to the request. Each member gets the
                    // same status value that was sent: add mode with `muteAll` sets 1, add mode
                    // without it sets 2, and remove mode sets 0.
                    list.forEach { value ->
                        if (isAddMember) {
                            if (muteAll) {
                                value.memberStatus = 1
                            } else {
                                value.memberStatus = 2
                            }
                        } else {
                            value.memberStatus = 0
                        }
                    }
                    // Writing the new statuses back to the cache keeps the next list build and
                    // search in line with the server before the page closes.
                    GroupMemberManager.insertOrReplaceInTx(
                        groupId,
                        false,
                        list,
                        myTenantId
                    )
                    closePager()
                })

            })
    }

    override fun initData() {
        super.initData()
        // Runs after `initView` has already shown the cached members, so the network result
        // replaces that first list.
        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // These arguments must be set before `initAdapter` runs, because `setData` branches on
            // `isAddMember` and `muteAll` and reads the cache by `groupId` and `myTenantId`.
            groupId = it.getString("groupId").toString()
            muteAll = it.getBoolean("muteAll")
            isAddMember = it.getBoolean("isAddMember")
            myTenantId = it.getInt("myTenantId")
            //初始化标题
            mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.select_group_user))
            mDatabind.titleLayout.rightBtn.setOnClickListener {
                setGroupMemberMuteStatus()
            }
        }

        // Must be assigned before `initAdapter`, because `setData` calls `showEmpty` or
        // `showSuccess` on it.
        loadsir = mDatabind.rvGroup.loadServiceInit {
        }

        initAdapter()

        mDatabind.editText.afterTextChange {
            mAdapter.setSearchKey(it)
            var dataList: MutableList<SGroupUserInfoBean>
            // Empty text restores the snapshot. Any other text filters a fresh cache read with the
            // same membership rule as `setData`: `memberType` 0, and in remove mode only the
            // status 1 or 2 picked by `muteAll`.
            if (it.isEmpty()) {
                dataList =
                    allDate
            } else {
                dataList = ArrayList()
                for (v in GroupMemberManager.searchByGroupId(groupId, myTenantId)) {
                    if (v.memberType == 0 && (isAddMember || v.memberStatus == (if (muteAll) 1 else 2))) {//普通成员
                        //群名片
                        appViewModel.getContactUserInfo(v.imUserId, myTenantId)?.let { contactBean ->
                            if (contactBean.userAlias.contains(
                                    it,
                                    true
                                ) || PinyinUtil.match(it, contactBean.userAlias)
                            ) {
                                dataList.add(v)
                            } else if (v.nickName.contains(
                                    it,
                                    true
                                ) || PinyinUtil.match(it, v.nickName)
                            ) {
                                dataList.add(v)
                            }
                        } ?: run {
                            //本地昵称
                            if (v.nickName.contains(
                                    it,
                                    true
                                ) || PinyinUtil.match(it, v.nickName)
                            ) {
                                dataList.add(v)
                            }
                        }
                    }
                }
            }
            if (dataList.isEmpty()) {
                loadsir.showEmpty()
            } else {
                loadsir.showSuccess()
            }
            //重置数据，否则会崩溃
            mAdapter.setList(ArrayList())
            // `compareBy` sorts `false` before `true`, so a `memberType` 1 member comes first,
            // then type 2, then the rest. Ties are ordered by the uppercased pinyin of `target`
            // and then by `creationDate`.
            dataList.sortWith(
                compareBy({ it.memberType != 1 },
                    { it.memberType != 2 },
                    { StrUtil.toPinyin(it.target).uppercase() }, { it.creationDate })
            )
            mAdapter.setList(dataList)
        }
        // Registers this fragment for `onEvent`. It is unregistered in `onDestroy`, so events stop
        // once the fragment is gone.
        IMEventManager.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        // Horizontal strip of chosen members. Its data list is what `setGroupMemberMuteStatus`
        // sends and what drives the confirm button.
        selectGroupUserAdapter = SelectGroupUserAdapter()
        val selectUserManager = LinearLayoutManager(activity)
        selectUserManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(selectUserManager, selectGroupUserAdapter)
        selectGroupUserAdapter.setList(ArrayList())

        mAdapter = AddMuteUserAdapter()
        mDatabind.rvGroup.init(mManager, mAdapter)
        // The adapter gets the tenant id before any list is set.
        mAdapter.myTenantId = myTenantId
        //解决RecyclerView的Notify时会导致整个Item刷新 ( 每次更新都会Item会闪烁 )
        (mDatabind.rvGroup.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Tapping the row or its `img_select` child both go through `selectItem`, so the two ways
        // of selecting cannot get out of step.
        mAdapter.setOnItemClickListener { _, _, position ->
            selectItem(position)
        }
        /**
         * 添加item子view点击事件
         */
        mAdapter.addChildClickViewIds(
            R.id.img_select
        )
        /**
         * 设置item子view点击事件监听
         */
        mAdapter.setOnItemChildClickListener { _, _, position ->
            selectItem(position)
        }

        val dataList =
            GroupMemberManager.searchByGroupId(groupId, myTenantId)
        // Fills the list from the cache straight away, before the server request in `initData`
        // returns.
        setData(dataList.toMutableList())
    }

    private fun selectItem(position: Int) {
        val bean = mAdapter.getItem(position) as SGroupUserInfoBean
        // Beans that `setData` placed in the enable map are refused here, so they stay in the list
        // but can never be picked.
        if (mAdapter.containsEnableMapKey(bean)) return
        // Toggles the bean in both the adapter's selection map and the strip, keeping the two in
        // step.
        if (mAdapter.containsSelectContactsMapKey(bean)) {
            mAdapter.removeSelectContactsMap(bean)
            selectGroupUserAdapter.remove(bean)
        } else {
            mAdapter.putSelectContactsMap(bean)
            selectGroupUserAdapter.addData(bean)
        }
        mAdapter.notifyItemChanged(position)
        // The count comes from the strip's size. The confirm button shows the view model's
        // `rightText` while at least one member is picked and is hidden at zero.
        mViewModel.selectCount.set(selectGroupUserAdapter.data.size)
        if (mViewModel.selectCount.get()!! > 0) {
            mDatabind.titleLayout.rightBtn.visibility = View.VISIBLE
            mDatabind.titleLayout.rightBtn.text =
                mViewModel.rightText
        } else {
            mDatabind.titleLayout.rightBtn.visibility = View.GONE
        }
        if (selectGroupUserAdapter.data.isNotEmpty()) {
            mDatabind.rlList.visibility = View.VISIBLE
        } else {
            mDatabind.rlList.visibility = View.GONE
        }
        selectGroupUserAdapter.notifyDataSetChanged()
    }

    private fun setData(data: MutableList<SGroupUserInfoBean>) {
        val dataList: MutableList<SGroupUserInfoBean> = ArrayList()
        //群成员
        val addMuteMap: MutableMap<String, SGroupUserInfoBean> = LinkedHashMap()
        val unMuteMap: MutableMap<String, SGroupUserInfoBean> = LinkedHashMap()
        // Only `memberType` 0 members are considered. In add mode every one is listed. In remove
        // mode only those whose status is 1 (with `muteAll`) or 2 (without it) are listed.
        data.forEach { v ->
            if (v.memberType == 0) {
                if (isAddMember) {
                    dataList.add(v)
                    //添加成员逻辑
                    if (muteAll) {
                        if (v.memberStatus ==
                            1
                        ) {
                            // Keyed by `imUserId`, so a duplicate id keeps only its last bean.
                            // `LinkedHashMap` keeps the input order.
                            unMuteMap[v.imUserId] = v
                        }
                    } else {
                        if (v.memberStatus == 2) {
                            addMuteMap[v.imUserId] = v
                        }
                    }
                } else {
                    //禁言逻辑
                    if (muteAll) {
                        //群全体禁言
                        if (v.memberStatus == 1) {
                            dataList.add(v)
                        }
                    } else {
                        if (v.memberStatus == 2) {
                            dataList.add(v)
                        }
                    }
                }
            }
        }
        if (isAddMember) {
            if (muteAll) {
                mAdapter.setEnableMap(unMuteMap)
            } else {
                mAdapter.setEnableMap(addMuteMap)
            }
            //设置禁用选项的数据
        }
        dataList.sortWith(
            compareBy(
                { it.memberType != 1 }, {
                    it.memberType != 2
                },
                { StrUtil.toPinyin(it.target).uppercase() }, { it.creationDate })
        )
        mAdapter.setList(dataList)
        if (dataList.isEmpty()) {
            loadsir.showEmpty()
        } else {
            loadsir.showSuccess()
        }
        // The snapshot is refreshed on every rebuild, including reloads caused by events.
        allDate.clear()
        allDate.addAll(dataList)
    }

    /**
     * 禁言成员
     */
    private fun setGroupMemberMuteStatus() {
        // Each strip member becomes one request entry carrying its IM id, its numeric user id from
        // `toLong()`, and its nickname.
        val mutableList = ArrayList<AddGroupManagerReq.ManagerBean>()
        selectGroupUserAdapter.data.forEach {
            mutableList.add(
                AddGroupManagerReq.ManagerBean(
                    it.imUserId,
                    it.userId.toLong(),
                    it.nickName
                )
            )
        }
        // Add mode with `muteAll` sends (false, 1), and add mode without it sends (true, 2). The
        // strip's own list is attached so the result handler can update those same beans.
        if (isAddMember) {
            //添加成员禁言逻辑
            if (muteAll) {
                //修改为正常群成员
                requestGroupViewModel.setGroupMemberMuteStatus(
                    groupId,
                    myTenantId,
                    false,
                    1,
                    mutableList, selectGroupUserAdapter.data
                )
            } else {
                //修改为禁言
                requestGroupViewModel.setGroupMemberMuteStatus(
                    groupId,
                    myTenantId,
                    true,
                    2,
                    mutableList, selectGroupUserAdapter.data
                )
            }
        } else {
            // Remove mode passes `muteAll` as the flag and 0 as the status.
            requestGroupViewModel.setGroupMemberMuteStatus(
                groupId,
                myTenantId,
                muteAll,
                0,
                mutableList, selectGroupUserAdapter.data
            )
        }
    }

    fun onEvent(event: SystemMessageEvent) {
        // Events for other groups or tenants are ignored, and so are notice types other than 5, 9,
        // 10 and 25.
        if (groupId == event.groupId && myTenantId == event.myTenantId) {
            val systemMessageBean = event.systemMessageBean
            val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            when (systemMessageBean.noticeType) {
                // If the current user sent this notice the page closes. Otherwise the member list
                // is fetched again.
                5 -> {
                    //退群
                    if (systemMessageBean.fromId == myImUserId) {
                        closePager()
                    } else {
                        //群已更新，重新加载成员
                        requestGroupViewModel.getGroupUser(
                            mutableListOf(groupId),
                            myTenantId
                        )
                    }
                }
                9 -> {
                    //群已更新，重新加载成员
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                }
                10 -> {
                    //群已更新，重新加载成员
                    requestGroupViewModel.getGroupUser(
                        mutableListOf(groupId),
                        myTenantId
                    )
                }
                // Scans the notice's `userInfos` for the current user's IM id. A match closes the
                // page. Otherwise the member list is reloaded.
                25 -> {
                    //判断我是否被踢
                    var isSelfRemove = false
                    systemMessageBean.userInfos.forEach { value ->
                        if (value.userId == myImUserId) {
                            isSelfRemove = true
                        }
                    }
                    if (isSelfRemove) {
                        closePager()
                    } else {
                        //群已更新，重新加载成员
                        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    }
                }
            }
        }
    }
}
