/*
 * Lets the user pick punch rules for a tenant and hands the chosen rule ids back to the hosting
 * activity. initView reads the arguments and requests the rules for either a single day or a date
 * range. The result observers in createObserver store the list, mark rules already in
 * filterRuleList as selected, and show them in the adapter. Typing in the search box filters that
 * stored list by name, and tapping a row adds or removes its id. The OK button returns a copy of
 * the ids as the activity result and finishes the activity.
 */
package com.android.steadywork.ui.fragment.workspace

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.workspace.PunchRuleBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentSelectPunchRuleBinding
import com.android.steadywork.ui.adapter.workspace.FilterRuleAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.CalendarListViewModel
import me.hgj.jetpackmvvm.ext.parseState
import java.text.SimpleDateFormat

/**
 * @description 选择规则
 */
class SelectFilterRuleFragment : BaseFragment<CalendarListViewModel, FragmentSelectPunchRuleBinding>() {

    private val myAdapter: FilterRuleAdapter by lazy { FilterRuleAdapter() }
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()
    /**
     * Ids (clockInRuleId) of the selected rules. It starts from the "rule_list" argument and
     * changes on each row tap.
     */
    private var filterRuleList: MutableList<Int> = ArrayList()
    /**
     * Full, unfiltered rule list from the last successful response. Both the search filter and the
     * focus handler read from it.
     */
    private var ruleList: List<PunchRuleBean> = ArrayList()

    private var  statisticsTimeType = StatisticsTimeType.DAY.type
    private var  endDate = 0L
    private var  startDate = 0L
    private var tenantId = 0


    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            statisticsTimeType = it.getInt("statisticsTimeType")
            // If "rule_list" is missing, the selection starts empty.
            filterRuleList = it.getIntegerArrayList("rule_list")?.toMutableList()?: arrayListOf()
            mDatabind.tvSelectRuleTotal.text = getString(R.string.have_selected_x_rule, filterRuleList.size)
            startDate =  it.getLong("startDate")
            endDate =  it.getLong("endDate")
            tenantId = it.getInt("tenantId")
            // The DAY type sends only startDate. Any other type sends both startDate and endDate.
            // If there are no arguments, no request is made and the list stays empty.
            if(statisticsTimeType == StatisticsTimeType.DAY.type){
                requestWorkSpaceViewModel.getTeamRuleDay(simpleDateFormat.format(startDate), tenantId)
            }else{
                requestWorkSpaceViewModel.getTeamRuleRange(simpleDateFormat.format(startDate), simpleDateFormat.format(endDate), tenantId)
            }
        }

        initAdapter()
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(activity,mDatabind.titleLayout.titleLayout.context.getString(R.string.select_rule))
        mDatabind.btnOk.setOnClickListener {
            val intent = Intent()
            // Returns a copy, so the result does not share the fragment's live list.
            val data: ArrayList<Int> = ArrayList(filterRuleList)
            intent.putIntegerArrayListExtra("filterRuleList", data)
            requireActivity().setResult(RESULT_OK, intent)
            requireActivity().finish()
        }

    }

    /**
     * Formats epoch millis as a date-only string with the default locale and time zone.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")



    private fun initAdapter() {
        mDatabind.rvRule.init(LinearLayoutManager(context), myAdapter)
        mDatabind.editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Matches names by case-insensitive substring. Empty text matches every rule, so
            // clearing the box shows the full list again.
            override fun afterTextChanged(s: Editable?) {
                val text: String = s?.toString()?: ""
                val filterList = ArrayList<PunchRuleBean>()
                ruleList.forEach { item->
                    if (item.clockInRulName.contains(text, true)) {
                        // filterList holds the same objects as ruleList, so selection flags set
                        // while filtering stay on the stored list.
                        filterList.add(item)
                    }
                }
                myAdapter.setList(filterList)
            }
        })
        myAdapter.setOnItemClickListener { _, _, position ->
            val clicItem: PunchRuleBean =   myAdapter.data[position] as PunchRuleBean
            // Flips the flag on the shared rule object, then updates filterRuleList to match. The
            // count text is recomputed from the list size.
            clicItem.isSelected = !clicItem.isSelected
            myAdapter.notifyItemChanged(position)
            val isSelect: Boolean =clicItem.isSelected
            val punchRuleId: Int =clicItem.clockInRuleId
            if(isSelect) {
                filterRuleList.add(punchRuleId)
            } else {
                // Removes the id by value, not by index, because the list holds Int elements.
                filterRuleList.remove(punchRuleId)
            }
            mDatabind.tvSelectRuleTotal.text = requireContext().getString(R.string.have_selected_x_rule, filterRuleList.size)
        }
        // With an empty search box, gaining focus clears the list and losing focus restores every
        // stored rule.
        mDatabind.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                if (mDatabind.editText.text.isEmpty()) {
                    myAdapter.setList(arrayListOf())
                }
            } else {
                // 此处为失去焦点时的处理内容
                if (mDatabind.editText.text.isEmpty()) {
                    myAdapter.setList(ruleList)
                }
            }
        }

    }

    override fun createObserver() {
        super.createObserver()
        // A theme colour change redraws all rows.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            myAdapter.notifyDataSetChanged()
        }
        // The range and day results are handled the same way. On success, selection flags are
        // rebuilt from filterRuleList and the full list is shown, replacing any active filter. On
        // failure, the error is shown as a toast.
        requestWorkSpaceViewModel.getTeamRuleRangeResult.observe(viewLifecycleOwner) {resultState ->
            parseState(resultState, {
                ruleList = it
                for(item in ruleList){
                    item.isSelected = filterRuleList.contains(item.clockInRuleId)
                }
                myAdapter.setList(ruleList)
            }, {
                showToast(it)
            })
        }

        requestWorkSpaceViewModel.getTeamRuleDayResult.observe(viewLifecycleOwner) {resultState ->
            parseState(resultState, {
                ruleList = it
                for(item in ruleList){
                    item.isSelected = filterRuleList.contains(item.clockInRuleId)
                }
                myAdapter.setList(ruleList)
            }, {
                showToast(it)
            })
        }

    }


    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onResume() {
        super.onResume()
    }

}
