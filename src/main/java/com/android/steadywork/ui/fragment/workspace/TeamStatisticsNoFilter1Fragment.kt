/*
 * Shows a team's per-person leave and missed-punch records for one day or a date range, narrowed
 * by a chosen filter option. initData reads a TeamStatisticsEvenBean from the arguments and sends
 * a day or range request. Later selections from the activity-scoped PunchApplyViewModel's
 * selectTypeFlow send the same kind of request again. Both results reach observers registered with
 * observeForever; these fill mList, filterList copies the matching entries into the adapter, and
 * the shown count goes back through sendLeaveNum. onDestroy removes both observers, and taps on a
 * row or avatar open detail screens built from the current state.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsEvenBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentTeamStatisticsNoFilterBinding
import com.android.steadywork.ui.adapter.workspace.TeamStatisticsHolidayAdapter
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
 * 团队统计-包含请假情况
 */
class TeamStatisticsNoFilter1Fragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentTeamStatisticsNoFilterBinding>() {
    /**
     * Scoped to this fragment, but its result LiveData are observed with observeForever, so the
     * observers must be removed by hand in onDestroy.
     */
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()

    private val punchMainViewModel by activityViewModels<PunchMainViewModel>()
    /**
     * Activity-scoped and so shared with other fragments of the same activity: it supplies the
     * selection flow and receives the filtered count.
     */
    val punchApplyViewModel by activityViewModels<PunchApplyViewModel>()

    /**
     * Index into options; filterList reads options[optionPosition], so it must stay within 0..2.
     */
    private var optionPosition = 0
    /**
     * Epoch milliseconds of the first day. It is formatted as yyyy-MM-dd both for the request and
     * for the date passed to the detail screen.
     */
    private var startDate = 0L

    /**
     * Set in initView. Both result observers and filterList call it, so they must not run before
     * initView.
     */
    private lateinit var loadsir: LoadService<Any>

    /**
     * Order matters: index 0 keeps every entry, 1 keeps entries with leaves, 2 keeps entries with
     * clock-in reissues, matched by label text in filterList.
     */
    private val options by lazy {
        listOf(
            getString(R.string.all),
            getString(R.string.ask_for_leave),
            getString(R.string.record_type_fix_missed)
        )
    }
    private val adapter by lazy { TeamStatisticsHolidayAdapter() }

    /**
     * Unfiltered result of the last non-empty response, kept so filterList can be rerun without a
     * new request.
     */
    private val mList = ArrayList<StatisticsHolidayBean>()
    /**
     * A StatisticsTimeType value: DAY selects the single-day request, and any other value selects
     * the range request.
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type

    companion object {
        /**
         * @param bean TeamStatisticsEvenBean
         */
        fun newInstance(bean: TeamStatisticsEvenBean): TeamStatisticsNoFilter1Fragment {
            // Stores the bean under "dataBean", the key initData reads back.
            val args = Bundle()
            args.putParcelable("dataBean", bean)
            val fragment = TeamStatisticsNoFilter1Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Kept in a field so onDestroy can remove this exact instance.
     */
    private var getTeamStatisticsHolidayObserver: Observer<ResultState<List<StatisticsHolidayBean>>>? =
        null

    private var getTeamStatisticsHolidayMonthObserver: Observer<ResultState<List<StatisticsHolidayBean>>>? =
        null

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // On non-empty data, replaces mList and refilters with the current option. On empty data,
        // clears only the adapter, leaving mList and the load state as they were. Errors only show
        // a toast.
        getTeamStatisticsHolidayObserver = Observer { resultState ->
            parseState(
                resultState,
                { data ->
                    //成功
                    if (data.isNotEmpty()) {
                        loadsir.showSuccess()
                        mList.clear()
                        mList.addAll(data)
                        filterList(options[optionPosition])
                    } else {
                        adapter.setList(null)
                    }
                    // Sends the filtered size, not the raw size: with 5 people of whom 2 have
                    // leaves and option 1, it sends 2.
                    punchApplyViewModel.sendLeaveNum(adapter.data.size)
                },
                {
                    showToast(it)
                }
            )
        }
        requestWorkSpaceViewModel.getTeamStatisticsHolidayDayResult.observeForever(
            getTeamStatisticsHolidayObserver!!
        )

        // Handles range results exactly as the day observer handles day results; only the LiveData
        // differs.
        getTeamStatisticsHolidayMonthObserver = Observer { resultState ->
            parseState(
                resultState,
                { data ->
                    //成功
                    if (data.isNotEmpty()) {
                        loadsir.showSuccess()
                        mList.clear()
                        mList.addAll(data)
                        filterList(options[optionPosition])
                    } else {
                        adapter.setList(null)
                    }

                    punchApplyViewModel.sendLeaveNum(adapter.data.size)
                },
                {
                    showToast(it)
                }
            )
        }
        requestWorkSpaceViewModel.getTeamStatisticsHolidayRangeResult.observeForever(
            getTeamStatisticsHolidayMonthObserver!!
        )



        // Each emission replaces the option, start date and time type before requesting, so the
        // arriving result is filtered with the new option. It is collected in the fragment's
        // lifecycleScope.
        punchApplyViewModel.selectTypeFlow.onEach {
            //确定
            val simpleDateFormat = SimpleDateFormat(getString(R.string.yyyy_mm_dd))
            optionPosition = it.optionPosition
            startDate = it.startDate
            val dataStr = simpleDateFormat.format(startDate)
            statisticsTimeType = it.statisticsTimeType
            adapter.setStatisticsTimeType(statisticsTimeType)
            if (statisticsTimeType != StatisticsTimeType.DAY.type) {
                // Despite its name, this holds the formatted end date, passed as the range's
                // second date.
                val startDateStr = simpleDateFormat.format(it.endDate)
                requestWorkSpaceViewModel.getTeamStatisticsHolidayByDateRange(
                    dataStr,
                    startDateStr,
                    punchMainViewModel.tenantId.get(),
                    ""
                )
            } else {
                requestWorkSpaceViewModel.getTeamStatisticsHoliday(
                    dataStr,
                    punchMainViewModel.tenantId.get(),
                    ""
                )
            }

        }.launchIn(lifecycleScope)

    }

    @SuppressLint("SetTextI18n")
    private fun filterList(option: String) {
        // A new list, so mList stays intact for later refiltering.
        val chidren: ArrayList<StatisticsHolidayBean> = ArrayList<StatisticsHolidayBean>()
        if (mList.isNotEmpty()) {
            mList.forEach {
                // Labels are compared as strings; an option matching no label adds nothing, and
                // the empty state is shown.
                if (option == options[0]) {
                    //全部
                    chidren.add(it)
                } else if (option == options[1]) {
                    //请假
                    if (it.leaves.isNotEmpty()) {
                        chidren.add(it)
                    }
                } else if (option == options[2]) {
                    //补卡
                    if (it.clockInReissues.isNotEmpty()) {
                        chidren.add(it)
                    }
                }
            }
        }
        // Replaces the adapter's contents, then switches the load state by whether anything
        // matched.
        adapter.setList(chidren)
        if (chidren.isEmpty()) {
            loadsir.showEmpty()
        } else {
            loadsir.showSuccess()
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        super.initData()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // With no arguments or no bean, no request is sent and the list stays empty until
        // selectTypeFlow emits.
        arguments?.let {
            // the typed getParcelable exists from API 33 on
            val bean: TeamStatisticsEvenBean? = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("dataBean", TeamStatisticsEvenBean::class.java)
            } else {
                it.getParcelable<TeamStatisticsEvenBean>("dataBean")
            }
            //确定
            bean?.run {
                this@TeamStatisticsNoFilter1Fragment.optionPosition = this.optionPosition
                this@TeamStatisticsNoFilter1Fragment.startDate = this.startDate
                // Stored for the click handlers, which read myTenantId, whereas requests use
                // punchMainViewModel.tenantId.
                mViewModel.myTenantId.set(this.myTenantId)
                val dataStr = simpleDateFormat.format(startDate)
                this@TeamStatisticsNoFilter1Fragment.statisticsTimeType = this.statisticsTimeType
                adapter.setStatisticsTimeType(statisticsTimeType)
                if (statisticsTimeType != StatisticsTimeType.DAY.type) {
                    // Despite its name, this holds the formatted end date, as in createObserver.
                    val startDateStr = simpleDateFormat.format(this.endDate)
                    requestWorkSpaceViewModel.getTeamStatisticsHolidayByDateRange(
                        dataStr,
                        startDateStr,
                        punchMainViewModel.tenantId.get(),
                        ""
                    )
                } else {
                    requestWorkSpaceViewModel.getTeamStatisticsHoliday(
                        dataStr,
                        punchMainViewModel.tenantId.get(),
                        ""
                    )
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Wraps the RecyclerView so its content can switch between success and empty states. The
        // retry callback does nothing.
        loadsir = loadServiceInit(mDatabind.recyclerView) {
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        adapter.addChildClickViewIds(R.id.iv_avatar)
        // Looks up the contact by the row's userId. If no info is found, a null imUserId is put in
        // the bundle.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_avatar) {
                val bundle = bundleOf()
                val info = appViewModel.getContactUserInfo(
                    mViewModel.myTenantId.get(),
                    this.adapter.data[position].userId
                )
                bundle.putString("imUserId", info?.imUserId)
                bundle.putInt("myTenantId", mViewModel.myTenantId.get())
                startContainerActivity(
                    OthersHomePageFragment::class.java.canonicalName,
                    bundle
                )
            }
        }
        // Uses the fragment's current statisticsTimeType and startDate, so after a selectTypeFlow
        // change the detail screen opens on the newly selected tab and date.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position)
            val bundle = bundleOf()
            bundle.putLong("userId", item.userId)
            bundle.putString("userName", item.userName)
            bundle.putInt("tab", statisticsTimeType)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            bundle.putString("date", simpleDateFormat.format(startDate))
            bundle.putBoolean("isFromTeam", true)
            bundle.putInt("tenantId", mViewModel.myTenantId.get())
            startContainerActivity(MineStatisticsFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Observers added with observeForever are not tied to any lifecycle. Without removal, they
     * would keep updating the adapter and load state of a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Releases the day and range observers registered with observeForever.
        getTeamStatisticsHolidayObserver?.let {
            requestWorkSpaceViewModel.getTeamStatisticsHolidayDayResult.removeObserver(
                it
            )
        }
        getTeamStatisticsHolidayMonthObserver?.let {
            requestWorkSpaceViewModel.getTeamStatisticsHolidayRangeResult.removeObserver(
                it
            )
        }
    }


}
