package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsEvenBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPersonalStatisticsNoFilterBinding
import com.android.steadywork.ui.adapter.workspace.PersonStatisticsPunchAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PersonalStatisticsViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.im.imsdk.gson.GsonUtil
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.ext.parseState

/**
 * The "attendance" tab of the personal statistics range page (the sibling of
 * [PersonStatisticsNoFilter1Fragment], which lists leaves and reissues): the abnormal punches of
 * the chosen week or month, one row per kind of abnormality (late, early, absent, not punched),
 * without a filter picker. The number of rows goes to [PersonalStatisticsViewModel.sendAbnormalNum].
 *
 * This page was missing from the recovered sources; it is rebuilt from its sibling and from
 * [PersonStatisticsPunchFragment], whose row splitting it shares.
 */
class PersonStatisticsNoFilter2Fragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPersonalStatisticsNoFilterBinding>() {
    private val requestWorkSpaceViewModel by viewModels<RequestWorkSpaceViewModel>()
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    private val personalStatisticsViewModel: PersonalStatisticsViewModel by activityViewModels()

    private val adapter: PersonStatisticsPunchAdapter by lazy { PersonStatisticsPunchAdapter() }

    companion object {
        fun newInstance(bean: PersonalStatisticsEvenBean): PersonStatisticsNoFilter2Fragment {
            val fragment = PersonStatisticsNoFilter2Fragment()
            val args = Bundle()
            // Read back under the same "dataBean" key in initData.
            args.putParcelable("dataBean", bean)
            fragment.arguments = args
            return fragment
        }
    }

    /** Day by default; a day range sends no request. */
    private var statisticsTimeType = StatisticsTimeType.DAY.type
    private var userId = 0L

    @SuppressLint("SimpleDateFormat")
    override fun createObserver() {
        super.createObserver()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Range changes come through the activity-scoped view model, as for the leave tab.
        personalStatisticsViewModel.selectTypeFlow.onEach {
            statisticsTimeType = it.statisticsTimeType
            adapter.setStatisticsTimeType(statisticsTimeType)
            if (statisticsTimeType != StatisticsTimeType.DAY.type) {
                requestWorkSpaceViewModel.getPersonClockInDetailsMonth(
                    sdf.format(it.startDate), sdf.format(it.endDate), userId, punchMainViewModel.tenantId.get()
                )
            }
        }.launchIn(lifecycleScope)

        requestWorkSpaceViewModel.getPersonClockInDetailsMonthResult.observe(this) { resultState ->
            parseState(resultState, { resp ->
                val rows = splitAbnormalRows(resp).filter { it.isStatisticsCompleted }
                adapter.setList(rows)
                personalStatisticsViewModel.sendAbnormalNum(rows.size)
            }, {
                showToast(it)
            })
        }
    }

    /**
     * One row per abnormality of each day, each row holding only its own value (as
     * PersonStatisticsPunchFragment splits them); days with no abnormality are left out. Absence
     * takes the place of "not punched" when a day has both.
     */
    private fun splitAbnormalRows(resp: List<MineStatisticsBeforeResp>): List<MineStatisticsBeforeResp> {
        val rows = mutableListOf<MineStatisticsBeforeResp>()
        resp.forEach { obj ->
            val l = obj.latelyDuration
            val e = obj.earlyDuration
            val a = obj.absenteeismDuration
            val u = obj.unClockInNum
            // The JSON round trip gives each split row its own object.
            val json = GsonUtil.toJsonString(obj)
            fun copy(): MineStatisticsBeforeResp =
                GsonUtil.jsonToBean(json, MineStatisticsBeforeResp::class.java).apply {
                    latelyDuration = 0.0
                    earlyDuration = 0.0
                    absenteeismDuration = 0.0
                    unClockInNum = 0
                }
            if (l > 0) rows.add(copy().apply { latelyDuration = l })
            if (e > 0) rows.add(copy().apply { earlyDuration = e })
            if (a > 0) {
                rows.add(copy().apply { absenteeismDuration = a })
            } else if (u > 0) {
                rows.add(copy().apply { unClockInNum = u })
            } else if (obj.isAbsenteeism && l + e == 0.0) {
                // Flagged absent with no duration: kept as it came.
                rows.add(copy().apply { isAbsenteeism = true })
            }
        }
        return rows
    }

    @SuppressLint("SimpleDateFormat")
    override fun initData() {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val args = arguments ?: return
        val bean = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("dataBean", PersonalStatisticsEvenBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<PersonalStatisticsEvenBean>("dataBean")
        } ?: return
        userId = bean.userId
        mViewModel.myTenantId.set(bean.myTenantId)
        adapter.myTenantId = bean.myTenantId
        adapter.userId = userId
        statisticsTimeType = bean.statisticsTimeType
        adapter.setStatisticsTimeType(statisticsTimeType)
        if (statisticsTimeType != StatisticsTimeType.DAY.type) {
            requestWorkSpaceViewModel.getPersonClockInDetailsMonth(
                sdf.format(bean.startDate), sdf.format(bean.endDate), userId, punchMainViewModel.tenantId.get()
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty_no_filter)
        // Opens the day view of the tapped row, as the leave tab does.
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            val myUserInfo = appViewModel.getMyUserInfo(mViewModel.myTenantId.get())
            if (myUserInfo != null && userId == myUserInfo.userId) {
                bundle.putString("userName", getString(R.string.me))
            }
            bundle.putLong("userId", userId)
            bundle.putInt("tab", StatisticsTimeType.DAY.type)
            bundle.putString("date", adapter.data[position].date.formatServerTimeToOther(outPattern = "yyyy-MM-dd"))
            bundle.putInt("tenantId", mViewModel.myTenantId.get())
            startContainerActivity(MineStatisticsFragment::class.java.canonicalName, bundle)
        }
    }
}
