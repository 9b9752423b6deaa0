/*
 * Lets the user pick members of one group as schedule participants, in either single-select or
 * multi-select mode. initData reads the launch arguments, fills selectMap and the horizontal strip
 * of chosen contacts, shows cached members from GroupMemberManager, and then requests fresh
 * members; createObserver handles that reply. screenData filters the members into
 * mContactUserBeans, and the search box and the select-all toggle both work over that list. Each
 * choice is keyed as "imUserId_tenantId" in selectMap, shown in the strip adapter and registered
 * in the list adapter's id map, and each change is posted as a SelectContactsBus event. initData
 * writes into selectedContactsAdapter, a lateinit that initAdapter creates in initView, so
 * initView has to run first.
 */
package com.android.steadywork.ui.fragment.friend.schedule

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.isEmail
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.FragmentSelectUserBinding
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleSelectContactsAdapter
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SelectGroupUserListViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

import java.util.ArrayList

import kotlin.collections.toMutableList
import kotlin.comparisons.compareBy
import me.hgj.jetpackmvvm.ext.parseState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views come from FragmentSelectUserBinding through mDatabind, and initView binds the
 * SelectGroupUserListViewModel to the layout.
 */
class ScheduleSelectGroupUserListFragment :
    BaseFragment<SelectGroupUserListViewModel, FragmentSelectUserBinding>() {

    /**
     * Main candidate list. initData pushes the type, tenant ids, must-select keys and prohibited
     * keys into it before any rows are shown.
     */
    private val mAdapter: ScheduleSelectContactsAdapter by lazy { ScheduleSelectContactsAdapter() }
    /**
     * Group members that passed screenData's filters. Search, select-all and checkSelectAll all
     * read this list, and setList uses whether it is empty to show or hide the empty layout.
     */
    private val mContactUserBeans: ArrayList<ContactUserBean> = ArrayList()
    /**
     * Horizontal strip of chosen contacts, including email-only entries. Its data is what the
     * confirm button submits and what setSelectedNumber counts.
     */
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    /**
     * Horizontal layout manager for the strip. After each change it is scrolled to the last index
     * so the newest chip stays in view.
     */
    private val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)
    /**
     * Recomputed by checkSelectAll and flipped by selectAll. It picks the header label and decides
     * whether selectAll adds rows or removes them.
     */
    private var isSelectAll: Boolean = false
    /**
     * Caller code taken from the "source" argument. It is returned with the single-select result
     * and the cancel event, and passed to selectParticipants.
     */
    private var source: Int = 0
    /**
     * When true, search text that is an email address becomes a single new ContactUserBean row
     * that can be picked.
     */
    private var isNeedAddEmail: Boolean = false
    private var isCanCancelMyself: Boolean = true
    /**
     * Stays -1 unless a "type" argument is given. The value is passed to the adapter and to
     * selectParticipants.
     */
    private var mType = -1
    //需要隐藏的人员列表
    private var hideImUserIds = ArrayList<String>()

    //是否为创建日程成员
    private var isCreateCalendarMember = false

    //是否为忙闲状态选择
    private var isBusyStateSelect = false
    /**
     * Filled from the "SelectedMemberList" argument.
     */
    private val memberBeans: ArrayList<CalendarDetail.User> = ArrayList()
    /**
     * Loads group members. Its result is handled in createObserver.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Set from the "groupBean" argument. While it is null, neither the cache read nor the member
     * request runs, so the list stays empty.
     */
    private var mGroupBean: SGroupInfoBean? = null
    /**
     * Defaults to 0 when the "myTenantId" argument is missing.
     */
    private var myTenantId = 0
    private var myImUserId: String = ""
    /**
     * Together with myTenantId, this decides cross-enterprise mode through canCrossEnterprise. In
     * that mode, members whose tenant is not in this list are dropped.
     */
    private val intersectionTenantIds = ArrayList<Int>()
    /**
     * 检查是否全选
     */
    private fun checkSelectAll() {
        //如果已选用户集合和查询条件下，用户集合一致，则勾选全选按钮
        var selectCount = 0
        // A row counts as covered if it is selected or, in cross-enterprise mode, if another
        // identity of the same person is already selected. Example: 5 rows, 3 selected and 1
        // blocked by another identity gives 4, which is not 5, so isSelectAll is false. An empty
        // list gives 0 == 0, so the result is true.
        for (contact in mContactUserBeans) {
            if (contact.isSelected) {
                selectCount++
            }
            if (contact.isSelected) continue
            val value = SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)
            val isAnother = if (value) {
                mAdapter.isAnotherIdentitySelected(contact)
            } else false
            if (isAnother) {
                selectCount++
            } else continue
        }
        isSelectAll = selectCount == mContactUserBeans.size
        setRightText()
    }

    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        // The strip must exist before initData, which adds preselected chips to it.
        selectedContactsAdapter = SelectedContactsAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        // Tapping a chip sets isSelected to true so that setSelectUser takes its deselect branch.
        // The position i is passed so the chip is removed by index.
        selectedContactsAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val bean = selectedContactsAdapter.getItem(i)
            bean.isSelected = true
            setSelectUser(bean, i)
        }
        //索引排序的布局隐藏
        mDatabind.rlIndexBar.visibility = View.GONE
        // Main vertical list for candidate rows.
        val manager = CustomLinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = manager
        mDatabind.recyclerView.adapter = mAdapter
        //适配器刷新item 闪烁的动画去掉
        (mDatabind.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // mAdapter.data holds BaseContactBean items, and only ContactUserBean rows respond to a
        // tap.
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val bean = mAdapter.data[i] as BaseContactBean
            if (bean is ContactUserBean) {
                val value = SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)
                if (value) {
                    //是别的身份被勾选，不能勾选当前身份
                    if (mAdapter.isAnotherIdentitySelected(bean)) return@setOnItemClickListener
                }
                // An index of -1 tells setSelectUser to find the matching chip by key or email
                // rather than by position.
                setSelectUser(bean, -1)
                //如果搜索框里面有内容，则清空
                if (mDatabind.editText.text.isNotEmpty()) {
                    mDatabind.editText.setText("")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initEdit() {
        // Clears the query and drops focus. With an empty, unfocused box the full member list is
        // shown again.
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        //过滤掉空格和回车
        val mMentionContactList = mContactUserBeans
        mDatabind.editText.initSearch(activity, true, 0L) {
            // Trimmed and lowercased so matching ignores case and outer spaces. For example, " Ann
            // " becomes "ann", which matches the nickname "ANNA".
            val s = it.trim().toString().lowercase()
            if (s.isNotEmpty()) {
                val newContacts = ArrayList<ContactUserBean>()
                // With email entry enabled, an address yields only a row for that address, and
                // name matching is skipped.
                if (s.isEmail && isNeedAddEmail) {
                    val contactUserBean = ContactUserBean("$s")
                    newContacts.add(contactUserBean)
                } else {
                    // Each nickname match whose imUserId matches a chip is marked as selected.
                    // This branch never sets a row back to unselected.
                    mMentionContactList.forEach { contact ->
                        if (contact.nickName.lowercase().contains(s)) {
                            selectedContactsAdapter.data.forEach { userBean ->
                                if (contact.imUserId == userBean.imUserId) {
                                    contact.isSelected = true
                                }
                            }
                            newContacts.add(contact)
                        }
                    }
                }
                setList(newContacts)
                if (newContacts.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // With empty text, a focused box shows a blank list while the user types, and an
                // unfocused box shows every member.
                if (mDatabind.editText.hasFocus()) {
                    //没有内容就铺上空集合
                    setList(listOf())
                } else {
                    setList(mMentionContactList)
                }
            }
        }
        // Applies the same empty-text rule when focus changes without any text being edited.
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(listOf())
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(mMentionContactList)
                }
            }
        }
    }

    /**
     * 判断是否为必选联系人
     */
    private fun isMustSelectedRow(bean: ContactUserBean): Boolean {
        // The adapter is asked first with the row's tenantId and then with its myTenantId, so a
        // must-select key stored under either tenant locks the row.
        var isMustSelectedObjKey = false
        var mustSelectedContacts = mAdapter.isMustSelectedContact(bean.imUserId, bean.tenantId)
        if (mustSelectedContacts) {
            isMustSelectedObjKey = mustSelectedContacts
        } else {
            mustSelectedContacts = mAdapter.isMustSelectedContact(bean.imUserId, bean.myTenantId)
            if (mustSelectedContacts) {
                isMustSelectedObjKey = mustSelectedContacts
            }
        }
        return isMustSelectedObjKey
    }

    /**
     * Keys in the form "imUserId_tenantId" taken from the "prohibitedUsers" argument. selectAll
     * and setSelectUser leave these rows untouched.
     */
    private val mProhibitedUsers = ArrayList<String>()

    /**
     * 过滤数据
     */
    private fun screenData(list: MutableList<SGroupUserInfoBean>) {
        // Cleared on each call so that the network result replaces the cached one rather than
        // being added after it.
        mContactUserBeans.clear()
        list.forEach { item ->
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                if (!intersectionTenantIds.contains(item.tenantId)) return@forEach
            }
            // Members with no contact record are dropped. shouldDisplayUser then also applies
            // hideImUserIds and the tenant rules.
            val contact = appViewModel.getContactUserInfo(item.imUserId, item.tenantId)
            if (contact != null && SelectUserUtils.shouldDisplayUser(
                    contact, myTenantId, hideImUserIds, intersectionTenantIds
                )
            ) {
                // 排除外部联系人
                if (!contact.isExternalFriend) {
                    // 设置用户是否被选中的状态
                    contact.isSelected =
                        selectMap.containsKey("${contact.imUserId}_${contact.tenantId}")
                    // 添加用户到联系人列表中
                    mContactUserBeans.add(contact)
                }
            }
        }
        // Order matters here: the list is shown first, then the count, then checkSelectAll, which
        // reads the isSelected flags restored from selectMap.
        setList(mContactUserBeans)
        setSelectedNumber()
        checkSelectAll()
    }

    //保留所有选择的联系人
    private val selectMap = HashMap<String, ContactUserBean>()
    /**
     * Raw must-select keys. Their count is passed to selectParticipants when the selection is
     * confirmed.
     */
    private val mustSelectedContacts = ArrayList<String>()
    /**
     * When isSelectAll is true, every eligible row is removed; otherwise every eligible row is
     * added. Prohibited rows, must-select rows and, in cross-enterprise mode, rows that
     * noSelectedOrMyself rejects are skipped. All changed rows are sent in one event.
     */
    private fun selectAll() {
        val selectedContactsBeans = mutableListOf<SelectedContactsBean>()
        mContactUserBeans.forEach { bean ->
            if (mProhibitedUsers.contains("${bean.imUserId}_${bean.tenantId}")) return@forEach
            if (isSelectAll) {
                var isCanSelect = true
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    isCanSelect = mAdapter.noSelectedOrMyself(bean)
                }
                if (isCanSelect) {
                    if (isMustSelectedRow(bean)) {
                        return@forEach
                    }
                    selectedContactsBeans.add(
                        SelectedContactsBean(
                            bean.imUserId,
                            bean.tenantId,
                            bean.scheduleEmail,
                            bean.isExternalFriend,
                        )
                    )
                    // Deselecting clears the row flag, the adapter id map entry, the selectMap
                    // entry and the chip.
                    bean.isSelected = false
                    mAdapter.removeSteadyWorkIdMap(bean)
                    selectMap.remove("${bean.imUserId}_${bean.tenantId}")
                    selectedContactsAdapter.remove(bean)
                }
            } else {
                var isCanSelect = true
                if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                    isCanSelect = mAdapter.noSelectedOrMyself(bean)
                }
                if (isCanSelect) {
                    if (isMustSelectedRow(bean)) {
                        return@forEach
                    }
                    selectedContactsBeans.add(
                        SelectedContactsBean(
                            bean.imUserId,
                            bean.tenantId,
                            bean.scheduleEmail,
                            bean.isExternalFriend,
                        )
                    )
                    bean.isSelected = true
                    mAdapter.putSteadyWorkIdMap(bean)
                    // Prevents a duplicate chip for a row that was already selected.
                    if (!selectMap.containsKey("${bean.imUserId}_${bean.tenantId}")) {
                        selectedContactsAdapter.addData(bean)
                        selectMap["${bean.imUserId}_${bean.tenantId}"] = bean
                    }
                }
            }
        }
        // Many rows may have changed, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged()
        // The flag is flipped only after the loop, because the loop branched on the old value. The
        // event then carries the new state, where true means the rows were added.
        isSelectAll = !isSelectAll
        setRightText()
        setSelectedNumber()
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        EventBus.getDefault().post(SelectContactsBus(selectedContactsBeans, isSelectAll, false))
    }


    /**
     * The empty view follows mContactUserBeans, not the list passed in, so an empty search result
     * still needs its own check.
     */
    private fun setList(list: List<ContactUserBean>) {
        if (mContactUserBeans.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        mAdapter.setList(list)
    }

    //多选，才显示全选按钮
    private fun setRightText() {
        if (mIsMultiple) {
            //更改右上角全选文字
            if (isSelectAll) {
                mDatabind.titleLayout.rightText.text = getString(R.string.unselect_all)
            } else {
                mDatabind.titleLayout.rightText.text = getString(R.string.select_all)
            }
            //没有可选联系人时，隐藏全选文字
            mDatabind.titleLayout.rightText.visibility =
                if (mContactUserBeans.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Defaults to true and is overridden by the "isMultiple" argument.
     */
    private var mIsMultiple: Boolean = true

    /**
     * 选择用户的逻辑 单选和多选区分
     */
    private fun setSelectUser(contactUserBean: ContactUserBean, index: Int) {
        if (mIsMultiple) {
            // In multi-select mode, a must-select row, another selected identity in
            // cross-enterprise mode, or a prohibited key each returns with no change and no event.
            var isMustSelected = isMustSelectedRow(contactUserBean)
            if (isMustSelected) return
            //判断是不是已经被勾选了别的身份
            val isCanCrossEnterprise = SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)
            var isAnotherIdentitySelected = false
            if (isCanCrossEnterprise) {
                isAnotherIdentitySelected = mAdapter.isAnotherIdentitySelected(contactUserBean)
                if (isAnotherIdentitySelected) return
            }
            if (mProhibitedUsers.contains("${contactUserBean.imUserId}_${contactUserBean.tenantId}")) return
            if (contactUserBean.isSelected) {
                contactUserBean.isSelected = false
                // A non-negative index means the tap came from the strip, so that exact chip is
                // removed. selectMap is only touched for non-email contacts.
                if (index >= 0) {
                    if (contactUserBean.scheduleEmail.isEmpty()) {
                        selectMap.remove("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
                    }
                    selectedContactsAdapter.removeAt(index)
                } else {
                    // A tap from the list finds email chips by address. Other contacts are found
                    // through their selectMap entry, falling back to the bean itself if no entry
                    // exists.
                    if (contactUserBean.scheduleEmail.isNotEmpty()) {
                        val contact = selectedContactsAdapter.data.firstOrNull {
                            it.scheduleEmail == contactUserBean.scheduleEmail
                        }
                        if (contact != null) {
                            selectedContactsAdapter.remove(contact)
                        }
                    } else {
                        val user = selectMap.remove("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
                        SelectUserUtils.removeFromSelectedContactsAdapter(
                            selectedContactsAdapter, user ?: contactUserBean
                        )
                    }
                }
                // Email entries are never added to the adapter's id map, so only real contacts
                // update it.
                if (contactUserBean.scheduleEmail.isEmpty()) {
                    mAdapter.removeSteadyWorkIdMap(contactUserBean)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                contactUserBean.isSelected = true
                // If an email chip with the same address already exists, the tap removes it and
                // restores isSelected to false, so an address never appears twice.
                if (contactUserBean.scheduleEmail.isNotEmpty()) {
                    val selectedList = selectedContactsAdapter.data
                    val index = selectedList.indexOfFirst { it.scheduleEmail == contactUserBean.scheduleEmail }
                    if (index >= 0) {
                        contactUserBean.isSelected = false
                        selectedContactsAdapter.removeAt(index)
                    } else {
                        selectedContactsAdapter.addData(contactUserBean)
                    }
                } else {
                    // Contacts are recorded under "imUserId_tenantId" so that screenData can
                    // restore their checked state.
                    selectMap["${contactUserBean.imUserId}_${contactUserBean.tenantId}"] =
                        contactUserBean
                    selectedContactsAdapter.addData(contactUserBean)
                }
                if (contactUserBean.scheduleEmail.isEmpty()) {
                    mAdapter.putSteadyWorkIdMap(contactUserBean)
                    mAdapter.notifyDataSetChanged()
                }
            }
            //每次选择时都要校验，更改选择文字
            checkSelectAll()
            setSelectedNumber()
            linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
            // The event carries only this contact with its new selected state.
            val selectedContactsBeans = mutableListOf<SelectedContactsBean>()
            selectedContactsBeans.add(
                SelectedContactsBean(
                    contactUserBean.imUserId,
                    contactUserBean.tenantId,
                    contactUserBean.scheduleEmail,
                    contactUserBean.isExternalFriend,
                )
            )
            EventBus.getDefault().post(
                SelectContactsBus(
                    selectedContactsBeans,
                    contactUserBean.isSelected,
                    false
                )
            )
        } else {
            // 单选操作模式下，根据是否为首个选中的用户来决定行为
            if (selectedContactsAdapter.data.isNotEmpty() && contactUserBean.imUserId == selectedContactsAdapter.data[0].imUserId) {
                // Tapping the contact already in the first chip only shows a tip.
                mActivity.showSingleButtonDialog(getString(R.string.single_select_tip)) {}
            } else {
                // Any other tap returns this single contact with source, then posts a clearing
                // event, and then closes the screen.
                eventViewModel.selectUserList.value =
                    SelectedUserBean(mutableListOf(contactUserBean), source)
                //用"清空"这一操作，来模拟取消选择了所有
                EventBus.getDefault().post(
                    SelectContactsBus(
                        mutableListOf(), false, true
                    )
                )
                finish()
            }
        }

    }


    /**
     * 底部确定按钮显示设置
     */
    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        //底部确定按钮显示设置
        if (selectedContactsAdapter.data.isNotEmpty()) {
            //展示选择的人数
            mDatabind.btnOk.text =
                resources.getString(R.string.ok) + "(${selectedContactsAdapter.data.size})"
        } else {
            //隐藏人数
            mDatabind.btnOk.text = resources.getString(R.string.ok)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTitle() {
        // The back icon closes the screen without a result, and the right text runs selectAll.
        mDatabind.titleLayout.titleLayout.initRightText("", "nav_back.png",
            getString(R.string.select_all), {
                finish()
            }, {
                selectAll()
            })
        mDatabind.titleLayout.leftClose.visibility = View.VISIBLE
        mDatabind.titleLayout.leftClose.setOnClickListener {
            // The close icon reports a cancel for this source and posts a clearing event before
            // finishing.
            eventViewModel.cancelSelectUser.postValue(CancelSelectUserBean(true, source))
            EventBus.getDefault().post(
                SelectContactsBus(
                    mutableListOf(), false, true
                )
            )
            finish()
        }
    }

    private fun sortGroupUser(groupUserInfoBeans: MutableList<SGroupUserInfoBean>): MutableList<SGroupUserInfoBean> {
        // Sorts in place and returns the same list. Because false sorts before true, members of
        // type 1 come first, then type 2, then the rest, each ordered by the pinyin of the
        // nickname and then by creation date. Example: types [3, 2, 1] become [1, 2, 3].
        groupUserInfoBeans.sortWith(
            compareBy({ it.memberType != 1 }, { it.memberType != 2 },
                { StrUtil.toPinyin(it.nickName) }, { it.creationDate })
        )
        return groupUserInfoBeans
    }

    override fun createObserver() {
        super.createObserver()
        // Redraws the watermark whenever the shared watermark event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
        }
        // On success, the cache is updated with the fresh members for this group and the list is
        // rebuilt; on failure, the error is shown as a toast.
        requestGroupViewModel.getGroupUserResult.observe(this) {
            val listData = ArrayList<SGroupUserInfoBean>()
            parseState(it, {
                mGroupBean?.let { groupBean ->
                    GroupMemberManager.insertWithDiff(groupBean.groupId,it,groupBean.tenantId)
                }
                listData.addAll(it)
                val sortGroupUser = sortGroupUser(listData)
                screenData(sortGroupUser)
            }, {
                showToast(it)
            })
        }
    }

    /**
     * Every argument is optional, and a missing key keeps the field's default.
     */
    override fun initData() {
        super.initData()
        val bundle = arguments
        bundle?.let {
            if (it.containsKey("isNeedAddEmail")) {
                isNeedAddEmail = it.getBoolean("isNeedAddEmail")
            }
            if (it.containsKey("type")) {
                mType = it.getInt("type")
                mAdapter.setType(mType)
            }
            if (it.containsKey("prohibitedUsers")) {
                val prohibitedUsers = it.getStringArray("prohibitedUsers")
                if (prohibitedUsers != null) {
                    mProhibitedUsers.addAll(prohibitedUsers)
                    mAdapter.setProhibitedUsers(mProhibitedUsers)
                }
            }
            if (it.containsKey("source")) {
                source = it.getInt("source")
            }
            if (it.containsKey("intersectionTenantIds")) {
                val tenantArr = it.getIntArray("intersectionTenantIds")
                if (tenantArr != null) {
                    intersectionTenantIds.addAll(tenantArr.toMutableList())
                }
                mAdapter.setIntersectionTenantIds(intersectionTenantIds)
            }
            myTenantId = it.getInt("myTenantId", 0)
            mAdapter.setMyTenantId(myTenantId)
            // Resolves the user's own id for the chosen tenant.
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            if (it.containsKey("isMultiple")) {
                mIsMultiple = it.getBoolean("isMultiple", true)
            }
            val selectedContacts =
                it.getSerializable("SelectedContactsList") as? ArrayList<SelectedContactsBean>
            // Outside cross-enterprise mode, each preselected contact is looked up under
            // myTenantId; in cross-enterprise mode, each is looked up under its own tenantId.
            var tenantId = myTenantId
            selectedContacts?.forEach { contact ->
                if (contact.imUserId.isNotEmpty()) {
                    if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                        tenantId = contact.tenantId
                    }
                    val userInfo = appViewModel.getContactUserInfo(contact.imUserId, tenantId)
                    if (userInfo != null) {
                        userInfo.isSelected = true
                        // The key uses the passed tenantId even when the lookup used myTenantId.
                        selectMap["${contact.imUserId}_${contact.tenantId}"] = userInfo
                        // Added to the backing list directly, without the adapter's insert
                        // notification.
                        selectedContactsAdapter.data.add(userInfo)
                        mAdapter.putSteadyWorkIdMap(userInfo)
                    }
                } else {
                    // An entry without an imUserId but with an email becomes an email chip and is
                    // not stored in selectMap.
                    if (contact.email.isNotEmpty()) {
                        selectedContactsAdapter.addData(ContactUserBean("${contact.email}"))
                    }
                }
            }
            if (it.containsKey("isCanCancelMyself")) {
                isCanCancelMyself = it.getBoolean("isCanCancelMyself", true)
            }
            if (it.containsKey("hideUserIds")) {
                val receiverHideUserIds =
                    it.getSerializable("hideUserIds") as? ArrayList<String>
                if (receiverHideUserIds != null) {
                    hideImUserIds.addAll(receiverHideUserIds)
                }
            }
            if (it.containsKey("isCreateCalendarMember")) {
                isCreateCalendarMember =
                    it.getBoolean("isCreateCalendarMember", false)
            }
            val members: java.util.ArrayList<CalendarDetail.User>? =
                it.getSerializable("SelectedMemberList") as? ArrayList<CalendarDetail.User>
            if (members != null) {
                memberBeans.addAll(members)
            }
            if (it.containsKey("isBusyStateSelect")) {
                isBusyStateSelect =
                    it.getBoolean("isBusyStateSelect", false)
            }
            // Keys take the form "imUserId_tenantId". For example, "u1_3" splits into the imUserId
            // "u1" and the tenant 3. Each key is resolved under its own tenant and then under
            // myTenantId, and a match is added to the adapter's id map.
            if (it.containsKey("MustSelectedContactsList")) {
                val must = it.getStringArray("MustSelectedContactsList")
                if (must != null) {
                    mustSelectedContacts.addAll(must)
                    mAdapter.putMustSelectedContacts(must.toMutableList())
                    must.forEach { info ->
                        val value = info.split("_")
                        val imUserId = value[0]
                        val tenantId = value[1].toInt()
                        val contactUserInfo =
                            appViewModel.getContactUserInfo(imUserId, tenantId)
                        if (contactUserInfo != null) {
                            mAdapter.putSteadyWorkIdMap(contactUserInfo)
                        }else {
                            val contactInfo =
                                appViewModel.getContactUserInfo(imUserId, myTenantId)
                            if (contactInfo != null) {
                                mAdapter.putSteadyWorkIdMap(contactInfo)
                            }
                        }
                    }
                }
            }
            // Members outside the contact list are built into chips only. They are not stored in
            // selectMap or shown as list rows.
            if (it.containsKey("notInContactAndExternalList")) {
                val lists: java.util.ArrayList<ScheduleDetailResp.Member>? =
                    it.getSerializable("notInContactAndExternalList") as? ArrayList<ScheduleDetailResp.Member>
                if (lists != null) {
                    lists.forEach { item ->
                        val contactinfo = ContactUserBean()
                        contactinfo.userId = item.userId
                        contactinfo.nickName = item.name
                        contactinfo.avatar = item.picture
                        contactinfo.imUserId = item.imUserId
                        contactinfo.tenantId = item.tenantId
                        if (item.isMeetingRemind) contactinfo.isMeetingRemindSelect = true
                        selectedContactsAdapter.addData(contactinfo)
                        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                    }
                }
            }
            if (it.containsKey("groupBean")) {
                // From API 33, the typed getParcelable overload is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mGroupBean = it.getParcelable("groupBean", SGroupInfoBean::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    mGroupBean = it.getParcelable("groupBean")
                }
                mDatabind.titleLayout.title.text = mGroupBean?.groupName
            }
        }

        // Cached members are shown at once, and the request then refreshes them through the
        // observer in createObserver.
        mGroupBean?.let { groupBean ->
            val userData = GroupMemberManager.searchByGroupId(groupBean.groupId,groupBean.tenantId)
            val sortData = sortGroupUser(userData.toMutableList())
            screenData(sortData)
            requestGroupViewModel.getGroupUser(mutableListOf(groupBean.groupId),groupBean.tenantId)
        }

        // The strip of chosen contacts is shown only in multi-select mode.
        if (mIsMultiple) {
            mDatabind.selectUser.visibility = View.VISIBLE
        } else {
            mDatabind.selectUser.visibility = View.GONE
            //单选时不显示"全选"
            mDatabind.titleLayout.rightText.text = ""
        }
        mAdapter.setMultiple(mIsMultiple)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //状态页绑定
        mDatabind.viewModel = mViewModel
        // Registration is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this)
        setTitle()
        initEdit()
        initAdapter()
        // Submits the strip's current data, including email-only and external chips, along with
        // the mode flags and the must-select count.
        mDatabind.btnOk.setOnClickListener {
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
        // Draws the watermark behind the page when the view is first created.
        WaterMarkManager.getInstance().setViewToBackground(2, mDatabind.waterView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsBus) {
    }
}
