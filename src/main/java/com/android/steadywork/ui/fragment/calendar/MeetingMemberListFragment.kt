/*
 * Shows a list of meeting rooms and switches the page between its loaded, empty and error states.
 * Room-list results from RequestCalendarViewModel are observed: a non-empty list fills
 * MeetingAdapter, an empty one shows the empty page, and a failure shows a toast and an error
 * page. Tapping retry on the error page requests the list again, using selectDate and the tenant
 * of selectBean. initView binds the view model and click proxy, copies isSingle into the view
 * model once, and sets up the title bar.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.FragmentMeetingMemberListBinding
import com.android.steadywork.ui.adapter.calendar.MeetingAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import com.kingja.loadsir.core.LoadService
import me.hgj.jetpackmvvm.ext.parseState
import java.text.SimpleDateFormat
import java.util.Calendar

class MeetingMemberListFragment(private var isSingle: Boolean = true) :
    BaseFragment<MeetingViewModel, FragmentMeetingMemberListBinding>(), View.OnClickListener {

    private lateinit var loadSir: LoadService<Any>
    var selectBean: EnterpriseInfo? = null
    /**
     * The pattern is day-level, so only the year, month and day of selectDate reach the request;
     * the time of day is dropped.
     */
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    /**
     * This defaults to the moment the fragment is created.
     */
    var selectDate: Calendar = Calendar.getInstance()

    /**
     * viewModels() scopes this view model to this fragment, so its results are not shared with
     * other screens.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val adapter: MeetingAdapter by lazy {MeetingAdapter()}

    override fun createObserver() {
        super.createObserver()

        requestCalendarViewModel.apply {
            //會議室列表
            getMeetingRoomResult.observe(this@MeetingMemberListFragment) { resultState ->
                parseState(resultState, {
                    // On an empty result setList is not called, so the adapter keeps its earlier
                    // rows behind the empty page.
                    if (it.isNotEmpty()) {
                        // The tenant is assigned before setList, so it is already in place when
                        // the new rows are handed over; it falls back to 0 when no selectBean is
                        // set.
                        adapter.myTenantId = selectBean?.tenantId ?: 0
                        loadSir.showSuccess()
                        adapter.setList(it)
                    } else {
                        loadSir.showEmpty()
                    }
                }, {
                    // The retry repeats the same request: same date, null second argument and the
                    // same fallback tenant of 0.
                    this@MeetingMemberListFragment.showToast(it)
                    loadSir.showError(callback = {
                        requestCalendarViewModel.getMeetingRoomList(
                            formatter.format(selectDate.time),
                            null,
                            selectBean?.tenantId ?: 0)
                    })
                }
                )
            }


        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // The isInited flag stops later initView calls on the same view model from overwriting its
        // isSingle value with the constructor argument.
        if (!mViewModel.isInited.get()) {
            mViewModel.isSingle.set(isSingle)
            mViewModel.isInited.set(true)
        }


        // The left action closes this screen and the right action opens MyReservationListFragment
        // in a container activity.
        mDatabind.titleLayout.titleLayout.init(mDatabind.titleLayout.titleLayout.context.getString(R.string.meeting_room), "nav_back.png", "navi_schedule_black.png", {
            finish()
        }, {
            startContainerActivity(MyReservationListFragment::class.java.canonicalName)
        })

        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
        }

    }

    override fun onClick(v: View) {
        // Rapid repeated taps are dropped before the id is dispatched.
        if (ClickUtil.isFastClick()) return
        when (v.id) {

        }
    }



    inner class ProxyClick {


        fun switchMicro() {

        }
    }

    override fun onResume() {
        super.onResume()
    }

}
