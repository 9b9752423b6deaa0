/*
 * Shows a header page for one kind of message notice, picked by an integer "type" argument.
 * initView reads the type and a tenant id from the fragment arguments and matches the type against
 * the ordinals of NoticeListAdapter.Type. It then sets up the title bar and gives
 * NoticeListAdapter a list holding one empty bean of the matching class. The title bar's more
 * button opens NoticeMoreFragment in a container activity and passes the same type on. No data is
 * observed, so the page content is fixed once initView finishes.
 */
package com.android.steadywork.ui.fragment.message

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.data.model.bean.message.ApproveBean
import com.android.steadywork.data.model.bean.message.AttendanceBean
import com.android.steadywork.data.model.bean.message.ConferenceRoomBean
import com.android.steadywork.data.model.bean.message.NoticeBean
import com.android.steadywork.data.model.bean.message.PerformanceBean
import com.android.steadywork.data.model.bean.message.PunchBean
import com.android.steadywork.data.model.bean.message.SalaryBean
import com.android.steadywork.data.model.bean.message.ScheduleBean
import com.android.steadywork.databinding.FragmentNoticeListBinding
import com.android.steadywork.ui.adapter.message.NoticeListAdapter
import com.android.steadywork.viewmodel.state.NoticeListViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity

class NoticeListFragment : BaseFragment<NoticeListViewModel, FragmentNoticeListBinding>() {
    /**
     * Read from the arguments in initView; only the Notice branch passes it on to
     * NoticeMoreFragment.
     */
    private var myTenantId = 0
    /**
     * Ordinal of a NoticeListAdapter.Type constant; it picks the branch in initView and is passed
     * to NoticeMoreFragment.
     */
    private var type = 0
    /**
     * Created on first access, which happens when initView attaches it to the RecyclerView.
     */
    private val noticeListAdapter: NoticeListAdapter by lazy { NoticeListAdapter() }
    /**
     * Backing data for the adapter; initView appends one bean to it rather than replacing its
     * contents.
     */
    private var list: MutableList<MultiItemEntity> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        //通过DataBinding 绑定ViewModel,使它们关联起来
        mDatabind.viewModel = mViewModel
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = noticeListAdapter
        // With no arguments both values fall back to 0, which selects whichever Type constant has
        // ordinal 0. A type that matches no branch leaves the title bar uninitialised and the list
        // empty.
        type = arguments?.getInt("type") ?: 0
        myTenantId = arguments?.getInt("myTenantId") ?: 0
        // The branches differ only in the title string and the bean class, plus the tenant id in
        // the Notice branch.
        when (type) {
            NoticeListAdapter.Type.Schedule.ordinal -> {
                // The first lambda closes this page. The second one handles the more button.
                mDatabind.titleLayout.titleLayout.init(resources.getString(R.string.schedule),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                // The bean comes from its no-argument constructor and carries no server data.
                list.add(ScheduleBean())
                // setList gives the adapter the one-item list, so a single row is drawn.
                noticeListAdapter.setList(list)
                // Ends initView; nothing follows the when, so each return only makes the branch's
                // exit explicit.
                return
            }
            NoticeListAdapter.Type.Attendance.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.attendance),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                list.add(AttendanceBean())
                noticeListAdapter.setList(list)
                return
            }
            NoticeListAdapter.Type.Notice.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.notice),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                        // Only this branch forwards the tenant id; the other types open
                        // NoticeMoreFragment without it.
                        putInt("myTenantId", myTenantId)
                    })
                })
                list.add(NoticeBean())
                noticeListAdapter.setList(list)
                return
            }
            NoticeListAdapter.Type.Approve.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.approve),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                list.add(ApproveBean())
                noticeListAdapter.setList(list)
                return
            }
            NoticeListAdapter.Type.Punch.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.punch),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                list.add(PunchBean())
                noticeListAdapter.setList(list)
                return
            }
            NoticeListAdapter.Type.Performance.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.performance),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                list.add(PerformanceBean())
                noticeListAdapter.setList(list)
                return
            }
            NoticeListAdapter.Type.ConferenceRoom.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.meeting_room),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                list.add(ConferenceRoomBean())
                noticeListAdapter.setList(list)
                return
            }
            NoticeListAdapter.Type.Salary.ordinal -> {
                mDatabind.titleLayout.titleLayout.init(getString(R.string.payroll),"","nav_more.png", {finish()}, {
                    startContainerActivity(NoticeMoreFragment::class.java,Bundle().apply {
                        putInt("type", type)
                    })
                })
                list.add(SalaryBean())
                noticeListAdapter.setList(list)
                return
            }
        }
    }

    /**
     * Left empty: the page registers no observers, so nothing refreshes after initView.
     */
    override fun createObserver() {

    }
}
