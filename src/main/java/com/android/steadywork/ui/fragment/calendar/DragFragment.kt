/*
 * Lets the user drag a time range on a day grid and see which chosen members are busy in it, then
 * either opens schedule creation with that range or returns it to the calling activity. initView
 * reads the arguments into the member list, the range and the zone, and wires the drag view's
 * callbacks; initData then asks RequestCalendarViewModel for busy data through
 * requestScheduleData. Answers arrive in createObserver, are matched against activeBusyRequest,
 * and renderBusySchedule lines them up with userIdsFilter before feeding the time list and the
 * drag view. Member changes from the selection screens arrive through eventViewModel, rebuild
 * userIdsFilter and trigger a new query, while the user and time lists keep their horizontal
 * scroll in step.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showChooseTimeDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneCatalog
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.calendar.OnDragTimeSelectedListener
import com.android.steadywork.app.widget.calendar.OnSelectedRangeBusyListener
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentDragBinding
import com.android.steadywork.ui.adapter.calendar.DragTimeAdapter
import com.android.steadywork.ui.adapter.calendar.DragUserAdapter
import com.android.steadywork.ui.fragment.friend.schedule.ScheduleSelectUserFragment
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.DragViewModel
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

class DragFragment : BaseFragment<DragViewModel, FragmentDragBinding>() {

    /**
     * Members as passed in or as last reported by the selection screens; outside create mode
     * initView puts an extra blank entry at index 0, which onDestroy, clickMemberFilter and
     * selectContacts skip by dropping entries with userId 0 and no imUserId.
     */
    private var userList: MutableList<ContactUserBean> = ArrayList()
    /**
     * Start and end of the selected range; the drag callback and the date picker change them, and
     * confirmTime and requestScheduleData read them.
     */
    private lateinit var startTimeCalendar: Calendar
    private lateinit var endTimeCalendar: Calendar
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    /**
     * Sent with each busy query, except in copy mode, where an empty string is sent instead.
     */
    private var scheduleId: String? = null
    private var isCreateMode = false
    private var isCopyMode = false
    /**
     * The organizer fields are read only by selectContacts, to mark the organizer as a contact
     * that must stay selected.
     */
    private var organizerId: Long = 0L
    private var organizerTenantId = 0
    private var selectContactsObserver: Observer<List<ContactUserBean>>? = null
    private var selectContactsFilterObserver: Observer<List<ContactUserBean>>? = null

    private lateinit var userAdapter: DragUserAdapter
    private var myTenantId: Int = 0
    private val userIds = mutableListOf<Long>()
    /**
     * Members sent in each busy query, in the order the busy rows are shown; entries with userId 0
     * are never added, and an empty list skips the query altogether.
     */
    private val userIdsFilter = mutableListOf<CreateNewScheduleReq.ScheduleMember>()

    /** Time zone used for the busy grid and the busy query range. */
    private var busyTimeZoneIANA: String = "Asia/Shanghai"
    /**
     * Forwarded unchanged to the member selection screen.
     */
    private val intersectionTenantIds = mutableListOf<Int>()
    /**
     * The request whose answer may be rendered; it is replaced on every query and cleared when
     * there is nothing to ask, so a late answer to an older request is dropped.
     */
    private var activeBusyRequest: BusyListReq? = null

    private lateinit var timeAdapter: DragTimeAdapter

    @SuppressLint("ClickableViewAccessibility")
    private fun initScrollRv() {
        mDatabind.rvUser.addOnScrollListener(userScrollListener)
        mDatabind.rvTime.addOnScrollListener(timeScrollListener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(mActivity)
        mDatabind.click = ProxyClick()
        // Only some keys are checked with containsKey; the users and timeRangePair values are cast
        // without a null check, so callers have to supply both.
        arguments?.let {
            if (it.containsKey("intersectionTenantIds")) {
                val tenants = it.getIntArray("intersectionTenantIds")
                if (tenants != null) intersectionTenantIds.addAll(tenants.toMutableList())
            }
            if (it.containsKey("organizerId")) {
                organizerId = it.getLong("organizerId")
            }
            if (it.containsKey("isCreateMode")) {
                isCreateMode = it.getBoolean("isCreateMode", false)
                if (isCreateMode) {
                    mDatabind.btnConfirmDate.text = getString(R.string.create_schedule)
                    mDatabind.ivFilter.visibility = View.GONE
                }
            }
            if (it.containsKey("organizerTenantId")) {
                organizerTenantId = it.getInt("organizerTenantId")
            }
            // A missing zone, or one that ScheduleTimeZoneCatalog.isValidIana rejects, falls back
            // to "Asia/Shanghai".
            busyTimeZoneIANA = it.getString("busyTimeZoneIANA")
                ?.takeIf { iana -> ScheduleTimeZoneCatalog.isValidIana(iana) }
                ?: "Asia/Shanghai"
            myTenantId = it.getInt("myTenantId")
            userList = it.getSerializable("users") as MutableList<ContactUserBean>
            // Every passed-in member starts selected and is queried; the blank entry is added to
            // userList only after this loop, so it never reaches userIdsFilter.
            userList.forEach { user ->
                user.isSelected = true
                userIdsFilter.add(CreateNewScheduleReq.ScheduleMember(user.tenantId, user.userId))
            }
            val timeRangePair = it.getSerializable("timeRangePair") as Pair<Calendar, Calendar>
            scheduleId = it.getSerializable("scheduleId") as? String
            isCopyMode = it.getBoolean("isCopyMode")
            if (!isCreateMode) {
                userList.add(0, ContactUserBean())
            }
            // The calendars from the pair are kept as the same objects and later changed in place
            // by the drag callback.
            startTimeCalendar = timeRangePair.first
            mDatabind.tvSelectDate.text =
                DatetimeUtil.formatCalendarToDo(startTimeCalendar, true, false)
            endTimeCalendar = timeRangePair.second
        }
        mDatabind.tvTimezoneLabel.text =
            ScheduleTimeZoneUtil.busyGridOffsetLabel(busyTimeZoneIANA)
        // A range spanning two days hides the bottom bar unless DatetimeUtil.isTimeNextDayStart
        // accepts the pair; the drag callback shows the bar again.
        if (!DatetimeUtil.isSameDay(startTimeCalendar, endTimeCalendar)) {
            if (!DatetimeUtil.isTimeNextDayStart(startTimeCalendar, endTimeCalendar)) {
                mDatabind.clBottomSelectTime.visibility = View.GONE
            }
        }
        mDatabind.scrollView.timeZoneIANA = busyTimeZoneIANA
        mDatabind.scrollView.setTime(
            startTimeCalendar.timeInMillis,
            endTimeCalendar.timeInMillis
        )
        mDatabind.scrollView.setOnTimeSelectedListener(object : OnDragTimeSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onTimeSelected(startTime: Long, endTime: Long) {
                // Both values 0 mean the view reports no selection; the fields and the bar are
                // then left as they were.
                if (startTime == 0L && endTime == 0L) {
                    return
                }
                mDatabind.clBottomSelectTime.visibility = View.VISIBLE
                // Updated in place, so confirmTime and the next requestScheduleData use the
                // dragged range.
                startTimeCalendar.timeInMillis = startTime
                endTimeCalendar.timeInMillis = endTime
                // When isTimeNextDayStart holds, the text names the end date as well; otherwise
                // only the end time follows the start, as in "<date> 09:00-10:30".
                if (DatetimeUtil.isTimeNextDayStart(startTimeCalendar, endTimeCalendar)) {
                    mDatabind.tvSelectRange.text =
                        "${DatetimeUtil.formatCalendarToDo(startTimeCalendar)} ${startTimeCalendar.time.toTimeStampString("HH:mm")}-${DatetimeUtil.formatCalendarToDo(endTimeCalendar)}${endTimeCalendar.time.toTimeStampString("HH:mm")}"
                } else {
                    mDatabind.tvSelectRange.text =
                        "${DatetimeUtil.formatCalendarToDo(startTimeCalendar)} ${startTimeCalendar.time.toTimeStampString("HH:mm")}-${endTimeCalendar.time.toTimeStampString("HH:mm")}"
                }
            }
        })
        mDatabind.scrollView.setOnSelectedRangeBusyListener(object : OnSelectedRangeBusyListener {
            @SuppressLint("SetTextI18n")
            override fun onSelectedRangeBusy(busyUserList: List<Long>) {
                // The drag view reports the user ids busy in the current selection; a count of 0
                // shows the all_available text, any other count is shown followed by busy_person2
                // in the text_color_FF8021 color.
                userAdapter.setBusyUsers(busyUserList.toMutableList())
                val busyCount = busyUserList.size
                if (busyCount > 0) {
                    mDatabind.tvBusyState.text =
                        "$busyCount${getString(R.string.busy_person2)}"
                    mDatabind.tvBusyState.setTextColor(
                        resources.getColor(
                            R.color.text_color_FF8021
                        )
                    )
                } else {
                    mDatabind.tvBusyState.text = getString(R.string.all_available)
                    mDatabind.tvBusyState.setTextColor(
                        resources.getColor(
                            R.color.text_color_09BF46
                        )
                    )
                }
            }
        })
        // The adapters are created only here, after the arguments are read, because
        // initUserAdapter builds its list from userList and isCreateMode.
        initUserAdapter()
        initTimeAdapter()
        initScrollRv()
    }

    /** The busy data is asked for once createObserver observes its non-sticky answer. */
    override fun initData() {
        requestScheduleData()
    }

    private fun initTimeAdapter() {
        // Horizontal like the user list, so the two can mirror each other's dx.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        timeAdapter = DragTimeAdapter()
        mDatabind.rvTime.init(layoutManager, timeAdapter)
    }

    /**
     * Each flag marks which list is driving the mirrored scroll; it is set on the first forwarded
     * dx and cleared when that list goes idle.
     */
    private var isRecyclerView1Scrolling = false
    private var isRecyclerView2Scrolling = false

    // The user list and the time list mirror each other's horizontal scroll.
    private val userScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isRecyclerView1Scrolling = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Forwards only when the time list is not the source, so the scrollBy below does not
            // bounce back: a 30 px drag here moves rvTime by 30, and rvTime's listener then sees
            // isRecyclerView1Scrolling set and stops.
            if (dx != 0 && !isRecyclerView2Scrolling) {
                isRecyclerView1Scrolling = true
                mDatabind.rvTime.scrollBy(dx, dy)
            }
        }
    }

    private val timeScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isRecyclerView2Scrolling = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The same rule in the other direction, keyed on isRecyclerView1Scrolling.
            if (dx != 0 && !isRecyclerView1Scrolling) {
                isRecyclerView2Scrolling = true
                mDatabind.rvUser.scrollBy(dx, dy)
            }
        }
    }

    inner class ProxyClick {
        fun clickMemberFilter() {
            val bundle = Bundle()
            bundle.putSerializable(
                "data",
                userList.filterTo(ArrayList()) {
                    !(it.userId == 0L && it.imUserId.isNullOrEmpty())
                }
            )
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(CalendarMemberFilterFragment::class.java.canonicalName, bundle)
        }

        fun close() {
            finish()
        }

        fun confirmTime() {
            // In create mode the range, the tenant and a copy of all members go on to
            // NewScheduleFragment; otherwise the range is handed back as the activity result under
            // selectTimePair and the activity closes.
            if (isCreateMode) {
                val bundle = Bundle()
                bundle.putSerializable(
                    "selectTimePair",
                    Pair(
                        startTimeCalendar,
                        endTimeCalendar,
                    )
                )
                bundle.putInt("tenantId", myTenantId)
                bundle.putSerializable("selectMember", ArrayList(userList))
                startContainerActivity(
                    NewScheduleFragment::class.java.canonicalName,
                    bundle
                )
            } else {
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            "selectTimePair",
                            Pair(
                                startTimeCalendar,
                                endTimeCalendar,
                            )
                        )
                    })
                requireActivity().finish()
            }
        }

        fun selectDate() {
            // The earliest pickable date is 1 January two years before the current year, the
            // latest is ten years ahead of now.
            val minCalendar = Calendar.getInstance()
            minCalendar.set(Calendar.MONTH, 0)
            minCalendar.set(Calendar.DATE, 1)
            minCalendar.add(Calendar.YEAR, -2)
            val maxCalendar = Calendar.getInstance()
            maxCalendar.add(Calendar.YEAR, 10)
            showChooseTimeDialog(minCalendar, maxCalendar, startTimeCalendar) { date, _ ->
                if (DatetimeUtil.isTimeNextDayStart(startTimeCalendar, endTimeCalendar)) {
                    startTimeCalendar.time = date
                    val calendar = Calendar.getInstance()
                    calendar.time = startTimeCalendar.time
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    calendar.set(Calendar.HOUR_OF_DAY, endTimeCalendar.get(Calendar.HOUR_OF_DAY))
                    calendar.set(Calendar.MINUTE, endTimeCalendar.get(Calendar.MINUTE))
                    endTimeCalendar = calendar
                } else {
                    startTimeCalendar.time = date
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    calendar.set(Calendar.HOUR_OF_DAY, endTimeCalendar.get(Calendar.HOUR_OF_DAY))
                    calendar.set(Calendar.MINUTE, endTimeCalendar.get(Calendar.MINUTE))
                    endTimeCalendar = calendar
                }
                // Once both calendars change, the time list, the drag view and the header follow,
                // and the busy data for the new day is requested.
                timeAdapter.setSelectDate(startTimeCalendar)
                mDatabind.scrollView.setTime(
                    startTimeCalendar.timeInMillis,
                    endTimeCalendar.timeInMillis
                )
                mDatabind.tvSelectDate.text =
                    DatetimeUtil.formatCalendarToDo(startTimeCalendar, true, false)
                requestScheduleData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts the remaining members, with entries having userId 0 and an empty imUserId removed,
        // to eventViewModel.selectUserList with source 3; nothing is posted when none remain.
        val selectContactsBeans = mutableListOf<ContactUserBean>()
        selectContactsBeans.addAll(userList)
        userList.forEach {
            if (it.userId == 0L && it.imUserId.isNullOrEmpty()) {
                selectContactsBeans.remove(it)
            }
        }

        if (selectContactsBeans.isNotEmpty()) {
            val selectedUserBean =
                SelectedUserBean(contactUserBeans = selectContactsBeans, source = 3)
            eventViewModel.selectUserList.value = selectedUserBean
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Loading carries no tag, so only Success and Error states are considered, and only when
        // their attached request is the same object as activeBusyRequest.
        requestCalendarViewModel.getUserBusyResult.observe(this) { resultState ->
            val tag = when (resultState) {
                is ResultState.Success -> resultState.requestAttachedParameters
                is ResultState.Error -> resultState.requestAttachedParameters
                is ResultState.Loading -> null
            }
            // Only the result of the latest request is rendered.
            if (tag != null && tag === activeBusyRequest) {
                parseState(resultState = resultState, onSuccess = ::renderBusySchedule, onError = {
                    showToast(it)
                })
            }
        }
        // Both member observers replace userList with the reported list, show its selected entries
        // behind a blank entry at index 0, rebuild userIdsFilter from those with a non-zero
        // userId, and query again; they differ only in when clear is called on their source.
        selectContactsObserver = Observer<List<ContactUserBean>> {
            userList = it.toMutableList()
            eventViewModel.selectContactsBusy.clear()
            val selectList = mutableListOf<ContactUserBean>()
            for (contactUserBean in it) {
                if (contactUserBean.isSelected) {
                    selectList.add(contactUserBean)
                }
            }
            selectList.add(0, ContactUserBean())
            userAdapter.setList(selectList)
            userIdsFilter.clear()
            for (user in selectList) {
                if (user.userId != 0L) {
                    userIdsFilter.add(CreateNewScheduleReq.ScheduleMember(user.tenantId, user.userId))
                }
            }
            requestScheduleData()
        }
        // The observer is kept in a field and bound to this fragment's lifecycle.
        selectContactsObserver?.let { eventViewModel.selectContactsBusy.observe(this, it) }

        selectContactsFilterObserver = Observer<List<ContactUserBean>> {
            userList = it.toMutableList()
            val selectList = mutableListOf<ContactUserBean>()
            for (contactUserBean in it) {
                if (contactUserBean.isSelected) {
                    selectList.add(contactUserBean)
                }
            }
            eventViewModel.selectContactsBusyFilter.clear()
            selectList.add(0, ContactUserBean())
            userAdapter.setList(selectList)
            userIdsFilter.clear()
            for (user in selectList) {
                if (user.userId != 0L) {
                    userIdsFilter.add(CreateNewScheduleReq.ScheduleMember(user.tenantId, user.userId))
                }
            }
            requestScheduleData()
        }
        selectContactsFilterObserver?.let {
            eventViewModel.selectContactsBusyFilter.observe(this, it)
        }
    }

    private fun initUserAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        userAdapter = DragUserAdapter()
        val selectList = mutableListOf<ContactUserBean>()
        // Besides the selected members, any entry whose imUserId equals the user's own id for
        // myTenantId is shown too.
        for (contactUserBean in userList) {
            if (contactUserBean.isSelected ||
                contactUserBean.imUserId == appViewModel.getMyImUserIdByTenantId(myTenantId)
            ) {
                selectList.add(contactUserBean)
            }
        }
        // Outside create mode a blank head entry is added and a tap at position 0 opens
        // selectContacts; in create mode the adapter is told so instead and position 0 has no
        // action.
        if (!isCreateMode) {
            selectList.add(0, ContactUserBean())
        } else {
            userAdapter.setIsCreateMode(true)
        }
        userAdapter.setList(selectList)
        mDatabind.rvUser.adapter = userAdapter
        mDatabind.rvUser.layoutManager = layoutManager
        userAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0 && !isCreateMode) {
                selectContacts()
            }
        }
    }

    /**
     * Orders the busy data like the filtered members and shows it in the time list and the drag view.
     */
    private fun renderBusySchedule(list: List<BusyListBean>) {
        // Busy rows follow userIdsFilter order; a member missing from the answer gets no row, and
        // if a userId repeats in the answer the last bean wins. Filter [7, 3] with answer [3, 7,
        // 9] gives [7, 3], then [blank, 7, 3] outside create mode.
        val busyByUserId = list.associateBy { it.userId }
        val alignedBusyList =
            userIdsFilter.mapNotNull { busyByUserId[it.userId] }.toMutableList()
        // The BusyListBean(0) head keeps row indexes in line with the blank head entry of the user
        // list.
        if (!isCreateMode) {
            alignedBusyList.add(0, BusyListBean(0))
        }
        timeAdapter.setTimeZoneIANA(busyTimeZoneIANA)
        timeAdapter.setSelectDate(startTimeCalendar)
        timeAdapter.setList(alignedBusyList)
        // The busy summary is hidden when no member is queried.
        mDatabind.tvBusyState.visibility = if (userIdsFilter.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mDatabind.scrollView.setUserBusyList(startTimeCalendar, alignedBusyList)
        mDatabind.scrollView.getSelectTime()
    }

    /**
     * Requests the members' busy data for the local day of [startTimeCalendar] in [busyTimeZoneIANA].
     */
    private fun requestScheduleData() {
        // With no members nothing is sent; clearing activeBusyRequest drops any answer still
        // pending, and the empty render still adds the head row outside create mode.
        if (userIdsFilter.isEmpty()) {
            activeBusyRequest = null
            renderBusySchedule(emptyList())
            return
        }
        // The server range comes from ScheduleTimeZoneUtil for the local day of startTimeCalendar
        // in busyTimeZoneIANA, not from the selected hours.
        val (startTime, endTime) = ScheduleTimeZoneUtil.busyQueryServerRangeForLocalDay(
            startTimeCalendar,
            busyTimeZoneIANA,
        )
        // members is a copy of userIdsFilter, so later clears of that list by the observers do not
        // alter a request already sent.
        val busyListReq = BusyListReq(
            members = userIdsFilter.toMutableList(),
            startTime = startTime,
            endTime = endTime,
            scheduleId = if (isCopyMode) "" else scheduleId,
        )
        activeBusyRequest = busyListReq
        // The request doubles as the attached parameter that createObserver compares by identity.
        requestCalendarViewModel.getUserBusy(busyListReq, myTenantId, busyListReq)
    }

    fun selectContacts() {
        val selectContactsBeans = mutableListOf<SelectedContactsBean>()
        for (contactUserBean in userList) {
            // Entries with neither a userId nor an imUserId are not passed as preselected
            // contacts.
            if (contactUserBean.userId != 0L || !contactUserBean.imUserId.isNullOrEmpty()) {
                val selectContactsBean =
                    SelectedContactsBean(
                        contactUserBean.imUserId,
                        contactUserBean.myTenantId,
                        contactUserBean.scheduleEmail,
                        contactUserBean.isExternalFriend
                    )
                selectContactsBeans.add(selectContactsBean)
            }
        }
        val bundle = Bundle()
        bundle.putSerializable("SelectedContactsList", ArrayList(selectContactsBeans))
        bundle.putBoolean("isCanCancelMyself", true)
        bundle.putBoolean("isBusyStateSelect", true)
        val mustSelectedContacts = mutableListOf<String>()
        bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
        bundle.putInt("myTenantId", myTenantId)
        bundle.putInt("source", 3)
        bundle.putIntArray("intersectionTenantIds", intersectionTenantIds.toIntArray())
        // When appViewModel knows the organizer's contact, it is listed as "<imUserId>_<tenantId>"
        // among the contacts that must stay selected; otherwise that list goes out empty.
        val contactUserBean = appViewModel.getContactUserInfo(organizerTenantId, organizerId)
        if (contactUserBean != null) {
            mustSelectedContacts.add("${contactUserBean.imUserId}_${contactUserBean.tenantId}")
        }
        bundle.putSerializable("MustSelectedContactsList", mustSelectedContacts.toTypedArray())
        startContainerActivity(
            ScheduleSelectUserFragment::class.java.canonicalName,
            bundle
        )
    }
}
