/*
 * Lets the user pick one calendar from a list handed in through the fragment arguments and returns
 * the pick to the host activity. initView reads the list, the preselected calendar and tenantId,
 * styles the title bar, attaches one adapter per section and sorts the list into three sections.
 * Each onResume asks RequestCalendarViewModel for calendars by tenantId, and a successful reply
 * re-sorts the same argument-supplied list rather than the reply's data. Tapping any row puts that
 * calendar in a RESULT_OK Intent and finishes the activity.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.databinding.FragmentSelectCalendarListBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleSelectCalendarAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState

/**
 * @Description: 选择日历
 */
class ScheduleSelectCalendarFragment :
    BaseFragment<CalendarListViewModel, FragmentSelectCalendarListBinding>() {
    /**
     * One adapter per section, all built the same way; each gets an identical click handler in
     * initAdapter.
     */
    private val myAdapter by lazy { ScheduleSelectCalendarAdapter() }
    private val shareAdapter by lazy { ScheduleSelectCalendarAdapter() }
    private val subscribedAdapter by lazy { ScheduleSelectCalendarAdapter() }
    /**
     * Preselected calendar from the "calendar" argument; rows are marked selected by comparing
     * calendarId with it.
     */
    private var defaultCalendar: CalendarBean? = null
    /**
     * Stays 0 when the arguments hold no "tenantId", and 0 is then what each onResume sends.
     */
    private var tenantId: Int = 0
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    /**
     * Section lists are reused and cleared on every bind, and the adapters are handed these same
     * instances.
     */
    private val myCalendars = ArrayList<CalendarBean>()
    private val shareCalendars = ArrayList<CalendarBean>()
    private val subscriptCalendars = ArrayList<CalendarBean>()
    /**
     * Filled only from the "calendarBeanList" argument, so the sections show nothing unless that
     * argument was supplied.
     */
    private var calendarBeanList = mutableListOf<CalendarBean>()

    /**
     * An empty source list returns before anything is cleared, so the sections and their
     * visibility stay as the layout or the last bind left them.
     */
    private fun bindCalendarListFromBundle() {
        if (calendarBeanList.isEmpty()) return
        myCalendars.clear()
        shareCalendars.clear()
        subscriptCalendars.clear()
        for (cal in calendarBeanList) {
            when (cal.subscribeType) {
                1, 4 -> myCalendars.add(cal)
                2 -> subscriptCalendars.add(cal)
                3 -> {
                    val role = cal.subscribeRole
                    // A calendar with subscribeType 3 and subscribeRole 2, or with any
                    // subscribeType outside 1 to 4, lands in no section and cannot be picked.
                    if (role == 3 || role == 4) shareCalendars.add(cal)
                }
            }
        }
        // A section with no calendars hides its whole container, header included.
        mDatabind.clMyCalendar.visibility = if (myCalendars.isEmpty()) View.GONE else View.VISIBLE
        mDatabind.clShareToMeCalendar.visibility =
            if (shareCalendars.isEmpty()) View.GONE else View.VISIBLE
        mDatabind.clSubscribedCalendar.visibility =
            if (subscriptCalendars.isEmpty()) View.GONE else View.VISIBLE
        // The flag is written onto the shared CalendarBean objects; with a null default every flag
        // becomes false.
        for (calendar in myCalendars) {
            calendar.selected = defaultCalendar != null && defaultCalendar!!.calendarId == calendar.calendarId
        }
        for (calendar in shareCalendars) {
            calendar.selected = defaultCalendar != null && defaultCalendar!!.calendarId == calendar.calendarId
        }
        for (calendar in subscriptCalendars) {
            calendar.selected = defaultCalendar != null && defaultCalendar!!.calendarId == calendar.calendarId
        }
        myAdapter.setList(myCalendars)
        shareAdapter.setList(shareCalendars)
        subscribedAdapter.setList(subscriptCalendars)
    }

    private fun initAdapter() {
        mDatabind.rvMyCalendar.init(LinearLayoutManager(context), myAdapter)
        mDatabind.rvShareCalendar.init(LinearLayoutManager(context), shareAdapter)
        mDatabind.rvSubscribed.init(LinearLayoutManager(context), subscribedAdapter)
        // All three handlers return the tapped row under the "calendarBean" key, which is the key
        // the caller must read.
        myAdapter.setOnItemClickListener { _, _, position ->
            val item = myAdapter.getItem(position)
            val data = Intent()
            data.putExtra("calendarBean", item)
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
        shareAdapter.setOnItemClickListener { _, _, position ->
            val item = shareAdapter.getItem(position)
            val data = Intent()
            data.putExtra("calendarBean", item)
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
        subscribedAdapter.setOnItemClickListener { _, _, position ->
            val item = subscribedAdapter.getItem(position)
            val data = Intent()
            data.putExtra("calendarBean", item)
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The observer follows this fragment's lifecycle; success rebuilds the sections from
        // calendarBeanList, and failure shows the message as a toast.
        requestCalendarViewModel.getMyCalendarResult.observe(this) { resultState ->
            parseState(resultState, {
                bindCalendarListFromBundle()
            }, {
                showToast(it)
            })
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.clRoot.background = ThemeManager.instance.currentTheme.contentBgColorDrawable

        mDatabind.viewModel = mViewModel

        // The list is read only when the "calendar" key exists, so a list passed without a default
        // calendar is ignored. On API 33 and up the typed getters are used.
        arguments?.let {
            if (it.containsKey("calendar")) {
                defaultCalendar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableArrayList("calendarBeanList", CalendarBean::class.java)?.let { list -> calendarBeanList = list.toMutableList() }
                    it.getParcelable("calendar", CalendarBean::class.java)
                } else {
                    it.getParcelableArrayList<CalendarBean>("calendarBeanList")?.let { list -> calendarBeanList = list.toMutableList() }
                    @Suppress("DEPRECATION")
                    it.getParcelable("calendar")
                }
            }
            if (it.containsKey("tenantId")) {
                tenantId = it.getInt("tenantId")
            }
        }
// 调用标题布局封装类
        mDatabind.titleLayout.titleLayout.initClose(
            activity,
            getString(R.string.calendar),
            ThemeManager.instance.currentTheme.cardBgColor
        )
        // Sets the bar to 60dp in pixels, for example 180px at density 3.0; it is skipped if no
        // child carries the "titleBar" tag.
        mDatabind.titleLayout.titleLayout.findViewWithTag<View>("titleBar")?.let { titleBar ->
            titleBar.layoutParams?.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60f,
                mDatabind.titleLayout.titleLayout.resources.displayMetrics
            ).toInt()
        }
        mDatabind.titleLayout.titleLayout.findViewById<TextView>(R.id.title).apply {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 17sp.
            setTextSize(2, 17f)
            setTypeface(typeface, android.graphics.Typeface.NORMAL)
            letterSpacing = -0.023f
        }
        mDatabind.titleLayout.titleLayout.findViewById<View>(R.id.line).apply {
            visibility = View.VISIBLE
            setBackgroundColor(ThemeManager.instance.currentTheme.dividerColor)
        }
        // Attaches the adapters to their lists, then fills them from the arguments so the sections
        // show before the request in onResume answers.
        initAdapter()
// 绑定列表数据
        bindCalendarListFromBundle()
        // Each list gets the same rounded card background in the current theme's card and border
        // colours.
        ShapeViewUtil.applySolid(mDatabind.rvMyCalendar, ThemeManager.instance.currentTheme.cardBgColor, 12f,
            ThemeManager.instance.currentTheme.cardBorderColor, 1.0f, 0.5f)
        ShapeViewUtil.applySolid(mDatabind.rvShareCalendar, ThemeManager.instance.currentTheme.cardBgColor, 12f,
            ThemeManager.instance.currentTheme.cardBorderColor, 1.0f, 0.5f)
        ShapeViewUtil.applySolid(mDatabind.rvSubscribed, ThemeManager.instance.currentTheme.cardBgColor, 12f,
            ThemeManager.instance.currentTheme.cardBorderColor, 1.0f, 0.5f)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen requests again and the sections are
        // rebuilt on success.
        requestCalendarViewModel.getMyCalendar(tenantId)
    }
}
