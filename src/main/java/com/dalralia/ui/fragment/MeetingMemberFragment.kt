/*
 * Shows a meeting's attendees in two RecyclerView sections, loaded once by meeting id when the
 * view is created. The meeting id and ended flag come from the fragment arguments, and the detail
 * request starts at the end of that setup. The observer fills the sections when the result
 * arrives. Before the meeting has ended, everyone goes into the first list without headers;
 * afterwards attendees are split by status into present and left sections with counted headers.
 * Tapping a member opens their home page only when their tenant is known to the app view model.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initLeft
import com.android.steadywork.databinding.ActivityMeetingMemberBinding
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.dalralia.adapter.MeetingMemberAdapter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 会议成员列表
 */
class MeetingMemberFragment : BaseFragment<BaseViewModel, ActivityMeetingMemberBinding>() {
    /**
     * Created directly here; its meetingDetailResult is observed in createObserver and the request
     * is started in initView.
     */
    private val requestScheduleViewModel: RequestScheduleViewModel = RequestScheduleViewModel()
    //参会
    private val inAdapter by lazy { MeetingMemberAdapter() }
    //离会
    private val outAdapter by lazy { MeetingMemberAdapter() }
    var meetingId = ""
    /**
     * Chooses between the single-list layout and the split layout in the observer.
     */
    var haveEnd = false

    override fun createObserver() {
        super.createObserver()
        requestScheduleViewModel.meetingDetailResult.observe(this) {
            // A failed request leaves the lists as they were and shows the error message.
            parseState(it, { data ->
                if (!haveEnd) {
                    //未结束时默认全部显示为参会
                    mDatabind.inMemberTv.visibility = View.GONE
                    mDatabind.outMemberTv.visibility = View.GONE
                    mDatabind.inRecyclerView.visibility = View.VISIBLE
                    mDatabind.outRecyclerView.visibility = View.GONE
                    inAdapter.setList(data.attendees)
                } else {
                    // Once the meeting has ended, attendees with any status other than 1 or 0
                    // appear in neither section.
                    val inList = data.attendees.filter { it.status == 1 }
                    val outList = data.attendees.filter { it.status == 0 }
                    // An empty section hides both its header and its list; its adapter keeps
                    // whatever it held before.
                    if (inList.isNotEmpty()) {
                        mDatabind.inMemberTv.visibility = View.VISIBLE
                        mDatabind.inRecyclerView.visibility = View.VISIBLE
                        inAdapter.setList(inList)
                        mDatabind.inMemberTv.text = getString(R.string.meeting_in_member, inList.size)
                    } else {
                        mDatabind.inMemberTv.visibility = View.GONE
                        mDatabind.inRecyclerView.visibility = View.GONE
                    }
                    if (outList.isNotEmpty()) {
                        mDatabind.outMemberTv.visibility = View.VISIBLE
                        mDatabind.outRecyclerView.visibility = View.VISIBLE
                        outAdapter.setList(outList)
                        mDatabind.outMemberTv.text = getString(R.string.meeting_out_member, outList.size)
                    } else {
                        mDatabind.outMemberTv.visibility = View.GONE
                        mDatabind.outRecyclerView.visibility = View.GONE
                    }
                }
            }, { error ->
                Toast.makeText(context, error.errorMsg, Toast.LENGTH_SHORT).show()
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.initLeft(getString(R.string.meeting_join_member)) { closePager() }
        mDatabind.inRecyclerView.adapter = inAdapter
        mDatabind.inRecyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.outRecyclerView.adapter = outAdapter
        mDatabind.outRecyclerView.layoutManager = LinearLayoutManager(context)
        arguments?.let { bundle ->
            meetingId = bundle.getString(MEETING_ID).toString()
            haveEnd = bundle.getBoolean(HAVE_END)
        }

        // Runs after the arguments are read, so the request uses the passed meeting id rather than
        // the empty default.
        requestScheduleViewModel.getMeetingDetailById(meetingId)

        inAdapter.setOnItemClickListener { _, _, position ->
            val item = inAdapter.getItem(position)
            val bundle = Bundle()
            // Only members whose tenantId is a key of the shared userInfoMap open the home page;
            // for others the tap does nothing. The user id is passed as a Long under the key
            // userId.
            if (appViewModel.userInfoMap.value?.keys?.contains(item.tenantId) == true) {
                bundle.putInt("myTenantId", item.tenantId)
                bundle.putLong("userId", item.userId.toLong())
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName,bundle)
            }
        }

        // Same navigation rule as the present list.
        outAdapter.setOnItemClickListener { _, _, position ->
            val item = outAdapter.getItem(position)
            val bundle = Bundle()
            if (appViewModel.userInfoMap.value?.keys?.contains(item.tenantId) == true) {
                bundle.putInt("myTenantId", item.tenantId)
                bundle.putLong("userId", item.userId.toLong())
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName,bundle)
            }
        }

    }

    companion object {
        /**
         * Argument keys read in initView: MEETING_ID as a String, and HAVE_END as a Boolean that
         * is false when absent.
         */
        const val MEETING_ID = "meeting_Id"
        const val HAVE_END = "have_end"
    }
}
