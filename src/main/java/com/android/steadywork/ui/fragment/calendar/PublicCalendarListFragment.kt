/*
 * Lists calendars loaded by the request view model and opens a detail screen for the tapped one.
 * initView sets up the title bar, the list and the click handler; lazyLoadData starts the fetch;
 * createObserver sends a success into the adapter and a failure into a toast. The detail screen
 * gets the item's calendar ID plus its tenant ID under two keys.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.databinding.FragmentPublicCalendarListBinding
import com.android.steadywork.ui.adapter.calendar.PublicCalendarListAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 公开日历列表（「我的日历」里的申请订阅入口）：本企业的公开日历；点一项打开它的详情页，在那里订阅。
 */
class PublicCalendarListFragment : BaseFragment<CalendarListViewModel, FragmentPublicCalendarListBinding>() {

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val adapter by lazy { PublicCalendarListAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.init(getString(R.string.public_calendar_list), "nav_back.png", "", { closePager() }, {})
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        // The clicked position indexes the adapter's current list, which each successful load
        // replaces through setList.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            startContainerActivity(CalendarDetailListFragment::class.java.canonicalName, Bundle().apply {
                putLong("CalendarId", item.calendarId)
                putInt("calendarTenantId", item.tenantId)
                putInt("tenantId", item.tenantId)
            })
        }
    }

    override fun lazyLoadData() {
        requestCalendarViewModel.getTenantCalendar()
    }

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so late
        // results never touch the adapter.
        requestCalendarViewModel.getTenantCalendarResult.observe(viewLifecycleOwner) { result ->
            parseState(result, { adapter.setList(it) }, { showToast(it) })
        }
    }
}
