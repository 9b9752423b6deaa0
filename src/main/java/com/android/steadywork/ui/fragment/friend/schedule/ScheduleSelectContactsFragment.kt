/*
 * Lets the user pick contacts from the organization tree, either across the enterprise list (orgId
 * 0, one root per shared tenant) or inside one department, for schedule participants or for
 * creating, joining or subscribing to a group. initView builds the two adapters and the search
 * box. initData then reads the argument bundle, fills the bottom tray with already chosen people
 * and calls setView, which flattens the tree into baseContactList and marks rows through
 * updateSelection. Row, department and select-all taps are not applied directly: they are posted
 * as SelectContactsBus events, and onMessageEvent, running in every registered instance of this
 * screen, updates the tray, recomputes flags and counts and refreshes the buttons. Opening a
 * department starts a fresh instance with the current state copied into a bundle, and an event
 * with childIsFinish closes them all; selection is keyed by "imUserId_tenantId" strings
 * throughout.
 */
package com.android.steadywork.ui.fragment.friend.schedule

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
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
import com.android.steadywork.app.util.ScheduleBottomTrayContext
import com.android.steadywork.app.util.ScheduleBottomTrayUtils
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.AdapterSelectContactsBinding
import com.android.steadywork.databinding.FragmentSelectContactsBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectContactsAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectContactsViewModel
import com.im.imsdk.db.GroupMessageDbController
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.ThemeManager

class ScheduleSelectContactsFragment : BaseFragment<SelectContactsViewModel, FragmentSelectContactsBinding>() {
    /**
     * Vertical layout manager for the contacts list rvFriends; being lazy, it is built when
     * initAdapter first reads it, after the fragment has a context.
     */
    private val mManager by lazy { CustomLinearLayoutManager(context) }

    /**
     * Both flags come from the bundle; they are only passed to SelectUserUtils.selectParticipants
     * on OK and forwarded unchanged to department screens.
     */
    private var isCreateCalendarMember: Boolean = false
    private var isBusyStateSelect: Boolean = false

    //传入的参与人
    private val memberBeans: MutableList<CalendarDetail.User> = ArrayList()

    //所有的通讯录联系人数据
    private val baseContactList: MutableList<BaseContactBean> = ArrayList()

    //当前已选择的通讯录联系人
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    /**
     * Main list adapter; besides the rows it holds the type, tenant ids, prohibited users and
     * must-selected map that the selection helpers below query, so initData sets those before
     * setView builds rows. initData writes into this adapter and the tray adapter, which exist
     * only after initView has run initAdapter.
     */
    private lateinit var contactsAdapter: ScheduleSelectContactsAdapter

    //是否可以取消自己的选择
    private var isCanCancelMyself: Boolean = true
    /**
     * Whether the close button is shown; forwarded so nested department screens show it too.
     */
    private var mShowCloseBtn: Boolean = false
    /**
     * imUserIds passed to every SelectUserUtils.shouldDisplayUser call, so the same filter applies
     * to rows, counts, search results and the footer.
     */
    private var hideImUserIds: ArrayList<String> = arrayListOf()
    /**
     * Horizontal layout manager for the selected tray rlList; it is scrolled to the last item
     * after each change so the newest pick stays in view.
     */
    private val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)
    /**
     * 0 means enterprise mode, one root organization per intersection tenant; a positive id shows
     * that department's users and sub-departments taken from appViewModel.contactOrgMap.
     */
    private var mOrgId: Int = 0
    /**
     * Compared with FriendFragmentType values; CREATE_GROUP, JOIN_GROUP and JOIN_SUBSCRIPTION send
     * OK to group creation or joining and change the filters, any other value keeps participant
     * selection.
     */
    private var mType = -1 //用于区分参与人选择类型
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Group used for the join request and for fetching join messages; stays empty unless passed
     * in.
     */
    private var mGroupId = "" //群组id
    private var myTenantId: Int = 0 // 我的租户id
    /**
     * Roots of the enterprise list; together with myTenantId it decides
     * SelectUserUtils.canCrossEnterprise, which switches on the per-identity checks of the
     * adapter.
     */
    private val intersectionTenantIds: MutableList<Int> = arrayListOf() // 与我共同的在职租户
    private var isNeedAddEmail: Boolean = false // 列表是否可以添加邮箱
    private var myImUserId: String = "" // 我的imUserId

    /**
     * Keys in "imUserId_tenantId" form, e.g. "u1_7" is imUserId "u1" in tenant 7; setView adds all
     * of them to the selected key list.
     */
    private val mustSelectedContacts: MutableList<String> = arrayListOf() // 不可反选的联系人

    /**
     * Cached result of isAllRowsCheckedForSelectAll, refreshed by updateSelectAllButton; false
     * while the list is empty.
     */
    private var mIsSelectAll = false // 全选按钮显示
    private var mIsMultiple = true // 是否多选

    /**
     * Org roots captured on the first addFooterView call, so the member-count footer can be
     * rebuilt after a search is cleared.
     */
    private var footerContactOrgBeans: MutableList<ContactOrgBean> = arrayListOf()

    // 加群时附带的消息id
    private val messageIds: MutableList<Long> = ArrayList()

    /**
     * Value from the bundle echoed back in CancelSelectUserBean, SelectedUserBean and
     * selectParticipants, and forwarded to department screens.
     */
    private var source = 0

    /**
     * "imUserId_tenantId" keys that cannot be toggled; the helpers treat them as already checked,
     * so they never block select-all or an org's full state, and they are never put into a
     * SelectContactsBus.
     */
    private var mProhibitedUsers = mutableListOf<String>()

    /**
     * Wires the buttons: cancel and back close the screen, OK finishes according to mType, the
     * right text toggles select-all, and the message row toggles attaching chat history to a join
     * request.
     */
    private fun setClick() {
        mDatabind.btnCancel.setOnClickListener {
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            finish()
        }

        mDatabind.leftIcon.setOnClickListener {
            finish()
        }

        //确定
        mDatabind.btnOk.setOnClickListener {
            // Group types go through the group request path; every other type hands the tray
            // contents to SelectUserUtils.selectParticipants together with the number of
            // must-selected contacts.
            if (mType == FriendFragmentType.CREATE_GROUP.type
                || mType == FriendFragmentType.JOIN_GROUP.type
                || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type
            ) {
                createGroup()
            } else {
                SelectUserUtils.selectParticipants(
                    this,
                    isCreateCalendarMember,
                    isBusyStateSelect,
                    selectedContactsAdapter.data,
                    true,
                    source,
                    mType,
                    mustSelectedContacts.size
                )
            }
        }

        mDatabind.rightText.setOnClickListener {
            toggleSelectAll()
        }

        mDatabind.llSelectMessages.setOnClickListener {
            // With no collected message ids there is nothing to attach, so the toggle does
            // nothing.
            if (messageIds.isEmpty()) return@setOnClickListener
            // includeMessageSelected is read again in createGroup when the join request is built;
            // only then are messageIds sent.
            mViewModel.includeMessageSelected.set(!mViewModel.includeMessageSelected.get())
            if (mViewModel.includeMessageSelected.get()) {
                // Checked icon tinted with the current theme color; the unchecked branch uses the
                // plain image.
                mDatabind.imgSelect.setImageName("check_box_sel.png", Color.parseColor("#3D4CA1"), ThemeManager.getInstance().getCurrentTheme().getThemeColor())
            } else {
                mDatabind.imgSelect.setImageName("check_box_nor.png")
            }
        }
    }

    /**
     * A row counts as checked for select-all when it is prohibited, must-selected or marked
     * selected, or, in cross-enterprise mode, when the adapter reports another identity of the
     * same person as selected; the checks short-circuit in that order.
     */
    private fun isRowCheckedForSelectAll(bean: ContactUserBean): Boolean {
        if (mProhibitedUsers.contains(bean.imUserId + "_" + bean.tenantId)) return true
        // 先判断该行是否必须勾选
        if (isMustSelectedRow(bean)) return true

        // 再判断是否已经被选中
        if (bean.isSelected) return true

        if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
            if (contactsAdapter.isAnotherIdentitySelected(bean)) return true
        }
        return false
    }

    /**
     * An empty list returns false, so the button offers select all. Every org row must pass
     * isOrgCheckedForSelectAll and every user row isRowCheckedForSelectAll; any other bean type
     * makes the result false.
     */
    private fun isAllRowsCheckedForSelectAll(): Boolean {
        if (contactsAdapter.data.isEmpty()) return false

        return contactsAdapter.data.all { item ->
            when (item) {
                is ContactOrgBean -> isOrgCheckedForSelectAll(item)
                is ContactUserBean -> isRowCheckedForSelectAll(item)
                else -> false
            }
        }
    }

    /**
     * first is the number of selectable users in the subtree, second the checked ones. Example:
     * (0, 0) is an org with nobody to pick and counts as checked; (4, 4) is checked; (4, 3) is
     * not.
     */
    private fun isOrgCheckedForSelectAll(bean: ContactOrgBean): Boolean {
        val childSize = getChildSize(bean)
        if (childSize.first <= 0) return true
        return childSize.first == childSize.second
    }

    /**
     * Single-select returns at once and leaves rightText untouched. An empty baseContactList hides
     * the button; otherwise its label shows unselect all when every row is checked, matching what
     * toggleSelectAll will do.
     */
    private fun updateSelectAllButton() {
        if (!mIsMultiple) return
        if (baseContactList.isEmpty()) {
            mDatabind.rightText.visibility = View.GONE
            mIsSelectAll = false
            return
        }
        mDatabind.rightText.visibility = View.VISIBLE
        mIsSelectAll = isAllRowsCheckedForSelectAll()
        mDatabind.rightText.text = if (mIsSelectAll) resources.getText(R.string.unselect_all) else resources.getText(R.string.select_all)
    }

    /**
     * Stretches the tray to the parent's end while the attach-messages row is visible, otherwise
     * stops it at the start of btn_ok; called from setSelectedNumber right after that row's
     * visibility may have changed.
     */
    private fun updateRlListEndConstraint() {
        val showSelectMessages = mDatabind.llSelectMessages.visibility == View.VISIBLE
        val lp = mDatabind.rlList.layoutParams as ConstraintLayout.LayoutParams
        if (showSelectMessages) {
            lp.endToStart = ConstraintLayout.LayoutParams.UNSET
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
            lp.endToStart = R.id.btn_ok
        }
        // Reassigning layoutParams makes the constraint change take effect; editing lp alone does
        // not request a new layout.
        mDatabind.rlList.layoutParams = lp
    }

    /**
     * Decides whether a user goes into a select-all or org toggle event. Prohibited users never
     * do; must-selected users are skipped when selecting, and also when deselecting if
     * isCanCancelMyself is false; in cross-enterprise mode the adapter's noSelectedOrMyself
     * decides the rest, otherwise the user is included.
     */
    private fun shouldIncludeUserInSelectAllToggle(bean: ContactUserBean, shouldSelect: Boolean): Boolean {
        if (mProhibitedUsers.contains(bean.imUserId + "_" + bean.tenantId)) return false

        if (isMustSelectedRow(bean)) {
            if (shouldSelect || !isCanCancelMyself) return false
        }

        return if (shouldSelect) {
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) contactsAdapter.noSelectedOrMyself(bean) else true
        } else {
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) contactsAdapter.noSelectedOrMyself(bean) else true
        }
    }

    /**
     * Selects everything unless everything is already checked, in which case it deselects. Users
     * of the list and all users below each org row are gathered into one list, with setSelectOrg
     * told not to post, so a single event covers the whole change.
     */
    private fun toggleSelectAll() {
        val shouldSelect = !isAllRowsCheckedForSelectAll()
        val contactsList = mutableListOf<SelectedContactsBean>()
        var notUserCount = 0

        baseContactList.forEach { baseBean ->
            when (baseBean) {
                is ContactUserBean -> {
                    if (shouldIncludeUserInSelectAllToggle(baseBean, shouldSelect)) {
                        contactsList.add(SelectedContactsBean(baseBean.imUserId, baseBean.tenantId, baseBean.scheduleEmail, baseBean.isExternalFriend))
                    }
                }

                is ContactOrgBean -> {
                    // setSelectOrg returns the number of selectable users under the org; 0 marks
                    // it as an org without users.
                    if (setSelectOrg(baseBean, contactsList, false, shouldSelect) == 0) {
                        notUserCount++
                    }
                }
            }
        }

        // The toast shows only when every row is such an org; e.g. 3 rows that are all empty orgs
        // give notUserCount 3 == size 3.
        if (notUserCount == baseContactList.size) {
            ToastUtil.showToast(getString(R.string.not_user))
        }

        if (contactsList.isNotEmpty()) {
            // onMessageEvent applies the event and refreshes the select-all button; with nothing
            // to change no event arrives, so the button is refreshed here.
            EventBus.getDefault().post(SelectContactsBus(contactsList, shouldSelect, false))
        } else {
            updateSelectAllButton()
        }
    }

    /**
     * Does nothing with an empty tray. SelectUserUtils.createGroup gets two callbacks: one starts
     * group creation, the other sends a join request with the apply reason, the chosen users and,
     * when the checkbox is on, the message ids.
     */
    private fun createGroup() {
        if (selectedContactsAdapter.data.isEmpty()) return
        SelectUserUtils.createGroup(
            this,
            selectedContactsAdapter.data,
            myTenantId,
            mType,
            mustSelectedContacts,
            mGroupId,
            { groupName, members ->
                mViewModel.createGroupName.set(groupName)
                // The name stored just above is read back in createObserver by
                // handleCreateGroupCallBack once createGroupResult arrives, so it has to be set
                // before the request.
                requestGroupViewModel.createGroup(1, groupName, members, myTenantId)
            },
            { applyReason, joinGroupUserList ->
                requestGroupViewModel.joinGroup(
                    mGroupId,
                    myTenantId,
                    joinGroupUserList,
                    applyReason,
                    if (mViewModel.includeMessageSelected.get()) messageIds else ArrayList()
                )
            },
            true
        )
    }

    /**
     * A must-selected key may carry either the row's tenantId or its myTenantId, so both
     * combinations are checked.
     */
    private fun isMustSelectedRow(bean: ContactUserBean): Boolean {
        return contactsAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId) || contactsAdapter.isMustSelectedContact(bean.imUserId, bean.myTenantId)
    }

    /**
     * Adds a displayable department user to updatedDataList and returns 1 when it counts as
     * selected, else 0. The exclusion flags are read from info, the current user's UserInfo passed
     * in by setView, not from bean: for group types subscription checks isExternalFriend and
     * create or join check isDeleteByFriend.
     */
    private fun processUsers(info: UserInfo, bean: ContactUserBean, lastSelectedImUserIds: MutableList<String>, updatedDataList: MutableList<BaseContactBean>): Int {
        var orgSelectedNumber = 0

        if (SelectUserUtils.shouldDisplayUser(bean, myTenantId, hideImUserIds, intersectionTenantIds)) {
            if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                if (mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                    if (info.isExternalFriend) {
                        return orgSelectedNumber
                    }
                } else if (info.isDeleteByFriend) {
                    return orgSelectedNumber
                }
                if (lastSelectedImUserIds.contains("${bean.imUserId}_${bean.tenantId}")) {
                    orgSelectedNumber++
                }
                updatedDataList.add(bean)
            } else {
                // Other types skip every user when info.isExternalFriend is set; otherwise a user
                // counts when its key is selected or, in cross-enterprise mode, when another
                // identity of it is selected.
                if (!info.isExternalFriend) {
                    if (lastSelectedImUserIds.contains("${bean.imUserId}_${bean.tenantId}")) {
                        orgSelectedNumber++
                    } else if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                        if (contactsAdapter.isAnotherIdentitySelected(bean)) {
                            orgSelectedNumber++
                        }
                    }
                    updatedDataList.add(bean)
                }
            }
        }

        return orgSelectedNumber
    }

    /**
     * Adds a non-hidden org row to updatedDataList; hidden orgs are left out of the list. The pair
     * is (1 if the org is already fully selected and has selectable users, 1 if it has none).
     */
    private fun processChildOrgs(childOrgBean: ContactOrgBean, updatedDataList: MutableList<BaseContactBean>): Pair<Int, Int> {
        var isAllSelectedChildren = false
        var hasEmptyOrg = false

        if (!childOrgBean.isHide) {
            val size = getChildSize(childOrgBean).first
            if (childOrgBean.isAllSelectedChildren && size > 0) {
                isAllSelectedChildren = true
            }
            if (size == 0) {
                hasEmptyOrg = true
            }

            updatedDataList.add(childOrgBean)
        }

        return Pair(first = if (isAllSelectedChildren) 1 else 0, second = if (hasEmptyOrg) 1 else 0)
    }

    /**
     * Collects displayable, non-prohibited users of the whole subtree, a node's users before its
     * sub-departments. The map is keyed by imUserId alone, so a person listed in two departments
     * ends up once, with the bean met last.
     */
    private fun getChildContacts(childOrgBean: ContactOrgBean, contactsMap: MutableMap<String, ContactUserBean>, isAllSelectedChildren: Boolean) {
        childOrgBean.user?.forEach { contactUserBean ->
            if (SelectUserUtils.shouldDisplayUser(contactUserBean, myTenantId, hideImUserIds, intersectionTenantIds)) {
                if (!mProhibitedUsers.contains(contactUserBean.imUserId + "_" + contactUserBean.tenantId)) {
                    contactsMap[contactUserBean.imUserId] = contactUserBean
                }
            }
        }
        childOrgBean.children?.forEach { grandsonNode ->
            getChildContacts(grandsonNode, contactsMap, isAllSelectedChildren)
        }
    }

    /**
     * Writes selection state back into the beans and returns how many rows count as selected: each
     * selected, prohibited or locked user counts 1, as does a user whose other identity is
     * selected, and each org with at least one selected descendant row counts 1. Orgs recurse into
     * their own users and sub-departments.
     */
    private fun updateSelection(lastSelectedImUserIds: MutableList<String>, updatedDataList: MutableList<BaseContactBean>): Int {
        var orgSelectedNumber = 0

        for (baseBean in updatedDataList) {
            if (baseBean is ContactUserBean) {
                // 禁止选择的联系人也计入已选数量
                if (mProhibitedUsers.contains(baseBean.imUserId + "_" + baseBean.tenantId)) {
                    // isSelected is left unchanged for prohibited rows.
                    orgSelectedNumber++
                    continue
                }
                // 使用组合键（imUserId_tenantId）进行匹配
                val key = "${baseBean.imUserId}_${baseBean.tenantId}"
                if (lastSelectedImUserIds.contains(key)) {
                    // 如果已选择联系人的集合里有符合这个结构组合键的imUserId_tenantId则通过imUserId和tenantId生成的组合键匹配
                    val noSelectedOrMyself = if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) contactsAdapter.noSelectedOrMyself(baseBean) else true
                    // In cross-enterprise mode a key match is not enough; when the adapter's
                    // noSelectedOrMyself is false the row is neither marked nor counted.
                    if (!noSelectedOrMyself) continue
                    baseBean.isSelected = true
                    orgSelectedNumber++

                } else if (isMustSelectedRow(baseBean) && !isCanCancelMyself) {
                    // 必须选择且不可取消的不应当被影响
                    baseBean.isSelected = true
                    orgSelectedNumber += 1
                } else {
                    // 如果已选择联系人的集合里没有找到符合这个结构组合键的imUserId_tenantId则，设置为未选中
                    if (!contactsAdapter.isMustSelectedContact(baseBean.imUserId, baseBean.tenantId)) {
                        // A must-selected row that may be cancelled keeps its current flag instead
                        // of being cleared.
                        baseBean.isSelected = false
                    }
                    // Counted without being marked, so the parent org still sees the person as
                    // picked.
                    if (contactsAdapter.isAnotherIdentitySelected(baseBean)) orgSelectedNumber += 1
                }
            } else if (baseBean is ContactOrgBean) {

                val childNodes = mutableListOf<BaseContactBean>()
                val orgInfoBean = baseBean as ContactOrgBean
                // userSize counts displayable users that are selectable (every one outside
                // cross-enterprise mode) or prohibited; only selectable ones go into childNodes
                // for the recursive update.
                val userSize = orgInfoBean.user?.count { user ->
                    if (SelectUserUtils.shouldDisplayUser(user, myTenantId, hideImUserIds, intersectionTenantIds)) {
                        val isSelected = if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                            contactsAdapter.noSelectedOrMyself(user) || contactsAdapter.isAnotherIdentitySelected(user)
                        } else {
                            true
                        }
                        if (isSelected) {
                            childNodes.add(user)
                            true
                        } else {
                            mProhibitedUsers.contains(user.imUserId + "_" + user.tenantId)
                        }
                    } else {
                        false
                    }
                } ?: 0
                // Sub-departments always join childNodes, so the recursive call also refreshes
                // their own counters.
                val childrenSize = orgInfoBean.children?.size?.also {
                    childNodes.addAll(orgInfoBean.children!!)
                } ?: 0
                val totalSize = userSize + childrenSize
                //顺便处理一下子节点
                val updateChildSize = updateSelection(lastSelectedImUserIds, childNodes)
                //统计子部门的空节点数量，判断自身和它的孩子节点是否全部选择
                val orgNullSize = getOrgNullSize(orgInfoBean)
                // The recursive updateSelection on childNodes runs before getOrgNullSize, so the
                // isSelected flags that getChildSize reads are already fresh. Example for the test
                // below: 2 users and 3 sub-departments, one without selectable users, give
                // totalSize 5 and getOrgNullSize [1, 2, 2]; with both users and both non-empty
                // departments counted, updateChildSize 4 == 5 - 1 and 2 == 2, so the org is fully
                // selected.
                orgInfoBean.selectedChildrenNumber = updateChildSize
                // A non-empty sub-department that is only partly checked still adds 1 to
                // updateChildSize, but getOrgNullSize then gives [1, 2, 1], and index 1 != index 2
                // keeps the flag false.
                orgInfoBean.isAllSelectedChildren = updateChildSize > 0 && updateChildSize == totalSize - orgNullSize[0] && totalSize > 0 && orgNullSize[1] == orgNullSize[2]

                if (updateChildSize > 0) {
                    orgSelectedNumber += 1
                }
            }
        }
        return orgSelectedNumber
    }

    /**
     * Returns [direct sub-departments without selectable users, those with some, those among them
     * fully checked], as used by the full-selection test in updateSelection.
     */
    private fun getOrgNullSize(orgBean: ContactOrgBean): MutableList<Int> {
        var orgNullSize = 0
        var allUsedOrgSize = 0
        var currentUsedOrgSize = 0
        orgBean.children?.forEach {
            val itOrgSize = getChildSize(it)
            if (itOrgSize.first == 0) {
                orgNullSize++
            } else {
                currentUsedOrgSize++
                if (itOrgSize.first == itOrgSize.second) {
                    allUsedOrgSize++
                }
            }
        }
        return arrayListOf(orgNullSize, currentUsedOrgSize, allUsedOrgSize)
    }

    /**
     * Returns (selectable users, checked users) for the whole subtree. A displayable user counts
     * as selectable when the adapter allows picking it (always outside cross-enterprise mode), or
     * otherwise only when it is already checked, e.g. through another identity. Example: one
     * selected user, one unselected, and a sub-department with one must-selected user give (3, 2).
     */
    private fun getChildSize(item: ContactOrgBean): Pair<Int, Int> {
        var check = 0
        var userSize = 0
        item.user?.forEach { info ->
            if (SelectUserUtils.shouldDisplayUser(info, myTenantId, hideImUserIds, intersectionTenantIds)) {
                val noSelectedOrMyself = if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    contactsAdapter.noSelectedOrMyself(info)
                } else {
                    true
                }
                if (noSelectedOrMyself) {
                    check++
                    if (isRowCheckedForSelectAll(info)) {
                        userSize++
                    }
                } else if ((SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds) && contactsAdapter.isAnotherIdentitySelected(info)) || isRowCheckedForSelectAll(info)) {
                    check++
                    userSize++
                }
            }
        }
        //先给自己安排
        item.children?.forEach { grandsonNode ->
            //再给下级每个部门安排
            val childSize = getChildSize(grandsonNode)
            // Sub-department counts are added to the parent's, so the root pair covers every
            // level.
            check += childSize.first
            userSize += childSize.second
        }
        return Pair(first = check, second = userSize)
    }

    /**
     * Builds the toggle list for every user under an org. isSelect defaults to the inverse of the
     * org's full state, so tapping a fully selected org deselects it. Returns the subtree's
     * selectable count; for 0 nothing is collected or posted, and callers show the no-users toast.
     */
    private fun setSelectOrg(
        info: ContactOrgBean,
        contactsList: MutableList<SelectedContactsBean>,
        isPostSelectContactsBus: Boolean,
        isSelect: Boolean = !info.isAllSelectedChildren
    ): Int {
        // The event is posted here only when isPostSelectContactsBus is true; toggleSelectAll
        // passes false so it can post one combined event.
        val topSize = getChildSize(info)
        if (topSize.first > 0) {
            // 获取并选中所有子联系人
            val contactsMap = mutableMapOf<String, ContactUserBean>()
            // 获取所有子联系人集合
            getChildContacts(info, contactsMap, info.isAllSelectedChildren)
            contactsMap.values.forEach { bean ->
                if (shouldIncludeUserInSelectAllToggle(bean, isSelect)) {
                    contactsList.add(SelectedContactsBean(bean.imUserId, bean.tenantId, bean.scheduleEmail, bean.isExternalFriend))
                }
            }
            // 通知更新父选择数量
            if (isPostSelectContactsBus) EventBus.getDefault().post(SelectContactsBus(contactsList, isSelect, false))
        }
        return topSize.first
    }

    /**
     * Toggles one user. Any search text is cleared first so the list returns to baseContactList
     * before the event updates it.
     */
    private fun setSelectUser(bean: ContactUserBean) {
        //先清除搜索内容
        if (mDatabind.editText.text.isNotEmpty()) {
            mDatabind.editText.setText("")
            setList(baseContactList, false)
        }
        // Multi-select ignores locked rows, rows whose other identity is selected and prohibited
        // rows; otherwise one event flips the row, selecting when isSelected is false and
        // deselecting when it is true.
        if (mIsMultiple) {
            // 首先判断该用户是否无法被反选
            if (isMustSelectedRow(bean) && !isCanCancelMyself) return
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                if (contactsAdapter.isAnotherIdentitySelected(bean)) return
            }
            // 被禁止选择的用户直接跳过
            if (mProhibitedUsers.contains(bean.imUserId + "_" + bean.tenantId)) return
            val contactsList = mutableListOf<SelectedContactsBean>()
            contactsList.add(SelectedContactsBean(bean.imUserId, bean.tenantId, bean.scheduleEmail, bean.isExternalFriend))
            EventBus.getDefault().post(SelectContactsBus(contactsList, !bean.isSelected, false))
        } else {
            // Single-select: tapping the person already first in the tray only shows a tip.
            // Otherwise the pick is published through eventViewModel.selectUserList with source,
            // and a childIsFinish event closes every registered instance of this screen.
            if (selectedContactsAdapter.data.isNotEmpty() && bean.imUserId == (selectedContactsAdapter.data[0] as ContactUserBean).imUserId) {
                mActivity.showSingleButtonDialog(getString(R.string.single_select_tip)) {}
                return
            }
            //关闭当前界面，恢复上个界面数据
            val data: MutableList<ContactUserBean> = mutableListOf()
            data.add(bean)

            eventViewModel.selectUserList.value = SelectedUserBean(data, source)

            // 发送数据到对应的fragment
            EventBus.getDefault().post(SelectContactsBus(ArrayList(), false, true))
        }
    }

    /**
     * The OK label shows how many tray entries have isShowInBottom, e.g. 3 shown and 1 not gives
     * "(3)". An empty tray disables OK only for the three group types and hides the
     * attach-messages row, which is shown only for JOIN_GROUP with a non-empty tray.
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text = resources.getString(R.string.ok) + "(${selectedContactsAdapter.data.filter { (it as ContactUserBean).isShowInBottom }.size})"
            mDatabind.btnOk.isEnabled = true
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                mDatabind.llSelectMessages.visibility = View.VISIBLE
            }
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled = mType != FriendFragmentType.CREATE_GROUP.type && mType != FriendFragmentType.JOIN_GROUP.type && mType != FriendFragmentType.JOIN_SUBSCRIPTION.type
            mDatabind.llSelectMessages.visibility = View.GONE
        }
        updateRlListEndConstraint()
    }

    /**
     * The empty view follows baseContactList, not list, so search callers set it again from their
     * own results. isSearch is also passed to the adapter through setVisTag.
     */
    private fun setList(list: MutableList<BaseContactBean>, isSearch: Boolean) {
        if (baseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        contactsAdapter.setVisTag(isSearch)
        contactsAdapter.setList(list)
    }

    /**
     * Adds a user to the search results when it passes shouldDisplayUser and its lowercased
     * nickName contains search, which the caller has already lowercased. Returns true only when
     * the user was added.
     */
    private fun matchAndAddUser(baseBean: ContactUserBean, search: String, needAddInfo: MutableList<BaseContactBean>, isContact: Boolean = false): Boolean {
        if (SelectUserUtils.shouldDisplayUser(baseBean, myTenantId, hideImUserIds, intersectionTenantIds)) {
            // For group types an external friend of another tenant outside intersectionTenantIds
            // is never shown, whatever the name.
            if ((mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) &&
                baseBean.myTenantId != myTenantId && baseBean.isExternalFriend && !intersectionTenantIds.contains(baseBean.tenantId)
            ) {
                //群组相关选择时不显示非共同租户的外部联系人
                return false
            } else if (baseBean.nickName.lowercase(Locale.ROOT).contains(search)) {
                // isContact marks entries from the external friend map: subscription drops
                // external friends, create and join drop rows with isDeleteByFriend set.
                if (isContact) {
                    if (mType == FriendFragmentType.JOIN_SUBSCRIPTION.type && baseBean.isExternalFriend) {
                        return false
                    }
                    if ((mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type) && baseBean.isDeleteByFriend) {
                        return false
                    }
                }
                // The checked state comes from the tray by imUserId alone, so a tray entry under
                // any tenant marks the result as selected.
                baseBean.isSelected = selectedContactsAdapter.data.any { (it as ContactUserBean).imUserId == baseBean.imUserId }
                needAddInfo.add(baseBean)
                return true
            }
        }
        return false
    }

    /**
     * Adds a footer with the number of distinct people in the department. Enterprise mode returns
     * early, and the first list passed in is kept in footerContactOrgBeans for later rebuilds.
     */
    @SuppressLint("SetTextI18n")
    private fun addFooterView(list: List<ContactOrgBean>) {
        if (mOrgId == 0) return
        if (contactsAdapter.getIsSelectEnterprise()) return
        if (footerContactOrgBeans.isEmpty()) footerContactOrgBeans.addAll(list)
        // The old footer is removed first so repeated calls, e.g. after each cleared search, do
        // not stack footers.
        contactsAdapter.removeAllFooterView()
        val imUserIdSet = LinkedHashSet<String>()
        var size = 0
        list.forEach { bean ->
            calculateTotalUserCount(bean, imUserIdSet)
            size += bean.children?.size ?: 0
        }
        // Shown when at least one person was counted or there is a sub-department; the text holds
        // only the person count, and a person listed in two sub-departments counts once.
        if (imUserIdSet.isNotEmpty() || size > 0) {
            val view = layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
            val textView: TextView = view.findViewById(R.id.tv_content)
            textView.text = getString(R.string.blank_people_num, imUserIdSet.size)
            contactsAdapter.addFooterView(view)
        }
    }

    /**
     * Adds imUserIds of displayable users in org and its non-hidden sub-departments to the set, so
     * duplicates collapse. Nothing is counted without a UserInfo for myTenantId. The filters test
     * the current user's own UserInfo (isExternalFriend, isDeleteByFriend and the
     * setSearchRemoveUserIds entry of its tenant), so each applies to the whole org at once.
     */
    private fun calculateTotalUserCount(org: ContactOrgBean?, imUserIdSet: MutableSet<String>) {
        // 如果 org 为 null，直接返回
        if (org == null) return

        val myUserInfo = appViewModel.getMyUserInfo(myTenantId) ?: return

        // 遍历 org 中的用户列表，并统计不同的 imUserId
        org.user?.forEach { user ->
            if (SelectUserUtils.shouldDisplayUser(user, myTenantId, hideImUserIds, intersectionTenantIds)) {
                if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                    if (mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                        if (!myUserInfo.isExternalFriend) {
                            imUserIdSet.add(user.imUserId)
                        }
                    } else if (SWContactsFilterTool.getInstance().setSearchRemoveUserIds[myUserInfo.tenantId]?.contains(myUserInfo.userId) == true || myUserInfo.isDeleteByFriend) {
                        // do nothing
                    } else {
                        imUserIdSet.add(user.imUserId)
                    }
                } else {
                    if (!myUserInfo.isExternalFriend) {
                        imUserIdSet.add(user.imUserId)
                    }
                }
            }
        }

        // 递归处理子节点
        if (!org.children.isNullOrEmpty()) {
            org.children?.forEach { child ->
                if (!child.isHide) {
                    calculateTotalUserCount(child, imUserIdSet)
                }
            }
        }
    }

    /**
     * Rebuilds the main list. Tray keys plus mustSelectedContacts form the selected set. In
     * enterprise mode each root becomes one org row; in department mode the org's own users and
     * its sub-departments become rows, but the org itself does not. updateSelection marks the rows
     * before they replace baseContactList and are shown.
     */
    @SuppressLint("SetTextI18n")
    private fun setView(orgBeans: List<ContactOrgBean>, isSelectEnterprise: Boolean) {
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)

        val lastSelectedImUserIds = mutableListOf<String>()
        selectedContactsAdapter.data.forEach {
            val info = it as ContactUserBean
            lastSelectedImUserIds.add("${info.imUserId}_${info.tenantId}")
        }
        lastSelectedImUserIds.addAll(mustSelectedContacts)
        val updatedDataList = mutableListOf<BaseContactBean>()

        orgBeans.forEach { orgBean ->
            if (isSelectEnterprise) {
                processChildOrgs(orgBean, updatedDataList)
            } else {
                // Users are added only when the current user's UserInfo exists for myTenantId,
                // since processUsers needs it; sub-departments are added either way.
                val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                orgBean.user?.forEach { user ->
                    if (myUserInfo != null) {
                        processUsers(myUserInfo, user, lastSelectedImUserIds, updatedDataList)
                    }
                }
                orgBean.children?.forEach { childOrgBean ->
                    processChildOrgs(childOrgBean, updatedDataList)
                }
            }
        }
        // Runs before setList and updateSelectAllButton, which read the flags and counters it
        // writes.
        updateSelection(lastSelectedImUserIds, updatedDataList)
        // baseContactList is a val, so it is refilled in place rather than replaced.
        baseContactList.clear()
        baseContactList += updatedDataList
        setList(updatedDataList, false)
        updateSelectAllButton()
        setSelectedNumber()
    }

    /**
     * Observers for the watermark refresh, the group creation result and the join result.
     */
    override fun createObserver() {
        super.createObserver()

        //屏幕水印
        eventViewModel.seleWaterMark.observe(this, Observer { clickWaterMarkNotice ->
            WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        })

        requestGroupViewModel.createGroupResult.observe(this) {
            // parseState routes the result: the success lambda and the fifth lambda both hand it
            // to SelectUserUtils.handleCreateGroupCallBack with the stored group name, the error
            // lambda shows a toast, and the last lambda shows the missing external permission
            // alert.
            parseState(it, {
                SelectUserUtils.handleCreateGroupCallBack(
                    this,
                    it,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    true
                )
            }, {
                showToast(it)
            }, null, null, {
                SelectUserUtils.handleCreateGroupCallBack(
                    this,
                    it,
                    myTenantId,
                    mViewModel.createGroupName.get(),
                    myImUserId,
                    true
                )
            }, {
                showCreateGroupAlertDialog(getString(R.string.you_not_external_permission)) {}
            })
        }

        // The join result is handled by SelectUserUtils together with the tray contents and the
        // group id.
        requestGroupViewModel.joinGroupResult.observe(this) {
            SelectUserUtils.joinGroupParseState(
                this,
                it,
                selectedContactsAdapter.data,
                mGroupId,
                myTenantId,
                mType,
                true
            )
        }
    }

    /**
     * Reads the bundle in an order later steps rely on: tenant ids, prohibited users, myTenantId,
     * type, must-selected keys and hidden ids reach the fields and contactsAdapter before the
     * selected list is resolved and before setView builds rows. Missing keys leave the field
     * defaults.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        //读取传入的参数
        arguments?.let {
            if (it.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = it.getBoolean("isNeedAddEmail")
            }

            if (it.containsKey("source")) {
                source = it.getInt("source")
            }

            // 获取与我共用的在职租户数据
            if (it.containsKey("intersectionTenantIds")) {
                // A missing or null array leaves intersectionTenantIds empty, so enterprise mode
                // then has no roots.
                val intersectionTenantArray = it.getIntArray("intersectionTenantIds")
                intersectionTenantArray?.let { intersectionArray -> intersectionTenantIds.addAll(intersectionArray.toMutableList()) }
                contactsAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }

            if (it.containsKey("prohibitedUsers")) {
                val prohibitedArray = it.getStringArray("prohibitedUsers")
                prohibitedArray?.let { prohibitedArray ->
                    mProhibitedUsers.addAll(prohibitedArray)
                    contactsAdapter.setProhibitedUsers(mProhibitedUsers)
                }
            }

            // 我的租户id
            myTenantId = it.getInt("myTenantId", 0)

            // 是否显示关闭按钮
            if (it.containsKey("showCloseBtn")) {
                // The close button reports a cancel and posts a childIsFinish event, so every
                // instance registered on EventBus closes, not only this one.
                mShowCloseBtn = it.getBoolean("showCloseBtn", false)

                if (mShowCloseBtn) {
                    mDatabind.leftClose.visibility = View.VISIBLE
                    mDatabind.leftClose.setOnClickListener {
                        eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
                        // 发送数据到对应的fragment
                        EventBus.getDefault().post(SelectContactsBus(ArrayList(), false, true))
                        finish()
                    }
                }
            }

            //是否是多选，单选不显示全选按钮
            if (it.containsKey("isMultiple")) {
                // Single-select also hides the select-all area and is passed to the adapter
                // further down.
                mIsMultiple = it.getBoolean("isMultiple", true)
            }

            //自己是否可以反选自己
            isCanCancelMyself = it.getBoolean("isCanCancelMyself", true)

            isCreateCalendarMember = it.getBoolean("isCreateCalendarMember", false)

            isBusyStateSelect = it.getBoolean("isBusyStateSelect", false)

            //传入的参与人
            val selectedMembers = it.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>
            // The participants are only kept for forwarding to department screens.
            if (selectedMembers != null) {
                memberBeans.addAll(selectedMembers)
            }

            if (it.containsKey("type")) {
                mType = it.getInt("type")
                contactsAdapter.setType(mType)
            }
            // 不可反选的联系人
            if (it.containsKey("MustSelectedContactsList")) {
                val mustSelected = it.getStringArray("MustSelectedContactsList")
                if (mustSelected != null) {
                    mustSelectedContacts.addAll(mustSelected)
                    contactsAdapter.putMustSelectedContacts(mustSelected.toMutableList())

                    // 加载联系人数据
                    mustSelected.forEach { contactKey ->
                        val imUserIdAndTenantIdArray = contactKey.split("_")
                        // Each key is split at "_": "u1_7" gives imUserId "u1" and tenant 7. A key
                        // without "_" or with a non-numeric tenant part makes this throw.
                        val imUserId = imUserIdAndTenantIdArray[0]
                        val tenantId = imUserIdAndTenantIdArray[1].toInt()
                        // Looked up in the key's tenant first, then in my own tenant; a person
                        // found by neither stays registered as must-selected but is not put into
                        // the adapter's map.
                        val selectedContact = appViewModel.getContactUserInfo(imUserId, tenantId)
                        if (selectedContact != null) {
                            contactsAdapter.putSteadyWorkIdMap(selectedContact)
                        } else {
                            // 找不到时按我的租户再查一次
                            val administeredContact = appViewModel.getContactUserInfo(imUserId, myTenantId)
                            if (administeredContact != null) {
                                contactsAdapter.putSteadyWorkIdMap(administeredContact)
                            }
                        }
                    }
                }
            }
            //获取上次已经选择的联系人
            val selectedIds = it.getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>
            // Previously chosen entries: with an imUserId the contact is resolved (in its own
            // tenant in cross-enterprise mode, otherwise in myTenantId), marked selected and put
            // in the tray; unresolved users are dropped. Entries with only an email become email
            // rows in the tray.
            selectedIds?.forEach { bean ->
                // 有imUserId视为用户，否则按邮箱添加
                if (bean.imUserId.isNotEmpty()) {
                    val user = appViewModel.getContactUserInfo(bean.imUserId, if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) bean.tenantId else myTenantId)
                    if (user != null) {
                        user.isSelected = true
                        selectedContactsAdapter.addData(user)
                        contactsAdapter.putSteadyWorkIdMap(user)
                    }
                } else if (bean.email.isNotEmpty()) {
                    selectedContactsAdapter.addData(ContactUserBean(bean.email))
                }
            }

            // 补充群组中未通讯录和外部邮箱联系人，直接添加到选中的联系人适配器
            if (it.containsKey("notInContactAndExternalList")) {
                (it.getSerializable("notInContactAndExternalList") as? ArrayList<ScheduleDetailResp.Member>)?.forEach { member ->
                    //构造一个contactuserBean
                    val bean = ContactUserBean()
                    // Members missing from the contacts get a bean built from the member data, so
                    // they appear in the tray without a lookup.
                    bean.userId = member.userId
                    bean.nickName = member.name
                    bean.avatar = member.picture
                    bean.imUserId = member.imUserId
                    bean.tenantId = member.tenantId
                    if (member.isMeetingRemind) bean.setMeetingRemindSelect(true)
                    selectedContactsAdapter.addData(bean)
                    // Scrolled after each added member so the tray ends at the newest one.
                    linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                }
            }

            //通过这个参数判断筛选逻辑
            if (it.containsKey("hideUserIds")) {
                // Must be filled before setView, since every shouldDisplayUser call reads these
                // ids.
                val ids = it.getSerializable("hideUserIds") as? ArrayList<String>
                if (ids != null) {
                    hideImUserIds.addAll(ids)
                }
            }

            //群组id
            if (it.containsKey("groupId")) {
                mGroupId = it.getString("groupId", "")
            }

            // 自己的用户id的
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)

            // The adapter needs my tenant before rows are built.
            contactsAdapter.setMyTenantId(myTenantId)
            // 组织id，为0时显示企业列表
            if (it.containsKey("orgId")) {
                mOrgId = it.getInt("orgId", 0)
            }
            // The adapter switches to enterprise mode for orgId 0; addFooterView checks this flag
            // too.
            contactsAdapter.setIsSelectEnterprise(mOrgId == 0)

            //初始化界面数据
            if (mOrgId > 0) {
                // A missing or hidden department builds no rows, so baseContactList stays empty.
                val orgBean = appViewModel.contactOrgMap[mOrgId]
                if (orgBean != null) {
                    if (!orgBean.isHide) {
                        setView(mutableListOf(orgBean), false)
                        addFooterView(mutableListOf(orgBean))
                    }
                }
            } else {
                val orgBeans = ArrayList<ContactOrgBean>()
                // Roots follow the order of intersectionTenantIds; tenants without a tree or with
                // a hidden root are skipped.
                for (intersectionTenantId in intersectionTenantIds) {
                    val orgBean: ContactOrgBean? =
                        appViewModel.orgBeanTreeMap[intersectionTenantId]
                    if (orgBean != null) {
                        if (!orgBean.isHide) orgBeans.add(orgBean)
                    }
                }
                // addFooterView returns at once here because mOrgId is 0.
                setView(orgBeans, true)
                addFooterView(orgBeans)
            }

            //单选不显示全选
            if (mIsMultiple) {
                mDatabind.selectUser.visibility = View.VISIBLE
            } else {
                mDatabind.selectUser.visibility = View.GONE
            }
            contactsAdapter.setMultiple(mIsMultiple)

            // The cancel button is hidden here and the back icon shown for every mode.
            mDatabind.btnCancel.visibility = View.GONE
            mDatabind.leftIcon.visibility = View.VISIBLE // 关闭回退页面

            // 获取加群消息
            if (mType == FriendFragmentType.JOIN_GROUP.type) {
                // Asks for 30 join messages of the group. An id is kept when messageId is below
                // 1640966400000, else customLong2 when that is; a message matching neither adds
                // nothing. The label uses the number of messages returned: none, fewer than 30, or
                // the count itself.
                val messageBeans = GroupMessageDbController.getInstance().getJoinGroupMessages(mGroupId, myImUserId, 30)
                if (messageBeans.isNotEmpty()) {
                    messageBeans.forEach { messageBean ->
                        if (messageBean.messageId < 1640966400000L) {
                            messageIds.add(messageBean.messageId)
                        } else if (messageBean.customLong2 < 1640966400000L) {
                            messageIds.add(messageBean.customLong2)
                        }
                    }
                }
                if (messageBeans.isEmpty()) mDatabind.tvMessages.text = getString(R.string.no_chat_history_attached)
                else if (messageBeans.size < 30) mDatabind.tvMessages.text = getString(R.string.attached_all_chat_history)
                else mDatabind.tvMessages.text = getString(R.string.attached_x_chat_history, messageBeans.size)
            }
        }
    }

    /**
     * The binding gets its view model, the screen registers on EventBus (undone in onDestroyView),
     * click handlers and search are wired, and initAdapter creates both adapters last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel

        WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        EventBus.getDefault().register(this)

        //设置状态栏占位高度
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)

        //事件点击
        setClick()

        //初始化搜索框
        initEdit()
        initAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, so no events reach this screen once its view is
        // gone.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Search runs on every text change with no delay.
     */
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }

        mDatabind.editText.initSearch(activity, searchOnTextChange = true, interval = 0) {
            // Trimmed and lowercased, so matching in matchAndAddUser is case-insensitive on both
            // sides.
            var search = it.trim().toString()
            search = search.lowercase(Locale.ROOT)
            val needAddInfo = arrayListOf<BaseContactBean>()

            if (search.isNotEmpty()) {
                // Email-like text with isNeedAddEmail set becomes one pickable email row;
                // otherwise names are matched in the contacts map, plus the external friend map
                // for group types.
                if (search.isEmail && isNeedAddEmail) {
                    //搜索内容是邮箱，要显示这个邮箱
                    needAddInfo.add(ContactUserBean(search))
                } else {
                    // 搜索内容不是邮箱，按照名字进行搜索
                    val list = appViewModel.contactKeyIMUserIdMap.values
                    for (baseBean in list) {
                        matchAndAddUser(baseBean, search, needAddInfo)
                    }
                    // 搜索对象和要列表为加群、创建群和订阅的话，联系人需要搜索外部联系人
                    if (mType == FriendFragmentType.CREATE_GROUP.type || mType == FriendFragmentType.JOIN_GROUP.type || mType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
                        val externalFriends = appViewModel.externalFriendKeyIMUserIdMap.values
                        for (baseBean in externalFriends) {
                            matchAndAddUser(baseBean, search, needAddInfo, true)
                        }
                    }
                }
                // Search results replace the list and the footer is removed; the empty view is
                // then set from the results, overriding the baseContactList check in setList.
                setList(needAddInfo, true)
                contactsAdapter.removeAllFooterView()

                mDatabind.emptyLayout.llEmpty.visibility = if (needAddInfo.isNotEmpty()) View.GONE else View.VISIBLE
            } else {
                // Empty text with focus shows a blank search list; without focus the full list and
                // footer come back. The focus listener below applies the same rule when focus
                // changes with the box empty.
                if (mDatabind.editText.hasFocus()) {
                    setList(arrayListOf(), true)
                    contactsAdapter.removeAllFooterView()
                } else {
                    setList(baseContactList, false)
                    addFooterView(footerContactOrgBeans)
                }
            }
        }
        mDatabind.editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(arrayListOf(), true)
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
     * The tray is horizontal; change animations of the list are turned off so refreshed rows do
     * not cross-fade.
     */
    private fun initAdapter() {
        // 初始化已选择联系人
        selectedContactsAdapter = SelectedContactsAdapter()
        /**控制滚动方向*/
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)

        // 初始化员工联系人列表
        contactsAdapter = ScheduleSelectContactsAdapter()
        mDatabind.rvFriends.init(mManager, contactsAdapter)
        (mDatabind.rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // 添加员工点击事件
        contactsAdapter.addChildClickViewIds(R.id.rl_content, R.id.rl_select)
        // Tapping a row body opens an org as a new department screen or toggles a user; tapping
        // the select area toggles a whole org, posting at once, or a user. The toast appears when
        // the org has no selectable users.
        contactsAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = contactsAdapter.data[position] as BaseContactBean
            when (view.id) {
                R.id.rl_content -> {
                    if (bean is ContactOrgBean) {
                        toSelectContactsFragment(bean.orgId)
                    } else {
                        setSelectUser(bean as ContactUserBean)
                    }
                }

                R.id.rl_select -> {
                    if (bean is ContactOrgBean) {
                        val notUserNumber = setSelectOrg(bean, ArrayList(), true)
                        if (notUserNumber == 0) ToastUtil.showToast(getString(R.string.not_user))
                    } else {
                        setSelectUser(bean as ContactUserBean)
                    }
                }
            }
        }

        //点击已选的员工，进行取消选中
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val bean = selectedContactsAdapter.getItem(position) as ContactUserBean
            /**去除选中*/
            bean.isSelected = true
            // isSelected is forced to true so setSelectUser asks to deselect this tray entry.
            setSelectUser(bean)
        }
    }

    /**
     * Opens another instance of this fragment in a container activity for one department. The keys
     * mirror those read in initData, so the nested screen starts with the same mode, filters and
     * selection; the tray adapter is handed to SelectUserUtils.setBundleData for its part of the
     * bundle.
     */
    private fun toSelectContactsFragment(orgId: Int) {
        val bundle = Bundle()
        SelectUserUtils.setBundleData(bundle, selectedContactsAdapter)
        bundle.putSerializable("SelectedMemberList", ArrayList(memberBeans))
        bundle.putInt("orgId", orgId)
        bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
        bundle.putBoolean("isBusyStateSelect", isBusyStateSelect)
        bundle.putBoolean("isCreateCalendarMember", isCreateCalendarMember)
        bundle.putInt("type", mType)
        bundle.putSerializable("groupId", mGroupId)
        if (hideImUserIds.isNotEmpty()) {
            bundle.putSerializable("hideUserIds", hideImUserIds)
        }
        bundle.putStringArray("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
        bundle.putBoolean("showCloseBtn", mShowCloseBtn)
        bundle.putBoolean("isMultiple", mIsMultiple)
        bundle.putInt("myTenantId", myTenantId)
        bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
        bundle.putStringArray("prohibitedUsers", mProhibitedUsers.toTypedArray())
        bundle.putInt("source", source)
        bundle.putBoolean("isNeedAddEmail", isNeedAddEmail)
        startContainerActivity(
            ScheduleSelectContactsFragment::class.java.canonicalName,
            bundle
        )
    }

    /**
     * 处理联系人选择变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
        // EventBus delivers this on the main thread to every registered instance, so parent and
        // nested department screens stay in step. childIsFinish closes the screen. Otherwise
        // ScheduleBottomTrayUtils.applySelectContactsBus updates the tray and fills hashMap, whose
        // keys become the selected set for updateSelection over baseContactList, followed by a
        // full redraw and refreshed OK and select-all buttons.
        if (event.childIsFinish) {
            finish()
            return
        } else {
            val hashMap: MutableMap<String, ContactUserBean> = hashMapOf()
            ScheduleBottomTrayUtils.applySelectContactsBus(
                event,
                hashMap,
                scheduleBottomTrayContext(),
            )
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
            setSelectedNumber()

            val lastSelectedImUserIds = mutableListOf<String>()
            lastSelectedImUserIds.addAll(hashMap.keys)
            updateSelection(lastSelectedImUserIds, baseContactList)
            contactsAdapter.notifyDataSetChanged()

            updateSelectAllButton()
        }
    }

    /**
     * Built afresh for each event, so the tray helper sees the current field values.
     */
    private fun scheduleBottomTrayContext(): ScheduleBottomTrayContext<BaseContactBean, AdapterSelectContactsBinding> = ScheduleBottomTrayContext(
        bottomAdapter = selectedContactsAdapter,
        listAdapter = contactsAdapter,
        mustSelectedContacts = mustSelectedContacts,
        myTenantId = myTenantId,
        intersectionTenantIds = intersectionTenantIds,
        isCanCancelMyself = isCanCancelMyself,
    )
}
