/*
 * Shows the members of one group chat for one tenant, either as a browse list or, when type is 2,
 * as a multi-select list for removing members. Members are first drawn from GroupMemberManager in
 * initAdapter, then replaced by the group-user request observed in createObserver, which also
 * writes them back to the manager. allDate keeps the sorted full list so that clearing the search
 * can restore it and the member count can be computed. In removal mode, the main adapter's
 * selection map and the horizontal selected-member strip are kept in step by both click handlers,
 * and onDoneClick sends the selection to exitGroup. System message events for this group either
 * reload the list or close the page.
 */
package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.hideSoftKeyboard
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.databinding.FragmentGroupListBinding
import com.android.steadywork.ui.adapter.chat.GroupAllUserAdapter
import com.android.steadywork.ui.adapter.friend.SelectGroupUserAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupAllUserViewModel
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.util.PinyinUtil
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.afterTextChange

class GroupAllUserFragment : BaseFragment<GroupAllUserViewModel, FragmentGroupListBinding>() {
    private val mManager by lazy { LinearLayoutManager(activity) }
    private lateinit var loadSir: LoadService<Any>
    private lateinit var mAdapter: GroupAllUserAdapter
    private lateinit var selectGroupUserAdapter: SelectGroupUserAdapter
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private var groupId = ""
    /**
     * 2 puts the page in removal mode (toggle selection, hide owners and admins); any other value
     * opens a member's info or chat history on tap.
     */
    private var type = 1
    /**
     * 7 switches the title and the removal dialog to the subscriber strings, and that dialog has a
     * single option.
     */
    private var groupType = 1
    private var leaderImUserId = ""
    /**
     * Sorted full list last shown without a search filter; refilled on every load and copied back
     * into the adapter when the search box becomes empty.
     */
    private val allDate = mutableListOf<SGroupUserInfoBean>()
    private var myTenantId = 0

    /**
     * Read from the arguments only when the key is present; when true, a tap opens
     * ChatHistoryFragment for that member instead of the member info page.
     */
    private var mIsSearchChatHistory = false

    /**
     * 初始化adapter
     */
    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        //已选择联系人
        selectGroupUserAdapter = SelectGroupUserAdapter()
        mDatabind.rlList.init(
            LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            },
            selectGroupUserAdapter
        )
        // Tapping a chip deselects that member: it leaves the strip, and every main-list row with
        // the same imUserId drops out of the selection map and is redrawn, so the two lists stay
        // consistent.
        selectGroupUserAdapter.setOnItemClickListener { _, _, position ->
            val item = selectGroupUserAdapter.data[position]
            selectGroupUserAdapter.removeAt(position)
            mAdapter.data.forEachIndexed { index, contactBean ->
                if (item.imUserId == contactBean.imUserId) {
                    mAdapter.removeSelectContactsMap(contactBean)
                    mAdapter.notifyItemChanged(index)
                }
            }
            refreshSubmitButton()
        }
        selectGroupUserAdapter.setList(mutableListOf())

        //所有联系人
        mAdapter = GroupAllUserAdapter(type, groupType, leaderImUserId).apply {
            this.myTenantId = this@GroupAllUserFragment.myTenantId
        }
        mDatabind.rvGroup.init(mManager, mAdapter)
        (mDatabind.rvGroup.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Selection is looked up in the adapter's map, but the strip entry is found by imUserId
        // rather than by object identity, because search results are rebuilt from
        // GroupMemberManager.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (type == 2) {
                val item = mAdapter.data[position]
                if (mAdapter.containsSelectContactsMapKey(item)) {
                    mAdapter.removeSelectContactsMap(item)
                    val findFirst = selectGroupUserAdapter.data.firstOrNull {
                        it.imUserId == item.imUserId
                    }
                    if (findFirst != null) {
                        selectGroupUserAdapter.remove(findFirst)
                    }
                } else {
                    selectGroupUserAdapter.addData(item)
                    mAdapter.putSelectContactsMap(item)
                }
                mAdapter.notifyItemChanged(position)
                refreshSubmitButton()
            } else {
                context?.let {
                    if (mIsSearchChatHistory) {
                        startContainerActivity(
                            ChatHistoryFragment::class.java.canonicalName,
                            Bundle().apply {
                                putString("groupId", groupId)
                                putInt("myTenantId", myTenantId)
                                putString(
                                    "imUserId",
                                    mAdapter.data[position].imUserId
                                )
                            }
                        )
                    } else {
                        ChatUtils.seeGroupMemberInfo(it, mAdapter.data[position])
                    }
                }
            }
        }
        // 查询群组的成员
        val data = GroupMemberManager.searchByGroupId(groupId, myTenantId).toMutableList().sortGroupUser()
        // Only a non-zero tenantId different from mine marks the group external, while the count
        // below also includes tenantId 0; e.g. members with tenants 5, 5, 0 and my tenant 5 give
        // isExternal false but externalCount 1.
        val isExternal = data.any {
            it.tenantId != 0 && it.tenantId != myTenantId
        }
        mAdapter.isExternalGroup = isExternal
        mAdapter.setList(data)
        allDate.clear()
        allDate.addAll(mAdapter.data)
        val externalCount = allDate.count {
            it.tenantId != myTenantId
        }
        // With 12 members of whom 3 are external, the label is the total string for 12, a
        // full-width comma, then the external string for 3.
        if (externalCount == 0) {
            mDatabind.tvMemberCount.text =
                getString(R.string.total_x_person, allDate.size)
        } else {
            mDatabind.tvMemberCount.text =
                getString(R.string.total_x_person, allDate.size) + "，" +
                        getString(R.string.x_external_person, externalCount)
        }
    }

    private fun initTitleBar() {
        val themeColor = mViewModel.themeColor.value ?: ThemeManager.getInstance().currentTheme
        mDatabind.titleLayout.apply {
            setTitleText(resolveTitle())
            setTitleTextColor(themeColor.titleTextColorInt)
            setTitleColor(if (type == 2) themeColor.titleBgColorInt else themeColor.contentBgColorInt)
            setOnLeftIconClickListener { closePager() }
            setOnRightTextClickListener { onDoneClick() }
        }
    }

    /**
     * 移除成员选项的点击回调
     */
    private fun onDoneClick() {
        // The subscriber dialog has one option, so the index is ignored and false is always passed
        // as the last exitGroup argument.
        if (groupType == 7) {
            // 退订
            val options = arrayOf(resources.getString(R.string.ok))
            val title = resources.getString(R.string.confirm_remove_subscriber)
            showDeleteDialog(
                title, options
            ) {
                // Members are built from the strip, which holds exactly the selected members.
                val members = arrayListOf<CreateGroupReq.MemberBean>()
                selectGroupUserAdapter.data.forEach {
                    members.add(CreateGroupReq.MemberBean(it.userId.toLong(), it.imUserId))
                }
                requestGroupViewModel.exitGroup(groupId, myTenantId, members, false)
            }
        } else {
            val options = arrayOf(
                resources.getString(R.string.only_remove_from_group),
                resources.getString(R.string.remove_from_group_and_clear_history)
            )
            val title = resources.getString(R.string.remove_group_member_alert)
            showDeleteDialog(
                title, options
            ) { which ->
                val members = arrayListOf<CreateGroupReq.MemberBean>()
                selectGroupUserAdapter.data.forEach {
                    members.add(CreateGroupReq.MemberBean(it.userId.toLong(), it.imUserId))
                }
                // The chosen option index becomes the boolean argument: the first option passes
                // true and the second passes false.
                requestGroupViewModel.exitGroup(
                    groupId, myTenantId, members, which == 0
                )
            }
        }
    }


    /**
     * 刷新提交按钮
     */
    @SuppressLint("SetTextI18n")
    private fun refreshSubmitButton() {
        // With 3 members selected, the right text reads the done string followed by "(3)"; with
        // none, the text is hidden and the strip is gone.
        if (selectGroupUserAdapter.data.isNotEmpty()) {
            mDatabind.titleLayout.setRightText(resources.getString(R.string.done) + "(" + selectGroupUserAdapter.data.size + ")")
            mDatabind.titleLayout.setRightTextVisible(true)
            mDatabind.rlList.visibility = View.VISIBLE
        } else {
            mDatabind.titleLayout.setRightText(resources.getString(R.string.done))
            mDatabind.titleLayout.setRightTextVisible(false)
            mDatabind.rlList.visibility = View.GONE
        }
        //清空搜索框
        if (!mDatabind.editText.text.isNullOrEmpty()) {
            mDatabind.editText.setText("")
            //隐藏软键盘
            activity.hideSoftKeyboard()
        }
    }

    /**
     * Branch order decides the title: removal mode wins over a subscriber group, which wins over
     * chat-history search.
     */
    private fun resolveTitle(): String = when {
        type == 2 -> getString(R.string.remove_group_chat)
        groupType == 7 -> this.getString(R.string.subscriber)
        mIsSearchChatHistory -> getString(R.string.search_chat_history_by_group_members)
        else -> getString(R.string.group_members)
    }

    /**
     * 排序后的群成员信息
     */
    private fun MutableList<SGroupUserInfoBean>.sortGroupUser(): MutableList<SGroupUserInfoBean> {
                // false sorts before true, so memberType 1 comes first, then memberType 2, then
                // everyone else; within each band members are ordered by uppercase pinyin of
                // target, then by creationDate.
                this.sortWith(compareBy({ it.memberType != 1 }, { it.memberType != 2 },
                                { StrUtil.toPinyin(it.target).uppercase() }, { it.creationDate }))
        val newData = mutableListOf<SGroupUserInfoBean>()
        val adminData = mutableListOf<SGroupUserInfoBean>()
        var isGroupOwner = false
        // 移除群主和管理员
        if (type == 2) {
            this.forEach {
                if (it.memberType == 1) {
                    newData.add(it)
                    if (it.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                        isGroupOwner = true
                    }
                } else if (it.memberType == 2) {
                    adminData.add(it)
                }
            }
            this.removeAll(newData)
            if (!isGroupOwner) {
                this.removeAll(adminData)
            }
        }
        // Sorting and filtering happen in place, so the caller's list is changed and the same
        // instance is returned.
        return this
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark background whenever the watermark setting event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        }
        // insertWithDiff is called before sortGroupUser, which sorts and, in removal mode, removes
        // owners and admins from this same list in place.
        requestGroupViewModel.getGroupUserResult.observe(this) {
            parseState(it, { list ->
                // 按差异更新群成员
                GroupMemberManager.insertWithDiff(
                    groupId, list, myTenantId
                )
                //列表排序
                val data = list.sortGroupUser()
                // The title is refreshed only when there are members to show; an empty result
                // shows the empty page instead.
                if (data.isEmpty()) {
                    loadSir.showEmpty()
                } else {
                    loadSir.showSuccess()
                    mDatabind.titleLayout.setTitleText(resolveTitle())
                }
                val isExternal = data.any { bean ->
                    bean.tenantId != 0 && bean.tenantId != myTenantId
                }
                mAdapter.isExternalGroup = isExternal
                mAdapter.setList(data)
                allDate.clear()
                allDate.addAll(mAdapter.data)
                val externalCount = allDate.count { bean ->
                    bean.tenantId != myTenantId
                }
                if (externalCount == 0) {
                    mDatabind.tvMemberCount.text =
                        getString(R.string.total_x_person, allDate.size)
                } else {
                    mDatabind.tvMemberCount.text =
                        getString(R.string.total_x_person, allDate.size) + "，" +
                                getString(R.string.x_external_person, externalCount)
                }
            }, { message ->
                showToast(message)
                // The retry page appears only when nothing is shown; if a list is already on
                // screen, the failure only shows a toast and the list stays.
                if (mAdapter.data.isEmpty()) {
                    loadSir.showError {
                        // 刷新
                        requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    }
                }
            })
        }

        // The last callback records the removed members through insertOrReplaceInTx with the flag
        // true, then closes the page; another callback shows the error message.
        requestGroupViewModel.exitGroupResult.observe(this) { resultState ->
            parseState(resultState, {

            }, {
                showToast(it)
            }, {

            }, {
                // The strip still holds the members that were sent to exitGroup, since nothing
                // clears it before this result arrives.
                val deleteMembers = selectGroupUserAdapter.data
                GroupMemberManager.insertOrReplaceInTx(
                    groupId, true, deleteMembers, myTenantId
                )
                closePager()
            })
        }
    }

    /**
     * Arguments are read before initAdapter because the adapter constructor and the first member
     * query use type, groupType, leaderImUserId, groupId and myTenantId.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 设置水印背景
        WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        arguments?.let {
            groupId = it.getString("groupId").toString()
            myTenantId = it.getInt("myTenantId", 0)
            leaderImUserId = it.getString("leaderImUserId").toString()
            type = it.getInt("type")
            groupType = it.getInt("groupType", 1)
            myTenantId = it.getInt("myTenantId")
            if (it.containsKey("isSearchChatHistory")) {
                mIsSearchChatHistory = it.getBoolean("isSearchChatHistory")
            }

            // The title and the member request happen only when arguments are present.
            initTitleBar()
            //请求群内所有成员
            requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
        }

        loadSir = loadServiceInit(mDatabind.rvGroup) {
        }
        //初始化界面
        initAdapter()

        // An empty query shows the member count and restores allDate. Any other query searches the
        // manager again, using the variant that excludes leaderImUserId in removal mode, and
        // matches case-insensitively by substring or pinyin.
        mDatabind.editText.afterTextChange {
            (mDatabind.ivClear.parent as View).isVisible = it.isNotEmpty()
            mAdapter.setSearchKey(it)
            val dataList: MutableList<SGroupUserInfoBean> = mutableListOf()
            if (it.isEmpty()) {
                mDatabind.tvMemberCount.isVisible = true
                dataList.addAll(allDate)
            } else {
                mDatabind.tvMemberCount.isVisible = false
                val memberList = if (type == 2) {
                    GroupMemberManager.searchByGroupIdNoLeader(
                        groupId, leaderImUserId, myTenantId
                    )
                } else {
                    GroupMemberManager.searchByGroupId(groupId, myTenantId)
                }
                memberList.forEach { member ->
                    val contact =
                        appViewModel.getContactUserInfo(member.imUserId, myTenantId)
                    if (contact != null) {
                        // For a known contact, the alias is tried first and then the nickname;
                        // e.g. the query "li" matches the alias "Lisa" because "LISA" contains
                        // "LI".
                        if ((contact.userAlias?.uppercase()?.contains(it.uppercase())
                                ?: false) || PinyinUtil.match(it, contact.userAlias)
                        ) {
                            dataList.add(member)
                        } else if (member.nickName.uppercase().contains(it.uppercase()) || PinyinUtil.match(
                                it, contact.nickName
                            )
                        ) {
                            dataList.add(member)
                        }
                    } else {
                        // Without a contact record, only the member's own nickname is matched.
                        if (member.nickName.uppercase().contains(it.uppercase()) || PinyinUtil.match(
                                it, member.nickName
                            )
                        ) {
                            dataList.add(member)
                        }
                    }
                }
            }
            if (dataList.isEmpty()) {
                loadSir.showEmpty()
            } else {
                loadSir.showSuccess()
                // Uses the same ordering keys as sortGroupUser, but the owner and admin removal is
                // not applied to search results.
                dataList.sortWith(
                    compareBy(
                        { data -> data.memberType != 1 }, { data -> data.memberType != 2 },
                        { data -> StrUtil.toPinyin(data.target).uppercase() }, { data -> data.creationDate }
                    ))
            }
            //清空
            mAdapter.setList(mutableListOf())
            //复制
            mAdapter.setList(dataList)
        }

        // Setting empty text triggers afterTextChange, which brings back the full list.
        mDatabind.ivClear.setOnClickListener {
            //清空搜索框
            mDatabind.editText.setText("")
        }
        mDatabind.ivClear.withWordBox()
        //注册事件通知
        IMEventManager.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IMEventManager.unregister(this)
    }

    /**
     * Events for another group or another tenant are ignored.
     */
    fun onEvent(event: SystemMessageEvent) {
        if (event.groupId != groupId || event.myTenantId != myTenantId) {
            return
        }
        val systemMessageBean = event.systemMessageBean

        when (systemMessageBean.noticeType) {
            5 -> {
                // Only a notice whose fromId is the current user's id for this tenant closes the
                // page.
                val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
                if (systemMessageBean.fromId == myImUserId) {
                    // The toast and close are posted through mainHandler; if mainHandler is null,
                    // nothing happens.
                    mainHandler?.post {
                        //提示用户并关闭页面
                        ToastUtil.showToast(R.string.you_not_group_owner)
                        closePager()
                    }
                }
            }

            24 -> {
                    // Any notice of this type reloads the member list through the same observer as
                    // the first load.
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
            }

            25 -> {
                val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
                // The page closes only when the current user's id is among the notice's userInfos.
                if (systemMessageBean.userInfos.any { user -> user.userId == myImUserId }) {
                    mainHandler?.post {
                        //提示用户并关闭页面
                        ToastUtil.showToast(R.string.you_not_manager)
                        closePager()
                    }
                }

            }
        }
    }
}
