/*
 * Lists one person's leave and missed-punch (reissue) records for a date range, and opens a
 * per-day statistics screen when a row is tapped. The range first comes from the "dataBean"
 * Parcelable in the arguments (initData) and later from the activity-shared selectTypeFlow
 * (createObserver). Both paths set statisticsTimeType on the adapter and request holiday data only
 * when the type is not DAY. The result LiveData merges leaves and reissues into mList, sorts them
 * newest first, submits them to the adapter and reports the count back to the shared
 * PersonalStatisticsViewModel. userId is assigned only in initData, so requests started by the
 * flow use the value stored there.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.workspace.NewLeaveBean
import com.android.steadywork.data.model.bean.workspace.NewPersonStatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsEvenBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentPersonalStatisticsNoFilterBinding
import com.android.steadywork.ui.adapter.workspace.NewPersonStatisticsHolidayAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PersonalStatisticsViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import java.text.Format
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.toJson

class PersonStatisticsNoFilter1Fragment :
    BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPersonalStatisticsNoFilterBinding>() {
    private val requestWorkSpaceViewModel by viewModels<RequestWorkSpaceViewModel>()
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    private val personalStatisticsViewModel: PersonalStatisticsViewModel by activityViewModels()

    private val options: List<String> by lazy {
        listOf(
            getString(R.string.all),
            getString(R.string.ask_for_leave),
            getString(R.string.record_type_fix_missed),
        )
    }

    private val adapter: NewPersonStatisticsHolidayAdapter by lazy {
        NewPersonStatisticsHolidayAdapter()
    }

    companion object {
        /**
         * Stores the bean under "dataBean", the key initData reads back.
         */
        fun newInstance(bean: PersonalStatisticsEvenBean): PersonStatisticsNoFilter1Fragment {
            val fragment = PersonStatisticsNoFilter1Fragment()
            val args = Bundle()
            args.putParcelable("dataBean", bean)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Starts as DAY, under which no request is made until the arguments or a flow emission set
     * another type.
     */
    private var statisticsTimeType = StatisticsTimeType.DAY.type
    private var userId = 0L
    private var optionPosition = 0
    /**
     * Reused for every result: cleared on each success, then handed to submitList.
     */
    private val mList = mutableListOf<NewLeaveBean>()

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        Log.e(TAG, "createObserver: NoFilter1开始监听")
        // Start and end dates are sent as yyyy-MM-dd strings.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Collected in the fragment's lifecycleScope, so emissions are handled until the fragment
        // is destroyed, not only while its view exists.
        personalStatisticsViewModel.selectTypeFlow.onEach {
            Log.e(TAG, "changeSelectTimeRange0: 收到selectTypeFlow")
            this.optionPosition = it.optionPosition

            val startDate = sdf.format(it.startDate)
            statisticsTimeType = it.statisticsTimeType
            adapter.setStatisticsTimeType(statisticsTimeType)
            // For DAY nothing is requested, so the list keeps whatever it showed before.
            if (statisticsTimeType != StatisticsTimeType.DAY.type) {
                val endDate = sdf.format(it.endDate)
                // The tenant id comes from the activity-shared PunchMainViewModel, not from the
                // bean's myTenantId.
                requestWorkSpaceViewModel.getNewPersonStatisticsHolidayMonth(startDate, endDate, userId, punchMainViewModel.tenantId.get()
                )
            }
        }.launchIn(lifecycleScope)

        // Observed with the fragment as owner, so results are delivered only while it is at least
        // started.
        requestWorkSpaceViewModel.getNewPersonaStatisticsHolidayMonthResult.observe(this) {
            parseState(it, { result: NewPersonStatisticsHolidayBean ->
                mList.clear()
                result.leaves.run {
                    forEach {
                        // Leaves are tagged type 1 and reissues type 2, so both kinds can share
                        // one list of NewLeaveBean.
                        it.type = 1
                        mList.add(it)
                    }
                }
                result.reissues.run {
                    forEach {
                        // A reissue has one date, used as start, end and startDate; its describe
                        // becomes content, count becomes durationDay, and the hour fields are left
                        // empty or zero.
                        val newLeaveBean = NewLeaveBean(type = 2, startTime = it.date, endTime = it.date, content = it.describe, duration = "", totalHour = 0f, unit = 0, startDate = it.date, durationDay = it.count)
                        mList.add(newLeaveBean)
                    }
                }
                // Sorts by parsed startDate, descending; unparsable dates count as 0 and sink to
                // the end. For example, timestamps 100, unparsable and 300 end up ordered 300,
                // 100, unparsable.
                if (mList.size > 1) {
                    mList.sortByDescending { it.startDate.getDateWithServerTimeStamp() ?: 0L }
                }
                adapter.submitList(mList)
                adapter.notifyDataSetChanged()
                // The count is read from the adapter after submitting, so it matches what is
                // shown.
                personalStatisticsViewModel.sendLeaveNum(adapter.items.size)
            }, {
                // On failure only a toast is shown, and the list keeps its previous contents.
                showToast(it)
            })
        }

    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun initData() {
        val dateFormat: Format = SimpleDateFormat("yyyy-MM-dd")
        val args = arguments
        if (args != null) {
            // API 33 adds the class-typed getParcelable; older versions use the untyped overload.
            val intent = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("dataBean", PersonalStatisticsEvenBean::class.java)
            } else {
                args.getParcelable<PersonalStatisticsEvenBean>("dataBean")
            }
            intent?.let {
                Log.e(TAG, "initData: json" + it.toJson())
                userId = it.userId
                // Kept in mViewModel because the row-click handler reads it for the next screen.
                mViewModel.myTenantId.set(it.myTenantId)
                optionPosition = it.optionPosition
                val startDate = dateFormat.format(it.startDate)
                statisticsTimeType = it.statisticsTimeType
                adapter.setStatisticsTimeType(statisticsTimeType)
                if (statisticsTimeType != StatisticsTimeType.DAY.type) {
                    val endDate = dateFormat.format(it.endDate)
                    requestWorkSpaceViewModel.getNewPersonStatisticsHolidayMonth(startDate, endDate, userId, punchMainViewModel.tenantId.get()
                    )
                }
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PersonStatisticsNoFilter1Fragment.adapter
        }
        adapter.run {
            // Shows layout_empty_no_filter instead of rows when the list is empty.
            isStateViewEnable = true
            setStateViewLayout(requireContext(), R.layout.layout_empty_no_filter)
            setOnItemClickListener { _, _, position ->
                val bundle = Bundle()
                bundle.putLong("userId", userId)
                bundle.putInt("tab", StatisticsTimeType.DAY.type)
                // The tapped row's startDate is reformatted to yyyy-MM-dd, and tab is forced to
                // DAY so the target screen opens on that single day.
                bundle.putString("date", (getItem(position) as NewLeaveBean).startDate.formatServerTimeToOther(outPattern = "yyyy-MM-dd"))
                bundle.putInt("tenantId", mViewModel.myTenantId.get())
                startContainerActivity(MineStatisticsFragment::class.java.canonicalName, bundle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
