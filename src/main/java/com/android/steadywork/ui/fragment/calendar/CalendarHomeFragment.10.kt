package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CalendarScheduleDeletion
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.CalendarPagerAdapter
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.ScheduleChangedEvent
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o00.k1
import app.theme.ThemeManager

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>()
    , View.OnClickListener {

    companion object

    lateinit var pagerAdapter: CalendarPagerAdapter
    private var selectedDate: LocalDate = LocalDate.now()

    private var bottomTabRefreshJob: Job? = null
    private val eventsCache = mutableMapOf<LocalDate, List<ScheduleEventBean.Schedule>>()

    // 月/年选择器展开时，返回键先收起选择器
    private val monthYearPickerBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            dismissMonthYearPicker(true)
        }
    }

    private var isSingle = false

    private var pageSize = 0
    private var selectDate = ""

    private val deferredEnsureMonths = linkedSetOf<YearMonth>()
    private val deferredLocalMonths = linkedSetOf<YearMonth>()
    private var deferredSoftRefreshRadiusMonths: Long? = null
    private var refreshAllCalendarDays = false
    private val pendingCalendarRefreshDates = linkedSetOf<LocalDate>()

    override fun initData() {
        super.initData()
        requestCalendarViewModel.getMyCalendar()
        requestScheduleViewModel.calendarfestivaltype()
        requestCalendarViewModel.getMyFestivalType(false)
        ensureAnchorMonthsLoaded(selectedDate)
    }
    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_add_new_schedule -> openNewScheduleFromHeader()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        IMEventManager.register(this)
        // Clear the view model's pending months before restoring the cache. The view model
        // outlives the view, so these sets may still hold months from an earlier view.
        mViewModel.pendingMonths.clear()
        mViewModel.localPendingMonths.clear()
        restoreEventsCacheFromViewModel()
        mDatabind.rlRoot.background = ThemeManager.getInstance().getCurrentTheme().getBackgroundDrawable()

        // 从 Bundle 获取参数
        arguments?.let { bundle ->
            if (bundle.containsKey("isSingle")) {
                isSingle = bundle.getBoolean("isSingle")
            }
            if(bundle.containsKey("date")){
                selectDate = bundle.getString("date", "")
            }
        }

        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        // 设置状态栏填充高度
        mDatabind.statusBar.layoutParams.height = App.statusBarHeight;
        mDatabind.click = ProxyClick()
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, monthYearPickerBackCallback)
        mDatabind.scheduleBack.visibility = if(isSingle) View.VISIBLE else View.GONE

        initSharedHeader()
        initHomeTabs()

        // 设置viewpager
        if (!::pagerAdapter.isInitialized) {
            pagerAdapter = CalendarPagerAdapter(childFragmentManager, lifecycle)
            mDatabind.viewPager.adapter = pagerAdapter
            mDatabind.viewPager.isUserInputEnabled = false
            // 禁止 ViewPager2 边界回弹
            mDatabind.viewPager.overScrollMode = View.OVER_SCROLL_NEVER

            // Posted, so the jump to page 0 runs on a later main-loop pass, after initView
            // returns.
            mDatabind.viewPager.post {
                mDatabind.viewPager.setCurrentItem(0, false)
            }
        }
        pagerAdapter.setFragments(fragments, listOf("", "", ""))
        // 确保足够的离屏缓存
        mDatabind.viewPager.offscreenPageLimit = fragments.size
        mDatabind.ivAddNewSchedule.setOnClickListener(this)

        initAdapter()
        initEditText()
        initRefreshLayout()

        mDatabind.recycleView.applyBottomInsetForMainTab(activity)
    }


    /*日程add*/
    @Suppress("unused")
    fun onEvent(event: ScheduleChangedEvent) {
        val recordId = event.recordId.trim()
        val messageType = event.messageType
        // Types 33 and 40 are handled as local removal, as the log says. Every other type returns
        // after a soft refresh around the selected date and never reaches the removal below.
        when (messageType) {
            33, 40 -> {
                Log.d(
                    "CalendarHomeFragment",
                    "onEvent: 日程删除/移除 recordId=${recordId} type=${messageType}，本地摘除"
                )
            }
            else -> {
                Log.d("CalendarHomeFragment", "onEvent: 日程新增/变更 recordId=${recordId} type=${messageType}，增量刷新")
                softRefreshAroundSelectedDate(softRefreshRadiusForLoadedWindow())
                return
            }
        }
        // Nothing to remove when the id is blank after trimming.
        if (recordId.isEmpty()) return
        val steadyWorkId = appViewModel.getMyUserInfo()?.steadyWorkId

        // With a user id, removal and publish run in a coroutine bound to the fragment lifecycle.
        // Without one, they run at once with an empty steadyWorkId.
        steadyWorkId?.let { steadyId ->
            lifecycleScope.launch(k1.c()) {
                removeScheduleFromEventsCache(CalendarScheduleDeletion(recordId, steadyId, 3, 0L))
                publishEventsMap()
            }
        } ?: run {
            removeScheduleFromEventsCache(
                CalendarScheduleDeletion(recordId, "", 3, 0L)
            )
            publishEventsMap()
        }
    }

    fun syncTodoCompletionInEventsCache(
        scheduleId: String,
        startTime: String,
        isCompleted: Boolean
    ): List<ScheduleEventBean.Schedule> {
        // Completion is stored as the string "1" and not completed as "0".
        val newState = if (isCompleted) "1" else "0"
        val updated = mutableListOf<ScheduleEventBean.Schedule>()

        fun replaceMatching(
            newState: String,
            updated: MutableList<ScheduleEventBean.Schedule>,
            matches: (ScheduleEventBean.Schedule) -> Boolean
        ) {
            // Writing eventsCache[date] for a key that already exists does not change the map's
            // structure, so it is allowed inside forEach. The list is copied rather than edited in
            // place, and only the first hit per date is replaced.
            eventsCache.forEach { (date, list) ->
                val hit = list.indexOfFirst(matches)
                if (hit < 0) return@forEach
                val old = list[hit]
                val newSchedule = old.copy(scheduleStatus = newState)
                val nu = ArrayList(list).apply { set(hit, newSchedule) }
                eventsCache[date] = nu
                updated.add(newSchedule)
            }
        }

        // A blank startTime matches every occurrence of the scheduleId.
        replaceMatching(newState, updated) { s ->
            s.scheduleId == scheduleId && (startTime.isBlank() || s.startTime == startTime)
        }
        // 按 startTime 未匹配到时，若该 scheduleId 只对应唯一的 startTime，则仅按 scheduleId 再匹配一次
        if (updated.isEmpty()) {
            // When startTime matched nothing, retry on scheduleId alone only if every cached copy
            // of it shares one startTime. With several start times, the bare id match would flip
            // every occurrence.
            val distinctStarts = eventsCache.values.asSequence().flatten()
                .filter { it.scheduleId == scheduleId }
                .map { it.startTime }
                .toSet()
            if (distinctStarts.size == 1) {
                replaceMatching(newState, updated) { s -> s.scheduleId == scheduleId }
            }
        }
        // Bump the version only when some cached entry actually changed, so an unmatched id
        // triggers no republish.
        if (updated.isNotEmpty()) {
            bumpEventsCacheVersion()
        }
        // The same schedule can sit under several dates, so each date adds its own copy to
        // updated. Keep only the first per (calendarId, scheduleId, startTime).
        val seen = HashSet<Triple<String, String, String>>()
        return updated.filter { seen.add(Triple(it.calendarId, it.scheduleId, it.startTime)) }
    }

    override fun onResume() {
        super.onResume()
        refreshSchedulesForSystemTimeZoneChange()
        FloatUtils.hide("MainFloatView")
        syncSharedHeaderDateTitle(selectedDate, "onResume")
    }

    override fun onDestroy() {
        bottomTabRefreshJob?.cancel()
        bottomTabRefreshJob = null
        IMEventManager.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancel in-flight range requests and drop all deferred refresh state, so nothing is
        // applied to a destroyed view. The view model's pending sets survive the view and must be
        // cleared by hand.
        requestCalendarViewModel.cancelHomeScheduleRangeRequest()
        cancelScheduleRangeApply()
        mViewModel.pendingMonths.clear()
        mViewModel.localPendingMonths.clear()
        deferredEnsureMonths.clear()
        deferredLocalMonths.clear()
        deferredSoftRefreshRadiusMonths = null
        refreshAllCalendarDays = false
        pendingCalendarRefreshDates.clear()
        super.onDestroyView()
    }

    inner class ProxyClick {
        fun toCalendarList() {
            if (isMonthYearPickerShowing()) {
                dismissMonthYearPicker(false)
            }
            val bundle = Bundle()
            bundle.putInt("tenantId", mViewModel.meetTenantId.get())
            startContainerActivity(MyCalendarListFragment::class.java.canonicalName, bundle)
        }
        fun todoSearch() {
            mDatabind.searchLayout.visibility = View.VISIBLE
            pageSize = 0
        }
        fun clickCancelSearch() {
            pageSize = 0
            mDatabind.todoEditText.setText("")
            mDatabind.searchLayout.visibility = View.GONE
            mViewModel.searchKey.set("")
            todoSearchAdapter.submitList(null)
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }
        fun clearInput() {
            pageSize = 0
            mDatabind.todoEditText.setText("")
            mViewModel.searchKey.set("")
            todoSearchAdapter.submitList(null)
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }
        fun goToday() {
            jumpToToday()
        }
        fun search() {
            if (isMonthYearPickerShowing()) {
                dismissMonthYearPicker(false)
            }
            startContainerActivity(CalendarSearchFragment::class.java.canonicalName)
        }
        fun clickFinish() {
            finish()
        }
        fun addTodo() {
            val bundle = Bundle().apply {
                putInt("createType", 3)
            }
            ContainerActivity.openActivity(requireContext(), NewScheduleFragment::class.java, bundle)
        }
        fun toggleCalendarPanel() {
            this@CalendarHomeFragment.toggleCalendarPanel()
        }
    }

    data class DayScheduleTypeIcon(
        val key: Pair<Int, Int>,
        val iconUrl: String
    )

    private fun dayScheduleTypeKey(model: CalendarFestivalTypeModelListBaseResp): Pair<Int, Int> {
        val type = model.calendarFestivalType
        /**
         * Only type 99 carries its own sub-type id; every other type uses 0. For example, type 99
         * with id 5 gives (99, 5), while type 2 with id 7 gives (2, 0).
         */
        val subType = if (type == 99) model.calendarFestivalTypeId else 0
        return type to subType
    }

}
