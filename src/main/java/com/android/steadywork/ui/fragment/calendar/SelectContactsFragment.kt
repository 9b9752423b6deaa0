/*
 * Lets the user pick contacts from an organization tree, either at enterprise level (one root
 * department per tenant in intersectionTenantIds) or inside one department given by orgId, with
 * search, select-all, a horizontal strip of picked users and a confirm button. initView wires the
 * listeners and adapters, and initData reads the arguments bundle, restores earlier picks into the
 * strip and builds the visible rows through setView. Every selection change is posted as a
 * SelectContactsBus event, and onMessageEvent applies it through SelectUserUtils.setSelectMap and
 * then recomputes row flags with updateSelection. Opening a sub-department starts another instance
 * of this fragment with a copy of the state. On confirm, the three group types create or join a
 * group, and all other types pass the picks to SelectUserUtils.selectParticipants.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentSelectContactsBinding
import com.android.steadywork.ui.adapter.calendar.SelectContactsAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectContactsViewModel
import com.im.imsdk.db.GroupMessageDbController
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.util.PinyinUtil
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/*
 * 选择联系人
 * */
class SelectContactsFragment : BaseFragment<SelectContactsViewModel, FragmentSelectContactsBinding>() {
    /**
     * Main list of department and user rows. It is lateinit and created in initAdapter, and
     * initData calls its setters, so initAdapter must run before initData.
     */
    private lateinit var contactsAdapter: SelectContactsAdapter
    /**
     * Horizontal strip of picked users. Its data is what the OK label counts, what createGroup and
     * selectParticipants send, and what search results use to set isSelected.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    /**
     * 0 means enterprise level: the adapter is put in enterprise mode and addFooterView does
     * nothing. A positive value opens that department from appViewModel.contactOrgMap.
     */
    private var mOrgId = 0
    /**
     * Chooses the rightText label and whether tapping it selects or clears. It is recomputed by
     * syncSelectAllToggleFromAdapterData and forced to false when an unselect event arrives.
     */
    private var mIsSelectAll = false
    /**
     * Tenant the lookups run in. It is read from the bundle with a default of 0, and it is
     * forwarded to child fragments.
     */
    private var myTenantId = 0
    private var mShowCloseBtn = false
    /**
     * When false, the user's own id cannot be deselected: setSelectUser ignores that tap, and
     * getChildContacts drops it from a department deselect batch.
     */
    private var isCanCancelMyself = true // 能否处理自身
    private var isCreateCalendarMember = false // 创建日历选择参与人
    /**
     * Only passed through to selectParticipants and to child fragments.
     */
    private var isBusyStateSelect = false
    /**
     * When true, a search key shaped like an email becomes a single email row instead of being
     * matched against names.
     */
    private var isNeedAddEmail = false
    /**
     * Lazy, so the context is read only when initAdapter first uses the manager.
     */
    private val mManager by lazy { CustomLinearLayoutManager(context) }
    /**
     * Filled from "SelectedMemberList" and only forwarded to child fragments.
     */
    private val memberBeans: MutableList<CalendarDetail.User> = ArrayList()   // 联动选择参与人
    /**
     * Unfiltered rows of the current level, rebuilt by setView. These rows come back when the
     * search ends, select-all walks them, and onMessageEvent updates their flags.
     */
    private val baseContactList: MutableList<BaseContactBean> = ArrayList()
    /**
     * Tag sent back in CancelSelectUserBean, SelectedUserBean and selectParticipants so the caller
     * can match the result to its request.
     */
    private var source = 0
    /**
     * Passed to shouldDisplayUser at every filtering point, so these ids never appear or count.
     */
    private var hideImUserIds: ArrayList<String> = ArrayList()
    /**
     * Horizontal manager for the picked strip. It is scrolled to the last item after each change
     * so the newest pick is visible.
     */
    private val linearLayoutManager = LinearLayoutManager(activity)
    /**
     * Stays -1 until the bundle supplies "type". CREATE_GROUP, JOIN_GROUP and JOIN_SUBSCRIPTION
     * make OK create or join a group, and most skip rules branch on this value.
     */
    private var mType = -1
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Group to join. It is also the key for loading the chat messages that can be attached to the
     * join.
     */
    private var mGroupId = ""
    /**
     * Tenants taking part. Each one supplies a root department at enterprise level, and the list
     * is passed to every canCrossEnterprise check.
     */
    private val intersectionTenantIds = ArrayList<Int>()
    /**
     * The user's own IM id in each intersection tenant, filled in initData in the same order as
     * intersectionTenantIds.
     */
    private val myImUserIds = ArrayList<String>()
    /**
     * Own IM id in myTenantId, used for the "cannot deselect myself" checks.
     */
    private var myImUserId = ""
    /**
     * Entries of the form "imUserId_tenantId". Code that splits them on "_" expects an id before
     * the underscore and an Int after it; Integer.parseInt throws on anything else.
     */
    private val mustSelectedContacts: MutableList<String> = ArrayList()
    /**
     * When false, a tap picks one user and closes the screen, and the select-all label is never
     * updated.
     */
    private var mIsMultiple = true
    /**
     * Filled only on the first addFooterView call, then reused to rebuild the footer when the
     * search field loses focus with empty text.
     */
    private var footerContactOrgBeans = mutableListOf<ContactOrgBean>() // 用于存储联系人信息，用于搜索栏处理footerView
    /**
     * Filled only for the join types. It is sent with joinGroup only while includeMessageSelected
     * is true.
     */
    private val messageIds = mutableListOf<Long>() // sdk群消息
    /**
     * Keys are "imUserId_tenantId". These users are skipped by every select path and counted as
     * already selected by getChildSize and updateSelection.
     */
    private var mProhibitedUsers = mutableListOf<String>() // 禁止操作的用户
    @SuppressLint("SetTextI18n")
    private fun addFooterView(list: List<ContactOrgBean>) {
        // The first list passed in is kept in footerContactOrgBeans so the footer can be rebuilt
        // after a search without the original argument.
        if (mOrgId != 0 && !contactsAdapter.getIsSelectEnterprise()) {
            if (footerContactOrgBeans.isEmpty()) {
                footerContactOrgBeans.addAll(list)
            }
            contactsAdapter.removeAllFooterView()
            var userCount = 0
            val footerUserSet = mutableSetOf<String>()
            for (bean in list) {
                calculateTotalUserCount(bean, footerUserSet)
                userCount += bean.children?.size ?: 0
            }
            if (footerUserSet.isNotEmpty() || userCount > 0) {
                // 添加底部人数
                val footerView = layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
                footerView.findViewById<TextView>(R.id.tv_content).text =
                        getString(R.string.blank_people_num, footerUserSet.size)
                contactsAdapter.addFooterView(footerView)
            }
        }
    }
    /**
     * Recursively adds the imUserId of each displayable user to set, so a user listed in several
     * departments counts once. Hidden child departments are skipped, but the bean passed in is not
     * checked for isHide. If there is no UserInfo for myTenantId, this department's users add
     * nothing, though its children are still visited.
     */
    private fun calculateTotalUserCount(bean: ContactOrgBean?, set: MutableSet<String>) {
        // 递归遍历用户列表和所有的子部门
        if (bean == null) return
        // 对于当前的ContactOrgBean的用户列表进行遍历
        val userInfo = appViewModel.getMyUserInfo(myTenantId)
        if (userInfo != null) {
            bean.user?.forEach {
                if (SelectUserUtils.shouldDisplayUser(it, myTenantId,
                                hideImUserIds, intersectionTenantIds)) {
                    if (mType == FriendFragmentType.CREATE_GROUP.type ||
                            mType == FriendFragmentType.JOIN_GROUP.type ||
                            mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                        val removeUserIds = SWContactsFilterTool.instance.setSearchRemoveUserIds
                        // The removal map is keyed by tenantId and checked against the userId of
                        // the UserInfo for myTenantId. Like isDeleteByFriend below, the condition
                        // is therefore the same for every user in this loop.
                        if (removeUserIds[userInfo.tenantId]?.contains(userInfo.userId) != true) {
                            // 如果当前用户的外部联系人在删除列表中，则跳过
                            // 如果当前用户在被删除的用户列表中，也跳过
                            if (!(userInfo.isDeleteByFriend)) {
                                set.add(it.imUserId)
                            }
                        }
                    } else {
                        // Outside the group types, users are counted only while the UserInfo for
                        // myTenantId is not marked as an external friend.
                        if (!userInfo.isExternalFriend) {
                            set.add(it.imUserId)
                        }
                    }
                }
            }
        }
        // 继续遍历子部门
        if (!bean.children.isNullOrEmpty()) {
            bean.children?.forEach { child ->
                if (!child.isHide) {
                    calculateTotalUserCount(child, set)
                }
            }
        }
    }
    /**
     * Does nothing when the strip is empty. Otherwise SelectUserUtils.createGroup receives two
     * callbacks, one that creates a group and one that joins mGroupId. Both results are handled by
     * the observers in createObserver.
     */
    private fun createGroup() {
        if (selectedContactsAdapter.data.isEmpty()) {
            return
        }
        SelectUserUtils.createGroup(
                this,
                selectedContactsAdapter.data,
                myTenantId,
                mType,
                mustSelectedContacts,
                mGroupId,
                { groupName, memberBeans ->
                    mViewModel.createGroupName.set(groupName)
                    // The group name is stored in the view model first because createObserver
                    // reads it back when handling createGroupResult.
                    requestGroupViewModel.createGroup(
                            1, groupName, memberBeans, myTenantId)
                },
                { applyReason, memberBeans ->
                    requestGroupViewModel.joinGroup(
                            mGroupId, myTenantId, memberBeans, applyReason,
                            if (mViewModel.includeMessageSelected.get()!!) messageIds else ArrayList())
                },
                true
        )
    }
    /**
     * Recursively collects every selectable user under bean into map, keyed by imUserId only, so a
     * user found in several departments ends up once with the last entry seen. Prohibited users
     * are never added. Unlike calculateTotalUserCount, hidden child departments are walked too.
     */
    private fun getChildContacts(bean: ContactOrgBean, map: MutableMap<String, ContactUserBean>, isSelect: Boolean) {
        // 选择或取消选择联系人
        bean.user?.forEach {
            if (SelectUserUtils.shouldDisplayUser(it, myTenantId,
                            hideImUserIds, intersectionTenantIds)) {
                // 判断是否被禁止操作
                if (!mProhibitedUsers.contains("${it.imUserId}_${it.tenantId}")) {
                    map[it.imUserId] = it
                }
            }
            // isSelect =>true (选中) && 被选择人包含自己 && 自己被选中了 && 不能操作自己
            if (isSelect && appViewModel.getMyImUserIdByTenantId(myTenantId).equals(it.imUserId) &&
                    myImUserIds.contains(it.imUserId) && !isCanCancelMyself) {
                // isSelect is the department's current isAllSelectedChildren, and setSelectOrg
                // posts the opposite. So this removes the user's own entry from a deselect batch
                // when the user may not deselect themselves.
                map.remove(it.imUserId)
            }
        }
        if (bean.children != null) {
            bean.children?.forEach {
                getChildContacts(it, map, isSelect)
            }
        }
    }
    // 返回(可计数的用户总数, 其中已选中或禁止操作的数量)
    private fun getChildSize(bean: ContactOrgBean):  Pair<Int, Int> {
        // Returns (countable users, of which selected or prohibited) for bean and all its
        // children, hidden ones included. Under cross-enterprise, a user that noSelectedOrMyself
        // rejects and that is not the locked self counts in both totals only when another identity
        // is selected, and otherwise not at all. Example: 2 visible users with one selected, plus
        // a child with one prohibited user, gives (3, 2).
        var total = 0
        var displayCount = 0

        bean.user?.forEach {
            val userInfo = appViewModel.getMyUserInfo(myTenantId)?.imUserId ?: ""
            if (SelectUserUtils.shouldDisplayUser(it, myTenantId, hideImUserIds, intersectionTenantIds)) {
                // 跨企业时，可正常操作的选项只在其他身份已被选中时计数
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    if (!contactsAdapter.noSelectedOrMyself(it) &&
                            (!myImUserIds.contains(it.imUserId) || isCanCancelMyself)) {
                        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                            if (contactsAdapter.isAnotherIdentitySelected(it)) {
                                total += 1
                                displayCount += 1
                            }
                        }
                        return@forEach
                    }
                }
                total += 1
                if (it.isSelected || mProhibitedUsers.contains("${it.imUserId}_${it.tenantId}")) {
                    displayCount += 1
                }
            }
        }

        bean.children?.forEach {
            val pair = getChildSize(it)
            total += pair.first
            displayCount += pair.second
        }

        return Pair(total, displayCount)
    }

    // 返回(不显示，有用户选项，有用户并且全选)
    private fun getOrgNullSize(bean: ContactOrgBean):  List<Int> {
        // Classifies only the direct children of bean, each through a full getChildSize. Example:
        // children (0,0), (2,2) and (3,1) give [1, 2, 1]. updateSelection uses index 0 to leave
        // empty departments out of its count and requires index 1 to equal index 2.
        var empteyCount = 0 // 不显示（空的部门 或者 子subContacts用户为0）
        var existCount = 0 // 有用户选项
        var existAndSelected = 0 // 有用户并且全选
        bean.children?.forEach {
            val pair = getChildSize(it)
            if (pair.first == 0) {
                empteyCount++
            } else {
                existCount++
                if (pair.first == pair.second) {
                    existAndSelected++
                }
            }
        }
        return listOf(empteyCount, existCount, existAndSelected)
    }
    /**
     * Creates both adapters. Tapping a department's row opens a child fragment, and tapping its
     * select box toggles the whole department. Tapping a user's row or select box toggles that
     * user. Tapping a chip in the strip removes that pick.
     */
    private fun initAdapter() {
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        // 右侧联系人适配器
        contactsAdapter = SelectContactsAdapter()
        mDatabind.rvFriends.init(mManager, contactsAdapter)
        // 防止闪烁,
        (mDatabind.rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        contactsAdapter.addChildClickViewIds(R.id.rl_content, R.id.rl_select)
        contactsAdapter.setOnItemChildClickListener { _, view, position ->
            val contactBean = (contactsAdapter.data[position] as BaseContactBean)
            when (view.id) {
                R.id.rl_content -> {
                    if (contactBean is ContactOrgBean) {
                        toSelectContactsFragment(contactBean.orgId)
                    } else {
                        setSelectUser(contactBean as ContactUserBean)
                    }
                }
                R.id.rl_select -> {
                    if (contactBean is ContactOrgBean) {
                        // setSelectOrg with isSingle = true posts its own event. A return of 0
                        // means the department has no countable users, so nothing was sent and a
                        // toast explains why.
                        if (setSelectOrg(contactBean, mutableListOf(), true) == 0) {
                            val message = getString(R.string.not_user)
                            ToastUtil.showToast(message)
                        }
                    } else {
                        setSelectUser(contactBean as ContactUserBean)
                    }
                }
                else -> {}
            }
        }
        // 已选择人 adapter
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val contactBean = selectedContactsAdapter.getItem(position) as ContactUserBean
            // Setting isSelected to true makes setSelectUser post isSelect = !true, so tapping a
            // chip always removes that pick.
            contactBean.isSelected = true
            setSelectUser(contactBean)
        }
    }
    /**
     * Search runs on every change (interval 0). Typed text searches the global contact map, plus
     * the external-friend map for the group types. Empty text shows an empty list while the field
     * has focus and restores the tree and footer once focus leaves. The footer is removed during
     * any search.
     */
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        mDatabind.editText.initSearch(
                activity,
                interval = 0L,
                listener = {
                    var searchKey = it.trim().lowercase()
                    val list: MutableList<BaseContactBean> = ArrayList()
                    // 设置邮箱是否支持搜索
                    if (searchKey.isNotEmpty()) {
                        if (searchKey.isEmail && isNeedAddEmail) {
                            // The row is built from the trimmed, lower-cased key, so the email is
                            // stored in lower case.
                            list.add(ContactUserBean(searchKey))
                        } else {
                            appViewModel.contactKeyIMUserIdMap.values.forEach { userBean ->
                                matchAndAddUser(userBean, searchKey, list)
                            }
                            if (mType == FriendFragmentType.CREATE_GROUP.type ||
                                    mType == FriendFragmentType.JOIN_GROUP.type ||
                                    mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                                appViewModel.externalFriendKeyIMUserIdMap.values.forEach { userBean ->
                                    matchAndAddUser(userBean, searchKey, list,true)
                                }
                            }
                        }
                        // setList is told the change came from the search field, so the adapter
                        // can render search rows differently.
                        setList(list, true)
                        contactsAdapter.removeAllFooterView()
                        // Overrides the empty view that setList just set from baseContactList,
                        // because during a search it has to follow the search results instead.
                        mDatabind.emptyLayout.llEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        if (mDatabind.editText.hasFocus()) {
                            setList(mutableListOf(), true)
                            contactsAdapter.removeAllFooterView()
                        } else {
                            setList(baseContactList, false)
                            addFooterView(footerContactOrgBeans)
                        }
                    }
                }
        )
        // Complements the text listener, which does not run on focus changes alone: entering the
        // empty field clears the list, and leaving it restores the tree.
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(mutableListOf(), true)
                    contactsAdapter.removeAllFooterView()
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(baseContactList, false)
                    addFooterView(footerContactOrgBeans)
                }
            }
        }
    }
    /**
     * Adds userBean to list and returns true when it passes the display filter, the group-type
     * tenant rule and the name match, and, when it comes from the external map under group types,
     * the friend checks. The name match is a case-insensitive substring or PinyinUtil.match on
     * nickName or userAlias, so the key "ann" matches nickName "Anna". Before the row is added,
     * isSelected is set from the strip by imUserId alone, ignoring tenant. The search callers
     * ignore the return value.
     */
    private fun matchAndAddUser(
        userBean: ContactUserBean,
        searchKey: String,
        list: MutableList<BaseContactBean>,
        isExternalContact: Boolean = false,
    ): Boolean {
        // 检查用户是否可显示
        if (!SelectUserUtils.shouldDisplayUser(userBean, myTenantId, hideImUserIds, intersectionTenantIds)) {
            return false
        }
        // 建群类型下，排除不在当前企业的外部用户
        if (mType == FriendFragmentType.CREATE_GROUP.type ||
            mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
            // Under group types, an external user is dropped only when all three conditions hold:
            // it belongs to a different myTenantId, it is marked external, and its tenant is not
            // among the intersection tenants.
            if (userBean.myTenantId != myTenantId &&
                userBean.isExternalFriend && !intersectionTenantIds.contains(userBean.tenantId)) {
                return false
            }
        }
        // 判断是否满足搜索条件
        val matchesSearch = userBean.nickName.contains(searchKey, true) ||
                PinyinUtil.match(searchKey, userBean.nickName) ||
                userBean.userAlias.contains(searchKey, true) ||
                PinyinUtil.match(searchKey, userBean.userAlias)
        if (!matchesSearch) {
            return false
        }
        // 检查删除的外部联系人
        if (isExternalContact &&
            (mType == FriendFragmentType.CREATE_GROUP.type ||
                    mType == FriendFragmentType.JOIN_GROUP.type ||
                    mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) &&
                (!userBean.isExternalFriend || (userBean.isExternalFriend && (!userBean.isFriend || userBean.isDeleteByFriend ||
                        userBean.isDeleteByExternalContact)))) {
            // External rows need isExternalFriend and isFriend, and must be deleted on neither
            // side. Otherwise they stay out of the group-type search.
            return false
        }
        // 处理用户选择
        val selectedUser = selectedContactsAdapter.data.any { it.imUserId == userBean.imUserId }
        // 选中联系人
        userBean.isSelected = selectedUser
        // 设置当前用户在搜索栏展示
        list.add(userBean)
        return true
    }
    /**
     * 处理子组织的选择状态
     * @param bean 当前处理的联系人组织对象
     * @param baseContactList 用于存储子组织和用户的列表
     * @return (是否全选, 是否没有可计数的用户)，均为 1 或 0
     */
    private fun processChildOrgs(bean: ContactOrgBean, baseContactList: MutableList<BaseContactBean>): Pair<Int, Int> {
        // Adds the department as a single row unless it is hidden. A department with no countable
        // users is still added. Example: 4 users, all selected, gives (1, 0), and an empty
        // department gives (0, 1). setView ignores the returned pair.
        var isSelectFull = 0
        var isNil = 0
        if (bean.isHide) {
            return Pair(isSelectFull, isNil)
        }
        val childUserSize = getChildSize(bean).first
        // 如果子组织有用户，处理选职全选逻辑
        if (bean.isAllSelectedChildren && childUserSize > 0) {
            isSelectFull = 1
        }
        if (childUserSize == 0) {
            isNil = 1
        }
        baseContactList.add(bean)
        return Pair(isSelectFull, isNil)
    }
    /**
     * 处理组织内用户的选择状态
     * @param info 当前用户信息
     * @param userBean 当前处理的用户对象
     * @param mustSelectedContacts 已选择的联系人列表
     * @param baseContactList 用于存储子组织和用户的列表
     * @return 该用户视为已选时返回 1，否则返回 0
     */
    private fun processUsers(
            info: UserInfo,
            userBean: ContactUserBean,
            mustSelectedContacts: MutableList<String>,
            baseContactList: MutableList<BaseContactBean>
    ): Int {
        // Adds the user row when displayable. Under group types, this happens only while the
        // UserInfo for myTenantId is not deleted-by-friend; otherwise it happens only while that
        // UserInfo is not external. When setView calls this, the mustSelectedContacts parameter
        // holds the strip keys plus the must-selected keys. The returned flag, which setView
        // ignores, is 1 for a listed key, or under cross-enterprise when another identity is
        // selected or the row is the locked self.
        var isSelectFull = 0
        if (SelectUserUtils.shouldDisplayUser(userBean, myTenantId, hideImUserIds, intersectionTenantIds)) {
            if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type ||
                    mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                if (!info.isDeleteByFriend) {
                    // 是否包含当前用户
                    isSelectFull = if (mustSelectedContacts.contains("${userBean.imUserId}_${userBean.tenantId}")) 1 else 0
                    baseContactList.add(userBean)
                }
            } else {
                if (!info.isExternalFriend) {
                    if (!mustSelectedContacts.contains("${userBean.imUserId}_${userBean.tenantId}")) {
                        //右眼或左眼
                        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                            if (contactsAdapter.isAnotherIdentitySelected(userBean) ||
                                    myImUserIds.contains(userBean.imUserId) && !isCanCancelMyself) {
                                // 右眼
                                isSelectFull = 1
                            }
                        }
                    } else {
                        // 既不成立’左眼或者右眼
                        isSelectFull = 1
                    }
                    baseContactList.add(userBean)
                }
            }
        }
        return isSelectFull
    }
    /**
     * Cancel reports the cancellation with source before closing, while the back icon only closes.
     * OK either builds a group or hands the picks back.
     */
    private fun setClick() {
        mDatabind.btnCancel.setOnClickListener {
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            finish()
        }
        // 返回按钮
        mDatabind.leftIcon.setOnClickListener {
            finish()
        }
        // The group types go through createGroup. All other types send the strip data and the
        // must-selected count to selectParticipants.
        mDatabind.btnOk.setOnClickListener {
            if (mType == FriendFragmentType.CREATE_GROUP.type ||
                    mType == FriendFragmentType.JOIN_GROUP.type ||
                    mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                createGroup()
            } else {
                // 选择参与人
                SelectUserUtils.selectParticipants(this, isCreateCalendarMember, isBusyStateSelect,
                        selectedContactsAdapter.data, true, source, mType, mustSelectedContacts.count())
            }
        }
        // 全选or不选
        mDatabind.rightText.setOnClickListener {
            // Select-all collects every selectable user from the current rows into one batch and
            // posts it with isSelect = !mIsSelectAll. Department rows add their members through
            // setSelectOrg without posting, so the event only goes out once.
            val contactBeanList = mutableListOf<SelectedContactsBean>()
            // 结构已经分割，两种(ContactOrgBean、ContactUserBean)
            // 全选操作，展示基于联系人全数据
            var isNil = 0
            baseContactList.forEach { bean ->
                if (bean is ContactUserBean) {
                    // 单个判断
                    if (mProhibitedUsers.contains("${bean.imUserId}_${bean.tenantId}")) {
                        // Prohibited users are never added or removed, whichever direction the
                        // toggle goes.
                        return@forEach
                    }
                    if (mIsSelectAll) {
                        when (mType) {
                            FriendFragmentType.CREATE_SUBSCRIPTION.type,
                            FriendFragmentType.JOIN_SUBSCRIPTION.type,
                            FriendFragmentType.CREATE_GROUP.type,
                            FriendFragmentType.JOIN_GROUP.type -> {
                                // Under the group and subscription types, a user whose other
                                // identity is already picked is left out so both identities are
                                // never selected together.
                                if (contactsAdapter.isAnotherIdentitySelected(bean)) {
                                    return@forEach
                                }
                            }
                            else -> {
                                // 其他情况
                                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                                    if (!contactsAdapter.noSelectedOrMyself(bean) &&
                                            (!myImUserIds.contains(bean.imUserId) || isCanCancelMyself)) {
                                        return@forEach
                                    }
                                    // Must-selected users and the locked self are left out only
                                    // when selecting, so they stay in the strip no matter how the
                                    // toggle is used.
                                    if (contactsAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId)) {
                                        return@forEach
                                    }
                                } else {
                                    if (contactsAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId) ||
                                            myImUserId == bean.imUserId && !isCanCancelMyself) {
                                        return@forEach
                                    }
                                }
                            }
                        }
                    } else {
                        when (mType) {
                            FriendFragmentType.CREATE_SUBSCRIPTION.type,
                            FriendFragmentType.JOIN_SUBSCRIPTION.type,
                            FriendFragmentType.CREATE_GROUP.type,
                            FriendFragmentType.JOIN_GROUP.type -> {
                                if (contactsAdapter.isAnotherIdentitySelected(bean)) {
                                    return@forEach
                                }
                            }
                            else -> {
                                // 其他情况
                                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                                    if (!contactsAdapter.noSelectedOrMyself(bean) &&
                                            (!myImUserIds.contains(bean.imUserId) || isCanCancelMyself)) {
                                        return@forEach
                                    }
                                }
                            }
                        }
                    }
                    contactBeanList.add(SelectedContactsBean(
                            bean.imUserId,
                            bean.tenantId,
                            bean.scheduleEmail,
                            bean.isExternalFriend,
                    ))
                } else if (bean is ContactOrgBean) {
                    // 选中或者取消选中
                    val num = setSelectOrg(bean, contactBeanList, false)
                    if (num == 0) {
                        isNil += 1
                    }
                }
            }
            // User rows never raise isNil, so the toast appears only when every row is an empty
            // department, or when there are no rows at all (0 == 0).
            if (isNil == baseContactList.size) {
                val message = getString(R.string.not_user)
                ToastUtil.showToast(message)
            }
            // 筛选列表保证不为空
            if (contactBeanList.isNotEmpty()) {
                // 发送全选或取消全选事件
                EventBus.getDefault().post(SelectContactsBus(contactBeanList, !mIsSelectAll, false))
            }
        }
        // 选择是否将群聊消息分享到本群
        mDatabind.llSelectMessages.setOnClickListener {
            // The toggle does nothing when there are no messages to attach. The !! on
            // includeMessageSelected throws if the field was never set.
            if (messageIds.isEmpty()) {
                return@setOnClickListener
            }
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get()!!)
            if (mViewModel.includeMessageSelected.get()!!) {
                mDatabind.imgSelect.setImageName("check_box_sel.png",
                        Color.parseColor("#3D4CA1"), ThemeManager.getInstance().getCurrentTheme().getThemeColor())
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
    }
    /**
     * The empty view follows baseContactList, not the list being shown. setVisTag tells the
     * adapter whether the list came from the search field.
     */
    private fun setList(list: MutableList<BaseContactBean>, isClickEdit: Boolean) {
        mDatabind.emptyLayout.llEmpty.visibility = if (baseContactList.isEmpty()) View.VISIBLE else View.GONE
        contactsAdapter.setVisTag(isClickEdit) // 是否是输入框触发的改变列表
        contactsAdapter.setList(list)
    }
    /**
     * Single-select mode leaves the label untouched. Otherwise the label is hidden when there are
     * no rows, and it reads "unselect all" while mIsSelectAll is true.
     */
    @SuppressLint("SetTextI18n")
    private fun setRightText() {
        if (!mIsMultiple) {
            return
        }
        if (baseContactList.isEmpty()) {
            mDatabind.rightText.visibility = View.GONE
        } else {
            mDatabind.rightText.visibility = View.VISIBLE
            if (mIsSelectAll) {
                mDatabind.rightText.text = resources.getText(R.string.unselect_all)
            } else {
                mDatabind.rightText.text = resources.getText(R.string.select_all)
            }
        }
    }
    /**
     * Returns getChildSize(bean).first; when that is 0, nothing is collected and no event is
     * posted. Members are skipped if they are must-selected under JOIN_GROUP, JOIN_SUBSCRIPTION or
     * CREATE_GROUP, or, for other types under cross-enterprise, if they are not selectable.
     * Example: a department whose 5 users are all selected posts isSelect = false, removing them
     * except the locked self.
     */
    private fun setSelectOrg(bean: ContactOrgBean, list: MutableList<SelectedContactsBean>, isSingle: Boolean): Int {
        val number = getChildSize(bean).first
        if (number > 0) {
            val contactMap = mutableMapOf<String, ContactUserBean>()
            getChildContacts(bean, contactMap, bean.isAllSelectedChildren)
            contactMap.forEach { (k, b) ->
                when (mType) {
                    FriendFragmentType.JOIN_GROUP.type,
                    FriendFragmentType.JOIN_SUBSCRIPTION.type,
                    FriendFragmentType.CREATE_GROUP.type -> {
                        if (contactsAdapter.isMustSelectedContact(b.imUserId, b.tenantId)) {
                            return@forEach
                        }
                    }
                    else -> {
                        // 其他情况
                        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                            if (!contactsAdapter.noSelectedOrMyself(b) &&
                                    (!myImUserIds.contains(b.imUserId) || isCanCancelMyself)) {
                                return@forEach
                            }
                        } else {
                            // 不能跨企业 明确 => 不可能为本身
                        }
                    }
                }
                list.add(SelectedContactsBean(
                        b.imUserId,
                        b.tenantId,
                        b.scheduleEmail,
                        b.isExternalFriend,
                ))
            }
            // isSingle is false when select-all calls this, because that caller posts one combined
            // event.
            if (isSingle) {
                EventBus.getDefault().post(SelectContactsBus(list, !bean.isAllSelectedChildren, false))
            }
        }
        return number
    }
    /**
     * Clears any search before handling the tap; setText("") runs the search listener, and the
     * tree is then set again explicitly. In multi mode it posts a one-entry toggle event. In
     * single mode it returns the user through eventViewModel and posts a finish event.
     */
    private fun setSelectUser(bean: ContactUserBean) {
        if (mDatabind.editText.text.isNotEmpty()) {
            mDatabind.editText.setText("") //清空输入框，所有监听将会响应
            setList(baseContactList, false)
        }
        if (mIsMultiple) {
            // 如果点击的联系人是我自己,则不能取消选择
            if (!bean.isSelected || bean.imUserId != myImUserId && !myImUserIds.contains(bean.imUserId) || isCanCancelMyself) {
                if (contactsAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId)) {
                    return
                }
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    if (contactsAdapter.isAnotherIdentitySelected(bean)) {
                        return
                    }
                }
                if (mProhibitedUsers.contains("${bean.imUserId}_${bean.tenantId}")) {
                    return
                }
                val selectList = mutableListOf<SelectedContactsBean>()
                selectList.add(
                        SelectedContactsBean(
                                bean.imUserId,
                                bean.tenantId,
                                bean.scheduleEmail,
                                bean.isExternalFriend,
                        )
                )
                EventBus.getDefault().post(SelectContactsBus(selectList, !bean.isSelected, false))
            }
        } else {
            // Tapping the user already picked in single mode shows a dialog instead of returning
            // the same user again.
            if (selectedContactsAdapter.data.isNotEmpty() &&
                    bean.imUserId == selectedContactsAdapter.data[0].imUserId) {
                // 单选时，已经选中 再次点击提示
                val message = getString(R.string.single_select_tip)
                mActivity.showSingleButtonDialog(message) { }
                return
            }
            //如果不是多选的，则选择完成之后直接跳转回到之前页面
            eventViewModel.selectUserList.value = SelectedUserBean(mutableListOf(bean), source)
            // childIsFinish = true makes every registered instance's onMessageEvent finish, so
            // nested department screens close too.
            EventBus.getDefault().post(SelectContactsBus(mutableListOf(), false, true))
        }
    }
    /**
     * With no picks, OK shows the plain label, is disabled for the three group types and hides the
     * message row. Otherwise it appends the count of isShowInBottom picks, so 4 picks with one
     * hidden give "(3)". The message row is shown only for JOIN_GROUP. The strip constraint is
     * updated last because that visibility may have changed.
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (selectedContactsAdapter.data.isEmpty()) {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled = !((mType == FriendFragmentType.CREATE_GROUP.type ||
                    mType == FriendFragmentType.JOIN_GROUP.type ||
                    mType == FriendFragmentType.JOIN_SUBSCRIPTION.type))
            mDatabind.llSelectMessages.visibility = View.GONE
        } else {
            mDatabind.btnOk.text = "${resources.getString(R.string.ok)}(${selectedContactsAdapter.data.filter{it.isShowInBottom}.count()})"
            mDatabind.btnOk.isEnabled = true
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.llSelectMessages.visibility = View.VISIBLE
            }
        }
        updateRlListEndConstraint()
    }
    /**
     * Builds the rows of this level. At enterprise level each root department is a row; inside a
     * department the rows are its direct users followed by its child departments. updateSelection
     * sets the flags before the rows are copied into the field and shown, and only then are the
     * select-all state, the OK label and the select-all text refreshed, in that order.
     */
    @SuppressLint("SetTextI18n")
    private fun setView(orgBeans: List<ContactOrgBean>, isCanCheckAll: Boolean) {
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        val selectUserList = mutableListOf<String>()
        selectedContactsAdapter.data.forEach {
            selectUserList.add("${it.imUserId}_${it.tenantId}")
        }
        // Must-selected keys join the strip keys, so those users are marked selected even when
        // they are not in the strip.
        selectUserList.addAll(mustSelectedContacts)
        val baseContactList = mutableListOf<BaseContactBean>()
        orgBeans.forEach { bean ->
            if (isCanCheckAll) {
                processChildOrgs(bean, baseContactList)
            } else {
                // Without a UserInfo for myTenantId, no user rows are added; only child
                // departments appear.
                val currentUserInfo = appViewModel.getMyUserInfo(myTenantId)
                bean.user?.forEach { userBean ->
                    if (currentUserInfo != null) {
                        processUsers(currentUserInfo, userBean, selectUserList, baseContactList)
                    }
                }
                bean.children?.forEach {
                    processChildOrgs(it, baseContactList)
                }
            }
        }
        updateSelection(selectUserList, baseContactList)
        // 显示列表，叶子结点的部门
        this.baseContactList.clear()
        this.baseContactList.addAll(baseContactList)
        setList(baseContactList, false)
        syncSelectAllToggleFromAdapterData()
        setSelectedNumber()
        setRightText()
    }

    /**
     * 根据 [baseContactList] 当前的选择状态同步「全选」开关。
     */
    private fun syncSelectAllToggleFromAdapterData() {
        // Starts true only when rows exist, and stops at the first row that is not selected. A
        // department passes when isAllSelectedChildren is true or it has no countable users. A
        // user passes when selected, or by the type-specific identity rules. Example: [fully
        // selected department, empty department, unselected user] gives false.
        var allSelect = baseContactList.isNotEmpty()
        for (baseContactBean in baseContactList) {
            val isSelect = when (baseContactBean) {
                is ContactOrgBean -> {
                    baseContactBean.isAllSelectedChildren || getChildSize(baseContactBean).first <= 0
                }
                is ContactUserBean -> {
                    when (mType) {
                        FriendFragmentType.CREATE_SUBSCRIPTION.type,
                        FriendFragmentType.JOIN_SUBSCRIPTION.type,
                        FriendFragmentType.CREATE_GROUP.type,
                        FriendFragmentType.JOIN_GROUP.type -> {
                            baseContactBean.isSelected || contactsAdapter.isAnotherIdentitySelected(baseContactBean)
                        }
                        else -> {
                            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                                baseContactBean.isSelected || contactsAdapter.selectedAndMyself(baseContactBean)
                            } else {
                                baseContactBean.isSelected
                            }
                        }
                    }
                }
                else -> true
            }
            if (!isSelect) {
                allSelect = false
                break
            }
        }
        mIsSelectAll = allSelect
    }
    /**
     * Packs the current state under the same keys initData reads, with orgId set to the tapped
     * department, and opens another instance of this fragment. Its events reach every instance
     * still registered with EventBus, and each one updates its own strip.
     */
    private fun toSelectContactsFragment(orgId: Int) {
        val selectList = ArrayList<SelectedContactsBean>()
        selectedContactsAdapter.data.forEach {
            selectList.add(
                    SelectedContactsBean(
                            it.imUserId,
                            it.tenantId,
                            it.scheduleEmail,
                            it.isExternalFriend,
                    )
            )
        }
        val bundle = Bundle()
        bundle.putSerializable("SelectedContactsList", selectList) // 已选择好友列表
        bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans)) // 已选择参与人列表
        bundle.putInt("orgId", orgId)
        bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
        bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
        bundle.putBoolean("isCreateCalendarMember", isCreateCalendarMember)
        bundle.putInt("type", mType)
        bundle.putSerializable("groupId",mGroupId)
        // The key is written only when there are hidden ids; initData checks for it with
        // containsKey.
        if (hideImUserIds.isNotEmpty()) {
            bundle.putSerializable("hideUserIds", hideImUserIds)
        }
        bundle.putStringArray("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
        bundle.putBoolean("showCloseBtn", mShowCloseBtn)
        bundle.putBoolean("isMultiple", mIsMultiple)
        bundle.putInt("myTenantId",myTenantId)
        bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
        bundle.putStringArray("prohibitedUsers", mProhibitedUsers.toTypedArray())
        bundle.putInt("source", source)
        bundle.putBoolean("isNeedAddEmail", isNeedAddEmail) // 是否需支持输入邮箱
        startContainerActivity(SelectContactsFragment::class.java.canonicalName, bundle)
    }
    /**
     * 动态更新 rl_list 的结束约束条件
     */
    private fun updateRlListEndConstraint() {
        // When the message row is visible, the strip extends to the parent's end; otherwise it
        // ends at the OK button. -1 is ConstraintLayout's UNSET and clears the other anchor so
        // both never apply at once. Assigning layoutParams back requests the new layout.
        val isSelectMessagesVisible = mDatabind.llSelectMessages.visibility == View.VISIBLE
        val layoutParams = mDatabind.rlList.layoutParams as ConstraintLayout.LayoutParams
        if (isSelectMessagesVisible) {
            // 当 ll_select_messages 可见时，绑定到父布局右侧
            layoutParams.endToStart = -1
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            // 当 ll_select_messages 不可见时，绑定到 btn_ok 的 start
            layoutParams.endToEnd = -1
            layoutParams.endToStart = R.id.btn_ok
        }
        mDatabind.rlList.layoutParams = layoutParams
    }
    /**
     * Recursively sets isSelected and isAllSelectedChildren and returns how many rows at this
     * level count as selected. Example: a department with selected users A and B, an empty child C
     * and a child D with one selected user has size 4 and childrenSize 3. Its null sizes are [1,
     * 1, 1], so 3 == 4 - 1 and the department becomes fully selected.
     */
    private fun updateSelection(
            selectUserList: List<String>, orgList: List<BaseContactBean>
    ): Int {
        var total = 0
        orgList.forEach { bean ->
            when (bean) {
                is ContactUserBean -> {
                    // Prohibited users count as selected but their flag is never changed.
                    if (mProhibitedUsers.contains("${bean.imUserId}_${bean.tenantId}")) {
                        // 禁止操作的用户直接计数
                        total += 1
                        return@forEach
                    }
                    // 用户在已选列表中
                    if (selectUserList.contains("${bean.imUserId}_${bean.tenantId}")) {
                        when (mType) {
                            FriendFragmentType.CREATE_SUBSCRIPTION.type,
                            FriendFragmentType.JOIN_SUBSCRIPTION.type,
                            FriendFragmentType.CREATE_GROUP.type,
                            FriendFragmentType.JOIN_GROUP.type -> {}
                            else -> {
                                // 其他情况
                                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                                    if (!contactsAdapter.noSelectedOrMyself(bean) &&
                                            (!myImUserIds.contains(bean.imUserId) || isCanCancelMyself)) {
                                        return@forEach
                                    }
                                }
                            }
                        }
                        when (mType) {
                            FriendFragmentType.CREATE_SUBSCRIPTION.type,
                            FriendFragmentType.JOIN_SUBSCRIPTION.type,
                            FriendFragmentType.CREATE_GROUP.type,
                            FriendFragmentType.JOIN_GROUP.type -> {
                                // Under the group and subscription types, a listed user is marked
                                // only when its other identity is not already picked.
                                bean.isSelected = !contactsAdapter.isAnotherIdentitySelected(bean)
                            }
                            else -> {
                                bean.isSelected = true
                            }
                        }
                    } else {
                        // 是否保护联系人
                        if (!contactsAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId)) {
                            // Must-selected users keep their flag even when missing from the list.
                            bean.isSelected = false
                        }
                        // An unlisted user still counts when its other identity is selected, so
                        // the department can read as complete.
                        if (!contactsAdapter.isAnotherIdentitySelected(bean)) {
                            return@forEach
                        }
                    }
                    total += 1
                }
                is ContactOrgBean -> {
                    var size = 0
                    val subContacts: MutableList<BaseContactBean> = ArrayList()
                    bean.user?.forEach {
                        if (SelectUserUtils.shouldDisplayUser(it, myTenantId, hideImUserIds, intersectionTenantIds)) {
                            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) &&
                                    !contactsAdapter.noSelectedOrMyself(it) &&
                                    !contactsAdapter.isAnotherIdentitySelected(it) &&
                                    (!myImUserIds.contains(it.imUserId) || isCanCancelMyself)) {
                                // 此类选项只统计被禁止操作的用户
                                if (mProhibitedUsers.contains("${it.imUserId}_${it.tenantId}")) {
                                    size += 1
                                }
                                // Under cross-enterprise, rows the user cannot select are left out
                                // of the recursion and add to size only when prohibited.
                                return@forEach
                            }
                            size += 1
                            subContacts.add(it)
                        }
                    }
                    // 部门
                    if (bean.children != null) {
                        // Every child department adds to size, empty or not. Empty ones are
                        // subtracted again through getOrgNullSize index 0.
                        size += bean.children?.size ?: 0
                        subContacts.addAll(bean.children!!)
                    }
                    // 先回调，遍历子组织
                    var childrenSize = updateSelection(selectUserList, subContacts)
                    // getOrgNullSize reads isSelected on users, which the recursive call has just
                    // updated, so it has to run after that call.
                    val nullSizeList = getOrgNullSize(bean)
                    bean.selectedChildrenNumber = childrenSize
                    bean.isAllSelectedChildren = childrenSize > 0 && childrenSize == size - nullSizeList[0] && size > 0 && nullSizeList[1] == nullSizeList[2]
                    if (childrenSize > 0) {
                        total += 1
                    }
                }
            }
        }
        return total
    }
    /**
     * Refreshes the watermark on request. The create result goes to
     * SelectUserUtils.handleCreateGroupCallBack through two separate callbacks, failures show a
     * toast, and the last callback shows the external-permission dialog. The join result is
     * handled entirely by SelectUserUtils.
     */
    override fun createObserver() {
        super.createObserver()
        // 刷新水印
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(
                    2,
                    mDatabind.waterView
            )
        }
        requestGroupViewModel.createGroupResult.observe(this) {
            parseState(it, { groupResp ->
                SelectUserUtils.handleCreateGroupCallBack(this, groupResp, myTenantId, mViewModel.createGroupName.get(), myImUserId, true)
            },{
                // 失败
                showToast(it)
            }, null, null, { groupResp ->
                SelectUserUtils.handleCreateGroupCallBack(this, groupResp, myTenantId, mViewModel.createGroupName.get(), myImUserId, true)
            }, {
                val message = getString(R.string.you_not_external_permission)
                showCreateGroupAlertDialog(message) { }
            })
        }
        requestGroupViewModel.joinGroupResult.observe(this) {
            SelectUserUtils.joinGroupParseState(this, it, selectedContactsAdapter.data, mGroupId, myTenantId, mType, true)
        }
    }
    /**
     * Reads the arguments in an order the later steps depend on. Tenants and own ids come first,
     * then myTenantId, and mType is set before the must-selected list, whose handling depends on
     * it. The earlier picks are restored next, and then orgId chooses department or enterprise
     * rows. The join types also load chat messages for the attach option.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = bundle.getBoolean("isNeedAddEmail")
            }
            if (bundle.containsKey("source")) {
                source = bundle.getInt("source")
            }
            if (bundle.containsKey("intersectionTenantIds")) {
                bundle.getIntArray("intersectionTenantIds")?.let {
                    intersectionTenantIds.addAll(it.toMutableList())
                }
                // Each tenant's own IM id is added, so myImUserIds lines up with
                // intersectionTenantIds.
                intersectionTenantIds.forEach {
                    myImUserIds.add(appViewModel.getMyImUserIdByTenantId(it))
                }
                contactsAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            if (bundle.containsKey("prohibitedUsers")) {
                bundle.getStringArray("prohibitedUsers")?.let {
                    mProhibitedUsers.addAll(it)
                    contactsAdapter.setProhibitedUsers(mProhibitedUsers)
                }
            }
            // Read unconditionally, with 0 when the key is missing.
            myTenantId = bundle.getInt("myTenantId", 0);
            if (bundle.containsKey("showCloseBtn")) {
                mShowCloseBtn = bundle.getBoolean("showCloseBtn", false)
                if (mShowCloseBtn) {
                    mDatabind.leftClose.visibility = View.VISIBLE
                    mDatabind.leftClose.setOnClickListener {
                        eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
                        // Besides cancelling, this posts childIsFinish so the whole chain of
                        // nested screens closes.
                        EventBus.getDefault().post(SelectContactsBus(mutableListOf(), false, true))
                        finish()
                    }
                }
            }
            if (bundle.containsKey("isMultiple")) {
                mIsMultiple = bundle.getBoolean("isMultiple", true)
            }
            isCanCancelMyself = bundle.getBoolean("isCanCancelMyself", true)
            contactsAdapter.setCanCancelMyself(isCanCancelMyself)
            isCreateCalendarMember = bundle.getBoolean("isCreateCalendarMember", false)
            isBusyStateSelect = bundle.getBoolean("isBusyStateSelect", false)
            (bundle.getSerializable("SelectedMemberList") as? ArrayList<*>)?.let { memberBeans.addAll(it as MutableList<CalendarDetail.User>) }
            if (bundle.containsKey("type")) {
                mType = bundle.getInt("type")
                contactsAdapter.setType(mType)
            }
            if (bundle.containsKey("MustSelectedContactsList")) {
                bundle.getStringArray("MustSelectedContactsList")?.let { it ->
                    mustSelectedContacts.addAll(it)
                    contactsAdapter.putMustSelectedContacts(it.toMutableList())
                    // For these four types, each must-selected contact is registered with the
                    // adapter. The lookup tries the entry's own tenant first and then myTenantId;
                    // entries found in neither are skipped.
                    if (mType == FriendFragmentType.JOIN_VIDEO_CHAT.type ||
                            mType == FriendFragmentType.JOIN_MEETING.type ||
                            mType == FriendFragmentType.CREATE_GROUP.type ||
                            mType == FriendFragmentType.JOIN_GROUP.type) {
                        it.forEach {
                            val parts = it.split("_")
                            val imUserId = parts[0]
                            val tenantId = Integer.parseInt(parts[1])
                            val contactUserInfo = appViewModel.getContactUserInfo(imUserId, tenantId)
                            if (contactUserInfo != null) {
                                contactsAdapter.putSteadyWorkIdMap(contactUserInfo)
                            } else {
                                val myContactUserInfo = appViewModel.getContactUserInfo(imUserId, myTenantId)
                                if (myContactUserInfo != null) {
                                    contactsAdapter.putSteadyWorkIdMap(myContactUserInfo)
                                }
                            }
                        }
                    }
                }

            }
            // 已选择列表
            (bundle.getSerializable("SelectedContactsList") as? ArrayList<*>)?.let {
                // The local copy shadows the field and is reset for each entry. Under
                // cross-enterprise selection a non-external entry is looked up in its own tenant.
                var myTenantId = this.myTenantId
                (it as MutableList<SelectedContactsBean>).forEach {contactsBean ->
                    myTenantId = this.myTenantId
                    if (contactsBean.imUserId.isNotEmpty()) {
                        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) &&
                                !contactsBean.isExternalFriend) {
                            // Under cross-enterprise, a non-external pick is looked up in its own
                            // tenant; the !! throws if that tenantId is null. Picks whose lookup
                            // returns null are dropped without notice.
                            myTenantId = contactsBean.tenantId!!
                        }
                        appViewModel.getContactUserInfo(contactsBean.imUserId, myTenantId)?.let {
                            it.isSelected = true
                            selectedContactsAdapter.addData(it)
                            contactsAdapter.putSteadyWorkIdMap(it)

                        }
                    } else if (contactsBean.scheduleEmail.isNotEmpty()){
                        // Picks with no IM id but an email come back as email rows.
                        selectedContactsAdapter.addData(ContactUserBean(contactsBean.scheduleEmail))
                    }

                }
            }
            if (bundle.containsKey("hideUserIds")) {
                (bundle.getSerializable("hideUserIds") as? ArrayList<*>)?.let { hideImUserIds.addAll(it as MutableList<String>) }
            }
            if (bundle.containsKey("groupId")) {
                mGroupId = bundle.getString("groupId","")
            }
            // Set only after myTenantId has its final value, because the id depends on the tenant.
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            contactsAdapter.setMyTenantId(myTenantId)
            if (bundle.containsKey("orgId")) {
                mOrgId = bundle.getInt("orgId", 0)
            }
            // Only orgId 0 puts the adapter in enterprise mode, which also keeps the footer
            // hidden.
            contactsAdapter.setIsSelectEnterprise(mOrgId == 0)
            if (mOrgId > 0) {
                // 组织id
                val contactOrgBean = appViewModel.contactOrgMap[mOrgId]
                if (contactOrgBean != null) {
                    if (!contactOrgBean.isHide) {
                        // A missing or hidden department leaves the list and footer empty.
                        setView(mutableListOf(contactOrgBean), false)
                        addFooterView(mutableListOf(contactOrgBean))
                    }
                }
            } else {
                // 企业
                val list = mutableListOf<ContactOrgBean>()
                // Each intersection tenant contributes its root department from orgBeanTreeMap,
                // unless it is missing or hidden.
                intersectionTenantIds.forEach {
                    val contactOrgBean = appViewModel.orgBeanTreeMap[it]
                    if (contactOrgBean != null) {
                        if (!contactOrgBean.isHide) {
                            list.add(contactOrgBean)
                        }
                    }
                }
                setView(list, true)
                addFooterView(list)
            }
            if (mIsMultiple) {
                mDatabind.selectUser.visibility = View.VISIBLE
            } else {
                mDatabind.selectUser.visibility = View.GONE //单选取消
            }
            contactsAdapter.setMultiple(mIsMultiple)
            // The cancel button is always hidden here; the back icon is shown.
            mDatabind.btnCancel.visibility = View.GONE
            mDatabind.leftIcon.visibility = View.VISIBLE
            if (mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                // Loads at most 30 messages for this group and the own id, for the attach option.
                val messages = GroupMessageDbController.getInstance().getJoinGroupMessages(mGroupId, myImUserId, 30)
                if (messages.isNotEmpty()) {
                    // 收集符合条件的消息id
                    messages.forEach {
                        // Each message adds its messageId when that is below the fixed cutoff,
                        // else customLong2 when that one is; messages with neither below it add
                        // nothing.
                        if (it.messageId < 1640966400000L) {
                            messageIds.add(it.messageId)
                        } else if (it.customLong2 < 1640966400000L) {
                            messageIds.add(it.customLong2)
                        }
                    }
                }
                // The label depends on the number loaded: none, fewer than 30 (all attached), or
                // otherwise the count.
                if (messages.isEmpty()) {
                    mDatabind.tvMessages.text = getString(R.string.no_chat_history_attached) // 没有关联聊天记录
                } else if (messages.size < 30) {
                    mDatabind.tvMessages.text = getString(R.string.attached_all_chat_history) // 关联所有聊天记录
                } else {
                    mDatabind.tvMessages.text = getString(R.string.attached_x_chat_history, messages.size) // 关联 x 条聊天记录
                }
            }
        }
    }
    /**
     * Binds the view model, draws the watermark and registers for SelectContactsBus before the
     * listeners and adapters are set up. The registration is undone in onDestroyView.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // 创建水印
        WaterMarkManager.getInstance().setView(
                2,
                mDatabind.waterView
        )
        EventBus.getDefault().register(this)
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        setClick()
        initEdit()
        initAdapter()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Runs on the main thread. It rebuilds the map of current picks from the non-email strip
     * entries plus the must-selected contacts, keyed "imUserId_tenantId", lets setSelectMap apply
     * the event to both adapters, and refreshes the OK label. It then recomputes flags on the
     * tree, and also on the search rows while a search is showing, before redrawing and resyncing
     * select-all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
        if (event.childIsFinish) {
            finish()
            return
        }
        val map = hashMapOf<String, ContactUserBean>()
        // 已选择的用户
        selectedContactsAdapter.data.forEach {
            if (it.scheduleEmail.isEmpty()) {
                map["${it.imUserId}_${it.tenantId}"] = it
            }
        }
        mustSelectedContacts.forEach {
            if (it.isNotEmpty()) {
                val imUserId = it.split("_")[0]
                val tenantId = Integer.parseInt(it.split("_")[1])
                // Must-selected entries are added even when they are not in the strip, so their
                // rows stay selected.
                val contactUserInfo = appViewModel.getContactUserInfo(imUserId, tenantId)
                if (contactUserInfo != null) {
                    map[it] = contactUserInfo
                }
            }
        }
        SelectUserUtils.setSelectMap(event, map, myTenantId, intersectionTenantIds, contactsAdapter, selectedContactsAdapter, mType)
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        // 设置按钮显示文字
        setSelectedNumber()
        val selectUserList = mutableListOf<String>()
        // The keys are read after setSelectMap has run on the map.
        selectUserList.addAll(map.keys)
        // 更新所有数据的选中状态
        updateSelection(selectUserList, baseContactList)
        if (mDatabind.editText.text.isNotEmpty()) {
            // Search rows are not part of baseContactList, so their flags need a separate pass.
            updateSelection(selectUserList, contactsAdapter.data)
        }
        contactsAdapter.notifyDataSetChanged()
        if (!event.isSelect) {
            // Any removal ends "all selected" at once; only an add event can turn it back on
            // through a full recompute.
            mIsSelectAll = false
        } else {
            syncSelectAllToggleFromAdapterData()
        }
        // 设置全选文本
        setRightText()
    }
}
