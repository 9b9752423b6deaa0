/*
 * Lets the user pick departments from the contact tree, one level at a time. The top level shows
 * one or more tenant roots, and each deeper level shows the visible children of one department.
 * Tapping a department that has children opens another instance of this fragment, passing the
 * current selection and flags in a bundle. Every selection change is posted as a
 * SelectContactsAndOrgBus event, so each open instance applies it to its own map and chip strip.
 * The OK button publishes the chips to eventViewModel, and a childIsFinish event then closes every
 * instance. initData uses contactsAdapter, so initView, which builds it, must run first.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.bus.SelectContactsAndOrgBus
import com.android.steadywork.data.model.bean.contact.BaseContactBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentSelectOrgBinding
import com.android.steadywork.ui.adapter.calendar.SelectContactsAndOrgAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedOrgAdapter
import com.android.steadywork.viewmodel.state.SelectContactsViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectOrgFragment : BaseFragment<SelectContactsViewModel, FragmentSelectOrgBinding>() {

    /**
     * contactsAdapter is the vertical list of the current level or of search results, and
     * selectedContactsAdapter is the horizontal strip of selected chips.
     */
    private lateinit var contactsAdapter: SelectContactsAndOrgAdapter
    private lateinit var selectedContactsAdapter: SelectedOrgAdapter
    private val mManager by lazy { CustomLinearLayoutManager(context) }
    /**
     * Selected entries are keyed by orgId as a string for departments and by imUserId for users.
     * The insertion order is kept so setView rebuilds the chip strip in the order the entries were
     * picked, and the key also blocks duplicate chips.
     */
    private val mSelectContactsMap = LinkedHashMap<String, SelectedContactsAndOrgBean>()
    /**
     * Holds the rows of the current level so they can be restored when the search box is cleared
     * and loses focus; setList also shows the empty view based on this list.
     */
    private val baseContactList = ArrayList<BaseContactBean>()
    /**
     * True only when the list is non-empty and every row is selected; setView and onMessageEvent
     * recompute it, and setRightText reads it.
     */
    private var isSelectAll = false
    /**
     * Zero means the top level, where tenant roots are shown; a positive value means the children
     * of that department are shown.
     */
    private var mOrgId = 0
    private var isCanCancelMyself = true
    private var mShowCloseBtn = false

    private var mIsAllowedNotSelect = true  // 外层是否可以不选择任何人，直接点确定

    // 是否从发布通知那进来的
    private var mIsNoticePublish = false

    // 用于打卡筛选
    private var isPunchFilter = false
    private var isShowMyself = false // 用于排除自己的时候，统计人数时候是否拿自己的人

    // 我所在的组织Id
    private var myTenantId = 0

    /**
     * Horizontal manager for the chip strip; it is scrolled to the last chip whenever the strip
     * grows.
     */
    val linearLayoutManager = LinearLayoutManager(activity)

    // 跨企业使用
    private val intersectionTenantIds = ArrayList<Int>()

    // 底部封装的一个人员信息，只显示人数，无头像和名称
    private var footerContactOrgBean: ContactOrgBean? = null

    /**
     * Keeps the first bean it is given in footerContactOrgBean, then replaces any footer with a
     * distinct user count for the whole subtree. No footer is added when the subtree has no
     * counted users and no direct children.
     */
    @SuppressLint("SetTextI18n")
    private fun addFooterView(contactOrgBean: ContactOrgBean) {
        if (footerContactOrgBean == null) {
            footerContactOrgBean = contactOrgBean
        }
        contactsAdapter.removeAllFooterView()
        val counterSet = mutableSetOf<String>()
        // Example: a department with users A and B, plus a child holding B and C, gives the set
        // {A, B, C}, so the footer shows 3.
        calculateTotalUserCount(contactOrgBean, counterSet)
        val totalSubDeptCount = contactOrgBean.children?.size ?: 0 // 计算子部门
        if (counterSet.isEmpty() && totalSubDeptCount <= 0) {
            // 如果人和部门都为 0，则不显示尾部
            return
        }
        val footerView = layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
        footerView.findViewById<TextView>(R.id.tv_content).text = getString(R.string.blank_people_num, counterSet.size)
        contactsAdapter.addFooterView(footerView)
    }

    /**
     * Walks the tree depth-first and adds imUserIds to the set, which removes users who appear in
     * several departments. Hidden users, users whose workStatus is LeaveOffice, and hidden child
     * departments are skipped, and the current user is counted only when isShowMyself is true.
     */
    private fun calculateTotalUserCount(dept: ContactOrgBean?, counterSet: MutableSet<String>) {
        if (dept == null) {
            return
        }
        dept.user?.forEach { user ->
            if (!user.isHide && user.workStatus != WorkStatusEnum.LeaveOffice.type
            ) {
                if (user.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                    // 加自己的人
                    if (isShowMyself) {
                        counterSet.add(user.imUserId)
                    }
                } else {
                    counterSet.add(user.imUserId)
                }
            }
        }
        if (!dept.children.isNullOrEmpty()) {
            dept.children?.forEach {
                if (!it.isHide) {
                    calculateTotalUserCount(it, counterSet)
                }
            }
        }
    }

    private fun initAdapter() {
        selectedContactsAdapter = SelectedOrgAdapter()
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDatabind.rlList.init(linearLayoutManager, selectedContactsAdapter)
        contactsAdapter = SelectContactsAndOrgAdapter()
        mDatabind.rvFriends.init(mManager, contactsAdapter)
        // 关闭刷新的动画效果
        val animator = mDatabind.rvFriends.itemAnimator as SimpleItemAnimator
        // Change animations are off so that toggling a row's selection redraws it without a flash.
        animator.supportsChangeAnimations = false
        contactsAdapter.addChildClickViewIds(R.id.rl_content, R.id.rl_select)
        // A tap on rl_content for a department, with the search box empty, drills down only when
        // the department has children; either way it returns without selecting. During a search,
        // and for users, the tap toggles the selection like rl_select does.
        contactsAdapter.setOnItemChildClickListener { _, view, position ->
            val item = contactsAdapter.data[position] as BaseContactBean
            when (view.id) {
                R.id.rl_content -> {
                    if (item is ContactOrgBean) {
                        if (mDatabind.editText.text.isEmpty()) {
                            if (!item.children.isNullOrEmpty()) {
                                val bundle = Bundle()
                                // A copy of the chips goes into the bundle, so the new instance
                                // starts from the same selection.
                                bundle.putSerializable("SelectedContactsList", ArrayList(selectedContactsAdapter.data))
                                bundle.putInt("orgId", item.orgId)
                                bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                                bundle.putBoolean("showCloseBtn", true)
                                bundle.putBoolean("isPunchFilter", isPunchFilter)
                                bundle.putBoolean("isShowMyself", isShowMyself)
                                bundle.putBoolean("isAllowedNotSelect", mIsAllowedNotSelect)
                                bundle.putBoolean("isNoticePublish", mIsNoticePublish)
                                // The view model's tenant id is passed; initData sets it from the
                                // same argument as myTenantId.
                                bundle.putInt("myTenantId", mViewModel.myTenantId.get())
                                bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
                                startContainerActivity(
                                    SelectOrgFragment::class.java.canonicalName, bundle
                                )
                            }
                            return@setOnItemChildClickListener
                        }
                    }
                    setSelect(item)
                }

                R.id.rl_select -> {
                    setSelect(item)
                }
            }
        }
        // Tapping a chip removes it. The live bean is found by a non-empty imUserId, or else by a
        // positive orgId, and marked selected, so setSelect posts isSelect = false. If the bean is
        // not found, nothing happens.
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            val item = selectedContactsAdapter.getItem(position) as SelectedContactsAndOrgBean
            if (item.imUserId.length > 0) {
                val contactUserBean = appViewModel.getContactUserInfo(item.imUserId, item.myTenantId)
                if (contactUserBean != null) {
                    contactUserBean.isSelected = true
                    setSelect(contactUserBean)
                }
            } else if (item.orgId > 0) {
                val contactUserBean = appViewModel.contactOrgMap[item.orgId]
                if (contactUserBean != null) {
                    contactUserBean.isSelected = true
                    setSelect(contactUserBean)
                }
            }

        }
    }

    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }
        // The search matches the trimmed, lowercased query as a substring of each non-hidden
        // department name in contactOrgMap. It covers the whole map rather than only the current
        // level, and it refreshes each match's isSelected from the selection map.
        mDatabind.editText.initSearch(activity, true, 0) {
            mDatabind.btnClean.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            val trim = it.toString().trim().lowercase()
            if (trim.isNotEmpty()) {
                val list = ArrayList<BaseContactBean>()
                appViewModel.contactOrgMap.values.forEach { contactOrgBean ->
                    if (!contactOrgBean.isHide) {
                        if (contactOrgBean.orgName.lowercase().contains(trim)) {
                            contactOrgBean.isSelected =
                                mSelectContactsMap.containsKey(contactOrgBean.orgId.toString())
                            list.add(contactOrgBean)
                        }
                    }
                }
                setList(list, true)
                // Search results never show the member-count footer.
                contactsAdapter.removeAllFooterView()
                if (list.isEmpty()) {
                    // This runs after setList because setList sets the empty view from
                    // baseContactList; here it is set again from the search results.
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // An empty query while the box has focus shows a blank list, and an empty query
                // without focus restores the current level.
                if (mDatabind.editText.hasFocus()) {
                    setList(arrayListOf())
                    contactsAdapter.removeAllFooterView()
                } else {
                    setList(baseContactList)
                }
            }
        }
        // Focus changes apply the same empty-text rule, so the list is blank while the user is
        // about to type and is restored when they leave the box.
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(arrayListOf())
                    contactsAdapter.removeAllFooterView()
                }
            } else {
                if (mDatabind.editText.text.isEmpty()) {
                    setList(baseContactList)
                }
            }
        }
    }

    private fun setClick() {

        mDatabind.btnCancel.setOnClickListener {
            finish()
        }
        mDatabind.leftIcon.setOnClickListener {
            finish()
        }
        // The chips go to punchFilterOrg when isPunchFilter is true and to holidayFilterOrg
        // otherwise. The finish event then closes this instance and every parent instance still
        // registered.
        mDatabind.btnOk.setOnClickListener {
            if (isPunchFilter) {
                eventViewModel.punchFilterOrg.value = selectedContactsAdapter.data
            } else {
                eventViewModel.holidayFilterOrg.value = selectedContactsAdapter.data
            }
            EventBus.getDefault()
                .post(SelectContactsAndOrgBus(null, isSelect = false, childIsFinish = true))
        }
    }


    /**
     * The empty view depends on baseContactList, not on the list passed in; search callers correct
     * it afterwards.
     */
    private fun setList(list: MutableList<BaseContactBean>, isSearch: Boolean = false) {
        if (baseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        contactsAdapter.setSearchMode(isSearch)
        contactsAdapter.setList(list)
    }

    private fun setRightText() {
        if (isSelectAll) {
            mDatabind.rightText.text = getString(R.string.unselect_all)
        } else {
            mDatabind.rightText.text = getString(R.string.select_all)
        }
    }


    /**
     * The selection is not changed here. An event with the toggled state is posted, and
     * onMessageEvent in every registered instance, this one included, applies it.
     */
    private fun setSelect(item: BaseContactBean) {
        if (item is ContactOrgBean) {
            EventBus.getDefault()
                .post(SelectContactsAndOrgBus(item, !item.isSelected, false))
        } else if (item is ContactUserBean) {
            // A tap is ignored when the item is the current user, is already selected, and
            // isCanCancelMyself is false.
            if (item.isSelected && item.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId) && !isCanCancelMyself) {
                // 如果是自己并且 自己是当前选择状态，且不能取消选择自己，则 return
                return
            }
            EventBus.getDefault()
                .post(SelectContactsAndOrgBus(item, !item.isSelected, false))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        val number = selectedContactsAdapter.data.size
        // Three chips give a label of the OK string followed by "(3)", and zero chips give the
        // plain OK string. The button stays enabled either way.
        mDatabind.btnOk.text =
            if (number > 0) resources.getString(R.string.ok).toString() + "($number)" else resources.getString(
                R.string.ok
            )
        mDatabind.btnOk.isEnabled = true
    }

    @SuppressLint("SetTextI18n")
    private fun setView(contactOrgBean: ContactOrgBean, orgId: Int) {
        val list = mutableListOf<BaseContactBean>()
        var selectedCount = 0
        // At the top level, one root is added for each intersection tenant found in orgBeanTreeMap
        // when canCrossEnterprise allows it. Otherwise only the given root is added.
        if (orgId == 0) {
            // 如果能跨企业
            if (SelectUserUtils.canCrossEnterprise(myTenantId, intersectionTenantIds)) {
                // 原本应该只需要加入数据给 list，但是用于计算全选状态需要知道选中多少个，而且需要判空
                intersectionTenantIds.forEach {
                    val item = appViewModel.orgBeanTreeMap[it]
                    if (item != null) {
                        val isSelected = addIfVisibleAndCount(item, list) { orgItem ->
                            orgItem.orgId.toString()
                        }
                        if (isSelected) selectedCount++
                    }
                }
            } else {
                val isSelected = addIfVisibleAndCount(contactOrgBean, list) { orgItem ->
                    orgItem.orgId.toString()
                }
                if (isSelected) selectedCount++
            }
        } else {
            contactOrgBean.children?.forEach {
                val isSelected = addIfVisibleAndCount(it, list) { orgItem ->
                    orgItem.orgId.toString()
                }
                if (isSelected) selectedCount++
            }
        }
        isSelectAll = list.isNotEmpty() && selectedCount == list.size
        // The chips are rebuilt from the map, so an instance opened by drilling down shows the
        // selection it was given.
        selectedContactsAdapter.setList(mSelectContactsMap.values.toMutableList())
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
        baseContactList.clear()
        baseContactList.addAll(list)
        setList(list)
        setSelectedNumber()

    }

    // 统一处理逻辑，判断是否可见、是否选中、是否计入总数，并处理数据
    private fun <T : BaseContactBean> addIfVisibleAndCount(
        item: T,
        targetList: MutableList<BaseContactBean>,
        getId: (T) -> String
    ): Boolean {
        // Hidden items are skipped and return false. Any other item gets its isSelected set from
        // whether getId's key is in the selection map, is appended to the list, and returns that
        // state so the caller can count it.
        if (item.isHide) return false

        val id = getId(item)
        item.isSelected = mSelectContactsMap.containsKey(id)
        // 1. 应该加入列表
        targetList.add(item)
        // 2. 返回是否需要计入统计（isSelected 已经在上面设置好）
        return item.isSelected
    }

    override fun createObserver() {
        super.createObserver()
        // Each emission of seleWaterMark hides the watermark view again.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(View.GONE, mDatabind.waterView)
        }

        // A theme color change redraws the chips; the check is needed because the adapter is
        // lateinit and may not exist yet.
        mViewModel.themeColor.observe(this) { color ->
            if (::selectedContactsAdapter.isInitialized) {
                selectedContactsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        super.initData()
        val bundle = this.arguments
        // Without arguments, none of the setup below runs and the list stays empty.
        if (bundle != null) {
            mDatabind.btnCancel.visibility = View.GONE
            mDatabind.leftIcon.visibility = View.VISIBLE
            if (bundle.containsKey("intersectionTenantIds")) {
                bundle.getIntArray("intersectionTenantIds")?.let {
                    intersectionTenantIds.addAll(it.toList())
                }
            }
            myTenantId = bundle.getInt("myTenantId", 0)
            if (bundle.containsKey("isNoticePublish")) {
                mIsNoticePublish = bundle.getBoolean("isNoticePublish", false)
            }
            if (bundle.containsKey("isPunchFilter")) {
                isPunchFilter = bundle.getBoolean("isPunchFilter", false)
            }
            isShowMyself = bundle.getBoolean("isShowMyself", false)
            isCanCancelMyself = bundle.getBoolean("isCanCancelMyself", true)
            mIsAllowedNotSelect = bundle.getBoolean("isAllowedNotSelect", true)

            val defaultList =
                bundle.getSerializable("SelectedContactsList") as ArrayList<SelectedContactsAndOrgBean>
            defaultList.forEach {
                // The keys follow the same scheme as onMessageEvent, so entries carried over from
                // the parent can later be removed by their keys.
                val key = if (it.orgId > 0) it.orgId.toString() else it.imUserId
                mSelectContactsMap[key] = it
            }
            mOrgId = bundle.getInt("orgId", 0)
            contactsAdapter.setIsSelectEnterprise(mOrgId == 0)

            // 可能从其他地方点击查看下级还有下级，显示的则为下级的下级，需要获取除了本身的其他集合，则不是0
            if (mOrgId > 0) {
                val contactOrgBean: ContactOrgBean? = appViewModel.contactOrgMap[mOrgId]
                if (contactOrgBean != null && !contactOrgBean.isHide) {
                    setView(contactOrgBean, mOrgId)
                }
            } else {
                val contactOrgBean: ContactOrgBean? = appViewModel.orgBeanTreeMap[myTenantId]
                if (contactOrgBean != null && !contactOrgBean.isHide) {
                    setView(contactOrgBean, mOrgId)
                }
            }

            // Drilled-down instances get showCloseBtn = true. Their close button posts
            // childIsFinish, which closes every open instance, not just this one.
            if (bundle.containsKey("showCloseBtn")) {
                mShowCloseBtn = bundle.getBoolean("showCloseBtn", false)
                if (mShowCloseBtn) {
                    mDatabind.leftClose.visibility = View.VISIBLE
                    mDatabind.leftClose.setOnClickListener {
                        EventBus.getDefault()
                            .post(SelectContactsAndOrgBus(null, isSelect = false, childIsFinish = true))
                        finish()
                    }
                } else {
                    mDatabind.leftIcon.setImageName("nav_close.png")
                }
            }

            mViewModel.myTenantId.set(bundle.getInt("myTenantId", 0))

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        WaterMarkManager.getInstance().setView(View.GONE, mDatabind.waterView)
        // Registration is paired with the unregister call in onDestroyView, so only instances
        // whose views are alive receive selection events.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsAndOrgBus) {
        if (event.childIsFinish) {
            finish()
            return
        }
        event.selectedContactOrOrg?.let {
            if (it is ContactUserBean) {
                it.isSelected = event.isSelect
                if (event.isSelect) {
                    // 添加
                    if (!mSelectContactsMap.containsKey(it.imUserId)) {
                        val selectContact = SelectedContactsAndOrgBean(
                            it.imUserId, 0, it.myTenantId
                        )
                        selectedContactsAdapter.addData(selectContact)
                        mSelectContactsMap[it.imUserId] = selectContact
                        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                    }
                } else {
                    // 删除
                    mSelectContactsMap[it.imUserId]?.let {
                        selectedContactsAdapter.remove(it)
                    }
                    mSelectContactsMap.remove(it.imUserId)
                }
            } else if (it is ContactOrgBean) {
                it.isSelected = event.isSelect
                if (event.isSelect) {
                    // 添加
                    if (!mSelectContactsMap.containsKey(it.orgId.toString())) {
                        // Department chips carry an empty imUserId and a tenant id of 0, which
                        // lets the chip click handler tell them apart from user chips.
                        val selectContact = SelectedContactsAndOrgBean(
                            "", it.orgId, 0
                        )
                        selectedContactsAdapter.addData(selectContact)
                        mSelectContactsMap[it.orgId.toString()] = selectContact
                        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                    }
                } else {
                    // 删除
                    mSelectContactsMap[it.orgId.toString()]?.let {
                        selectedContactsAdapter.remove(it)
                    }
                    mSelectContactsMap.remove(it.orgId.toString())
                }
            }
            setSelectedNumber()
            contactsAdapter.updateSelectState(it, event.isSelect)
            // Any deselection clears isSelectAll. A selection sets it only if the list is
            // non-empty and every department and user row is selected; a single unselected row,
            // such as one of three, makes it false.
            if (!event.isSelect) {
                isSelectAll = false
            } else {
                // 需要判断一下列表是否都选中
                isSelectAll = contactsAdapter.data.isNotEmpty()
                for (item in contactsAdapter.data) {
                    if (item is ContactOrgBean) {
                        if (!item.isSelected) {
                            isSelectAll = false
                            break
                        }
                    } else if (item is ContactUserBean) {
                        if (!item.isSelected) {
                            isSelectAll = false
                            break
                        }
                    }
                }
            }
        }
    }
}
