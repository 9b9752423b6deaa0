/*
 * Shows one user's punch statistics for a period as a list with one row per day and anomaly, and
 * lets the user filter those rows by attendance status. initData reads the arguments packed by
 * newInstance and starts either a single-day request or a date-range request. The range result
 * reaches the observer built in createObserver, which expands each record into separate rows,
 * caches them in mList and shows the subset chosen by optionPosition. The picker in ProxyClick
 * refilters that cache without a new request. onDestroy detaches the range observer, which is
 * attached with observeForever and so is not tied to any lifecycle.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.showCommonOptionPicker
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPersonStatisticsPunchBinding
import com.android.steadywork.ui.adapter.workspace.PersonStatisticsPunchAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.im.imsdk.gson.GsonUtil
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZonedDateTime

/**
 * 列表是按日显示的详细统计
 */
class PersonStatisticsPunchFragment : BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPersonStatisticsPunchBinding>() {

    /**
     * Scoped to this fragment, so its results are observed only by this screen.
     */
    private val requestWorkSpaceViewModel by viewModels<RequestWorkSpaceViewModel>()

    /**
     * Set from arguments in initData and passed on to the adapter and to both navigation targets.
     */
    private var userId: Long = 0
    private var tenantId: Int = 0

    /**
     * Index into options, shared by the initial display and the picker; it must lie within options
     * or every lookup of options[optionPosition] throws.
     */
    private var optionPosition = 0

    /**
     * Created on first use, so initData and initView configure the same adapter instance.
     */
    private val adapter by lazy { PersonStatisticsPunchAdapter() }

    /**
     * getFilterResults matches on the position of each label in this list, so the order of entries
     * decides which filter runs.
     */
    private var options: List<String> = emptyList()

    /**
     * Placeholder until initData overwrites it from the arguments; it decides which request is
     * sent and is forwarded to the adapter and SubmitApplyFragment.
     */
    private var statisticsTimeType = StatisticsTimeType.WEEK.type

    // 缓存原始数据
    private var mList: MutableList<MineStatisticsBeforeResp> = mutableListOf()

    /**
     * 如果是当前月份，将日期设置为当天的 00:00:00
     * 如果不是当前月份，则保持原值
     */
    fun Long.convertToCurrentDateMidnightIfCurrentMonth(): Long {
        // Any value inside the current month, earlier or later than today, becomes the start of
        // today; for example, the end of the current month turns into today at midnight, while a
        // value in a past month is returned unchanged.
        val now = ZonedDateTime.now()
        val instant = Instant.ofEpochMilli(this)
        // Converts in the device zone so the month and year comparison matches what the user sees
        // locally.
        val date = instant.atZone(now.zone) // 使用当前默认时区

        // 检查传入日期是否与当前日期在同一月份
        return if (date.toLocalDate().month == now.month && date.toLocalDate().year == now.year) {
            // 如果是同一月份，返回今天的 00:00:00
            now.toLocalDate().atStartOfDay(now.zone).toInstant().toEpochMilli()
        } else {
            // 如果不是同一月份，返回原传入的日期对象表示的毫秒值
            this
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        //水印切换
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            // Redraws the watermark on the bound view each time the selection event fires.
            WaterMarkManager.getInstance().setView(
                9,
                mDatabind.waterView
            )
        }
        // 监听所选企业变化
        appViewModel.enterpriseAppList.observe(viewLifecycleOwner) {
            // Rebinds every visible row when the enterprise list changes, without refetching.
            adapter.notifyDataSetChanged()
        }

        // Kept as a named value so onDestroy can detach exactly this instance.
        val observer = Observer<ResultState<MutableList<MineStatisticsBeforeResp>>> { resultState ->
            parseState(resultState, { resp ->

                if (resp.isNotEmpty()) {
                    // An empty response skips this block, so the previous rows and cache stay on
                    // screen and only the status text is rewritten.
                    mList.clear()
                    resp.forEach { obj ->
                        val l = obj.latelyDuration
                        val e = obj.earlyDuration
                        val a = obj.absenteeismDuration
                        val u = obj.unClockInNum
                        // Each row below is a fresh bean deserialized from this JSON, so zeroing
                        // fields on one row leaves the other rows and the source record untouched.
                        val json = GsonUtil.toJsonString(obj)
                        // A record with no anomaly gives one row with every counter at zero, which
                        // the normal filter later matches.
                        if (l + e + a + u == 0.0) {
                            val bean = GsonUtil.jsonToBean(json, MineStatisticsBeforeResp::class.java)
                            bean.earlyDuration = 0.0
                            bean.absenteeismDuration = 0.0
                            bean.unClockInNum = 0
                            bean.latelyDuration = 0.0
                            mList.add(bean)
                        }
                        // One row per positive counter; for example lately 5, early 0, absenteeism
                        // 0 and unclocked 2 gives a lately row of 5 and an unclocked row of 2.
                        if (l > 0) {
                            val bean = GsonUtil.jsonToBean(json, MineStatisticsBeforeResp::class.java)
                            bean.earlyDuration = 0.0
                            bean.absenteeismDuration = 0.0
                            bean.unClockInNum = 0
                            bean.latelyDuration = l
                            mList.add(bean)
                        }
                        if (e > 0) {
                            val bean = GsonUtil.jsonToBean(json, MineStatisticsBeforeResp::class.java)
                            bean.latelyDuration = 0.0
                            bean.absenteeismDuration = 0.0
                            bean.unClockInNum = 0
                            bean.earlyDuration = e
                            mList.add(bean)
                        }
                        if (a > 0) {
                            val bean = GsonUtil.jsonToBean(json, MineStatisticsBeforeResp::class.java)
                            bean.latelyDuration = 0.0
                            bean.earlyDuration = 0.0
                            bean.unClockInNum = 0
                            bean.absenteeismDuration = a
                            mList.add(bean)
                        } else if (u > 0) {
                            val bean = GsonUtil.jsonToBean(json, MineStatisticsBeforeResp::class.java)
                            bean.earlyDuration = 0.0
                            bean.absenteeismDuration = 0.0
                            bean.latelyDuration = 0.0
                            bean.unClockInNum = u
                            mList.add(bean)
                        }
                    }
                    // Keeps only rows whose statistics are completed, so filters and counts never
                    // see incomplete records.
                    mList = mList.filter { it.isStatisticsCompleted }.toMutableList()
                    val list = getFilterResults(options[optionPosition])
                    adapter.setList(list.filter { it.isStatisticsCompleted })
                }
                // The count comes from the adapter's current data, so it matches what is shown
                // after filtering.
                mDatabind.tvStatus.text =
                    getString(R.string.calibration_status_day, options[optionPosition], adapter.data.size.toString())
            }, {
                showToast(it)
            })
        }
        // Saved in the field declared further down so onDestroy can remove it.
        getPersonClockInDetailsMonthObserver = observer
        // Attached forever rather than to viewLifecycleOwner, so results keep arriving until
        // onDestroy removes the observer.
        requestWorkSpaceViewModel.getPersonClockInDetailsMonthResult.observeForever(observer)
    }

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        super.initData()
        // Both dates are formatted in the device's default zone as year-month-day strings for the
        // requests.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        arguments?.let {
            // When the userId argument is absent, the id of the signed-in user is used; the !!
            // needs that user info to exist.
            userId = it.getLong("userId", appViewModel.getMyUserInfo()?.userId!!)
            tenantId = it.getInt("tenantId")
            adapter.myTenantId = tenantId
            adapter.userId = userId
            optionPosition = it.getInt("optionPosition")
            val startDate = sdf.format(it.getLong("startDate"))

            statisticsTimeType = it.getInt("statisticsTimeType")
            adapter.setStatisticsTimeType(statisticsTimeType)

            // The single-day mode swaps in its own label list, which differs in both order and
            // content from the one set in initView.
            if (statisticsTimeType == StatisticsTimeType.DAY.type) {
                options = listOf(
                    getString(R.string.all),
                    getString(R.string.punch_state_normal),
                    getString(R.string.punch_status_lately),
                    getString(R.string.punch_status_early),
                    getString(R.string.punch_status_not_punched_in),
                    getString(R.string.punch_status_absenteeism),
                    getString(R.string.punch_status_in_processing)
                )
                requestWorkSpaceViewModel.getTeamClockInDetailsDay(
                    startDate,
                    tenantId,
                    ""
                )
            } else {
                // The end date is passed through the month clamp above so the range never reaches
                // past today within the current month.
                val endDate = sdf.format(it.getLong("endDate").convertToCurrentDateMidnightIfCurrentMonth())
                requestWorkSpaceViewModel.getPersonClockInDetailsMonth(
                    startDate,
                    endDate,
                    userId,
                    tenantId
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(
            9,
            mDatabind.waterView
        )
        // Binds ProxyClick so the layout can call clickFilter.
        mDatabind.click = ProxyClick()
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // Taps on these two child views are routed to the child listener below instead of the row
        // click.
        adapter.addChildClickViewIds(R.id.ivNext, R.id.tvHandle)
        adapter.setOnItemChildClickListener { _, _, position ->
            val data = adapter.data[position] as MineStatisticsBeforeResp
            // Hands the tapped row to SubmitApplyFragment, together with whether it is a re-punch
            // approval request.
            val bundle = Bundle().apply {
                putInt("statisticsTimeType", statisticsTimeType)
                putSerializable("data", data)
                putBoolean("isRenewApply", data.isRenewApply) // 是否补卡审批单
                putInt("tenantId", tenantId)
            }
            startContainerActivity(
                SubmitApplyFragment::class.java.canonicalName,
                bundle
            )
        }
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // The "me" label is added only when the displayed user is the signed-in user of this
            // tenant.
            val myUserInfo = appViewModel.getMyUserInfo(tenantId)
            if (myUserInfo != null && userId == myUserInfo.userId) {
                bundle.putString("userName", getString(R.string.me))
            }
            bundle.putLong("userId", userId)
            // Opens the statistics screen on its day tab for the date of the tapped row.
            bundle.putInt("tab", StatisticsTimeType.DAY.type)
            bundle.putString("date", adapter.data[position].date.formatServerTimeToOther(outPattern = "yyyy-MM-dd"))
            bundle.putInt("tenantId", tenantId)
            startContainerActivity(
                MineStatisticsFragment::class.java.canonicalName,
                bundle
            )
        }

        // Labels for the filter picker; the positions of these entries fix the branches taken in
        // getFilterResults.
        options = listOf(
            getString(R.string.all),
            getString(R.string.punch_state_normal),
            getString(R.string.all_abnormal),
            getString(R.string.punch_status_lately),
            getString(R.string.punch_status_early),
            getString(R.string.punch_status_not_punched_in),
            getString(R.string.punch_status_absenteeism)
        )
    }

    /**
     * Exposed to data binding; it holds the click handlers the layout calls.
     */
    inner class ProxyClick {

        /**
         * 出勤状态筛选
         */
        @SuppressLint("SetTextI18n")
        fun clickFilter() {

            // Preselects the current option; choosing another one refilters the cached rows and
            // updates the count, with no new request.
            showCommonOptionPicker(
                options,
                getString(R.string.calibration_status),
                optionPosition
            ) { position, _ ->
                optionPosition = position
                val list = getFilterResults(options[optionPosition])
                adapter.setList(list)
                mDatabind.tvStatus.text =
                    getString(R.string.calibration_status_day, options[optionPosition], list.size.toString())
            }
        }

    }

    /**
     * Compares filterName against options by equality, so the first label it equals picks the
     * branch, and an unknown label returns an empty list.
     */
    private fun getFilterResults(filterName: String): MutableList<MineStatisticsBeforeResp> {
        val resultList = mutableListOf<MineStatisticsBeforeResp>()
        mList.forEach {
            when {
                filterName == options.get(0) -> {
                    resultList.add(it)
                }
                filterName == options.get(1) -> {
                    // Normal means every counter sums to zero and the row is not flagged absent.
                    if (it.latelyDuration + it.earlyDuration + it.absenteeismDuration + it.unClockInNum == 0.0 && !it.isAbsenteeism) {
                        resultList.add(it)
                    }
                }
                // The exact complement of the normal test: every row that fails it is added.
                filterName == options.get(2) -> {
                    if (it.latelyDuration + it.earlyDuration + it.absenteeismDuration + it.unClockInNum == 0.0 && !it.isAbsenteeism) {
                    } else {
                        resultList.add(it)
                    }
                }
                filterName == options.get(3) -> {
                    if (it.latelyDuration > 0.0) {
                        resultList.add(it)
                    }
                }
                filterName == options.get(4) -> {
                    if (it.earlyDuration > 0.0) {
                        resultList.add(it)
                    }
                }
                filterName == options.get(5) -> {
                    if (it.unClockInNum > 0) {
                        resultList.add(it)
                    }
                }
                filterName == options.get(6) -> {
                    // Absenteeism matches either a positive duration or the absent flag, so
                    // flagged rows with zero duration are also included.
                    if (it.absenteeismDuration > 0.0 || it.isAbsenteeism) {
                        resultList.add(it)
                    }
                }
            }
        }
        if (resultList.size > 1) {
            // Newest date first.
            resultList.sortByDescending { it.date }
        }
        return resultList
    }

    /**
     * Null until createObserver runs, which lets onDestroy skip removal safely.
     */
    private var getPersonClockInDetailsMonthObserver: Observer<ResultState<MutableList<MineStatisticsBeforeResp>>>? = null

    override fun onDestroy() {
        super.onDestroy()
        getPersonClockInDetailsMonthObserver?.let {
            // Without this step the forever observer would stay registered after the fragment is
            // destroyed and keep updating its views.
            requestWorkSpaceViewModel.getPersonClockInDetailsMonthResult.removeObserver(it)
        }
    }

    companion object {
        fun newInstance(
            startDate: Long,
            endDate: Long,
            statisticsTimeType: Int,
            userId: Long,
            optionPosition: Int,
            tenantId: Int
        ) = PersonStatisticsPunchFragment().apply {
            // The keys written here must match those read in initData; a missing key falls back to
            // the Bundle default, such as 0 for dates and tenantId.
            arguments = Bundle().apply {
                putInt("statisticsTimeType", statisticsTimeType)
                putLong("startDate", startDate)
                putLong("endDate", endDate)
                putLong("userId", userId)
                putInt("tenantId", tenantId)
                putInt("optionPosition", optionPosition)
            }
        }
    }

}
