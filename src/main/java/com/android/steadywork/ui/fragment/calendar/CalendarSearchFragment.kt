/*
 * Lets the user search their calendar by keyword and shows the matching schedules grouped by date.
 * Submitting a non-blank keyword asks RequestCalendarViewModel for schedules from today to three
 * months ahead. The result observer rebuilds an outer ConcatAdapter from that answer. Each date
 * becomes a nested ConcatAdapter holding a header and that day's schedules, and tapping a schedule
 * opens ScheduleDetailFragment. initView creates loadSir, which the observer then uses, so
 * initView must run before a result arrives.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initSearch
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.CalendarSearchDisplayGroupUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.SearchCalendarReq
import com.android.steadywork.databinding.FragmentCalendarSearchBinding
import com.android.steadywork.ui.adapter.calendar.SearchCalendarAdapter
import com.android.steadywork.ui.adapter.calendar.SearchCalendarHeaderAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.kingja.loadsir.core.LoadService
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 日历搜索
 */
class CalendarSearchFragment :
    BaseFragment<CalendarListViewModel, FragmentCalendarSearchBinding>() {
    /**
     * Load-state wrapper around rvList, created at the end of initView; the result observer
     * switches it between success and empty, so it must exist before the first response.
     */
    private lateinit var loadSir: LoadService<Any>

    /**
     * Outer adapter for the list; it is emptied and refilled with one nested adapter per date
     * group on every successful response.
     */
    private val contactAdapter: ConcatAdapter by lazy { ConcatAdapter() }
    private val mManager: CustomLinearLayoutManager by lazy { CustomLinearLayoutManager(context) }
    /**
     * Obtained through viewModels(), so the request view model is scoped to this fragment rather
     * than shared with the activity.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private fun applySearchTheme() {
        // Does nothing until a theme colour exists; it is called from initView and again on every
        // themeColor change, so the field is styled whichever comes first.
        val theme = mViewModel.themeColor.value ?: return
        ShapeViewUtil.applySolid(mDatabind.etSearchCalendar, theme.contentBgColor, 4f)
    }

    /**
     * 注册UI 事件
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applySearchTheme()
        }
        //是否显示日程水印
        eventViewModel.seleWaterMark.observe(this
        ) {
            // The emitted value is ignored; each emission just reapplies the watermark to rvList.
            WaterMarkManager.getInstance().setView(3, mDatabind.rvList)
        }
        requestCalendarViewModel.searchCalendarRespResult.observe(this, { resultState ->
            parseState(resultState, { searchCalendarResp ->
                contactAdapter.adapters.forEach { adapter ->
                    contactAdapter.removeAdapter(adapter)
                }
                // The old groups have already been removed above, so an empty answer leaves a
                // blank list under the empty state.
                if (searchCalendarResp.isNotEmpty()) {
                    loadSir.showSuccess()
                    // Each grouped row carries a date and its schedules, and rows are added in the
                    // order the grouping returns them.
                    val grouped = CalendarSearchDisplayGroupUtil.group(searchCalendarResp)
                    for (row in grouped) {
                        val concatAdapter = ConcatAdapter()
                        // The row's date is taken at the start of the day and turned into a
                        // Calendar only so the header text can be formatted.
                        val calendar = ScheduleTimeZoneUtil.localDateTimeToCalendar(row.date.atStartOfDay())
                        concatAdapter.addAdapter(
                            SearchCalendarHeaderAdapter(
                                DatetimeUtil.formatCalendarToDo(
                                    calendar
                                )
                            )
                        )
                        val calendarAdapter = SearchCalendarAdapter()
                        // The position is relative to this group's own adapter, so getItem reads
                        // from this day's schedules, not from the whole list.
                        calendarAdapter.setOnItemClickListener { _, _, position ->
                            val bundle = Bundle()
                            bundle.putString("scheduleId", calendarAdapter.getItem(position).scheduleId)
                            bundle.putString("scheduleStartTime", calendarAdapter.getItem(position).startTime)
                            bundle.putLong("calendarId", calendarAdapter.getItem(position).calendarId)
                            bundle.putInt("repeat", calendarAdapter.getItem(position).repeat)
                            // If no tenant is selected, 0 is sent.
                            bundle.putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
                            startContainerActivity(
                                ScheduleDetailFragment::class.java.canonicalName,
                                bundle
                            )
                        }
                        calendarAdapter.setList(row.schedules)

                        concatAdapter.addAdapter(calendarAdapter)
                        contactAdapter.addAdapter(concatAdapter)
                    }
                } else {
                    loadSir.showEmpty()
                }
                // The RecyclerView is re-bound to the same manager and outer adapter after every
                // successful response, empty ones included.
                mDatabind.rvList.init(mManager, contactAdapter)
            }, {
                // On failure, only a toast is shown; the list and load state keep whatever they
                // showed before.
                showToast(it)
            })
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.rvList)
        mDatabind.statusBar.layoutParams.height = App.statusBarHeight
        mDatabind.viewModel = mViewModel
        applySearchTheme()
        initAdapter()
        mDatabind.etSearchCalendar.initSearch(activity = activity, searchOnTextChange = false, listener = {
            val keyword = it.trim()
            if (!TextUtils.isEmpty(keyword)) {
                // The window runs from today to the same day three months on. Calendar.add clamps
                // to the month's end, so a search on 30 November ends on 28 or 29 February.
                val from = Calendar.getInstance().time.toTimeStampString("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                //在当前月份的基础上往后推3个月
                calendar.add(Calendar.MONTH, 3)
                val to = calendar.time.toTimeStampString("yyyy-MM-dd")
                // A blank or whitespace-only keyword never reaches this point, so no request is
                // sent for it.
                val searchCalendarReq = SearchCalendarReq(startTime = from, endTime = to, key = keyword, repeat = 0)
                requestCalendarViewModel.searchCalendar(searchCalendarReq)
            }
        })
        mDatabind.tvCancel.setOnClickListener {
            closePager()
        }
        // The callback is empty, so tapping the retry area of a load state does nothing.
        loadSir = mDatabind.rvList.loadServiceInit {
        }
    }


    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        (mDatabind.rvList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Called on lazy load so the keyboard opens on the search field as soon as the page first
        // shows.
        KeyboardUtils.showSoftInput(mDatabind.etSearchCalendar)
    }
}
