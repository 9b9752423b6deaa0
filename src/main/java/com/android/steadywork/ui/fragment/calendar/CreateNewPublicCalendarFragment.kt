/*
 * Runs one screen that creates a public calendar, or edits and deletes an existing one when a
 * CalendarDetail comes in the arguments. initView reads the arguments, fills the name, colour,
 * members and visibility range, and wires up the clicks. initData asks the view model for schedule
 * types, and createObserver turns each request result and each selection event from eventViewModel
 * into screen state. Three lists hold the shared state: allMemberList holds shared members with
 * their role and allowed types, selectedContactsList holds the visibility range, and the type-tab
 * items hold the calendar-level selection. Toggling a type tab is copied into every member's list,
 * and saving checks all three before building the request.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showPublicPermissionDialog
import com.android.steadywork.app.ext.showSelectColorDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.CreateCalendarReq
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.DeleteCalendarReq
import com.android.steadywork.data.model.bean.calendar.UpdateCalendarReq
import com.android.steadywork.data.model.bean.calendar.VisibilityRangeBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.CalendarType
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentCreateNewPublicCalendarBinding
import com.android.steadywork.ui.adapter.calendar.AddSharePublicCalendarMemberAdapterAll
import com.android.steadywork.ui.adapter.calendar.CreateCalendarScheduleTabAdapter
import com.android.steadywork.ui.dialog.CompanyFilterPopupView
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.lxj.xpopup.core.BasePopupView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

import java.util.ArrayList
import java.util.HashMap
import java.util.Random

import app.theme.ThemeManager

import me.hgj.jetpackmvvm.ext.parseState

class CreateNewPublicCalendarFragment :
    BaseFragment<RequestCalendarViewModel, FragmentCreateNewPublicCalendarBinding>() {

    /**
     * Null means create mode and non-null means edit mode. Most branches in initView, in the title
     * save handler and in selectShareContacts choose their path by this null check.
     */
    var calendarDetail: CalendarDetail? = null
    /**
     * Holds the default-subscribe switch state. It is seeded from the detail in edit mode, flipped
     * by subscribeDefault, and sent as is in both the create and update requests.
     */
    var isDefaultSubscribe = false
    /**
     * Mirrors whether every type tab is selected. checkSelectAllState resets it after each list
     * load and tab tap, and the selectAll click flips it.
     */
    var isSelectAll: Boolean = false

    /**
     * Tenant that every filter, lookup and request uses. It is read from the arguments, and when
     * that is 0, initView replaces it with the first cached enterprise; the company popup can also
     * change it.
     */
    private var myTenantId = 0

    private var popupView: CompanyFilterPopupView? = null

    /** 全部的成员 */
    var allMemberList: MutableList<CalendarDetail.User> = mutableListOf()

    /**
     * Grid of schedule-type tabs. Each item's isFilterSelect is the calendar-level selection that
     * is sent as createableScheduleTypes on save.
     */
    private val tabFilterAdapter: CreateCalendarScheduleTabAdapter by lazy {
        CreateCalendarScheduleTabAdapter()
    }
    /**
     * Member rows. setAdapterData feeds it at most three members, so row positions match the first
     * three indices of allMemberList.
     */
    private val adapter: AddSharePublicCalendarMemberAdapterAll by lazy {
        AddSharePublicCalendarMemberAdapterAll()
    }

    /**
     * Starting colour only. initView overwrites it with a random palette colour, then with the
     * calendar's colour in edit mode or the tenant default in setDefSelectData.
     */
    private var selectColor = "#FF8021"

    /**
     * Visibility range. Each entry has either a non-empty imUserId for a user or a positive orgId
     * for an organisation; transformSelectList turns it into request beans.
     */
    var selectedContactsList: MutableList<SelectedContactsAndOrgBean> = mutableListOf()

    /** 全部日程类型 */
    var allScheduleList: MutableList<CalendarFestivalTypeModelListBaseResp> = mutableListOf()

    private var currentSelectMode = 1

    /**
     * Each request result observer and each selection event below rewrites the lists shared with
     * initView and ProxyClick.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.myFestivalListResult.observe(this) { resultState ->
            parseState(resultState, {
                // Keeps the unfiltered response, because a tenant switch in showPartShadow has to
                // filter it again for the new tenant.
                allScheduleList = it.toMutableList()
                val list = it.filter {
                    // Keeps types that belong to myTenantId or are shared (tenantId 0), and drops
                    // status 2 and 3. With myTenantId 7, a type of tenant 5 is dropped and a type
                    // of tenant 0 is kept.
                    if ((it.tenantId != myTenantId && it.tenantId != 0) || it.status == 2 || it.status == 3) return@filter false
                    // Type 5 with id 0 is never offered as a tab.
                    if (it.calendarFestivalType == 5 && it.calendarFestivalTypeId == 0) return@filter false
                    return@filter true
                }.map {
                    // Every tab starts selected (last argument true), so in create mode the
                    // calendar allows all listed types by default.
                    CreateableScheduleTypes(it.calendarFestivalTypeId, it.calendarFestivalType, it.calendarFestivalTypeName, it.iconUrl, true)
                }.toMutableList()

                // Edit mode restores the saved selection. A tab stays selected only if its (type,
                // id) pair appears in the calendar's createableScheduleTypes. For example, with
                // saved [(1,0),(5,12)], tab (5,12) stays on and tab (5,13) turns off; a null list
                // turns every tab off.
                if (calendarDetail != null) {
                    val createableScheduleTypes = calendarDetail!!.createableScheduleTypes ?: mutableListOf()
                    val set = createableScheduleTypes.map {
                        it.calendarFestivalType to it.calendarFestivalTypeId
                    }.toSet()
                    list.forEach {
                        Log.e(TAG, "createObserver: ${set.contains(it.calendarFestivalType to it.calendarFestivalTypeId)}")
                        it.isFilterSelect = set.contains(it.calendarFestivalType to it.calendarFestivalTypeId)
                    }
                }
                tabFilterAdapter.setTabList(list)
                // Syncs the select-all label and flag with the selection just applied.
                checkSelectAllState()

            }, {})
        }
        mViewModel.createCalendarResult.observe(this) { resultState ->
            parseState(resultState, {
                val bundle = Bundle()
                // The new calendar id from the response and myTenantId, passed under both tenant
                // keys, open the detail list. This screen then closes, so it never stays open over
                // the created calendar.
                bundle.putLong("CalendarId", it.calendarId)
                bundle.putInt("calendarTenantId", myTenantId)
                bundle.putInt("tenantId", myTenantId)
                startContainerActivity(CalendarDetailListFragment::class.java.canonicalName, bundle)
                finish()
            }, {
                showToast(it)
            })
        }
        // The success branch and the trailing branch both close the page; only the error branch
        // keeps the screen open and shows the message.
        mViewModel.updateCalendarResult.observe(this) { resultState ->
            parseState(resultState, {
                closePager()
            }, {
                showToast(it)
            }, null, {
                closePager()
            })
        }
        mViewModel.deleteCalendarResult.observe(this) { resultState ->
            parseState(resultState, {
                // Sets RESULT_OK on the host activity before finishing, so the activity result
                // reports the deletion.
                requireActivity().setResult(Activity.RESULT_OK)
                finish()
            }, {
                showToast(it)
            }, null, {
                requireActivity().setResult(Activity.RESULT_OK)
                finish()
            })
        }

        // A new member pick replaces allMemberList, but members who were already present keep
        // their role and types, matched by userId. For example, user 42 with subscribeRole 3 and
        // two types is picked again and keeps both; a newly picked user 43 comes in as emitted.
        // Users left out of the pick drop out of the list.
        eventViewModel.selectCalendarUser.observe(viewLifecycleOwner) {
            val map: HashMap<Long, CalendarDetail.User> = hashMapOf()
            allMemberList.forEach {
                map[it.userId] = it
            }
            allMemberList = it.map {
                val orElse = map[it.userId]
                if (orElse != null) {
                    it.copy(
                        subscribeRole = orElse.subscribeRole,
                        subscribeType = orElse.subscribeType,
                        createableScheduleTypes = orElse.createableScheduleTypes,
                    )
                } else it
            }.toMutableList()
            setAdapterData(allMemberList)
        }
        // Replaces the whole visibility range with the picker's result and redraws the joined
        // names.
        eventViewModel.selectContactsAndOrg.observe(this) {
            selectedContactsList = it.toMutableList()
            setSelectMemberName()
        }
        // The permission screen sends back the full member list with edited roles and types, and
        // it replaces the local list as is.
        eventViewModel.selectCalendarUserPermissions.observe(viewLifecycleOwner) {
            allMemberList = it.toMutableList()
            setAdapterData(allMemberList)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.rlRoot.background = ThemeManager.getInstance().currentTheme.getPageBackground()
        val colorList = arrayListOf(
            "#E55C5C",
            "#F2973D",
            "#E5B82E",
            "#7CBF39",
            "#5092E5",
            "#4C63D9",
            "#AD57D9",
            "#CCA166",
        )
        // Picks one of the eight palette colours at random. In create mode setDefSelectData may
        // then replace it with the tenant's default colour.
        selectColor = colorList[Random().nextInt(colorList.size)]
        mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
        arguments?.apply {
            // A missing or wrong-typed "CalendarDetail" argument gives null, so the screen falls
            // into create mode. A missing "tenantId" reads as 0.
            calendarDetail = getSerializable("CalendarDetail") as? CalendarDetail
            myTenantId = getInt("tenantId")
        }
        if (calendarDetail != null) {
            isDefaultSubscribe = calendarDetail!!.isDefaultSubscribe
            mDatabind.subscribeDefault.setImageName(if (calendarDetail!!.isDefaultSubscribe) "switch_on.png" else "switch_off.png")
            // In edit mode saving goes through the title's right text, so the bottom button is
            // hidden.
            mDatabind.btnSave.isVisible = false
            mDatabind.etNewCalendarName.setText(calendarDetail!!.calendarName)
            selectColor = calendarDetail!!.color ?: "#327edc"
            // allMemberList now refers to the detail's own user list, not a copy, until the
            // reorder below replaces it.
            allMemberList = calendarDetail!!.user
            //把自己移到成员列表首位
            if (calendarDetail!!.subscribeType == 3) {
                // The copy is the one changed, so the forEachIndexed over allMemberList never sees
                // its own list altered. For example, [A, B, me, C] becomes [me, A, B, C].
                val list: MutableList<CalendarDetail.User> = mutableListOf()
                list.addAll(allMemberList)
                allMemberList.forEachIndexed { index, user ->
                    val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                    if (myUserInfo != null && user.userId == myUserInfo.userId) {
                        list.removeAt(index)
                        list.add(0, user)
                    }
                }
                allMemberList = list
            }
            setAdapterData(allMemberList)
            mDatabind.viewColor.setDotColor(Color.parseColor(calendarDetail!!.color ?: "#327edc"))
            //所属人是自己在在删除按钮
            val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
            // The owner sees delete unless subscribeType is 1. Anyone else sees it only when
            // canDelete is exactly true, so null hides it.
            if (myUserInfo != null && calendarDetail!!.userId == myUserInfo.userId) {
                mDatabind.btnDelete.isVisible = calendarDetail!!.subscribeType != 1
            } else {
                mDatabind.btnDelete.isVisible = calendarDetail!!.canDelete == true
            }
            // All-staff calendars hide delete unless subscribeType is 4. This overrides the choice
            // just made.
            if (calendarDetail?.calendarType == CalendarType.ALL_STAFF.type) {
                if (calendarDetail!!.subscribeType != 4) {
                    mDatabind.btnDelete.isVisible = false
                }
            }

            calendarDetail?.visibilityRange?.let {
                // transformSelectList2 drops the current user's own entry, as well as any user or
                // organisation that the local contact caches cannot resolve.
                selectedContactsList.addAll(transformSelectList2(it))
                setSelectMemberName()
            }

        } else {
            // Create mode starts with the tenant's default colour and root organisation as the
            // visibility range. With myTenantId still 0 this can find nothing, and the block near
            // the end of initView runs it again.
            setDefSelectData()
        }

        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        // The company row is shown only when the user belongs to more than one tenant.
        mDatabind.clCompany.isVisible = TenantUtil.isMultipleTenant()
        // The right text "save" is set only in edit mode and is empty in create mode. The
        // right-click handler also acts only when calendarDetail is non-null.
        mDatabind.titleLayout.titleLayout.initRightText(
            getString(if (calendarDetail != null) R.string.edit_public_calendar else R.string.create_public_calendar),
            "nav_back.png",
            if (calendarDetail == null) "" else getString(R.string.save), {
                closePager()
            }) {
            if (calendarDetail != null) {
                val list = mutableListOf<UpdateCalendarReq.CalendarUser>()
                for (it in allMemberList) {
                    // Any member with subscribeRole 3 or 4 and a null or empty type list stops the
                    // whole save with a toast, before any later member is checked.
                    if (it.createableScheduleTypes.isNullOrEmpty() && (it.subscribeRole == 3 || it.subscribeRole == 4)) {
                        ToastUtil.showToast("部分共享成员未设置可创建日程类型")
                        return@initRightText
                    }
                    list.add(
                        UpdateCalendarReq.CalendarUser(
                            it.subscribeRole,
                            it.tenantId,
                            it.userId,
                            it.createableScheduleTypes?.map {
                                // Each member's types are rebuilt as new request items, keeping
                                // each item's own isFilterSelect.
                                CreateableScheduleTypes(
                                    it.calendarFestivalTypeId,
                                    it.calendarFestivalType,
                                    it.calendarFestivalTypeName,
                                    it.iconUrl,
                                    it.isFilterSelect,
                                )
                            }?.toMutableList()
                        )
                    )
                }
                // After the member check, at least one calendar-level tab must be selected.
                val createableScheduleTypes = tabFilterAdapter.data.filter { it.isFilterSelect }
                if (createableScheduleTypes.isNullOrEmpty()) {
                    ToastUtil.showToast("请至少选择一种可创建日程类型")
                    return@initRightText
                }

                // calendarTenantId comes from the calendar, while myTenantId goes as a separate
                // argument. The two can differ for calendars whose tenantId is 0.
                mViewModel.updateCalendar(
                    UpdateCalendarReq(
                        calendarName = mDatabind.etNewCalendarName.text.toString(),
                        calendarId = calendarDetail!!.calendarId,
                        calendarTenantId = calendarDetail!!.tenantId,
                        color = selectColor,
                        visibilityRange = transformSelectList(selectedContactsList),
                        calendarUser = list, createableScheduleTypes = tabFilterAdapter.data.filter { it.isFilterSelect }.toMutableList(),
                        isDefaultSubscribe = isDefaultSubscribe
                    ), myTenantId
                )
            }
        }

        mDatabind.rvScheduleType.layoutManager = GridLayoutManager(requireContext(), 3)
        mDatabind.rvScheduleType.adapter = tabFilterAdapter
        // The tenant cannot change in edit mode, so the spinner is disabled and its arrow hidden.
        if (calendarDetail != null) {
            mDatabind.tvSpinner.isEnabled = false
            mDatabind.ivCompanyArrow.isVisible = false
        }
        mDatabind.rvMember.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvMember.adapter = adapter
        // Only text changes from here on toggle the save controls. The setText in edit mode ran
        // before this watcher was attached, so it did not trigger it.
        mDatabind.etNewCalendarName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only names disable both the bottom button and the title save
                // text.
                if (s.isNullOrBlank()) {
                    mDatabind.btnSave.isEnabled = false
                    mDatabind.titleLayout.rightText.isEnabled = false
                } else {
                    mDatabind.btnSave.isEnabled = true
                    mDatabind.titleLayout.rightText.isEnabled = true
                }
            }
        })
        mDatabind.selectAll.setOnClickListener {
            // Flips the flag first, then pushes the new value to every tab.
            isSelectAll = !isSelectAll

            tabFilterAdapter.data.forEach {
                it.isFilterSelect = isSelectAll
            }

            if (isSelectAll) {
                // Each tab object itself is added to every member's type list unless that member
                // already has the same (id, type) pair. Members whose list is null are skipped.
                tabFilterAdapter.data.forEach {
                    it.isFilterSelect = isSelectAll
                    allMemberList.forEach { obj ->
                        obj.createableScheduleTypes?.addIfAbsent(it)
                    }
                    // If adapter rows are the same objects as allMemberList entries, addIfAbsent
                    // makes this second pass add nothing.
                    adapter.data.forEach { obj ->
                        obj.createableScheduleTypes?.addIfAbsent(it)
                    }
                }
                mDatabind.selectAll.setText(R.string.unselect_all)
            } else {
                // Unselecting clears each member's whole type list, including types that have no
                // tab.
                allMemberList.forEach { obj ->
                    obj.createableScheduleTypes?.clear()
                }
                adapter.data.forEach { obj ->
                    obj.createableScheduleTypes?.clear()
                }

                mDatabind.selectAll.setText(R.string.select_all)
            }
            tabFilterAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        //这边是否选择自定义类型筛选
        tabFilterAdapter.onItemClick = { item, position ->
            checkSelectAllState()
            if (item.isFilterSelect) {
                // A selected tab is added to every member whose type list is non-null, and
                // duplicates are skipped by (id, type).
                allMemberList.forEach { obj ->
                    obj.createableScheduleTypes?.addIfAbsent(item)
                }
                adapter.data.forEach { obj ->
                    obj.createableScheduleTypes?.addIfAbsent(item)
                }
            } else {
                // Deselecting removes every member entry with the same id and type, whatever its
                // name or icon.
                allMemberList.forEach { obj ->
                    obj.createableScheduleTypes?.removeIf {
                        it.calendarFestivalTypeId == item.calendarFestivalTypeId && it.calendarFestivalType == item.calendarFestivalType
                    }
                }
                adapter.data.forEach { obj ->
                    obj.createableScheduleTypes?.removeIf {
                        it.calendarFestivalTypeId == item.calendarFestivalTypeId && it.calendarFestivalType == item.calendarFestivalType
                    }
                }
            }

            adapter.notifyDataSetChanged()

            Log.d("Click", "点击了 ${item.calendarFestivalTypeName}，位置 $position + ${tabFilterAdapter.data.filter { it.isFilterSelect }.size}")
        }
        adapter.addChildClickViewIds(R.id.ivAvatar)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            val bundle = Bundle()
            // Opens the profile of the tapped avatar using the member's own tenant, not
            // myTenantId.
            bundle.putString("imUserId", item.imUserId)
            bundle.putInt("myTenantId", item.tenantId)
            startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)

        }
        adapter.setOnItemClickListener { _, _, position ->
            val list = allScheduleList.filter {
                if ((it.tenantId != myTenantId && it.tenantId != 0) || it.status == 2 || it.status == 3) return@filter false
                if (!it.isNew) return@filter false
                return@filter true
            }.map {
                CreateableScheduleTypes(it.calendarFestivalTypeId, it.calendarFestivalType, it.calendarFestivalTypeName, it.iconUrl, true)
            }.toMutableList()
            // The dialog gets copies of the selected tabs, so ticking types inside it does not
            // change the calendar-level tabs.
            showPublicPermissionDialog(
                tabFilterAdapter.data.filter { it.isFilterSelect }.map { it.copy() }.toMutableList(), adapter.getItem(position), { scheduleInfo, totalList ->
                val item = adapter.getItem(position)
                // The confirm callback stores the chosen role and only the types left ticked in
                // the dialog.
                item.subscribeRole = scheduleInfo
                item.createableScheduleTypes = totalList.filter { it.isFilterSelect }.toMutableList()
                // The row position is also the member's index in allMemberList, because the
                // adapter shows the first three members in order.
                allMemberList.removeAt(position)
                allMemberList.add(position, item)
                adapter.notifyItemChanged(position, null)
            }, {
                // The remove callback drops the member from the rows and from the full list.
                // setAdapterData then rebuilds the rows and the footer count, for example showing
                // the fourth member once one of the first three is removed.
                adapter.removeAt(position)
                allMemberList.removeAt(position)
                setAdapterData(allMemberList)
            })
        }
        mDatabind.tvSpinner.setOnClickListener {
            showPartShadow(mDatabind.tvSpinner)
        }
        // With no tenant passed in, the first cached enterprise becomes the tenant. Create mode
        // then reapplies the defaults for it, and with an empty cache the tenant stays 0.
        if (myTenantId == 0) {
            val list = CacheUtil.getEnterpriseList(true)
            if (list.isNotEmpty()) {
                myTenantId = list[0].tenantId
                mDatabind.tvSpinner.text = list[0].name
                if (calendarDetail == null) setDefSelectData()
            }
        } else {
            mDatabind.tvSpinner.text = TenantUtil.getTenantNameById(myTenantId, false, false)
        }
        mDatabind.subscribeDefault.setOnClickListener {
            // Flips the state, then changes the switch image to match.
            isDefaultSubscribe = !isDefaultSubscribe
            mDatabind.subscribeDefault.setImageName(if (isDefaultSubscribe) "switch_on.png" else "switch_off.png")
        }
    }

    /** The schedule types are asked for once createObserver observes their non-sticky answer. */
    override fun initData() {
        // The answer arrives through myFestivalListResult, which fills both the tab grid and
        // allScheduleList.
        mViewModel.getMyFestivalType(true)
    }

    /**
     * Set as the layout binding's click handler in initView; each method handles one control.
     */
    inner class ProxyClick {
        fun selectColor() {
            showSelectColorDialog({
                // Keeps the picked colour for the next request and repaints the dot.
                selectColor = it
                mDatabind.viewColor.setDotColor(Color.parseColor(it))
            })
        }

        fun selectContacts() {
            val bundle = Bundle()
            // Sends a copy of the current visibility range together with fixed picker options.
            // intersectionTenantIds holds only myTenantId.
            bundle.putSerializable(
                "SelectedContactsList",
                ArrayList(selectedContactsList)
            )
            bundle.putBoolean("isShowMyself", false)
            bundle.putInt("orgId", 0)
            bundle.putBoolean("isAllowedNotSelect", false)
            bundle.putBoolean("showCloseBtn", false)
            bundle.putInt("myTenantId", myTenantId)
            bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            startContainerActivity(SelectContactsAndOrgFragment::class.java, bundle)
        }

        fun selectShareContacts() {
            val bundle = Bundle()
            bundle.putSerializable(
                "SelectedContactsList",
                allMemberList.mapTo(ArrayList()) {
                    SelectedContactsBean(it.imUserId, it.tenantId, "", false)
                }
            )
            bundle.putBoolean("isCreateCalendarMember", true)
            bundle.putSerializable("SelectedMemberList", ArrayList(allMemberList))
            val userIds = arrayListOf<String>()
            // Hidden ids have the form "userId_tenantId", for example "42_7". A calendar with
            // subscribeType 1 and tenantId 0 hides the current user's entry in every tenant whose
            // id is above 0; other calendars hide their owner; create mode hides the current user
            // in myTenantId.
            calendarDetail?.run {
                if (subscribeType == 1 && tenantId == 0) {
                    (appViewModel.userInfoMap.value as HashMap<Int, UserInfo>?)?.values?.forEach {
                        it.tenantId.takeIf { it > 0 }?.run {
                            userIds += "${it.userId}_${it.tenantId}"
                        }
                    }
                } else {
                    userIds.add("${userId}_${tenantId}")
                }
            } ?: appViewModel.getMyUserInfo(myTenantId)?.run {
                userIds += "${userId}_$tenantId"
            }
            bundle.putSerializable("hideUserIds", userIds)
            bundle.putInt("type", FriendFragmentType.SELECT_PARTICIPANTS.type)
            // Holds calendarDetail only when its tenantId is 0, and null otherwise.
            val createTenant = calendarDetail.takeIf { it?.tenantId == 0 }
                ?.let {
                    calendarDetail
                }
            // Default-type calendars without a tenant let the picker span the calendar's
            // intersection tenants, or all of the user's tenants when the calendar has none. Every
            // other case is limited to myTenantId and passes that tenant's root orgId when one is
            // known.
            if (calendarDetail?.tenantId == 0 && createTenant != null && createTenant.calendarType == CalendarType.DEFAULT.type) {
                bundle.putIntArray("intersectionTenantIds", calendarDetail?.intersectionTenantIds?.toIntArray() ?: SelectUserUtils.myAllTenantId)
            } else {
                appViewModel.orgBeanTreeMap[myTenantId]?.run {
                    bundle.putInt("orgId", orgId)
                }
                bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            }

            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        fun deleteCalendar() {
            // Does nothing in create mode. Otherwise the request is sent only after the alert is
            // confirmed.
            calendarDetail?.let {
                showCommonAlertDialog("", getString(R.string.delete_will_remove_calendar_data_irreversibly), getString(R.string.delete), {
                    mViewModel.deleteCalendar(DeleteCalendarReq(calendarId = it.calendarId, calendarTenantId = it.tenantId), myTenantId)
                }, {}, R.color.color_ef5e5e)
            }
        }

        /**
         * Checks run in this order: visibility range not empty, every role 3 or 4 member has
         * types, and at least one tab selected. The first failure shows a toast and stops.
         */
        fun submit() {
            val list = mutableListOf<CreateCalendarReq.CalendarUser>()
            if (selectedContactsList.isEmpty()) {
                ToastUtil.showToast(getString(R.string.select_subscription_range))
                return
            }
            // Users that cannot be resolved are dropped here, so a non-empty selection can still
            // give a shorter range.
            val userGroup = transformSelectList(selectedContactsList)
            for (it in allMemberList) {
                if (it.createableScheduleTypes.isNullOrEmpty() && (it.subscribeRole == 3 || it.subscribeRole == 4)) {
                    ToastUtil.showToast("部分共享成员未设置可创建日程类型")
                    return
                }
                list.add(
                    CreateCalendarReq.CalendarUser(
                        it.subscribeRole,
                        it.tenantId,
                        it.userId,
                        it.createableScheduleTypes?.map {
                            CreateableScheduleTypes(
                                it.calendarFestivalTypeId,
                                it.calendarFestivalType,
                                it.calendarFestivalTypeName,
                                it.iconUrl,
                                it.isFilterSelect,
                            )
                        }?.toMutableList()
                    )
                )
            }
            val createableScheduleTypes = tabFilterAdapter.data.filter { it.isFilterSelect }
            if (createableScheduleTypes.isNullOrEmpty()) {
                ToastUtil.showToast("请至少选择一种可创建日程类型")
                return
            }
            // calendarType is always 2 for calendars created here.
            mViewModel.createCalendar(
                CreateCalendarReq(
                    calendarName = mDatabind.etNewCalendarName.text.toString(),
                    calendarType = 2,
                    calendarUser = list,
                    color = selectColor,
                    visibilityRange = userGroup,
                    createableScheduleTypes = createableScheduleTypes.toMutableList(),
                    isDefaultSubscribe = isDefaultSubscribe
                ), myTenantId
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Takes the member list to show; the footer click reads allMemberList at click time.
     */
    private fun setAdapterData(list: MutableList<CalendarDetail.User>) {
        // With more than three members, only the first three rows show, plus a footer with the
        // total. For example, with five members the rows are indices 0 to 2 and the footer text
        // ends in 5. Old footers are removed first, so repeated calls never stack them.
        if (list.size > 3) {
            adapter.setList(list.subList(0, 3))
            adapter.removeAllFooterView()
            val inflate: View = layoutInflater.inflate(R.layout.footer_create_calendar_add_member, null)
            (inflate.findViewById<View>(R.id.tvViewAllMember) as TextView).setText("${getString(R.string.view_all_dot)}${list.size}")
            inflate.setOnClickListener {
                val bundle = Bundle()
                // The permission screen gets every member, preselected contact beans and copies of
                // the selected tabs. Its result returns through selectCalendarUserPermissions.
                bundle.putSerializable("SelectedMemberList", ArrayList(allMemberList))
                bundle.putSerializable("SelectedContactsList", allMemberList.mapTo(ArrayList()) {
                    ContactUserBean().apply {
                        this.userId = it.userId
                        this.nickName = it.nickName
                        this.avatar = it.avatar
                        this.imUserId = it.imUserId
                        this.isSelected = true
                    }
                })
                bundle.putSerializable("canCreateTypes", ArrayList(tabFilterAdapter.data.filter { it.isFilterSelect }.map { it.copy() }))
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(PublicCalendarMemberSetPermissionFragment::class.java.canonicalName, bundle)
            }
            adapter.addFooterView(inflate)
        } else {
            adapter.removeAllFooterView()

            adapter.setList(list)
        }
    }

    /**
     * The enterprise matching myTenantId supplies the default colour, falling back to "#FF8021"
     * when that enterprise has none. With no match the colour is left as it was.
     */
    private fun setDefSelectData() {
        val list = CacheUtil.getEnterpriseList(true).filter { it.tenantId == myTenantId }
        if (list.isNotEmpty()) {
            selectColor = list[0].calendarDefaultColor ?: "#FF8021"
            mDatabind.viewColor.setDotColor(Color.parseColor(selectColor))
        }

        // The tenant's root organisation becomes the only range entry when it exists and isHide is
        // false. Otherwise the existing range is kept.
        appViewModel.orgBeanTreeMap[myTenantId]?.takeIf { it.isHide == false }?.run {
            selectedContactsList.clear()
            selectedContactsList.add(SelectedContactsAndOrgBean("", this.orgId, myTenantId))
        }

        setSelectMemberName()
    }

    /**
     * Joins the names with "、". For [user A, org B] the text is "A、B". Users are looked up by
     * imUserId, and organisations appear only when they belong to myTenantId.
     */
    private fun setSelectMemberName() {
        val sbf = StringBuffer()
        for ((i, it) in selectedContactsList.withIndex()) {
            if (it.imUserId.isNotEmpty()) {
                appViewModel.getContactUserInfo(it.imUserId, it.myTenantId)?.run {
                    sbf.append(this.nickName)
                    if (i < selectedContactsList.size - 1) {
                        sbf.append("、")
                    }
                }
            } else if (it.orgId > 0) {
                appViewModel.contactOrgMap[it.orgId]?.run {
                    if (myTenantId == this.tenantId) {
                        sbf.append(this.orgName)
                        if (i < selectedContactsList.size - 1) {
                            sbf.append("、")
                        }
                    }
                }
            }
        }
        mDatabind.tvMemberName.text = sbf.toString()
    }

    private fun showPartShadow(view: View) {
        val companyPopup = CompanyFilterPopupView(requireContext(), CacheUtil.getEnterpriseList(true))
        companyPopup.setOnCompanySelectListener(object : CompanyFilterPopupView.OnCompanySelectListener {
            override fun onSelect(bean: EnterpriseInfo) {
                // Choosing the current tenant again does nothing. A different tenant clears all
                // members and the rows and resets the range and colour to that tenant's defaults.
                if (myTenantId != bean.tenantId) {
                    allMemberList.clear()
                    adapter.setList(null)
                    myTenantId = bean.tenantId
                    mDatabind.tvSpinner.text = bean.name
                    setDefSelectData()
                    // Rebuilds the tabs from the stored full list with the same filter as
                    // createObserver, so types from the old tenant disappear.
                    tabFilterAdapter.setTabList(allScheduleList.filter {
                        if ((it.tenantId != myTenantId && it.tenantId != 0) || it.status == 2 || it.status == 3) return@filter false
                        if (it.calendarFestivalType == 5 && it.calendarFestivalTypeId == 0) return@filter false
                        return@filter true
                    }.map {
                        CreateableScheduleTypes(it.calendarFestivalTypeId, it.calendarFestivalType, it.calendarFestivalTypeName, it.iconUrl, true)
                    }.toMutableList().apply {
                        calendarDetail?.let { detail ->
                            val set = (detail.createableScheduleTypes ?: mutableListOf()).map {
                                it.calendarFestivalType to it.calendarFestivalTypeId
                            }.toSet()
                            forEach {
                                it.isFilterSelect = set.contains(it.calendarFestivalType to it.calendarFestivalTypeId)
                            }
                        }
                    })
                    setAdapterData(mutableListOf())
                }
            }
        })
        popupView = XPopup.Builder(context)
            .atView(view)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {}

                override fun onDismiss(popupView: BasePopupView) {}
            })
            .asCustom(companyPopup) as CompanyFilterPopupView
        popupView?.show()
    }

    /**
     * Turns the server's visibility range into selection beans. Null ids count as 0 and are
     * skipped, the current user's own entry is left out, and users or organisations missing from
     * the caches are dropped.
     */
    private fun transformSelectList2(list: List<VisibilityRangeBean>): List<SelectedContactsAndOrgBean> {
        val usersInfo = mutableListOf<SelectedContactsAndOrgBean>()
        list.forEach {
            val userId = it.userId ?: 0L
            val orgId = it.orgId ?: 0
            if (userId > 0) {
                appViewModel.getContactUserInfo(myTenantId, userId)?.run {
                    if (this.imUserId != appViewModel.getMyUserInfo(myTenantId)?.imUserId)
                        usersInfo.add(SelectedContactsAndOrgBean(this.imUserId, 0, this.myTenantId))
                }
            } else if (orgId > 0) {
                // Organisation entries carry tenant 0, while user entries carry the contact's own
                // tenant.
                appViewModel.contactOrgMap[orgId.toInt()]?.let { bean ->
                    usersInfo.add(SelectedContactsAndOrgBean("", bean.orgId, 0))
                }
            }
        }
        return usersInfo
    }

    /**
     * Reverse of transformSelectList2. Users become (null, userId) beans once their imUserId
     * resolves, organisations become (orgId, null) beans, and anything unresolved is skipped.
     */
    fun transformSelectList(list: List<SelectedContactsAndOrgBean>): MutableList<VisibilityRangeBean> {
        val rangeList = mutableListOf<VisibilityRangeBean>()
        for (bean in list) {
            if (bean.imUserId.isNotEmpty()) {
                appViewModel.getContactUserInfo(bean.imUserId, bean.myTenantId)?.let {
                    rangeList.add(VisibilityRangeBean(null, it.userId))
                }
            } else if (bean.orgId > 0) {
                rangeList.add(VisibilityRangeBean(bean.orgId.toLong(), null))
            }
        }
        return rangeList
    }

    private fun checkSelectAllState() {
        // An empty tab list also counts as all selected, because 0 equals 0, so the label then
        // reads as unselect all.
        val allSelected = tabFilterAdapter.data.filter { it.isFilterSelect }.size == tabFilterAdapter.data.size
        if (allSelected) {
            mDatabind.selectAll.setText(R.string.unselect_all)
            isSelectAll = true
        } else {
            mDatabind.selectAll.setText(R.string.select_all)
            isSelectAll = false
        }
    }

    /**
     * Below four rows, shows the full member list without a footer, then asks the list to lay out
     * again.
     */
    private fun updateAdapter() {
        if (adapter.data.size < 4) {
            adapter.setList(allMemberList)
            adapter.removeAllFooterView()
        }

        mDatabind.rvMember.requestLayout()
    }

    /**
     * Two types count as the same when both the id and the type match; name and icon are ignored.
     * The given object itself is added, not a copy.
     */
    fun MutableList<CreateableScheduleTypes>.addIfAbsent(item: CreateableScheduleTypes) {
        if (none {
                it.calendarFestivalTypeId == item.calendarFestivalTypeId &&
                        it.calendarFestivalType == item.calendarFestivalType
            }) {
            add(item)
        }
    }

    /**
     * Copies only the name, icon and selection flag into the target; the target's type and id stay
     * as they are.
     */
    fun CreateableScheduleTypes.copyTo(target: CalendarDetail.UserScheduleInfo) {
        target.calendarFestivalTypeName = calendarFestivalTypeName
        target.iconUrl = iconUrl
        target.isFilterSelect = isFilterSelect
    }

    /**
     * Builds a UserScheduleInfo from this type, with the four given ints placed between the icon
     * URL and the selection flag.
     */
    fun CreateableScheduleTypes.toUserScheduleInfo(
        firstValue: Int,
        secondValue: Int,
        thirdValue: Int,
        fourthValue: Int
    ): CalendarDetail.UserScheduleInfo {
        return CalendarDetail.UserScheduleInfo(
            calendarFestivalType,
            calendarFestivalTypeId,
            calendarFestivalTypeName,
            iconUrl,
            firstValue,
            secondValue,
            thirdValue,
            fourthValue,
            isFilterSelect
        )
    }

}
