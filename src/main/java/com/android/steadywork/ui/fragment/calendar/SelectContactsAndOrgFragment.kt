/*
 * A picker for contacts and organizations that drills down one level per screen. At the top level
 * (orgId 0) it lists enterprises, and at deeper levels it lists a department's users and child
 * departments. Taps do not change the selection directly: they post SelectContactsAndOrgBus
 * events, and onMessageEvent on the main thread updates mSelectContactsMap, the horizontal strip
 * of selected items, row check states and the select-all label. Opening a department starts
 * another instance of this fragment with a copy of the current selection; each instance registers
 * with EventBus, so every open instance receives selection and close events. Confirming publishes
 * the strip through eventViewModel and posts a close event. initData uses contactsAdapter, so
 * initView must run before it.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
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
import com.android.steadywork.databinding.FragmentSelectContactsBinding
import com.android.steadywork.ui.adapter.calendar.SelectContactsAndOrgAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAndOrgAdapter
import com.android.steadywork.viewmodel.state.SelectContactsViewModel
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.tencent.qcloud.tuicore.util.PinyinUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Arguments (orgId, myTenantId, SelectedContactsList, flags) define each instance, and the same
 * keys are written again when a deeper level is opened.
 */
class SelectContactsAndOrgFragment :
    BaseFragment<SelectContactsViewModel, FragmentSelectContactsBinding>() {
    //当前企业的组织id,如果有值,只显示改组织的联系人,部门下人员
    private var mOrgId = 0
    /**
     * Set only when the showCloseBtn argument is present; child levels receive true.
     */
    private var mShowCloseBtn = false
    /**
     * Tenant whose own IM user id is looked up to recognise the current user in lists, search,
     * counts and deselection checks.
     */
    private var myTenantId = 0
    /**
     * When false, the current user is left out of the department list, search results and footer
     * count.
     */
    private var isShowMyself = false
    /**
     * When false, the current user cannot be deselected once selected, whether by row tap, strip
     * tap or select-all.
     */
    private var isCanCancelMyself = true
    /**
     * Decides whether btnOk stays enabled when nothing is selected.
     */
    private var mIsAllowedNotSelect = true
    /**
     * First org passed to addFooterView; later calls do not replace it, and it is reused to
     * restore the footer when a search is cleared.
     */
    private var footerContactOrgBean: ContactOrgBean? = null

    //已被选择的联系人
    private var mSelectContactsMap = linkedMapOf<String, SelectedContactsAndOrgBean>()

    /**
     * Unfiltered items of the current level. The screen restores it after a search ends, and
     * select-all acts on it rather than on search results.
     */
    private val baseContactList = arrayListOf<BaseContactBean>()
    private lateinit var selectedContactsAdapter: SelectedContactsAndOrgAdapter
    private lateinit var contactsAdapter: SelectContactsAndOrgAdapter
    /**
     * Horizontal manager for the selected strip; it is scrolled to the last item after every
     * addition.
     */
    val linearLayoutManager = LinearLayoutManager(activity)
    /**
     * True when every item of the current level is selected; it drives both the label and the
     * action of rightText.
     */
    private var isSelectAll = false

    //是否选择的通知的发送范围
    private var mIsNoticePublish = false
    /**
     * Vertical manager for the main list rvFriends.
     */
    private val mManager: CustomLinearLayoutManager by lazy {
        CustomLinearLayoutManager(context)
    }
    /**
     * Enterprises listed at the top level when cross-enterprise selection is allowed; the list is
     * forwarded unchanged to deeper levels.
     */
    private val intersectionTenantIds = arrayListOf<Int>()

    /**
     * Reapplies the watermark with the same arguments as initView each time seleWaterMark emits.
     */
    override fun createObserver() {
        super.createObserver()
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(8, mDatabind.waterView)
        }
    }

    /**
     * The whole setup is skipped when arguments is null, which leaves the title and both lists
     * unset.
     */
    override fun initData() {
        super.initData()
        arguments?.apply {
            mDatabind.btnCancel.visibility = View.GONE
            mDatabind.leftIcon.visibility = View.VISIBLE

            if (this.containsKey("intersectionTenantIds")) {
                val list = this.getIntArray("intersectionTenantIds")
                list?.let {
                    intersectionTenantIds.addAll(it.toMutableList())
                }
            }

            myTenantId = getInt("myTenantId", 0)

            if (this.containsKey("isNoticePublish")) {
                mIsNoticePublish = this.getBoolean("isNoticePublish", false)
            }
            // A non-empty title argument wins; otherwise a notice-publish screen shows the
            // send-range title and any other screen shows the contact title.
            val title = getString("title", "")
            if (title.isNullOrEmpty()) {
                if (mIsNoticePublish) {
                    mDatabind.tvTitle.text = getString(R.string.select_send_range)
                } else {
                    mDatabind.tvTitle.text = getString(R.string.select_contact)
                }
            } else {
                mDatabind.tvTitle.text = title
            }
            isShowMyself = getBoolean("isShowMyself", false)
            isCanCancelMyself = getBoolean("isCanCancelMyself", true)
            //默认允许全不选,不传递此参数或者为true，就是可以选全部被删除
            mIsAllowedNotSelect = getBoolean("isAllowedNotSelect", true)

            // The cast needs SelectedContactsList to be an ArrayList. Each entry is keyed by orgId
            // when orgId > 0, otherwise by imUserId, and a later entry with the same key replaces
            // an earlier one.
            getSerializable("SelectedContactsList").apply {
                val contactsList = this as ArrayList<SelectedContactsAndOrgBean>
                for (contactBean in contactsList) {
                    val key = if (contactBean.orgId > 0) {
                        contactBean.orgId.toString()
                    } else {
                        contactBean.imUserId
                    }
                    mSelectContactsMap[key] = contactBean
                }
            }

            // orgId 0 means the top level, where the adapter is told enterprises are the
            // selectable items.
            mOrgId = getInt("orgId", 0)
            //是否选择的企业，可选择多个
            contactsAdapter.setIsSelectEnterprise(mOrgId == 0)
            // A department is looked up in contactOrgMap, and the top level uses the enterprise
            // tree for myTenantId. A missing or hidden org leaves the list and the footer empty.
            if (mOrgId > 0) {
                val contactOrgBean = appViewModel.contactOrgMap[mOrgId]
                contactOrgBean?.let {
                    if (!it.isHide) {
                        //显示企业下的部门人员
                        setView(it, mOrgId)
                        addFooterView(it)
                    }
                }
            } else {
                val contactOrgBean = appViewModel.orgBeanTreeMap[myTenantId]
                contactOrgBean?.let {
                    if (!it.isHide) {
                        setView(contactOrgBean, mOrgId)
                        addFooterView(it)
                    }
                }
            }

            // The close button posts a close event, which finishes every registered instance, and
            // then finishes this one too.
            if (this.containsKey("showCloseBtn")) {
                mShowCloseBtn = this.getBoolean("showCloseBtn", false)
                if (mShowCloseBtn) {
                    mDatabind.leftClose.visibility = View.VISIBLE
                    mDatabind.leftClose.setOnClickListener {
                        EventBus.getDefault().post(SelectContactsAndOrgBus(null, false, true))
                        finish()
                    }
                } else {
                    // Without a close button the back icon takes the close image, while still only
                    // finishing this screen.
                    mDatabind.leftIcon.setImageName("nav_close.png")
                }
            }

            // Search filters users by this value, and deeper levels receive it again through the
            // bundle.
            mViewModel.myTenantId.set(this.getInt("myTenantId", 0))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addFooterView(contactOrgBean: ContactOrgBean) {
        if (footerContactOrgBean == null) {
            footerContactOrgBean = contactOrgBean
        }
        contactsAdapter.removeAllFooterView()
        val totalUserIds = mutableSetOf<String>()
        calculateTotalUserCount(contactOrgBean, totalUserIds)
        val count = contactOrgBean.children?.size ?: 0
        if (totalUserIds.isEmpty() && count <= 0) {
            return
        }
        val footerView =
            layoutInflater.inflate(R.layout.item_contact_department_footer_member_count, null)
        val textViewCount: TextView =
            footerView.findViewById<TextView>(R.id.tv_content)
        textViewCount.text = getString(R.string.blank_people_num, totalUserIds.size)
        contactsAdapter.addFooterView(footerView)
    }

    /**
     * Walks the subtree depth first. Hidden departments are pruned together with their subtree,
     * and departed or hidden users are skipped. The set stops a user who sits in several
     * departments from being counted twice.
     */
    private fun calculateTotalUserCount(
        contactOrgBean: ContactOrgBean?,
        totalUserIds: MutableSet<String>
    ) {
        contactOrgBean?.apply {
            user?.forEach {
                if (!it.isHide && it.workStatus != WorkStatusEnum.LeaveOffice.type) {
                    if (it.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)) {
                        if (isShowMyself) {
                            totalUserIds.add(it.imUserId)
                        }
                    } else {
                        totalUserIds.add(it.imUserId)
                    }
                }
            }

            if (children?.isNotEmpty() == true) {
                children?.forEach {
                    if (!it.isHide) {
                        calculateTotalUserCount(it, totalUserIds)
                    }
                }
            }
        }
    }

    /**
     * Registration here is paired with the unregister call in onDestroyView.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        WaterMarkManager.getInstance().setView(8, mDatabind.waterView)
        EventBus.getDefault().register(this)
        // 动态设置ToolBar的高度
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)

        //设置取消按钮的点击事件
        setClick()
        initEdit()
        initAdapter()
    }


    /**
     * Clearing the text runs the search callback with an empty key, which restores or blanks the
     * list depending on focus.
     */
    private fun initEdit() {
        mDatabind.btnClean.setOnClickListener {
            mDatabind.editText.setText("")
            mDatabind.editText.clearFocus()
        }

        // A non-empty key searches the global maps, not only the current level. A user must be
        // visible, not departed, not an external friend, in the view model's tenant, and not the
        // current user unless isShowMyself is set. A user or org matches by a case-insensitive
        // substring of its name or a pinyin match. isSelected is refreshed from the map so that
        // rows show the current selection.
        mDatabind.editText.initSearch(activity, true, 0L) { key ->
            val str = key.trim().lowercase()
            val list = arrayListOf<BaseContactBean>()
            if (str.isNotEmpty()) {
                appViewModel.contactKeyIMUserIdMap.forEach { entry ->
                    val contactUserBean = entry.value
                    if (!contactUserBean.isHide && contactUserBean.workStatus != WorkStatusEnum.LeaveOffice.type) {
                        if (!contactUserBean.isExternalFriend()) {
                            if (contactUserBean.myTenantId == mViewModel.myTenantId.get()) {
                                if (contactUserBean.imUserId != appViewModel.getMyImUserIdByTenantId(
                                        myTenantId
                                    ) || isShowMyself
                                ) {
                                    if (contactUserBean.nickName.contains(
                                            str,
                                            true
                                        ) || PinyinUtil.match(str, contactUserBean.nickName)
                                    ) {
                                        contactUserBean.isSelected =
                                            mSelectContactsMap.containsKey(contactUserBean.imUserId)
                                        list.add(contactUserBean)
                                    }
                                }
                            }
                        }
                    }
                }

                // Organizations are matched across contactOrgMap with only the hidden check, so
                // both departments and enterprises can appear.
                appViewModel.contactOrgMap.forEach { entry ->
                    val contactOrgBean = entry.value
                    if (!contactOrgBean.isHide) {
                        if (contactOrgBean.orgName.contains(
                                str,
                                true
                            ) || PinyinUtil.match(str, contactOrgBean.orgName)
                        ) {
                            contactOrgBean.isSelected =
                                mSelectContactsMap.containsKey(contactOrgBean.orgId.toString())
                            list.add(contactOrgBean)
                        }
                    }
                }

                // setList bases the empty view on baseContactList, so it is set again here from
                // the search results; the footer is dropped because it counts the unfiltered
                // level.
                setList(list)
                contactsAdapter.removeAllFooterView()
                if (list.isEmpty()) {
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                } else {
                    mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                }
            } else {
                // With an empty key, a focused field shows a blank list while waiting for input,
                // and an unfocused one restores the level and its footer.
                if (mDatabind.editText.hasFocus()) {
                    setList(arrayListOf())
                    contactsAdapter.removeAllFooterView()
                } else {
                    setList(baseContactList)
                    footerContactOrgBean?.let { addFooterView(it) }
                }
            }
        }

        // Select-all is hidden while the field has focus because it acts on baseContactList, not
        // on what the search shows.
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mDatabind.rightText.visibility = View.GONE
                if (mDatabind.editText.text.isEmpty()) {
                    setList(arrayListOf())
                    contactsAdapter.removeAllFooterView()
                }
            } else {
                mDatabind.rightText.visibility = View.VISIBLE
                if (mDatabind.editText.text.isEmpty()) {
                    setList(baseContactList)
                    footerContactOrgBean?.let { addFooterView(it) }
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

        // Stores the strip data in the shared view model and then posts a close event;
        // onMessageEvent then finishes this and every other registered instance.
        mDatabind.btnOk.setOnClickListener {
            val selectContactsAndOrg = eventViewModel.selectContactsAndOrg
            selectContactsAndOrg.value = selectedContactsAdapter.data
            EventBus.getDefault().post(SelectContactsAndOrgBus(null, false, true))
        }

        // isSelectAll is read once because each posted event recalculates it during the loop. When
        // all items are selected, every item is deselected except the current user when
        // isCanCancelMyself is false; otherwise every item is selected, and items already selected
        // are skipped by the handler.
        mDatabind.rightText.setOnClickListener {
            val isSelected = isSelectAll
            baseContactList.forEach { baseContactBean ->
                if (isSelected) {
                    if (baseContactBean is ContactOrgBean) {
                        EventBus.getDefault().post(
                            SelectContactsAndOrgBus(
                                baseContactBean,
                                false,
                                false
                            )
                        )
                    } else if (baseContactBean is ContactUserBean) {
                        //不可以取消自己
                        if (baseContactBean.imUserId != appViewModel.getMyImUserIdByTenantId(myTenantId) || isCanCancelMyself) {
                            EventBus.getDefault().post(
                                SelectContactsAndOrgBus(
                                    baseContactBean,
                                    false,
                                    false
                                )
                            )
                        }
                    }
                } else {
                    EventBus.getDefault().post(SelectContactsAndOrgBus(baseContactBean, true, false))
                }
            }
        }
    }


    private fun initAdapter() {
        //选中联系人列表
        selectedContactsAdapter = SelectedContactsAndOrgAdapter()
        // The selected strip scrolls sideways.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mDatabind.rlList.init(
            linearLayoutManager, selectedContactsAdapter
        )

        //所有联系人列表
        contactsAdapter = SelectContactsAndOrgAdapter()
        mDatabind.rvFriends.init(
            mManager, contactsAdapter
        )

        (mDatabind.rvFriends.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        //子布局点击事件处理
        contactsAdapter.addChildClickViewIds(
            R.id.rl_content,
            R.id.rl_select
        )

        //条目的点击事件处理
        contactsAdapter.setOnItemChildClickListener { _, view, position ->
            val baseContactBean = contactsAdapter.data[position]
            when (view.id) {
                R.id.rl_content -> {
                    if (baseContactBean is ContactOrgBean) {
                        val text = mDatabind.editText.text
                        if (text.isEmpty()) {
                            //跳转到更深一层
                            val bundle = Bundle()
                            // The child starts from a copy of the current strip plus every flag,
                            // so its screen and its own map match this one.
                            bundle.putSerializable(
                                "SelectedContactsList",
                                ArrayList(selectedContactsAdapter.data)
                            )

                            bundle.putInt(
                                "orgId",
                                baseContactBean.orgId
                            )
                            bundle.putBoolean("isCanCancelMyself", isCanCancelMyself)
                            bundle.putBoolean("showCloseBtn", true)
                            bundle.putBoolean("isShowMyself", isShowMyself)
                            bundle.putBoolean("isAllowedNotSelect", mIsAllowedNotSelect)
                            bundle.putBoolean("isNoticePublish", mIsNoticePublish)
                            bundle.putInt("myTenantId", mViewModel.myTenantId.get())
                            bundle.putIntArray(
                                "intersectionTenantIds", intersectionTenantIds.toIntArray()
                            )
                            startContainerActivity(
                                SelectContactsAndOrgFragment::class.java.canonicalName,
                                bundle
                            )
                            // Returning here keeps the tap from also toggling the org.
                            return@setOnItemChildClickListener
                        }
                    }
                    setSelect(baseContactBean)
                }
                R.id.rl_select -> {
                    //选择或者取消
                    setSelect(baseContactBean)
                }
            }
        }

        //已选列表条目点击，取消选择
        selectedContactsAdapter.setOnItemClickListener { _, _, position ->
            // 从列表中移除指定数据
            val contactBean = selectedContactsAdapter.getItem(position)

            if (contactBean.imUserId.isNotEmpty()) {
                //删除元素时
                val contact =
                    appViewModel.getContactUserInfo(contactBean.imUserId, contactBean.myTenantId)
                contact?.let {
                    contact.isSelected = true
                    setSelect(it)
                }
            } else {
                if (contactBean.orgId > 0) {
                    appViewModel.contactOrgMap[contactBean.orgId]?.apply {
                        //移除选择部门
                        isSelected = true
                        setSelect(this)
                    }
                }
            }
        }
    }

    /**
     * 点击列表条目时的事件处理
     */
    private fun setSelect(baseContactBean: BaseContactBean) {
        // A tap made during a search first clears the text and restores the level, so the list
        // shown matches the state after the toggle.
        val text = mDatabind.editText.text
        if (text.isNotEmpty()) {
            mDatabind.editText.setText("")
            setList(baseContactList)
        }
        // Organizations always toggle, and the event carries the inverse of the current flag.
        if (baseContactBean is ContactOrgBean) {
            EventBus.getDefault()
                .post(SelectContactsAndOrgBus(baseContactBean, !baseContactBean.isSelected, false))
        } else if (baseContactBean is ContactUserBean) {
            // Selecting a user is always allowed; deselecting needs the user not to be the current
            // user, or isCanCancelMyself. Example: selected, is me, flag false, so the condition
            // is false and nothing is posted.
            if (!baseContactBean.isSelected || (baseContactBean.imUserId != appViewModel.getMyImUserIdByTenantId(
                    myTenantId
                ) || isCanCancelMyself)
            ) {
                EventBus.getDefault().post(
                    SelectContactsAndOrgBus(
                        baseContactBean,
                        !baseContactBean.isSelected,
                        false
                    )
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setView(orgBean: ContactOrgBean, orgId: Int) {
        val bizEnterpriseContactsList = arrayListOf<BaseContactBean>()
        var selectCount = 0

        // 统一处理函数：检查隐藏状态→设置选中态→更新计数→添加列表
        fun <T : BaseContactBean> addIfVisibleAndCount(
            baseBean: T, keyOf: (T) -> String
        ) {
            if (baseBean.isHide) return

            val isSelected = mSelectContactsMap.containsKey(keyOf(baseBean))
            baseBean.isSelected = isSelected
            if (isSelected) selectCount++

            bizEnterpriseContactsList.add(baseBean)
        }

        // Intersection tenants missing from orgBeanTreeMap are skipped without notice.
        if (orgId == 0) {
            if (SelectUserUtils.canCrossEnterprise(
                    myTenantId, intersectionTenantIds
                )
            ) {
                intersectionTenantIds.forEach { id ->
                    appViewModel.orgBeanTreeMap[id]?.let { enterprise ->
                        addIfVisibleAndCount(enterprise) { it.orgId.toString() }
                    }
                }
            } else {
                addIfVisibleAndCount(orgBean) { it.orgId.toString() }
            }
        } else {
            // 处理部门用户：检查状态→设置选中态
            orgBean.user?.forEach { user ->
                if (user.isHide || user.workStatus == WorkStatusEnum.LeaveOffice.type
                    || (user.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)
                            && !isShowMyself)
                ) return@forEach

                val isSelected = mSelectContactsMap.containsKey(user.imUserId)
                user.isSelected = isSelected
                if (isSelected) selectCount++

                bizEnterpriseContactsList.add(user)
            }

            // 处理子部门：设置选中态→添加列表
            orgBean.children?.forEach { child ->
                addIfVisibleAndCount(child) { it.orgId.toString() }
            }

        }

        // Example: 3 items with 3 selected gives true, and 3 items with 2 selected gives false. An
        // empty level is never treated as all selected.
        isSelectAll = bizEnterpriseContactsList.isNotEmpty() && selectCount == bizEnterpriseContactsList.size
        setRightText()

        // The strip is rebuilt from the map in insertion order and scrolled to its end.
        selectedContactsAdapter.setList(mSelectContactsMap.values.toMutableList())
        linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)

        // baseContactList is replaced before setList because setList reads it to decide the empty
        // view.
        baseContactList.clear()
        baseContactList.addAll(bizEnterpriseContactsList)
        setList(bizEnterpriseContactsList)
        setSelectedNumber()
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectedNumber() {
        if (selectedContactsAdapter.data.isNotEmpty()) {
            mDatabind.btnOk.text =
                resources.getString(R.string.ok) + "(" + selectedContactsAdapter.data.size + ")"
            mDatabind.btnOk.isEnabled = true
        } else {
            mDatabind.btnOk.text = resources.getString(R.string.ok)
            mDatabind.btnOk.isEnabled = mIsAllowedNotSelect
        }
    }

    /**
     * The empty view follows baseContactList, not the list passed in, so search callers set it
     * again afterward.
     */
    private fun setList(list: List<BaseContactBean>) {
        if (baseContactList.isEmpty()) {
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        } else {
            mDatabind.emptyLayout.llEmpty.visibility = View.GONE
        }
        contactsAdapter.setList(list)
    }

    private fun setRightText() {
        if (isSelectAll) {
            mDatabind.rightText.text = getString(R.string.unselect_all)
        } else {
            mDatabind.rightText.text = getString(R.string.select_all)
        }
    }

    /*----------------EventBus 用户部门列表选择与联系人列表删除-------------------*/

    override fun onDestroyView() {
        // Stops this instance from receiving events after its view is gone.
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives events from every instance. childIsFinish closes the screen, and a null bean is
     * ignored. A user is keyed by imUserId and stored as (imUserId, 0, tenant), and an org is
     * keyed by its id string and stored as ("", orgId, 0), which is the shape the strip click
     * handler branches on. A selection is added only when its key is absent, so the strip never
     * holds duplicates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectContactsAndOrgBus) {
        if (event.childIsFinish) {
            finish()
            return
        }
        val baseContactBean = event.selectedContactOrOrg ?: return
        val isUserContactBean = baseContactBean is ContactUserBean
        if (isUserContactBean) {
            baseContactBean.isSelected = event.isSelect
            if (event.isSelect) {
                if (!mSelectContactsMap.containsKey(baseContactBean.imUserId)) {
                    val selectedContactsBean =
                        SelectedContactsAndOrgBean(baseContactBean.imUserId, 0, baseContactBean.myTenantId)
                    //添加到选中列表
                    selectedContactsAdapter.addData(selectedContactsBean)
                    mSelectContactsMap[baseContactBean.imUserId] = selectedContactsBean
                    linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                }
            } else {
                // The stored bean is removed from the strip before its key is removed from the
                // map, because the removal needs that bean.
                val removeContactBean = mSelectContactsMap[baseContactBean.imUserId]
                removeContactBean?.let {
                    selectedContactsAdapter.remove(it)
                }
                mSelectContactsMap.remove(baseContactBean.imUserId)
            }
        } else if (baseContactBean is ContactOrgBean) {
            //组织
            baseContactBean.isSelected = event.isSelect
            if (event.isSelect) {
                if (!mSelectContactsMap.containsKey(baseContactBean.orgId.toString())) {
                    val selectedContactsBean =
                        SelectedContactsAndOrgBean("", baseContactBean.orgId, 0)
                    //添加到选中列表
                    selectedContactsAdapter.addData(selectedContactsBean)
                    mSelectContactsMap[baseContactBean.orgId.toString()] = selectedContactsBean
                    linearLayoutManager.scrollToPosition(selectedContactsAdapter.data.size - 1)
                }
            } else {
                val removeContactBean = mSelectContactsMap[baseContactBean.orgId.toString()]
                removeContactBean?.let {
                    selectedContactsAdapter.remove(it)
                }
                mSelectContactsMap.remove(baseContactBean.orgId.toString())
            }
        }

        setSelectedNumber()

        // Updates the matching row in the main list, which may be showing search results.
        contactsAdapter.updateSelectState(baseContactBean, event.isSelect)

        //如果选中的话,判断列表中所有联系人是否都已选中,是的话就修改文案为全部取消,否则就是全选
        if (event.isSelect) {
            isSelectAll = contactsAdapter.data.isNotEmpty()
            contactsAdapter.data.forEach {
                if (it is ContactOrgBean) {
                    if (!it.isSelected) {
                        isSelectAll = false
                        return@forEach
                    }
                } else if (it is ContactUserBean) {
                    if (!it.isSelected) {
                        isSelectAll = false
                        return@forEach
                    }
                }
            }
        } else {
            isSelectAll = false
        }
        // 修改按钮文本
        setRightText()
    }
}
