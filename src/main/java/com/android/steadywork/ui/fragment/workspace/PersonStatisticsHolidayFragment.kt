/*
 * Shows one person's leave and missed-punch make-up records for a period, filtered by record type.
 * initData reads the arguments that newInstance stores and, unless the period is a single day,
 * asks RequestWorkSpaceViewModel for the period's records. The result observer merges leaves (type
 * 1) and reissues (type 2) into mList. filterList then derives the visible list for the chosen
 * option and switches the load state between empty and success, using the loadsir that initView
 * assigns. The ProxyClick picker changes the option and reruns the filter, and tapping a row opens
 * MineStatisticsFragment on that record's day.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showCommonOptionPicker
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.NewLeaveBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPersonStatisticsHolidayBinding
import com.android.steadywork.ui.adapter.workspace.NewPersonStatisticsHolidayAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.im.imsdk.gson.GsonUtil
import com.kingja.loadsir.core.LoadService
import me.hgj.jetpackmvvm.ext.parseState
import java.text.SimpleDateFormat

/**
 * 个人请假和补卡统计
 */
class PersonStatisticsHolidayFragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPersonStatisticsHolidayBinding>() {
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()
    private lateinit var loadsir: LoadService<Any>
    private var userId = 0L
    private var optionPosition = 0
    private var tenantId = 0
    /**
     * Order matters: index 1 keeps type 1 entries and index 2 keeps type 2 entries in filterList.
     */
    private val options by lazy {
        listOf(
            getString(R.string.all),
            getString(R.string.ask_for_leave),
            getString(R.string.record_type_fix_missed2)
        )
    }
    private val adapter by lazy { NewPersonStatisticsHolidayAdapter() }

    /**
     * 时间
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type

    /**
     * Merged, unfiltered result of the last successful request; filterList reads it but never
     * changes it.
     */
    private val mList = mutableListOf<NewLeaveBean>()

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            // Redraws the watermark whenever the watermark event fires, as initView does on
            // creation.
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }

        requestWorkSpaceViewModel.getNewPersonaStatisticsHolidayMonthResult.observe(
            viewLifecycleOwner
        ) {
            parseState(it, {
                // Clearing first makes each result replace the list rather than append to it.
                mList.clear()
                it.leaves.forEach {
                    // Leaves are tagged 1 so the second option selects them.
                    it.type = 1
                    mList.add(it)
                }
                it.reissues.forEach {
                    // Each reissue becomes a NewLeaveBean built from its date, describe and count,
                    // with 2 as the first argument.
                    mList.add(
                        NewLeaveBean(
                            2,
                            it.date,
                            it.date,
                            it.describe,
                            "",
                            0f,
                            0,
                            it.date,
                            it.count
                        )
                    )
                }
                // Applies the currently selected option to the new data. For example, 3 leaves and
                // 2 reissues with optionPosition 2 show 2 rows.
                filterList(options[optionPosition])
            }, {
                showToast(it)
            })
        }
    }

    @SuppressLint("SetTextI18n")
    fun filterList(it: String) {
        // A JSON round trip copies mList, so filtering and submitList work on new objects rather
        // than mList's entries.
        var medicationRemindEntities = GsonUtil.jsonToList(
            GsonUtil.toJsonString(mList),
            NewLeaveBean::class.java
        )
        // Matches on the option label text. A label that is not in options yields an empty list.
        medicationRemindEntities = when (it) {
            options[0] -> {
                medicationRemindEntities
            }
            options[1] -> {
                medicationRemindEntities.filter { it.type == 1 }.toMutableList()
            }
            options[2] -> {
                medicationRemindEntities.filter { it.type == 2 }.toMutableList()
            }
            else -> {
                mutableListOf()
            }
        }

        // The label comes from optionPosition, not from the argument, so the caller sets
        // optionPosition before calling.
        mDatabind.tvStatus.text =
            getString(R.string.leave_request_type_colon_person, options[optionPosition], medicationRemindEntities.size)
        adapter.submitList(medicationRemindEntities)
        // With no rows the load service shows its empty state; otherwise it shows the list.
        if (medicationRemindEntities.isEmpty()) loadsir.showEmpty()
        else loadsir.showSuccess()
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun initData() {
        super.initData()
        // Formats epoch milliseconds as a date string in the device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        arguments?.run {
            userId = getLong("userId", appViewModel.getMyUserInfo(tenantId)!!.userId)
            // Defaults to 0, meaning all types, when the argument is missing.
            optionPosition = getInt("optionPosition")
            tenantId = getInt("tenantId")
            val start = sdf.format(getLong("startDate"))
            statisticsTimeType = getInt("statisticsTimeType")
            adapter.setStatisticsTimeType(statisticsTimeType)
            // For day statistics no request is sent, so the observer never fills the list.
            if (statisticsTimeType == StatisticsTimeType.DAY.type) return@run
            val end = sdf.format(getLong("endDate"))
            requestWorkSpaceViewModel.getNewPersonStatisticsHolidayMonth(start, end, userId, tenantId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        loadsir = mDatabind.recyclerView.loadServiceInit {
        }
        mDatabind.click = ProxyClick()
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter
        // Opens the day view of the same user for the tapped record's start date.
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            val myUserInfo = appViewModel.getMyUserInfo(tenantId)
            // "userName" is only put when the viewed user is the signed-in user of this tenant.
            if (myUserInfo != null && userId == myUserInfo.userId) {
                bundle.putString("userName", getString(R.string.me))
            }
            bundle.putLong("userId", userId)
            bundle.putInt("tab", StatisticsTimeType.DAY.type)
            bundle.putString(
                "date",
                (adapter.getItem(position)!!).startDate.formatServerTimeToOther(outPattern = "yyyy-MM-dd")
            )
            bundle.putInt("tenantId", tenantId)
            startContainerActivity(
                MineStatisticsFragment::class.java.canonicalName,
                bundle
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    inner class ProxyClick {
        /**
         * 类型筛选
         */
        @SuppressLint("SetTextI18n")
        fun clickFilter() {
            // The picker opens on the current option. index is stored before filterList runs
            // because filterList reads optionPosition for the status text.
            showCommonOptionPicker(
                options,
                getString(R.string.leave_request_type),
                optionPosition
            ) { index, data ->
                optionPosition = index
                filterList(data)
            }
        }
    }

    companion object {
        /**
         * The keys written here are the ones initData reads, and start and end are epoch
         * milliseconds.
         */
        fun newInstance(
            start: Long,
            end: Long,
            statisticsTimeType: Int,
            userId: Long,
            optionPosition: Int,
            tenantId: Int
        ) =
            PersonStatisticsHolidayFragment().apply {
                arguments = Bundle().apply {
                    putInt("statisticsTimeType", statisticsTimeType)
                    putLong("startDate", start)
                    putLong("endDate", end)
                    putLong("userId", userId)
                    putInt("optionPosition", optionPosition)
                    putInt("tenantId", tenantId)
                }
            }
    }
}
