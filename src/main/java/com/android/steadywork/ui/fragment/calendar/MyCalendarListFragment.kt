/*
 * Shows the user's calendars in three sections (own, shared with me, subscribed) plus a
 * schedule-type filter list and buttons for choosing the home calendar view mode. On every resume
 * it requests the calendar list and the festival types. The observers merge each server result
 * with the selections kept in CacheUtil, split the calendars into sections and fill the adapters.
 * Checkbox taps write the changed selection back to CacheUtil and post on eventViewModel so other
 * calendar screens refresh. A per-calendar action sheet offers share, recolor, edit and exit; edit
 * first fetches details, and share waits for an EventBus ForwardEvent, registered from onCreate
 * until onDestroy.
 */
package com.android.steadywork.ui.fragment.calendar

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showAddCalendarDialog
import com.android.steadywork.app.ext.showCalendarExitOrUnsubscribeConfirmDialog
import com.android.steadywork.app.ext.showSelectColorDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.enums.CalendarType
import com.android.steadywork.databinding.FragmentMyCalendarListBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.MyCalendarListAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleTypeFilterAdapter
import com.android.steadywork.ui.dialog.showActionSheet
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.yz.fastimage.FastImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import me.hgj.jetpackmvvm.ext.parseState

import org.greenrobot.eventbus.ThreadMode

import app.theme.ThemeManager

class MyCalendarListFragment : BaseFragment<CalendarListViewModel, FragmentMyCalendarListBinding>() {

    /**
     * Set by editCalendar and cleared when the matching detail arrives or the detail request
     * fails, so only a detail fetched for editing opens the editor.
     */
    private var pendingEditCalendarId: Long? = null
    /**
     * Holds the last built share message so onMessageEvent can send it once contacts are chosen;
     * it is not cleared after sending.
     */
    private var shareMessage: TUIMessageBean? = null
    /**
     * A selected button gets a solid background built from the theme color, and its text and icon
     * are tinted with that color; an unselected button loses its background and uses the secondary
     * text color.
     */
    private fun applyViewModeButton(
        buttonView: View,
        iconView: FastImageView,
        textView: TextView,
        selected: Boolean
    ) {
        val theme = ThemeManager.getInstance().currentTheme
        if (selected) {
            ShapeViewUtil.applySolid(
                buttonView,
                theme.themeColor,
                8f,
                null,
                0f,
                0.15f
            )
            textView.setTextColor(theme.themeColor)
            iconView.setColorFilter(theme.themeColor, PorterDuff.Mode.SRC_IN)
        } else {
            buttonView.background = null
            textView.setTextColor(theme.textSecondaryColor)
            iconView.setColorFilter(theme.textSecondaryColor, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun applyViewModeSwitchUi() {
        // Modes are 0 = list, 1 = day, 2 = month, matching the click handlers in initView; exactly
        // one button is highlighted for these values, and any other value highlights none.
        val currentViewMode = CacheUtil.getCalendarHomeViewMode(1)
        applyViewModeButton(
            buttonView = mDatabind.clListViewMode,
            iconView = mDatabind.ivListViewMode,
            textView = mDatabind.tvListViewMode,
            selected = currentViewMode == 0
        )
        applyViewModeButton(
            buttonView = mDatabind.clDayView,
            iconView = mDatabind.ivDayView,
            textView = mDatabind.tvDayView,
            selected = currentViewMode == 1
        )
        applyViewModeButton(
            buttonView = mDatabind.clMonthViewMode,
            iconView = mDatabind.ivMonthViewMode,
            textView = mDatabind.tvMonthViewMode,
            selected = currentViewMode == 2
        )
    }

    /**
     * The three section adapters are separate instances of one adapter class, so each section
     * keeps its own items and click handlers.
     */
    private val scheduleTypeAdapter by lazy { ScheduleTypeFilterAdapter() }
    private val myAdapter by lazy { MyCalendarListAdapter() }
    private val shareAdapter by lazy { MyCalendarListAdapter() }
    private val subscriptAdapter by lazy { MyCalendarListAdapter() }
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    /**
     * Rebuilt from scratch on every calendar result and handed to the matching adapter.
     */
    private val myCalendars = mutableListOf<CalendarBean>()
    private val shareCalendars = mutableListOf<CalendarBean>()
    private val subscriptCalendars = mutableListOf<CalendarBean>()
    /**
     * The full server list, including calendars that fit no section; it is written to CacheUtil
     * whenever a checkbox is toggled.
     */
    private var calendarBeanList: List<CalendarBean> = mutableListOf()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    /**
     * Starts from the cached types so initData can show a list before the network answers;
     * replaced by the full server list in the type observer.
     */
    private var scheduleTypeList = CacheUtil.calendarTypeList

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.clRoot.background = ThemeManager.getInstance().currentTheme.contentBgColorDrawable
        //初始化 viewModel
        mDatabind.viewModel = mViewModel
        // Reapplied from the seleWaterMark observer whenever the watermark setting changes.
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)

        // The right title action and the top entry both open the same add-calendar dialog.
        mDatabind.titleLayout.titleLayout.init(
            getString(R.string.schedule_create_more_messages),
            "nav_back.png", "",
            leftClick = { closePager() },
            rightClick = {
                showMoreActions()
            }
        )
        mDatabind.clTopAddCalendarEntry.setOnClickListener {
            showMoreActions()
        }
        // Two sets of buttons map to the same modes: clWeekView acts like clDayView (1), and
        // clMonthView like clMonthViewMode (2).
        mDatabind.clListViewMode.setOnClickListener { switchCalendarViewMode(0) }
        mDatabind.clDayView.setOnClickListener { switchCalendarViewMode(1) }
        mDatabind.clMonthViewMode.setOnClickListener { switchCalendarViewMode(2) }
        mDatabind.clMonthView.setOnClickListener { switchCalendarViewMode(2) }
        mDatabind.clWeekView.setOnClickListener { switchCalendarViewMode(1) }
        // Runs only here; switching modes finishes the page, so the buttons never need repainting
        // afterwards.
        applyViewModeSwitchUi()
        initAdapter()

    }

    override fun createObserver() {
        super.createObserver()

        //日历类型
        requestScheduleViewModel.scheduleTypeResult.observe(this) {
            parseState(it, { list ->
                if (list.isNotEmpty()) {
                    // Merges the server types with the cached ones, matched on
                    // calendarFestivalType plus calendarFestivalTypeId, so user choices survive a
                    // refresh.
                    val tempList = CacheUtil.calendarTypeList
                    list.forEach {
                        // If a cached match exists its filter flag is copied; types with no cached
                        // match are selected by default, e.g. a newly added type starts checked.
                        tempList.find { t ->
                            t.calendarFestivalType == it.calendarFestivalType && t.calendarFestivalTypeId == it.calendarFestivalTypeId
                        }
                            ?.let { v ->
                                it.isFilterSelect = v.isFilterSelect
                                // Types with status 2 or 3 are always selected, whatever the cache
                                // says, and are left out of the visible filter list below.
                                when (v.status) {
                                    2, 3 -> {
                                        it.isCalendarSelect = true
                                    }

                                    else -> {
                                        it.isCalendarSelect = v.isCalendarSelect
                                    }

                                }
                            } ?: kotlin.run {
                            it.isCalendarSelect = true
                        }
                    }
                    // Only the adapter gets the filtered list; scheduleTypeList and the cache keep
                    // all types, including the hidden status 2/3 ones.
                    val filterList = list.filter {
                        !(it.status == 2 || it.status == 3)
                    }.toMutableList()

                    scheduleTypeList = list.toMutableList()
                    scheduleTypeAdapter.setList(filterList)
                    CacheUtil.calendarTypeList = list.toMutableList()
                }
            }, {
                // Any failure of the type request only shows a toast; the previously shown list
                // stays.
                showToast(it)
            })

        }

        // Re-renders the watermark into the same view slot used in initView.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        }

        requestCalendarViewModel.getMyCalendarResult.observe(this) { state ->
            parseState(
                state,
                {
                    // Clearing first keeps repeated onResume fetches from duplicating rows.
                    myCalendars.clear()
                    shareCalendars.clear()
                    subscriptCalendars.clear()
                    // Restores each calendar's checkbox from the cache by calendarId; unknown ids
                    // default to selected. Example: cache has id 7 unselected, server returns 7
                    // and 9, so 7 stays unselected and 9 becomes selected.
                    val cacheCalendarList = CacheUtil.calendarIdList
                    for (bean in it) {
                        var flag = false
                        for (cacheBean in cacheCalendarList) {
                            if (bean.calendarId == cacheBean.calendarId) {
                                bean.selected = cacheBean.selected
                                flag = true
                            }
                        }
                        if (!flag) {
                            bean.selected = true
                        }
                        // subscribeType 1 or 4 goes to my calendars, 3 to shared-with-me; any
                        // other type is shown under subscribed only when the calendar is public or
                        // all-staff, and otherwise appears in no section.
                        when (bean.subscribeType) {
                            1, 4 -> myCalendars.add(bean)
                            3 -> shareCalendars.add(bean)
                            else -> {
                                if (bean.calendarType == CalendarType.PUBLIC.type || bean.calendarType == CalendarType.ALL_STAFF.type) {
                                    subscriptCalendars.add(bean)
                                }
                            }
                        }
                    }
                    calendarBeanList = it
                    // The cache is replaced by the full server list, so ids the server no longer
                    // returns drop out of the cache.
                    CacheUtil.calendarIdList = it.toMutableList()
                    // Each section header is hidden when its list is empty.
                    if (myCalendars.size != 0) {
                        mDatabind.clMyCalendar.visibility = View.VISIBLE
                    } else {
                        mDatabind.clMyCalendar.visibility = View.GONE
                    }

                    if (shareCalendars.size != 0) {
                        mDatabind.clShareToMeCalendar.visibility = View.VISIBLE
                    } else {
                        mDatabind.clShareToMeCalendar.visibility = View.GONE
                    }

                    if (subscriptCalendars.size != 0) {
                        mDatabind.clSubscribedCalendar.visibility = View.VISIBLE
                    } else {
                        mDatabind.clSubscribedCalendar.visibility = View.GONE
                    }
                    //tenantId 为 0 的日历排在最前
                    val index = myCalendars.indexOfFirst { o -> o.tenantId == 0 }
                    // Only the first calendar with tenantId 0 moves to the front; others keep
                    // their order. Example: [A(5), B(0), C(0)] becomes [B, A, C].
                    if (index != -1) {
                        val remove = myCalendars.removeAt(index)
                        myCalendars.add(0, remove)
                    }
                    myAdapter.setList(myCalendars)
                    shareAdapter.setList(shareCalendars)
                    subscriptAdapter.setList(subscriptCalendars)
                },
                {
                    showToast(it)
                })
        }

        // The reload and refreshCalendar post run from the last callback given to parseState, not
        // from the success callback, which is empty.
        requestCalendarViewModel.setCalendarColorResult.observe(this) { state ->
            parseState(
                state,
                {},
                { t -> showToast(t) },
                {},
                {
                    requestCalendarViewModel.getMyCalendar()
                    eventViewModel.refreshCalendar.postValue(true)
                }
            )

        }

        // After exiting or unsubscribing, the list is fetched again and other calendar screens are
        // told to refresh.
        requestCalendarViewModel.unsubscriptResult.observe(this) { state ->
            parseState(
                state,
                {
                    requestCalendarViewModel.getMyCalendar()
                    eventViewModel.refreshCalendar.postValue(true)
                },
                { t -> showToast(t) },
                {},
                {
                    requestCalendarViewModel.getMyCalendar()
                    eventViewModel.refreshCalendar.postValue(true)
                }
            )

        }

        // A detail result opens the editor only when its calendarId matches the pending edit
        // request; the id is cleared first so a repeated emission cannot open it twice.
        requestCalendarViewModel.calendarDetailResult.observe(this) { state ->
            parseState(
                state,
                { calendarDetail ->
                    if (pendingEditCalendarId != null && pendingEditCalendarId == calendarDetail.calendarId) {
                        pendingEditCalendarId = null
                        navigateToEditCalendar(calendarDetail)
                    }
                },
                { t ->
                    pendingEditCalendarId = null
                    showToast(t)
                }
            )
        }

    }

    /**
     * Shows the cached types right away, with status 2/3 hidden as in the observer, before the
     * network result replaces them.
     */
    override fun initData() {
        super.initData()

        val typeList = scheduleTypeList
            .filter {
                !(it.status == 2 || it.status == 3)
            }
            .toMutableList()

        scheduleTypeAdapter.setList(typeList)
        requestCalendarViewModel.getTenantCalendar()
    }

    private fun initAdapter() {

        mDatabind.rvScheduleType.init(
            LinearLayoutManager(context),
            scheduleTypeAdapter,
            false
        )

        mDatabind.rvMyCalendar.init(
            LinearLayoutManager(context),
            myAdapter,
            false
        )
        mDatabind.rvShareCalendar.init(
            LinearLayoutManager(context),
            shareAdapter,
            false
        )
        mDatabind.rvSubscribed.init(
            LinearLayoutManager(context),
            subscriptAdapter,
            false
        )

        // Child ids must be registered here, or the adapters' child click listeners below never
        // receive taps on these views.
        scheduleTypeAdapter.addChildClickViewIds(
            R.id.viewSelect
        )
        myAdapter.addChildClickViewIds(
            R.id.ivSelect,
            R.id.ivEndIcon
        )
        shareAdapter.addChildClickViewIds(
            R.id.ivSelect,
            R.id.ivEndIcon
        )
        subscriptAdapter.addChildClickViewIds(
            R.id.ivSelect,
            R.id.ivEndIcon
        )
        // Opens the calendar's detail list with its id, the calendar's own tenantId and the
        // current tenant id (0 when none is set).
        myAdapter.setOnItemClickListener { _, _, position ->
            startContainerActivity(
                CalendarDetailListFragment::class.java.canonicalName,
                Bundle().apply {
                    putLong("CalendarId", myAdapter.getItem(position).calendarId)
                    putInt("calendarTenantId", myAdapter.getItem(position).tenantId)
                    putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                }
            )
        }
        // Flips isCalendarSelect on every scheduleTypeList entry matching the tapped type; turning
        // a type on also turns its filter flag on, while turning it off leaves the filter flag
        // unchanged.
        scheduleTypeAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.viewSelect -> {

                    val item = scheduleTypeAdapter.getItem(position)
                    val newSelect = !item.isCalendarSelect
                    item.let {
                        for (v in scheduleTypeList) {
                            if (v.calendarFestivalType == it.calendarFestivalType && v.calendarFestivalTypeId == it.calendarFestivalTypeId) {
                                if (newSelect) {
                                    v.isFilterSelect = true
                                }
                                v.isCalendarSelect = newSelect
                                // The adapter item may be a different object from the list entry,
                                // so it is flipped as well to keep the row and the cache in step.
                                if (it !== v) {
                                    it.isCalendarSelect = newSelect
                                }
                                scheduleTypeAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                    // Persists the whole type list and signals listeners synchronously via value
                    // rather than postValue.
                    CacheUtil.calendarTypeList = scheduleTypeList.toMutableList()
                    eventViewModel.calendarScheduleTypeSelectionChanged.value = Unit
                }
            }
        }

        //我的日历事件
        myAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivEndIcon -> {
                    showCalendarActionSheet(myAdapter.getItem(position), isMyCalendar = true)
                }

                // The tapped item is flipped once for each calendarBeanList entry with the same
                // id; if that id appears twice it flips twice and ends unchanged, and if it is
                // absent nothing flips, yet the cache write and refresh still happen.
                R.id.ivSelect -> {
                    for (it in calendarBeanList) {
                        if (it.calendarId == myAdapter.getItem(position).calendarId) {
                            val item = myAdapter.getItem(position)
                            item.selected = !item.selected
                            myAdapter.setData(position, item)

                        }
                    }
                    // The cached list only carries the toggle if the adapter item is the same bean
                    // object stored in calendarBeanList, as the calendar observer puts it there.
                    CacheUtil.calendarIdList = calendarBeanList.toMutableList()
                    eventViewModel.refreshCalendar.postValue(true)
                }
            }
        }

        //转发至我日历事件
        shareAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Non-owned calendars pass isMyCalendar = false, so their sheet may also offer
                // share and exit.
                R.id.ivEndIcon -> {
                    showCalendarActionSheet(shareAdapter.getItem(position),isMyCalendar = false)
                }

                // Same toggle, cache and refresh path as for my calendars.
                R.id.ivSelect -> {
                    for (it in calendarBeanList) {
                        if (it.calendarId == shareAdapter.getItem(position).calendarId) {
                            val item = shareAdapter.getItem(position)
                            item.selected = !item.selected
                            shareAdapter.setData(position, item)
                        }
                    }
                    CacheUtil.calendarIdList = calendarBeanList.toMutableList()
                    eventViewModel.refreshCalendar.postValue(true)
                }
            }
        }
        // Opens the same detail list screen as the other two sections.
        shareAdapter.setOnItemClickListener { _, _, position ->
            startContainerActivity(
                CalendarDetailListFragment::class.java.canonicalName,
                Bundle().apply {
                    putLong("CalendarId", shareAdapter.getItem(position).calendarId)
                    putInt("calendarTenantId", shareAdapter.getItem(position).tenantId)
                    putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                }
            )
        }

        //订阅日历事件
        subscriptAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Subscribed calendars use the same action sheet rules as shared ones.
                R.id.ivEndIcon -> {
                    showCalendarActionSheet(subscriptAdapter.getItem(position),isMyCalendar = false)

                }

                // Same toggle, cache and refresh path as the other sections.
                R.id.ivSelect -> {
                    for (it in calendarBeanList) {
                        if (it.calendarId == subscriptAdapter.getItem(position).calendarId) {
                            val item = subscriptAdapter.getItem(position)
                            item.selected = !item.selected
                            subscriptAdapter.setData(position, item)
                        }
                    }
                    CacheUtil.calendarIdList = calendarBeanList.toMutableList()
                    eventViewModel.refreshCalendar.postValue(true)
                }
            }
        }
        // Same navigation as the other section item clicks.
        subscriptAdapter.setOnItemClickListener { _, _, position ->
            startContainerActivity(
                CalendarDetailListFragment::class.java.canonicalName,
                Bundle().apply {
                    putLong("CalendarId", subscriptAdapter.getItem(position).calendarId)
                    putInt("calendarTenantId", subscriptAdapter.getItem(position).tenantId)
                    putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                }
            )
        }
        /**
         * 折叠事件
         */
        mDatabind.ivScheduleTypeCollapse.setOnClickListener {
            // Keys 0–3 stand for the type, mine, shared and subscribed sections; a missing key
            // counts as false, so the first tap stores true.
            mViewModel.expandStateMap[0] = !(mViewModel.expandStateMap[0] ?: false)
        }
        mDatabind.ivMyCalendarCollapse.setOnClickListener {
            mViewModel.expandStateMap[1] = !(mViewModel.expandStateMap[1] ?: false)
        }
        mDatabind.ivShareCalendarCollapse.setOnClickListener {
            mViewModel.expandStateMap[2] = !(mViewModel.expandStateMap[2] ?: false)
        }
        mDatabind.ivPublicCalendarCollapse.setOnClickListener {
            mViewModel.expandStateMap[3] = !(mViewModel.expandStateMap[3] ?: false)
        }
    }

    /**
     * The first option opens calendar creation for the current tenant, the second opens the public
     * calendar list.
     */
    private fun showMoreActions() {
        showAddCalendarDialog(
            item1Listener = {
                startContainerActivity(
                    CreateNewCalendarFragment::class.java.canonicalName,
                    Bundle().apply {
                        putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                    }
                )
            },
            item2Listener = {
                startContainerActivity(PublicCalendarListFragment::class.java.canonicalName)
            }
        )
    }

    /**
     * The mode is stored and switchCalendarView posted only when it actually changes; the page
     * finishes either way. Example: mode already 1 and the day button is tapped, so it just
     * closes.
     */
    private fun switchCalendarViewMode(targetMode: Int) {
        if (CacheUtil.getCalendarHomeViewMode() != targetMode) {
            CacheUtil.setCalendarHomeViewMode(targetMode)
            eventViewModel.switchCalendarView.postValue(true)
        }
        finish()
    }

    /**
     *给对应的日历换肤
     */
    private fun modifyCalendarColor(calendarBean: CalendarBean) {
        // Passes the calendar's tenantId as the calendarType argument; the outcome arrives in the
        // setCalendarColorResult observer.
        showSelectColorDialog { color ->
            requestCalendarViewModel.setCalendarColor(
                id = calendarBean.calendarId,
                calendarType = calendarBean.tenantId,
                color = color,
            )
        }
    }

    /**
     * Public and all-staff calendars share the same share, exit and editor rules below.
     */
    private fun isPublicCalendar(calendarBean: CalendarBean): Boolean {
        return calendarBean.calendarType == CalendarType.PUBLIC.type || calendarBean.calendarType == CalendarType.ALL_STAFF.type
    }

    /**
     * 取消订阅日历或退出日历
     */
    private fun exitOrUnsubscribeCalendar(calendarBean: CalendarBean) {
        val isPublicCalendar = isPublicCalendar(calendarBean)
        // Only a public calendar with subscribeType 2 gets the unsubscribe wording; every other
        // case gets the exit wording, but both call cancelSubscribeTo, handled by the
        // unsubscriptResult observer.
        val shouldUnsubscribe = isPublicCalendar && calendarBean.subscribeType == 2
        showCalendarExitOrUnsubscribeConfirmDialog(shouldUnsubscribe) {
            requestCalendarViewModel.cancelSubscribeTo(
                id = calendarBean.calendarId,
                type = calendarBean.tenantId,
            )
        }
    }

    /**
     * Public calendars can be shared unless they reached the user as subscribeType 3.
     */
    private fun shouldShowShare(calendarBean: CalendarBean): Boolean {
        return isPublicCalendar(calendarBean) && calendarBean.subscribeType != 3
    }

    /**
     * Exit shows for a public calendar with subscribeType 2, or for any subscribeType 3 calendar.
     * Example: a private calendar with subscribeType 2 gets no exit item.
     */
    private fun shouldShowExit(calendarBean: CalendarBean): Boolean {
        return if (isPublicCalendar(calendarBean) && calendarBean.subscribeType == 2) {
            true
        } else {
            calendarBean.subscribeType == 3
        }
    }

    /**
     * Uses the same condition as exitOrUnsubscribeCalendar, so the item label matches the dialog
     * that follows.
     */
    private fun getExitActionText(calendarBean: CalendarBean): String {
        return getString(
            if (isPublicCalendar(calendarBean) && calendarBean.subscribeType == 2) {
                R.string.unsubscribe
            } else {
                R.string.exit_calendar
            }
        )
    }

    /**
     * Own calendars (1, 4) can always be edited; subscribeType 2 or 3 only when subscribeRole is
     * 4; any other type never.
     */
    private fun shouldShowEditCalendar(calendarBean: CalendarBean): Boolean {
        return when (calendarBean.subscribeType) {
            1, 4 -> true
            2, 3 -> calendarBean.subscribeRole != null && calendarBean.subscribeRole == 4
            else -> false
        }
    }

    /**
     * Items appear in this order: share, color, edit, exit in warning red, cancel; color and
     * cancel always show, while share and exit never show for my calendars.
     */
    private fun showCalendarActionSheet(calendarBean: CalendarBean,isMyCalendar:Boolean) {
        val theme = ThemeManager.getInstance().currentTheme
        showActionSheet(parentFragmentManager) {
            if (!isMyCalendar && shouldShowShare(calendarBean)) {
                item(getString(R.string.share)) { _, _ ->
                    shareCalendar(calendarBean)
                }
            }
            item(getString(R.string.dialog_modify_color)) { _, _ ->
                modifyCalendarColor(calendarBean)
            }
            if (shouldShowEditCalendar(calendarBean)) {
                item(getString(R.string.edit_calendar)) { _, _ ->
                     editCalendar(calendarBean)
                }
            }
            if (!isMyCalendar && shouldShowExit(calendarBean)) {
                item(getExitActionText(calendarBean), textColor = theme.warningRedColor) { _, _ ->
                    exitOrUnsubscribeCalendar(calendarBean)
                }
            }
            item(getString(R.string.steady_cancel)) { _, _ -> }
        }
    }

    /**
     * Editing takes two steps: request the full detail here, then navigate from the
     * calendarDetailResult observer once the matching id arrives.
     */
    private fun editCalendar(calendarBean: CalendarBean) {
        pendingEditCalendarId = calendarBean.calendarId
        // Arguments are passed as named: tenantId as calendarType, current tenant id as status.
        requestCalendarViewModel.getCalendarDetail(
            calendarId = calendarBean.calendarId,
            calendarType = calendarBean.tenantId,
            status = appViewModel.currentTenantId.value ?: 0,
        )
    }

    /**
     * Public and all-staff calendars open the public editor, others the normal one; the detail is
     * passed serialized together with its own tenantId.
     */
    private fun navigateToEditCalendar(calendarDetail: CalendarDetail) {
        val isPublicCalendar =
            calendarDetail.calendarType == CalendarType.PUBLIC.type || calendarDetail.calendarType == CalendarType.ALL_STAFF.type
        val targetFragment =
            if (isPublicCalendar) CreateNewPublicCalendarFragment::class.java
            else CreateNewCalendarFragment::class.java
        val bundle = Bundle().apply {
            putSerializable("CalendarDetail", calendarDetail)
            putInt("tenantId", calendarDetail.tenantId)
        }
        startActivity(
            ContainerActivity.buildIntent(
                context = requireContext(),
                fragmentClass = targetFragment,
                bundle = bundle
            )
        )
    }

    /**
     * Balances the register call in onCreate so no events reach a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stores the built message before opening the share flow; type 10 is the value onMessageEvent
     * later checks as the event source. activity!! throws if the fragment is detached.
     */
    private fun shareCalendar(calendarBean: CalendarBean) {
        val shareMessageBean = ChatMessageBuilder.buildShareCalendarMessage(
            calendarBean.calendarName,
            calendarBean.calendarId.toString(),
            calendarBean.tenantId
        )
        shareMessage = shareMessageBean
        shareMessage?.let {
            ReceivedShareManager.toShareMessage(
                activity = activity!!,
                messageList = arrayListOf(it),
                fragmentId = "",
                type = 10,
                is_admin = appViewModel.currentTenantId.value ?: 0
            )
        }
    }

    /**
     * Runs on the main thread; events with another source, a missing activity or no built message
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        if (event.source != 10) {
            return
        }
        val activity = activity ?: return
        val message = shareMessage ?: return
        // The msgID and isSelf are overwritten on the stored message before it is handed to
        // shareToContacts.
        message.v2TIMMessage.message.msgID = "0"
        message.isSelf = true
        ReceivedShareManager.shareToContacts(event, activity, message)
    }

    /**
     * Refetching on each resume updates the lists after returning from creating, editing or
     * subscribing in another screen.
     */
    override fun onResume() {
        super.onResume()
        requestCalendarViewModel.getMyCalendar()
        requestScheduleViewModel.calendarfestivaltype()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate rather than onResume, so the ForwardEvent still arrives while
        // the share picker covers this page.
        EventBus.getDefault().register(this)
    }

}
