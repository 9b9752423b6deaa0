/*
 * Shows a team's clock-in statistics for one day, week or month as a list that can be narrowed by
 * department or by clock-in rule and then by punch status. initData reads the range and type from
 * the arguments and asks RequestWorkSpaceViewModel for one of three result streams. Observers
 * attached in createObserver keep non-cached results in mList, apply the active range filter and
 * hand the rows to filterList, which picks rows by status and refreshes the adapter and the count
 * label. Department choices arrive through eventViewModel.punchFilterOrg and rule choices through
 * an activity result, and both rebuild currentFilterList from mList.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showCommonOptionPicker
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.teamPunchStatisticsFilter
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.SelectedContactsAndOrgBean
import com.android.steadywork.data.model.bean.workspace.ClockInDetailsBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentTeamStatisticsPunchBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.workspace.TeamStatisticsPunchAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.state.ResultState
import java.text.SimpleDateFormat

class TeamStatisticsPunchFragment : BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentTeamStatisticsPunchBinding>() {

    /**
     * Index into options of the chosen status. It is passed to the adapter, and each result or
     * filter path reads options[optionPosition], so options must already hold that index when data
     * arrives.
     */
    private var optionPosition = 0
    private var startDate: Long = 0
    private var endDate: Long = 0
    private var tenantId: Int = 0
    /**
     * Tells clickRuleFilter which mode the filter dialog should show as active and which id list
     * to pre-select. It is always set together with currentFilterType.
     */
    private var filterType: Int = 0
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()
    private val adapter by lazy { TeamStatisticsPunchAdapter() }
    private var options: List<String> = emptyList()
    /**
     * Stays at DAY until initData overwrites it from the arguments.
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type  // 统计方式
    /**
     * Master copy of the last non-cached result. The cancel, clear-filter and filter-change paths
     * rebuild the view from it.
     */
    private val mList: MutableList<ClockInDetailsBean> = mutableListOf()
    private var getTeamClockInDetailsDayObserver: Observer<ResultState<List<ClockInDetailsBean>>>? =
        null
    private var getTeamClockInDetailsWeekObserver: Observer<ResultState<List<ClockInDetailsBean>>>? =
        null
    private var getTeamClockInDetailsMonthObserver: Observer<ResultState<List<ClockInDetailsBean>>>? =
        null
    /**
     * Rows after the department or rule filter but before the status filter. The status picker
     * filters this list, not mList.
     */
    private var currentFilterList: List<ClockInDetailsBean> = mutableListOf()
    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share one
     * instance. It is bound to the layout in initView.
     */
    val pViewModel: PunchStatisticsPersonDetailViewModel by viewModels(ownerProducer = { requireParentFragment() }) // 使用父 Fragment 作用域，确保同一父 Fragment 下的子 Fragment 共享
    /**
     * Org ids taken from the selected contacts. rangeFiltered uses them while currentFilterType is
     * 1.
     */
    private var filterDepartmentList:List<Int> = mutableListOf()
    /**
     * Rule ids returned by the rule picker. rangeFiltered uses them while currentFilterType is 2.
     */
    private var filterRuleList:List<Int> = mutableListOf()
    // 0: 未筛选, 1: 按部门筛选, 2: 按规则筛选
    private var currentFilterType:Int = 0
    var selectedContactsList: List<SelectedContactsAndOrgBean> = ArrayList()
    /**
     * Used by requestWithKey to turn startDate and endDate into the yyyy-MM-dd strings the
     * requests take.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    companion object {
        // The bundle keys written here must match the keys initData reads. endDate is read back
        // only for week and month.
        fun newInstance(startDate:Long, endDate:Long, statisticsTimeType:Int, optionPosition:Int,tenantId:Int): TeamStatisticsPunchFragment {
            val args = Bundle()
            args.putInt("statisticsTimeType",statisticsTimeType)
            args.putLong("startDate",startDate)
            args.putLong("endDate",endDate)
            args.putInt("optionPosition",optionPosition)
            args.putInt("tenantId",tenantId)
            val fragment = TeamStatisticsPunchFragment()
            fragment.arguments = args
            return fragment
        }
    }



    /**
     * Rebuilds the visible list from punchList for one status label, compared by text against
     * options. A row can match several statuses; for example, latelyNum 1 and earlyNum 2 puts it
     * under both late and leave-early. A label that matches no option leaves the list empty.
     */
    private fun filterList(punchList:List<ClockInDetailsBean>,selectedItem: String) {
        val list = mutableListOf<ClockInDetailsBean>()
        punchList.forEach {
            if (selectedItem == options[0]) { // 全部
                list.add(it)
            }else if(selectedItem == options[1]){ // 正常
                // Normal needs an existing record and zero of all four counts. recordId 5 with all
                // counts 0 is kept, while recordId 5 with earlyNum 1 is not. recordId 0 is never
                // normal.
                if (it.recordId > 0 && it.latelyNum + it.lackNum + it.earlyNum + it.absenteeismNum ==0){
                    list.add(it)
                }

            }else if(selectedItem == options[2]){ // 迟到
                if (it.latelyNum > 0){
                    list.add(it)
                }
            }else if(selectedItem == options[3]){ // 早退
                if (it.earlyNum > 0){
                    list.add(it)
                }
            }else if(selectedItem == options[4]){ // 未打卡
                if (it.lackNum > 0){
                    list.add(it)
                }
            }else if(selectedItem == options[5]){ // 旷工
                if (it.absenteeismNum > 0){
                    list.add(it)
                }
            }
            // Sits outside the if/else chain and applies only to day statistics. The seventh
            // option keeps rows with no record (recordId 0 or below). Because of short-circuiting,
            // options[6] is read only for the day type.
            if (statisticsTimeType == StatisticsTimeType.DAY.type && selectedItem == options[6]){
                if (it.recordId <= 0 ){
                    list.add(it)
                }
            }
        }
        adapter.setOptionPosition(optionPosition)
        adapter.setList(list)
        // The label takes its status text from optionPosition, not from selectedItem, so callers
        // must update optionPosition before calling.
        mDatabind.tvStatus.setText(getString(com.android.steadywork.R.string.calibration_status_count, options[optionPosition], list.size))
    }
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // Redraws the watermark on the water view whenever the watermark event fires while the
        // view is alive.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9,mDatabind.waterView)
        }
        // The day, week and month observers are identical and differ only in the LiveData they
        // watch.
        getTeamClockInDetailsDayObserver = Observer { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                { data,isCache ->
                    if (!(isCache as Boolean)){
                        mList.clear()
                        mList.addAll(data)
                        currentFilterList = rangeFiltered(mList).toMutableList()
                    }
                    // The active department or rule filter is applied first, then the status
                    // filter.
                    filterList(rangeFiltered(data),options[optionPosition])
                }, { error, _ ->
                    showToast(error)
                }
            )
        }
        // observeForever ties the observer to no lifecycle, so it stays registered past the view
        // until onDestroy removes it.
        requestWorkSpaceViewModel.getTeamClockInDetailsDayResult.observeForever(getTeamClockInDetailsDayObserver!!)
        getTeamClockInDetailsWeekObserver = Observer { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                { data,isCache ->
                    if (!(isCache as Boolean)){
                        mList.clear()
                        mList.addAll(data)
                        currentFilterList = rangeFiltered(mList).toMutableList()
                    }
                    filterList(rangeFiltered(data),options[optionPosition])
                }, { error, _ ->
                    showToast(error)
                }
            )
        }
        requestWorkSpaceViewModel.getTeamClockInDetailsWeekResult.observeForever(getTeamClockInDetailsWeekObserver!!)
        getTeamClockInDetailsMonthObserver = Observer { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                { data,isCache ->
                    if (!(isCache as Boolean)){
                        mList.clear()
                        mList.addAll(data)
                        currentFilterList = rangeFiltered(mList).toMutableList()
                    }
                    filterList(rangeFiltered(data),options[optionPosition])
                }, { error, _ ->
                    showToast(error)
                }
            )
        }
        requestWorkSpaceViewModel.getTeamClockInDetailsMonthResult.observeForever(getTeamClockInDetailsMonthObserver!!)
        // A department selection switches both mode flags to 1 and replaces any rule filter that
        // was active.
        eventViewModel.punchFilterOrg.observe(viewLifecycleOwner){
            currentFilterType = 1
            filterType = 1
            selectedContactsList = it!!
            handleContactResultData()
        }
    }

    /**
     * Applies only the mode in currentFilterType. Mode 0, or an empty id list in either mode,
     * returns the input unchanged.
     */
    private fun rangeFiltered(list: List<ClockInDetailsBean>): List<ClockInDetailsBean> =
        when (currentFilterType) {
            1 -> filterByDepartment(list, filterDepartmentList)
            2 -> filterByRule(list, filterRuleList)
            else -> list
        }

    private fun handleContactResultData(){
        // Rebuilds the department id list from scratch on each selection. An empty selection gives
        // an empty list.
        selectedContactsList.map { it.orgId }.toMutableList().also { filterDepartmentList = it }
        // currentFilterType stays 1 here. rangeFiltered still shows every row, because
        // filterByDepartment returns the source as-is for an empty id list.
        if (selectedContactsList.isEmpty()){ // 为空代表取消筛选
            mDatabind.tvRange.text = getString(com.android.steadywork.R.string.filter_punch_statistics_range)
            currentFilterList = mList.toMutableList()
            filterList(currentFilterList,options[optionPosition])
        }else{ // 选择了部分人
            // The label counts the chosen departments, not the matching rows.
            mDatabind.tvRange.text = getString(com.android.steadywork.R.string.x_departments, filterDepartmentList.size)
            currentFilterList = filterByDepartment(mList, filterDepartmentList)
            adapter.setList(currentFilterList)
            filterList(currentFilterList,options[optionPosition])
        }
    }

    /**
     * Keeps rows whose comma-separated orgIds share at least one id with filterList. For example,
     * orgIds "3,7" with filter [7, 9] keeps the row, and orgIds "4" does not. When filterList is
     * non-empty, rows with null or empty orgIds are dropped. Each row is added at most once.
     */
    fun filterByDepartment(source:List<ClockInDetailsBean>,filterList:List<Int>): List<ClockInDetailsBean>{
        if (filterList.isEmpty()) return source
        val filteredList = mutableListOf<ClockInDetailsBean>()
        source.forEach {
            // Pieces that do not parse as Int are skipped, so "3,x" is read as [3].
            val targetList = it.orgIds?.split(",")?.mapNotNull { it.toIntOrNull() }
            if (!targetList.isNullOrEmpty()){
                for (targetValue in targetList){
                    if (filterList.contains(targetValue)) {
                        filteredList+=it
                        break
                    }
                }
            }
        }
        return filteredList
    }

    /**
     * Mirrors handleContactResultData for rule ids. An empty list clears the range label and shows
     * every row of mList under the current status.
     */
    private fun handleRuleResultData(){
        if (filterRuleList.isEmpty()){
            mDatabind.tvRange.text = getString(com.android.steadywork.R.string.filter_punch_statistics_range)
            currentFilterList = mList.toMutableList()
            filterList(currentFilterList,options[optionPosition])
        }else{
            currentFilterList = filterByRule(mList, filterRuleList)
            mDatabind.tvRange.text = getString(com.android.steadywork.R.string.x_rules, filterRuleList.size)
            adapter.setList(currentFilterList)
            filterList(currentFilterList,options[optionPosition])
        }
    }

    /**
     * Registered as a field initializer, so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val selectRuleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let{
                currentFilterType = 2
                filterType = 2
                // A result without the extra gives an empty list, which handleRuleResultData
                // treats as clearing the rule filter.
                filterRuleList = it.getIntegerArrayListExtra("filterRuleList")?.toMutableList() ?: mutableListOf()
                handleRuleResultData()
            }
        }
    }

    /**
     * Same matching as filterByDepartment, but it uses the comma-separated clockInRuleIds. For
     * example, "12,15" with filter [15] keeps the row.
     */
    fun filterByRule(source:List<ClockInDetailsBean>,filterList:List<Int>): List<ClockInDetailsBean>{
        if (filterList.isEmpty()) return source
        val filteredList = mutableListOf<ClockInDetailsBean>()
        source.forEach {

            val targetList = it.clockInRuleIds?.split(",")?.mapNotNull { it.toIntOrNull() }
            if (!targetList.isNullOrEmpty()){
                for (targetValue in targetList){
                    if (filterList.contains(targetValue)) {
                        filteredList+=it
                        break
                    }
                }
            }
        }
        return filteredList
    }

    /**
     * Opens the organisation picker with the current selection so it can be pre-filled. No result
     * callback is attached here; department choices reach this fragment through the punchFilterOrg
     * observer.
     */
    fun selectContacts(){
        val bundle = Bundle().apply {
            putSerializable("SelectedContactsList", ArrayList(selectedContactsList))
            putBoolean("isShowMyself", false)
            putInt("orgId", 0)
            putBoolean("isAllowedNotSelect", false)
            putBoolean("showCloseBtn", false)
            putBoolean("isPunchFilter", true)
            putInt("myTenantId", tenantId)
            // The single current tenant is passed both as the own tenant and as the only entry of
            // the intersection list.
            putIntArray("intersectionTenantIds", intArrayOf(tenantId))
        }
        startContainerActivity(com.android.steadywork.ui.fragment.calendar.SelectOrgFragment::class.java,bundle)
    }
    /**
     * Passes the current rule ids, the statistics type and the date range to the rule picker. Its
     * result lands in the selectRuleLauncher callback.
     */
    fun filterPunchRule(){
        val bundle = Bundle().apply {
            putIntegerArrayList("rule_list",ArrayList(filterRuleList))
            putInt("statisticsTimeType",statisticsTimeType)
            putInt("tenantId",tenantId)
            putLong("startDate",startDate)
            putLong("endDate",endDate)
        }
        selectRuleLauncher.launch(ContainerActivity.buildIntent(requireContext(), SelectFilterRuleFragment::class.java, bundle))
    }

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        super.initData()
        // A local formatter for the start and end strings sent with the first request.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        arguments?.apply {
            optionPosition =  getInt("optionPosition")
            tenantId = getInt("tenantId")
            startDate = getLong("startDate")
            val startDateString = dateFormat.format(startDate)
            statisticsTimeType = getInt("statisticsTimeType")
            adapter.setStatisticsTimeType(statisticsTimeType)
            // The day type never reads endDate, so it stays 0. Week and month send both ends of
            // the range.
            if (statisticsTimeType != StatisticsTimeType.DAY.type){
                endDate = getLong("endDate")
                val endDateString = dateFormat.format(endDate)
                if (statisticsTimeType == StatisticsTimeType.WEEK.type){
                    // An empty key requests the unfiltered team list.
                    requestWorkSpaceViewModel.getTeamClockInDetailsWeek(startDateString, endDateString, tenantId,"")
                }else{
                    requestWorkSpaceViewModel.getTeamClockInDetailsMonth(startDateString, endDateString, tenantId,"")
                }
            }else{
                // The day list has a seventh entry, in processing, which filterList reaches
                // through options[6].
                options = listOf(
                    getString(com.android.steadywork.R.string.all),
                    getString(com.android.steadywork.R.string.punch_state_normal),
                    getString(com.android.steadywork.R.string.punch_status_lately),
                    getString(com.android.steadywork.R.string.punch_status_early),
                    getString(com.android.steadywork.R.string.punch_status_not_punched_in),
                    getString(com.android.steadywork.R.string.punch_status_absenteeism),
                    getString(com.android.steadywork.R.string.punch_status_in_processing)
                )
                requestWorkSpaceViewModel.getTeamClockInDetailsDay(startDateString, tenantId,"")
            }
        }
    }

    /**
     * Sets up the watermark, data binding, the recycler view and the status options.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(9,mDatabind.waterView)
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = pViewModel
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        // Shown whenever filterList passes the adapter an empty list, for example when no row
        // matches the chosen status.
        adapter.setEmptyView(com.android.steadywork.R.layout.layout_empty)
        adapter.addChildClickViewIds(R.id.iv_avatar)
        // Tapping the avatar opens the member's home page. The IM user id comes from
        // appViewModel's contact data and is null when no contact is found.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_avatar -> {
                    val bundle = Bundle()
                    val userInfo = adapter.data[position] as ClockInDetailsBean
                    val bean = appViewModel.getContactUserInfo(tenantId, userInfo.userId)
                    bundle.putString("imUserId",bean?.imUserId)
                    bundle.putInt("myTenantId",tenantId)
                    startContainerActivity(OthersHomePageFragment::class.java.canonicalName,bundle)
                }
            }
        }

        // Tapping a row opens that member's own statistics for the same type. Only startDate is
        // passed, formatted as yyyy-MM-dd, so week and month views start from the range's first
        // day.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ClockInDetailsBean
            val bundle = Bundle()
            bundle.putLong("userId", item.userId)
            bundle.putString("userName", item.userName)
            bundle.putInt("tab",statisticsTimeType)
            bundle.putString("date", SimpleDateFormat("yyyy-MM-dd").format(startDate))
            bundle.putBoolean("isFromTeam", true)
            bundle.putInt("tenantId",tenantId)
            bundle.putBoolean("HomeJump",false)
            startContainerActivity(MineStatisticsFragment::class.java.canonicalName,bundle)
        }
        // This six-entry list has no in-processing option. Whichever of this and the day list in
        // initData is assigned later decides what the status picker offers.
        options = listOf(
            getString(com.android.steadywork.R.string.all),
            getString(com.android.steadywork.R.string.punch_state_normal),
            getString(com.android.steadywork.R.string.punch_status_lately),
            getString(com.android.steadywork.R.string.punch_status_early),
            getString(com.android.steadywork.R.string.punch_status_not_punched_in),
            getString(com.android.steadywork.R.string.punch_status_absenteeism)
        )
    }
    /**
     * Restores the view after a keyword search. It reapplies the active department or rule filter
     * to mList, or shows all of mList under the current status when none is active.
     */
    fun cancelSearch(){
        if (currentFilterType == 1){
            handleContactResultData()
        }else if (currentFilterType == 2){
            handleRuleResultData()
        }else{
            currentFilterList = mList.toMutableList()
            filterList(currentFilterList,options[optionPosition])
        }
    }
    inner class ProxyClick{
        @SuppressLint("SetTextI18n")
        fun clickStateFilter() {
            // The picker's position and label are both used. optionPosition is saved first so that
            // the count label in filterList shows the new status.
            this@TeamStatisticsPunchFragment.showCommonOptionPicker(options,getString(com.android.steadywork.R.string.calibration_status), optionPosition){ position, item ->
                optionPosition = position
                filterList(currentFilterList,item)
            }
        }
        @SuppressLint("SetTextI18n")
        fun clickRuleFilter() {
            // Chooses which ids the filter dialog pre-selects. Mode 0 passes an empty list.
            val list = when(filterType){
                1 -> filterDepartmentList // 按部门
                2 -> filterRuleList // 按规则
                else -> mutableListOf()
            }
            teamPunchStatisticsFilter(filterType,list){
                when(it){
                    0 -> { // 取消筛选
                        // The department and rule id lists keep their values, but mode 0 makes
                        // rangeFiltered ignore them until a new selection arrives.
                        currentFilterType = 0
                        filterType = 0
                        currentFilterList = mList.toMutableList()
                        filterList(mList,options[optionPosition])
                        mDatabind.tvRange.text = getString(com.android.steadywork.R.string.filter_punch_statistics_range)
                    }
                    1 -> {
                        selectContacts()
                    }
                    2 ->{
                        filterPunchRule()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each observer is removed only if createObserver assigned it. Without this, the forever
        // observers would keep this fragment referenced after destruction.
        getTeamClockInDetailsDayObserver?.let {
            requestWorkSpaceViewModel.getTeamClockInDetailsDayResult.removeObserver(it)
        }
        getTeamClockInDetailsWeekObserver?.let {
            requestWorkSpaceViewModel.getTeamClockInDetailsWeekResult.removeObserver(it)
        }
        getTeamClockInDetailsMonthObserver?.let {
            requestWorkSpaceViewModel.getTeamClockInDetailsMonthResult.removeObserver(it)
        }
    }

     /**
      * Repeats the request for the current type with a search key and false as the last argument.
      * Results arrive through the same observers, so the active range and status filters are
      * applied to them as well.
      */
     fun requestWithKey(key:String){
         val startDateString = simpleDateFormat.format(startDate)
         val endDateString = simpleDateFormat.format(endDate)
         if (statisticsTimeType == StatisticsTimeType.WEEK.type){
             requestWorkSpaceViewModel.getTeamClockInDetailsWeek(startDateString, endDateString, tenantId,key, false)
         }else if (statisticsTimeType == StatisticsTimeType.MONTH.type){
             requestWorkSpaceViewModel.getTeamClockInDetailsMonth(startDateString, endDateString, tenantId,key, false)
         }else{
             requestWorkSpaceViewModel.getTeamClockInDetailsDay(startDateString, tenantId,key, false)
         }
    }

}
