/*
 * Shows a schedule's members in a vertical list read from the fragment arguments, and opens a
 * member's home page when tapped. initView reads the arguments first, then binds the view model
 * and title bar, and only then builds the adapter. That order matters because initAdapter uses
 * isTodo and memberList as set from the arguments.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp.Member
import com.android.steadywork.databinding.FragmentScheduleMemberListBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleMemberListAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.state.CalendarListViewModel

class ScheduleMemberListFragment: BaseFragment<CalendarListViewModel, FragmentScheduleMemberListBinding>() {

    private val adapter: ScheduleMemberListAdapter by lazy { ScheduleMemberListAdapter() }
    /**
     * Stays empty when the arguments lack a members entry, which shows an empty list.
     */
    private var memberList: List<Member> = mutableListOf()
    private var isTodo: Boolean = false
    /**
     * Used here only in the log line; the tap bundle carries each member's own tenantId.
     */
    private var tenantId: Int = 0

    private fun initAdapter() {
        adapter.apply {
            setType(isTodo)
        }.also {
            mDatabind.rvList.init(LinearLayoutManager(requireContext()), it)
            // Position indexes adapter.data, which holds the sorted copy, not memberList.
            it.setOnItemClickListener { _, _, position ->
                val bundle = Bundle()
                bundle.putString("imUserId", (adapter.data[position] as Member).imUserId)
                bundle.putLong("userId", (adapter.data[position] as Member).userId)
                bundle.putInt("myTenantId", (adapter.data[position] as Member).tenantId)
                Log.e(TAG, "initAdapter: " + ((adapter.data[position] as Member).imUserId) + "," + tenantId)
                // Opens the member's home page in a container activity, passing the fragment's
                // canonical class name.
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
            }
            // Sorts a copy by the members' sort order ascending, leaving memberList unchanged.
            it.setList(memberList.sortedBy { m -> m.sort })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        arguments?.let{
            tenantId = it.getInt("tenantId", 0)
            // isTodo is read only when members are present, so it stays false otherwise.
            if(it.containsKey("members")){
                memberList = it.getSerializable("members") as MutableList<Member>
                isTodo = it.getBoolean("isTodo", false)
            }
        }
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(
            activity,
            "",
            0,
            "nav_back.png",
            R.color.title_text_color
        )
        initAdapter()
    }
}
