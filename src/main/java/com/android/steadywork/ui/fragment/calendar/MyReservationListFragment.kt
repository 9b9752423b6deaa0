/*
 * Lists the schedules booked in a tenant's calendars from today to three months ahead, and lets
 * the user open, edit, delete or leave each one. onResume asks for the calendars; that result puts
 * the calendar ids in mViewModel.calendarIds and asks for the booked schedules; that result
 * flattens the per-calendar lists into one sorted adapter list. Tapping a row opens a detail
 * screen. Tapping the action button fetches the schedule detail with a (type, position) pair
 * attached, and the detail observer uses that pair to build the edit and delete dialogs. A
 * finished delete runs the calendar request again, so the list reloads itself.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentMyReservationListBinding
import com.android.steadywork.ui.adapter.calendar.MyReservationAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.MyReservationListViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The state view model holds calendarIds, which is refilled on each calendar result and passed to
 * the booking request.
 */
class MyReservationListFragment : BaseFragment<MyReservationListViewModel, FragmentMyReservationListBinding>() {

    /**
     * A single adapter for the fragment's lifetime. The row positions captured by the dialogs
     * below index into its current list.
     */
    private val myReservationAdapter by lazy { MyReservationAdapter() }

    /**
     * This is read on each use, so a fragment kept alive past midnight queries from the current
     * day.
     */
    private val today: LocalDate get() = LocalDate.now()

    var index: Int = 0
    /**
     * Bundle.getInt gives 0 when no "tenantId" argument was passed. The calendar and booking
     * requests use this value, while the detail screen is given appViewModel's tenant instead.
     */
    private var tenantId: Int = 0

    /**
     * Gives the ISO-style date text used for the start and end of the booking query range.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Both request view models are scoped to this fragment, so their results are observed only in
     * createObserver below.
     */
    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()
    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()

    /**
     * Writes the scope onto the response before it is serialized, so the edit screen gets both in
     * one extra. Scope 1 and 2 come from the repeat dialog, and 3 is used for a non-repeating
     * schedule.
     */
    private fun editSchedule(resp: ScheduleDetailResp, scope: Int) {
        resp.scope = scope
        val bundle = Bundle()
        bundle.putSerializable("data", resp)
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName, bundle
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The watermark is set here once, and again whenever the seleWaterMark event fires.
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)

        arguments?.apply {
            tenantId = getInt("tenantId")
        }
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener {
            closePager()
        }
        // The child id must be registered, or the child click listener below never fires for that
        // view.
        myReservationAdapter.addChildClickViewIds(R.id.reservation_action)
        // The attached Pair(1, pos) comes back with the detail result and tells the observer to
        // show the action dialog for row pos. For example, tapping the action on the third row
        // attaches Pair(1, 2).
        myReservationAdapter.setOnItemChildClickListener { adapter, view, pos ->
            //修改弹出
            requestScheduleViewModel.getScheduleDetail(
                myReservationAdapter.getItem(pos).scheduleId,
                myReservationAdapter.getItem(pos).startTime,
                myReservationAdapter.getItem(pos).repeat,
                myReservationAdapter.getItem(pos).parentCalendarId,
                1,
                Pair(1, pos)
            )
        }

        // The detail request here carries type 0, and the detail observer acts only on type 1.
        // Navigation happens right away with the row's own fields.
        myReservationAdapter.setOnItemClickListener { adapter, view, pos ->
            //跳转详情
            requestScheduleViewModel.getScheduleDetail(
                myReservationAdapter.getItem(pos).scheduleId,
                myReservationAdapter.getItem(pos).startTime,
                myReservationAdapter.getItem(pos).repeat,
                myReservationAdapter.getItem(pos).parentCalendarId,
                1,
                Pair(0, pos)
            )
            // The detail screen gets the same identifiers used for the detail request, including
            // the parentCalendarId stamped onto each schedule when the list was built.
            val bundle = Bundle()
            bundle.putString("scheduleId", myReservationAdapter.getItem(pos).scheduleId)
            bundle.putString("scheduleStartTime", myReservationAdapter.getItem(pos).startTime)
            bundle.putInt("repeat", myReservationAdapter.getItem(pos).repeat)
            bundle.putLong("calendarId", myReservationAdapter.getItem(pos).parentCalendarId)
            // Falls back to tenant 0 when the shared tenant LiveData has no value yet.
            bundle.putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
            startContainerActivity(
                ScheduleDetailFragment::class.java.canonicalName, bundle
            )
        }

        mDatabind.rvReservation.init(
            LinearLayoutManager(requireActivity()),
            myReservationAdapter
        )
        // showNoData depends on this: an empty list makes the adapter show this layout.
        myReservationAdapter.setEmptyView(R.layout.layout_empty)
    }

    /**
     * Requesting here instead of in initView reloads the list each time the fragment resumes,
     * including when the user returns from the screens started here.
     */
    override fun onResume() {
        super.onResume()
        requestCalendarViewModel.getMyCalendar(tenantId)
    }

    /**
     * Clearing the list shows the empty layout set in initView.
     */
    private fun showNoData() {
        myReservationAdapter.setList(emptyList())
    }

    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark to the same view when the app-wide watermark event changes.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        }
        //我的预定日程列表数据
        requestCalendarViewModel.myBookScheduleEventBeanListResult.observe(this) { ret ->
            parseState(ret, {
                // No calendar entries came back at all.
                if (it.isEmpty()) {
                    showNoData()
                } else {
                    // Flattens every calendar's schedules into one list and tags each schedule
                    // with its calendar's id. The detail, navigation and delete calls all read
                    // that id back from the adapter. For example, calendars holding 2 and 3
                    // schedules give 5 rows.
                    val reservationList = mutableListOf<ScheduleEventBean.Schedule>()
                    it.forEach {
                        it.scheduleList.forEach { schedule ->
                            schedule.parentCalendarId = it.calendarId
                        }
                        reservationList.addAll(it.scheduleList)
                    }
                    // Calendars came back but none held a schedule, so the empty layout is shown.
                    if (reservationList.isEmpty()) {
                        showNoData()
                    } else {
                        // sortBy is stable and ascending, and it compares startTime as text.
                        reservationList.sortBy { it.startTime }
                        myReservationAdapter.setList(reservationList)
                    }
                }

            }, {
                // A failed booking request shows the empty list without a toast, unlike a failed
                // calendar request.
                showNoData()
            })
        }

        //日程详情返回
        requestScheduleViewModel.scheduleDetailResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, { resp, attach ->
                if (attach is Pair<*, *>) {
                    // authority decides both the dialog labels and which delete path runs.
                    val isOrganizer: Boolean = resp.authority == 2  //权限 2 为日程发起人

                    // The first item of the pair is the action type and the second is the adapter
                    // position set at the click sites. Pair(1, 2) gives type 1 at row 2.
                    val type = (attach.first as Number).toInt() // 0跳转详情 1修改弹窗
                    val pos = (attach.second as Number).toInt()
                    // Results carrying type 0 from a row tap fall through with no action.
                    if (type == 1) {
                        // An organizer gets a blank title, while anyone else gets the
                        // leave-schedule title.
                        val title: String = if (isOrganizer) {
                            ""
                        } else {
                            getString(R.string.leave_schedule)
                        }
                        // Only an organizer gets the edit label on the link button.
                        val linkTitle: String = if (isOrganizer) {
                            getString(R.string.edit)
                        } else ""
                        // The link button (listener2) edits the schedule. The delete button
                        // (listener3) makes a non-organizer leave at once with mode 3, and shows
                        // an organizer a confirm dialog first. listener1 does nothing.
                        multipleBtnDialogWithTitle(
                            title,
                            "",
                            linkTitle,
                            getString(R.string.delete),
                            isCancellable = true,
                            listener1 = {
                            },
                            listener2 = {
                                if (resp.repeat != 0) {
                                    //是否重复
                                    multipleBtnDialogWithTitle(getString(R.string.edit_schedule),
                                        "",
                                        getString(R.string.only_this_schedule),
                                        getString(R.string.this_and_following_schedule),
                                        false,
                                        {

                                        },
                                        {
                                            // Scope 1 edits only this occurrence of a repeating
                                            // schedule.
                                            editSchedule(resp, 1)
                                        },
                                        {
                                            // Scope 2 edits this occurrence and the ones after it.
                                            editSchedule(resp, 2)
                                        }
                                    )
                                } else {
                                    // A non-repeating schedule skips the scope question and is
                                    // edited with scope 3.
                                    editSchedule(resp, 3)
                                }
                            },
                            listener3 = {
                                if (!isOrganizer) {
                                    //不是发起人 离开
                                    requestScheduleViewModel.deleteSchedule(
                                        myReservationAdapter.getItem(pos).scheduleId,
                                        myReservationAdapter.getItem(pos).startTime,
                                        3,
                                        myReservationAdapter.getItem(pos).parentCalendarId,
                                        myReservationAdapter.getItem(pos).repeat,
                                        myReservationAdapter.getItem(pos).tenantId,
                                        pos
                                    )
                                } else {
                                    //是发起人删除或者离开
                                    multipleBtnDialogWithTitle(
                                        getString(if (isOrganizer) R.string.delete_all_participants_schedule else R.string.leave_schedule),
                                        "",
                                        "",
                                        getString(R.string.delete),
                                        isCancellable = true,
                                        listener1 = {
                                        },
                                        listener2 = {
                                        },
                                        listener3 = {
                                            //判断重复
                                            if (myReservationAdapter.getItem(pos).repeat != 0) {
                                                //是否重复
                                                multipleBtnDialogWithTitle(getString(R.string.delete_schedule),
                                                    getString(R.string.only_this_schedule),
                                                    getString(R.string.this_and_following_schedule),
                                                    getString(R.string.all_schedule),
                                                    false,
                                                    { //只有这个
                                                        // Mode 1 deletes only this occurrence. Every
                                                        // argument is read again from the adapter row at
                                                        // pos, not from the detail response.
                                                        requestScheduleViewModel.deleteSchedule(
                                                            myReservationAdapter.getItem(pos).scheduleId,
                                                            myReservationAdapter.getItem(pos).startTime,
                                                            1,
                                                            myReservationAdapter.getItem(pos).parentCalendarId,
                                                            myReservationAdapter.getItem(pos).repeat,
                                                            myReservationAdapter.getItem(pos).tenantId,
                                                            pos
                                                        )
                                                    },
                                                    { // 这个及以后
                                                        // Mode 2 deletes this occurrence and the ones after
                                                        // it.
                                                        requestScheduleViewModel.deleteSchedule(
                                                            myReservationAdapter.getItem(pos).scheduleId,
                                                            myReservationAdapter.getItem(pos).startTime,
                                                            2,
                                                            myReservationAdapter.getItem(pos).parentCalendarId,
                                                            myReservationAdapter.getItem(pos).repeat,
                                                            myReservationAdapter.getItem(pos).tenantId,
                                                            pos
                                                        )
                                                    },
                                                    { // 全部
                                                        // Mode 3 deletes all occurrences.
                                                        requestScheduleViewModel.deleteSchedule(
                                                            myReservationAdapter.getItem(pos).scheduleId,
                                                            myReservationAdapter.getItem(pos).startTime,
                                                            3,
                                                            myReservationAdapter.getItem(pos).parentCalendarId,
                                                            myReservationAdapter.getItem(pos).repeat,
                                                            myReservationAdapter.getItem(pos).tenantId,
                                                            pos
                                                        )

                                                    }
                                                )
                                            } else {
                                                // A non-repeating schedule is deleted with mode 3
                                                // without a scope question.
                                                requestScheduleViewModel.deleteSchedule(
                                                    myReservationAdapter.getItem(pos).scheduleId,
                                                    myReservationAdapter.getItem(pos).startTime,
                                                    3,
                                                    myReservationAdapter.getItem(pos).parentCalendarId,
                                                    myReservationAdapter.getItem(pos).repeat,
                                                    myReservationAdapter.getItem(pos).tenantId,
                                                    pos
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        )
                    }
                }
            }, { e, attach ->
                showToast(e)
            })

        }


        // The position passed with each delete request comes back as attach, but it is not used
        // here. The handler reloads from the server instead of removing the row locally.
        requestScheduleViewModel.scheduleDeleteResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, { it, attach ->
                if (it) {
                    //刷新我的预定日程列表和主日程界面
                    requestCalendarViewModel.getMyCalendar(tenantId)
                    // Setting the shared event to true lets other screens observing eventViewModel
                    // reload their calendar data.
                    eventViewModel.refreshCalendar.value = true
                }
            }, { e, attach ->
                if (e.errCode != 170) {
                    showToast(e)
                }
            }, null, { e, attach ->
                //刷新我的预定日程列表和主日程界面
                requestCalendarViewModel.getMyCalendar(tenantId)
                // This last callback reloads the list and fires the refresh event in the same way
                // the success branch does.
                eventViewModel.refreshCalendar.value = true
            })
        }


        // Each calendar result rebuilds the id list from scratch and then triggers the booking
        // request.
        requestCalendarViewModel.getMyCalendarResult.observe(this) { result ->
            parseState(result, {
                // Clearing first keeps repeated onResume refreshes from piling up duplicate ids.
                mViewModel.calendarIds.clear()
                it.forEach {
                    mViewModel.calendarIds.add(it.calendarId)
                }
                // With no calendars, the booking request is skipped and the empty layout is shown.
                if (mViewModel.calendarIds.isEmpty()) {
                    showNoData()
                } else {
                    // The range runs from today to three months later. The page argument is 1 and
                    // the fragment's tenantId is passed.
                    requestCalendarViewModel.getMyBookSchedule(
                        mViewModel.calendarIds,
                        today.format(formatter),
                        today.plusMonths(3).format(formatter),
                        1,
                        tenantId
                    )
                }

            },{
                // A failed calendar request shows the error and empties the list, so stale rows
                // are not left on screen.
                showToast(it)
                showNoData()
            })
        }
    }
}
