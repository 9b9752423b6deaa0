/*
 * Shows the team members whose clock-in details for one day, week or month carry late, early,
 * missing or absent counts, and opens a member's profile or personal statistics on tap. The
 * period, tenant and option index arrive first as a parcelled TeamStatisticsEvenBean read in
 * initData, and later through PunchApplyViewModel's selectTypeFlow. Both paths call the matching
 * day, week or month request on RequestWorkSpaceViewModel. Results come back through three
 * observers registered in createObserver, which copy the rows into mList, filter them into the
 * adapter and report the shown count through sendAbnormalNum. optionPosition, startDate,
 * statisticsTimeType and options are shared by these paths and the click handlers, so each new
 * selection changes what a later tap sends.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.workspace.ClockInDetailsBean
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsEvenBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentTeamStatisticsNoFilterBinding
import com.android.steadywork.ui.adapter.workspace.TeamStatisticsPunchAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchApplyViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.kingja.loadsir.core.LoadService
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

/**
 * In this code mViewModel serves only to hold myTenantId, which both click handlers read.
 */
class TeamStatisticsNoFilter2Fragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentTeamStatisticsNoFilterBinding>() {

    companion object {

        /**
         * Stores the bean under the "dataBean" key, which initData reads back, so the two keys
         * must match.
         */
        fun newInstance(bean: TeamStatisticsEvenBean): TeamStatisticsNoFilter2Fragment {
            return TeamStatisticsNoFilter2Fragment().apply {
                arguments = Bundle().apply {
                    putParcelable("dataBean", bean)
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so its three result LiveData belong to this instance; the two
     * activity-scoped models are shared with other fragments of the same activity, which is how
     * selections reach this list and counts leave it.
     */
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()
    val punchApplyViewModel: PunchApplyViewModel by activityViewModels()
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()

    /**
     * Set in initView; the observers call showSuccess on it, so it must be initialised before any
     * result is delivered or the lateinit access throws.
     */
    private lateinit var loadsir: LoadService<Any>

    /**
     * Index into options, read as options[optionPosition] when results arrive and passed to the
     * adapter in filterList, so it must stay below options.size.
     */
    private var optionPosition = 0
    /**
     * Start of the period in epoch milliseconds; it is formatted as yyyy-MM-dd in the device time
     * zone for requests and for the item click, and stays 0 until a bean or selection arrives.
     */
    private var startDate: Long = 0
    /**
     * Picks which of the three requests runs and is sent as the tab extra; any value other than
     * DAY or WEEK is handled as month.
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type
    private var options: List<String> = emptyList()

    /**
     * Last non-empty unfiltered result; an empty result leaves it as it is, since only filterList
     * reads it and only right after a refill.
     */
    private val mList = mutableListOf<ClockInDetailsBean>()


    private val adapter by lazy {
        TeamStatisticsPunchAdapter()
    }

    /**
     * Kept as fields so onDestroy can remove the same instances that were passed to
     * observeForever.
     */
    private var getTeamClockInDetailsDayObserver: Observer<ResultState<List<ClockInDetailsBean>>>? =
        null
    private var getTeamClockInDetailsWeekObserver: Observer<ResultState<List<ClockInDetailsBean>>>? =
        null
    private var getTeamClockInDetailsMonthObserver: Observer<ResultState<List<ClockInDetailsBean>>>? =
        null

    override fun initView(savedInstanceState: Bundle?) {

        // Wraps the recycler view so the observers can switch it to the success state once rows
        // arrive.
        loadsir = loadServiceInit(mDatabind.recyclerView) {

        }

        mDatabind.recyclerView.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            // Shown when the adapter's list is empty, for example after an empty result.
            adapter.setEmptyView(R.layout.layout_empty)
            adapter.addChildClickViewIds(R.id.iv_avatar)
            // Only the avatar id is registered above, so this handler reacts to that view alone.
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_avatar -> {
                        //用户头像

                        Log.e(TAG, "initView: iv_avatar" + mViewModel.myTenantId.get() + "<" + adapter.data[position].userId)
                        val bundle = Bundle()
                        // Looks the contact up by myTenantId and the row's userId; if no contact
                        // is found, the bundle carries null for imUserId.
                        val contactUserInfo =
                            appViewModel.getContactUserInfo(
                                mViewModel.myTenantId.get(),
                                adapter.data[position].userId
                            )
                        Log.e(TAG, "initView: " + contactUserInfo?.nickName)
                        bundle.putString("imUserId", contactUserInfo?.imUserId)
                        bundle.putInt("myTenantId", mViewModel.myTenantId.get())
                        startContainerActivity(
                            OthersHomePageFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                }
            }

            // Opens the member's own statistics for the period on screen: tab carries the time
            // type and date carries the start day in yyyy-MM-dd.
            adapter.setOnItemClickListener { _, _, position ->

                val data: ClockInDetailsBean = adapter.getItem(position)

                val bundle = Bundle()
                bundle.putLong("userId", data.userId)
                bundle.putString("userName", data.userName)
                bundle.putInt("tab", statisticsTimeType)
                bundle.putString("date", SimpleDateFormat("yyyy-MM-dd").format(startDate))
                bundle.putBoolean("isFromTeam", true)
                bundle.putInt("tenantId", mViewModel.myTenantId.get())
                startContainerActivity(
                    MineStatisticsFragment::class.java.canonicalName,
                    bundle
                )
            }
        }

        // Six default labels; initData and each day selection replace them with seven, while week
        // and month keep whichever list was set last.
        options = listOf(
            getString(R.string.all),
            getString(R.string.punch_state_normal),
            getString(R.string.punch_status_lately),
            getString(R.string.punch_status_early),
            getString(R.string.punch_status_not_punched_in),
            getString(R.string.punch_status_absenteeism),
        )
    }

    /**
     * Sends the first request from the arguments; without a dataBean nothing is requested and the
     * fields keep their defaults.
     */
    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        super.initData()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        arguments?.let {

            // The typed getParcelable exists from API 33; older versions need the deprecated
            // untyped call.
            val dataBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("dataBean", TeamStatisticsEvenBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<TeamStatisticsEvenBean>("dataBean")
            }
            dataBean?.let { data ->

                optionPosition = data.optionPosition
                startDate = data.startDate

                // myTenantId feeds only the contact lookup and navigation extras, while the
                // requests take tenantId from PunchMainViewModel.
                mViewModel.myTenantId.set(data.myTenantId)

                val startDateStart = sdf.format(startDate)
                statisticsTimeType = data.statisticsTimeType
                adapter.setStatisticsTimeType(statisticsTimeType)
                when (statisticsTimeType) {
                    StatisticsTimeType.DAY.type -> {
                        options = listOf(
                            getString(R.string.all),
                            getString(R.string.punch_state_normal),
                            getString(R.string.punch_status_lately),
                            getString(R.string.punch_status_early),
                            getString(R.string.punch_status_not_punched_in),
                            getString(R.string.punch_status_absenteeism),
                            getString(R.string.punch_status_in_processing)
                        )
                        // Day requests send only the start day; week and month also send endDate,
                        // formatted the same way.
                        requestWorkSpaceViewModel.getTeamClockInDetailsDay(
                            startDateStart,
                            punchMainViewModel.tenantId.get(),
                            ""
                        )
                    }

                    StatisticsTimeType.WEEK.type -> requestWorkSpaceViewModel.getTeamClockInDetailsWeek(
                        startDateStart,
                        sdf.format(data.endDate),
                        punchMainViewModel.tenantId.get(),
                        ""
                    )

                    else -> requestWorkSpaceViewModel.getTeamClockInDetailsMonth(
                        startDateStart,
                        sdf.format(data.endDate),
                        punchMainViewModel.tenantId.get(),
                        ""
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // All three observers handle their result identically. Rows are shown and filtered, an
        // empty list clears the adapter instead, and an error only shows a toast and leaves the
        // current list in place.
        getTeamClockInDetailsDayObserver = Observer {
            parseState(it, { data ->

                if (data.isNotEmpty()) {
                    loadsir.showSuccess()
                    mList.clear()
                    mList.addAll(data)
                    // optionPosition must be a valid index here; position 6 exists only when the
                    // seven-entry day list is in place.
                    filterList(options[optionPosition])
                } else {
                    adapter.setList(null)
                }
                // Reports the count left after filtering, not the raw size: three members of whom
                // only one has latelyNum 1 send 1.
                punchApplyViewModel.sendAbnormalNum(adapter.data.size)
            }, { error ->
                showToast(error)
            })
        }

        getTeamClockInDetailsDayObserver?.let {
            // observeForever is not bound to the fragment's lifecycle, so results are handled
            // until onDestroy removes the observer; LiveData also hands a newly added observer its
            // current value, so a result that came earlier is still processed.
            requestWorkSpaceViewModel.getTeamClockInDetailsDayResult.observeForever(it)
        }

        // Same handling as the day observer, for week results.
        getTeamClockInDetailsWeekObserver = Observer {
            parseState(it, { data ->

                if (data.isNotEmpty()) {
                    loadsir.showSuccess()
                    mList.clear()
                    mList.addAll(data)
                    filterList(options[optionPosition])
                } else {
                    adapter.setList(null)
                }
                punchApplyViewModel.sendAbnormalNum(adapter.data.size)
            }, { error ->
                showToast(error)
            })
        }
        getTeamClockInDetailsWeekObserver?.let {
            requestWorkSpaceViewModel.getTeamClockInDetailsWeekResult.observeForever(it)
        }

        // Same handling as the day observer, for month results.
        getTeamClockInDetailsMonthObserver = Observer {
            parseState(it, { data ->

                if (data.isNotEmpty()) {
                    loadsir.showSuccess()
                    mList.clear()
                    mList.addAll(data)
                    filterList(options[optionPosition])
                } else {
                    adapter.setList(null)
                }
                punchApplyViewModel.sendAbnormalNum(adapter.data.size)
            }, { error ->
                showToast(error)
            })
        }
        getTeamClockInDetailsMonthObserver?.let {
            requestWorkSpaceViewModel.getTeamClockInDetailsMonthResult.observeForever(it)
        }

        // A new selection replaces optionPosition, startDate and type; a day selection also
        // rebuilds options with the extra in-processing entry.
        punchApplyViewModel.selectTypeFlow.onEach { typeBean ->

            val sdf = SimpleDateFormat("yyyy-MM-dd")

            // Each emission replaces the period and option state before a new request;
            // lifecycleScope ends this collection when the fragment is destroyed.
            optionPosition = typeBean.optionPosition

            startDate = typeBean.startDate

            val startDateStart = sdf.format(startDate)

            statisticsTimeType = typeBean.statisticsTimeType
            adapter.setStatisticsTimeType(statisticsTimeType)

            // Same branch choice as initData; the responses arrive through the observers
            // registered above, not here.
            when (statisticsTimeType) {

                StatisticsTimeType.DAY.type -> {
                    options = listOf(
                        getString(R.string.all),
                        getString(R.string.punch_state_normal),
                        getString(R.string.punch_status_lately),
                        getString(R.string.punch_status_early),
                        getString(R.string.punch_status_not_punched_in),
                        getString(R.string.punch_status_absenteeism),
                        getString(R.string.punch_status_in_processing)
                    )
                    Log.e(TAG, "initData:" + "日期2" + startDateStart)
                    requestWorkSpaceViewModel.getTeamClockInDetailsDay(
                        startDateStart,
                        punchMainViewModel.tenantId.get(),
                        ""
                    )
                }

                StatisticsTimeType.WEEK.type -> {
                    requestWorkSpaceViewModel.getTeamClockInDetailsWeek(
                        startDateStart,
                        sdf.format(typeBean.endDate),
                        punchMainViewModel.tenantId.get(),
                        ""
                    )
                }

                else -> {
                    requestWorkSpaceViewModel.getTeamClockInDetailsMonth(
                        startDateStart,
                        sdf.format(typeBean.endDate),
                        punchMainViewModel.tenantId.get(),
                        ""
                    )
                }
            }
        }.launchIn(lifecycleScope)

    }

    // Keeps only members with at least one abnormal punch record
    private fun filterList(option: String) {
        // A new list is built so mList keeps every row of the last result.
        val list = mutableListOf<ClockInDetailsBean>()
        mList.forEach { data ->
            if (data.latelyNum > 0
                || data.earlyNum > 0
                || data.lackNum > 0
                || data.absenteeismNum > 0
            ) {
                list.add(data)
            }
        }
        // The adapter receives optionPosition before the rows are set.
        adapter.setOptionPosition(optionPosition)
        adapter.setList(list)
    }

    /**
     * Only the three observeForever observers need removing here; the flow collection ends with
     * lifecycleScope.
     */
    override fun onDestroy() {
        super.onDestroy()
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
}
