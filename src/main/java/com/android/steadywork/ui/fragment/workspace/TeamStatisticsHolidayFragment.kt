/*
 * Shows a team's leave and missed-punch reissue records for one day or a date range, narrowed by
 * an optional department or clock-in rule filter and then by a type option. initData reads the
 * arguments and asks RequestWorkSpaceViewModel for day or range data. The two forever observers
 * set up in createObserver cache the unfiltered rows in mList when the attached flag is false,
 * then pass the rows through rangeFiltered and filterList into the adapter. Department choices
 * arrive on eventViewModel.holidayFilterOrg and rule choices come back through selectRuleLauncher.
 * Both rebuild currentFilterList from mList, and the type picker later filters that list again.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showCommonOptionPicker
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.teamPunchStatisticsFilter
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.sortedByHolidayEventTimeDesc
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentTeamStatisticsHolidayBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.workspace.TeamStatisticsHoliday2Adapter
import com.android.steadywork.ui.fragment.calendar.SelectOrgFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import java.text.SimpleDateFormat
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 团队统计——假期——fragment
 */
class TeamStatisticsHolidayFragment :
    BaseFragment<BaseViewModel, FragmentTeamStatisticsHolidayBinding>() {

    /**
     * Scoped to this fragment; exposes the day and range result LiveData that the observers below
     * subscribe to.
     */
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()

    /**
     * Type labels. Index 0 keeps every row, 1 keeps rows with leaves and 2 keeps rows with
     * clock-in reissues. filterList matches by label text, and the index is also the leave type
     * handed to the adapter.
     */
    private val options by lazy {
        listOf(
            getString(R.string.all),
            getString(R.string.ask_for_leave),
            getString(R.string.record_type_fix_missed)
        )
    }

    private val adapter by lazy {
        TeamStatisticsHoliday2Adapter()
    }

    /**
     * Unfiltered rows from the last response whose attached flag was false; every range filter is
     * recomputed from this list.
     */
    private val mList = mutableListOf<StatisticsHolidayBean>()

    /**
     * mList narrowed by the active department or rule filter; the type picker filters this list
     * again rather than mList.
     */
    private var currentFilterList: List<StatisticsHolidayBean> = mutableListOf()

    /**
     * Selects the branch in rangeFiltered and cancelSearch: 0 means no range filter, 1 department,
     * 2 rule. Every place shown that sets it also sets filterType to the same value.
     */
    private var currentFilterType = 0

    private var getTeamStatisticsHolidayObserver: Observer<ResultState<List<StatisticsHolidayBean>>>? =
        null

    private var getTeamStatisticsHolidayMonthObserver:Observer<ResultState<List<StatisticsHolidayBean>>>? =
        null

    /**
     * Index into options for the chosen type; it starts from the arguments and is updated by the
     * picker.
     */
    private var optionPosition = 0

    private var startDate = 0L

    private var tenantId = 0

    /**
     * DAY sends a single-date request; any other value sends a range request that uses endDate.
     */
    private var statisticsTimeType: Int = StatisticsTimeType.DAY.type

    private var endDate = 0L

    /**
     * Org ids of the selected contacts or departments. A row matches when any id in its
     * comma-separated orgIds is in this list.
     */
    private var filterDepartmentList: MutableList<Int> = mutableListOf()

    private var filterRuleList: MutableList<Int> = mutableListOf()

    /**
     * Passed to teamPunchStatisticsFilter so the popup opens on the current mode with its ids.
     */
    private var filterType = 0

    var selectedContactsList: MutableList<SelectedContactsAndOrgBean> = mutableListOf()

    /**
     * Taken from the parent fragment's store, so it is shared with the parent, and bound as the
     * layout's viewModel.
     */
    val pViewModel: PunchStatisticsPersonDetailViewModel by viewModels({ requireParentFragment() })

    /**
     * Turns the epoch-millisecond dates into request strings in the device's default time zone.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        /**
         * 事件总线-切换水印
         */
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            // Re-applies the watermark to this view when the watermark event fires.
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }

        // Handles day results. The attached value is cast to Boolean, and a non-Boolean value
        // would throw. False replaces the cache. True leaves mList and currentFilterList as they
        // were, so cancelSearch can rebuild from them, while the response is still shown after the
        // range and type filters.
        getTeamStatisticsHolidayObserver = Observer { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { list, josnobj ->
                mDatabind.tvStatus.text = getString(
                    R.string.leave_request_type_colon,
                    options[optionPosition],
                    list.size
                )
                if (!(josnobj as Boolean)) {
                    mList.clear()
                    mList.addAll(list)
                    currentFilterList = rangeFiltered(list).toMutableList()
                }
                // The active department or rule filter is applied first, then the type option.
                filterList(rangeFiltered(list), options[optionPosition])
            }, { e, _ ->
                showToast(e)
            })
        }
        // observeForever is not tied to the view lifecycle, which is why onDestroy must remove
        // this observer.
        requestWorkSpaceViewModel.getTeamStatisticsHolidayDayResult.observeForever(
            getTeamStatisticsHolidayObserver!!
        )


        // Handles range results in the same way as the day observer, including the Boolean
        // attached flag.
        getTeamStatisticsHolidayMonthObserver = Observer { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { list, josnobj ->
                mDatabind.tvStatus.text = getString(
                    R.string.leave_request_type_colon,
                    options[optionPosition],
                    list.size
                )
                if (!(josnobj as Boolean)) {
                    mList.clear()
                    mList.addAll(list)
                    currentFilterList = rangeFiltered(list).toMutableList()
                }
                filterList(rangeFiltered(list), options[optionPosition])
            }, { e, _ ->
                showToast(e)
            })
        }
        requestWorkSpaceViewModel.getTeamStatisticsHolidayRangeResult.observeForever(
            getTeamStatisticsHolidayMonthObserver!!
        )

        // Department choice from the shared event bus switches both filter modes to department.
        // The !! throws if null is posted.
        eventViewModel.holidayFilterOrg.observe(viewLifecycleOwner) {
            currentFilterType = 1
            filterType = 1
            selectedContactsList = it!!.toMutableList()
            handleContactResult()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun filterList(list: List<StatisticsHolidayBean>, s: String) {
        // Builds the subset of list that matches the type label s.
        val mlist = mutableListOf<StatisticsHolidayBean>()
        // Converts the label into the adapter's leave type; a label that matches nothing gives 0.
        val leaveType = when (s) {
            options[1] -> {
                1
            }

            options[2] -> {
                2
            }

            else -> {
                0
            }
        }
        // A label matching none of the options adds no rows, so the adapter would get an empty
        // list.
        list.forEach {
            when {
                s == options[0] -> {
                    mlist.add(it)
                }

                s == options[1] -> {
                    if (!it.leaves.isNullOrEmpty()) {
                        mlist.add(it)
                    }

                }

                s == options[2] -> {
                    if (!it.clockInReissues.isNullOrEmpty()) {
                        mlist.add(it)
                    }
                }
            }
        }
        adapter.setFilterType(leaveType)
        // Sorts with the leave type, so ordering can depend on leave or reissue event times.
        adapter.setList(sortedByHolidayEventTimeDesc(mlist,leaveType))
        // Replaces the count the observers wrote with the count after type filtering. For example,
        // 10 rows of which 4 have leaves, with option 1, shows the leave label with 4.
        mDatabind.tvStatus.text = getString(R.string.leave_request_type_colon, s, mlist.size)
    }

    /**
     * Applies only the active range filter to list; mode 0 or any unknown value returns list
     * unchanged.
     */
    private fun rangeFiltered(list: List<StatisticsHolidayBean>): List<StatisticsHolidayBean> =
        when (currentFilterType) {
            1 -> filterByDepartment(list, filterDepartmentList)
            2 -> filterByRule(list, filterRuleList)
            else -> list
        }

    /**
     * Recomputes the department filter from mList. With an empty selection the label resets and
     * all of mList is shown. currentFilterType stays 1, but filterByDepartment returns its input
     * for an empty id list, so later responses are not narrowed.
     */
    private fun handleContactResult() {
        filterDepartmentList =
            selectedContactsList.map { it.orgId }.toMutableList()
        if (selectedContactsList.isEmpty()) {
            mDatabind.tvRange.text =
                getString(R.string.filter_punch_statistics_range)
            currentFilterList = mList.toMutableList()
            filterList(mList, options[optionPosition])
            return
        }
        currentFilterList = filterByDepartment(mList, filterDepartmentList)
        mDatabind.tvRange.text = getString(
            R.string.x_departments,
            filterDepartmentList.size
        )
        adapter.setList(currentFilterList)
        filterList(currentFilterList, options[optionPosition])
    }

    /**
     * Applies the rule filter from mList with the same rules, including the empty-list case, as
     * handleContactResult.
     */
    private fun handleRuleResult() {
        if (filterRuleList.isEmpty()) {
            mDatabind.tvRange.text =
                getString(R.string.filter_punch_statistics_range)
            currentFilterList = mList.toMutableList()
            filterList(mList, options[optionPosition])
            return
        }
        currentFilterList = filterByRule(mList, filterRuleList)
        mDatabind.tvRange.text = getString(
            R.string.x_rules,
            filterRuleList.size
        )
        adapter.setList(currentFilterList)
        filterList(currentFilterList, options[optionPosition])
    }

    /**
     * Restores the list after a search by re-running the active range filter on the cached mList;
     * with no range filter it shows mList filtered by the current type.
     */
    fun cancelSearch() {
        if (currentFilterType == 1) {
            handleContactResult()
        } else if (currentFilterType == 2) {
            handleRuleResult()
        } else {
            filterList(mList, options[optionPosition])
        }

    }

    /**
     * Opens the range popup preset with the current mode and ids. Position 0 clears the range
     * filter and shows mList by type, 1 opens the department picker and 2 opens the rule picker.
     */
    @SuppressLint("SetTextI18n")
    fun clickRuleFilter() {
        teamPunchStatisticsFilter(
            filterType,
            when (filterType) {
                1 -> {
                    filterDepartmentList
                }

                2 -> {
                    filterRuleList
                }

                else -> {
                    mutableListOf()
                }
            }
        ) { position ->
            when (position) {
                0 -> {
                    currentFilterType = 0
                    filterType = 0
                    currentFilterList = mList.toMutableList()
                    filterList(mList, options[optionPosition])
                    mDatabind.tvRange.text =
                        getString(R.string.filter_punch_statistics_range)
                }

                1 -> {
                    selectContacts()
                }

                2 -> {
                    filterPunchRule()
                }
            }
        }
    }

    /**
     * Click handlers bound to the layout through mDatabind.click.
     */
    inner class ProxyClick {
        @SuppressLint("SetTextI18n")
        fun clickFilter() {
            this@TeamStatisticsHolidayFragment.showCommonOptionPicker(
                options,
                getString(R.string.leave_request_type),
                optionPosition
            ) { position, option ->
                optionPosition = position
                filterList(currentFilterList, option)
            }
        }

        @SuppressLint("SetTextI18n")
        fun clickRuleFilter() {
            teamPunchStatisticsFilter(
                filterType,
                when (filterType) {
                    1 -> {
                        filterDepartmentList
                    }

                    2 -> {
                        filterRuleList
                    }

                    else -> {
                        mutableListOf()
                    }
                }
            ) { position ->
                when (position) {
                    0 -> {
                        currentFilterType = 0
                        filterType = 0
                        currentFilterList = mList.toMutableList()
                        filterList(mList, options[optionPosition])
                        // Like the outer clickRuleFilter, this branch also resets the range
                        // label.
                        mDatabind.tvRange.text =
                            getString(R.string.filter_punch_statistics_range)
                    }

                    1 -> {
                        selectContacts()
                    }

                    2 -> {
                        filterPunchRule()
                    }
                }
            }
        }
    }

    /**
     * Launches the rule picker with the selected rule ids, tenant and statistics period; the
     * result is handled by selectRuleLauncher.
     */
    fun filterPunchRule() {
        val bundle = Bundle()
        //打卡规则id集合
        bundle.putIntegerArrayList("rule_list", ArrayList(filterRuleList))
        bundle.putInt(
            "statisticsTimeType",
            statisticsTimeType
        )
        bundle.putInt("tenantId", tenantId)
        bundle.putLong("startDate", startDate)
        bundle.putLong("endDate", endDate)
        selectRuleLauncher.launch(
            ContainerActivity.buildIntent(
                requireContext(),
                SelectFilterRuleFragment::class.java,
                bundle
            )
        )
    }

    /**
     * Created during construction because registerForActivityResult must be called before the
     * fragment reaches the created state. On RESULT_OK with data it switches to rule mode; a
     * missing extra gives an empty list, which handleRuleResult treats as no filter.
     */
    private val selectRuleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let { data ->
                    currentFilterType = 2
                    filterType = 2
                    filterRuleList = (data.getIntegerArrayListExtra(
                        "filterRuleList"
                    )?.toMutableList() ?: mutableListOf())
                    Log.e(TAG, "filterRuleList:${filterRuleList.size}")
                    handleRuleResult()
                }
            }
        }

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        super.initData()
        arguments?.apply {
            optionPosition = getInt("optionPosition")
            startDate = getLong("startDate")
            tenantId = getInt("tenantId")
            // Formatted with yyyy-MM-dd; a value of 0 formats as the epoch day in the local zone.
            val startDateString = simpleDateFormat.format(startDate)
            statisticsTimeType = getInt("statisticsTimeType")
            adapter.setStatisticsTimeType(statisticsTimeType)
            // endDate is read only for non-DAY periods, so in DAY mode it stays 0 and is not sent.
            if (statisticsTimeType != StatisticsTimeType.DAY.type) {
                endDate = getLong("endDate")
                val endDateString = simpleDateFormat.format(endDate)
                requestWorkSpaceViewModel.getTeamStatisticsHolidayByDateRange(
                    startDateString,
                    endDateString,
                    tenantId,
                    ""
                )
            } else {
                requestWorkSpaceViewModel.getTeamStatisticsHoliday(
                    startDateString,
                    tenantId,
                    ""
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = pViewModel
        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        mDatabind.click = ProxyClick()
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)

        // Avatar taps open the user's home page. If the contact lookup returns null, a null
        // imUserId is put in the bundle.
        adapter.addChildClickViewIds(R.id.iv_avatar)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_avatar -> {
                    val bundle = Bundle()
                    val contactByUserId =
                        appViewModel.getContactUserInfo(tenantId, adapter.data[position].userId)
                    bundle.putString(
                        "imUserId",
                        contactByUserId?.imUserId
                    )
                    bundle.putInt("myTenantId", tenantId)
                    startContainerActivity(
                        OthersHomePageFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }
        }

        // Row taps open that member's statistics, using statisticsTimeType as the tab and
        // startDate as the date.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position)
            val bundle = Bundle()
            bundle.putLong("userId", bean.userId)
            bundle.putString("userName", bean.userName)
            bundle.putInt(
                "tab",
                statisticsTimeType
            )
            bundle.putString("date", SimpleDateFormat("yyyy-MM-dd").format(startDate))
            bundle.putBoolean("isFromTeam", true)
            bundle.putInt("tenantId", tenantId)
            startContainerActivity(
                MineStatisticsFragment::class.java.canonicalName,
                bundle
            )
        }

    }

    /**
     * Removes the forever observers in onDestroy; without this the view model would keep calling
     * into this destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (getTeamStatisticsHolidayObserver != null) {
            requestWorkSpaceViewModel.getTeamStatisticsHolidayDayResult.removeObserver(
                getTeamStatisticsHolidayObserver!!
            )
        }

        if (getTeamStatisticsHolidayMonthObserver != null){
            requestWorkSpaceViewModel.getTeamStatisticsHolidayRangeResult.removeObserver(
                getTeamStatisticsHolidayMonthObserver!!
            )
        }

    }

    /**
     * Sends the request again with a search key, choosing the same day or range branch as initData
     * and using the stored dates; results arrive through the same observers.
     */
    fun requestWithKey(key: String) {
        val startDateString = simpleDateFormat.format(startDate)
        if (statisticsTimeType != StatisticsTimeType.DAY.type) {
            val endDateString = simpleDateFormat.format(endDate)
            requestWorkSpaceViewModel.getTeamStatisticsHolidayByDateRange(
                startDateString,
                endDateString,
                tenantId,
                key
            )
        } else {
            requestWorkSpaceViewModel.getTeamStatisticsHoliday(
                startDateString,
                tenantId,
                key
            )
        }
    }

    /**
     * Opens the org picker with the current selection and limits it to this tenant. Not selecting
     * anything is disallowed, and the root org is 0.
     */
    fun selectContacts(){
        val bundle = Bundle()
        //已选联系人或部门
        bundle.putSerializable(
            "SelectedContactsList",
            ArrayList(selectedContactsList)
        )
        //如果要显示"我自己"
        bundle.putBoolean("isShowMyself", false)
        //跟节点部门id
        bundle.putInt("orgId", 0)
        //是否允许不选择
        bundle.putBoolean("isAllowedNotSelect", false)
        //是否显示关闭按钮
        bundle.putBoolean("showCloseBtn", false)
        bundle.putBoolean("isPunchFilter", false)

        bundle.putInt("myTenantId", tenantId)
        bundle.putIntArray("intersectionTenantIds", intArrayOf(tenantId))
        startContainerActivity(
            SelectOrgFragment::class.java,
            bundle
        )
    }

    /**
     * Keeps rows whose orgIds share any id with filterList. For example, orgIds "3,7" with filter
     * [7] is kept; null orgIds is dropped; non-numeric parts are skipped. An empty filter returns
     * source itself.
     */
    fun filterByDepartment(source: List<StatisticsHolidayBean>, filterList: List<Int>): List<StatisticsHolidayBean> {
        if (filterList.isEmpty()) {
            return source
        }
        return source.filter {
            it.orgIds?.split(",")?.mapNotNull { id ->
                id.toIntOrNull()
            }?.any { orgId ->
                filterList.contains(orgId)
            } ?: false
        }.toMutableList()
    }

    /**
     * Same matching as filterByDepartment, applied to clockInRuleIds and the selected rule ids.
     */
    fun filterByRule(source: List<StatisticsHolidayBean>, filterList: List<Int>): List<StatisticsHolidayBean> {
        if (filterList.isEmpty()) {
            return source
        }
        return source.filter {
            it.clockInRuleIds?.split(",")?.mapNotNull { id ->
                id.toIntOrNull()
            }?.any { ruleId ->
                filterList.contains(ruleId)
            } ?: false
        }.toMutableList()
    }

    companion object {

        /**
         * Writes the argument keys that initData reads; endDate is stored but only used when the
         * type is not DAY.
         */
        fun newInstance(
            startDate: Long,
            endDate : Long,
            statisticsTimeType: Int,
            optionPosition: Int,
            tenantId: Int
        ): TeamStatisticsHolidayFragment {
            return TeamStatisticsHolidayFragment().apply {
                arguments = Bundle().apply {
                    putInt("statisticsTimeType", statisticsTimeType)
                    putLong("startDate",  startDate)
                    putLong("endDate", endDate)
                    putInt("optionPosition", optionPosition)
                    putInt("tenantId", tenantId)
                }
            }
        }
    }
}
