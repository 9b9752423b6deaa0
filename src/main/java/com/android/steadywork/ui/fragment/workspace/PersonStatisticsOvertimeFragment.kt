/*
 * Shows one person's overtime records in a vertical list and offers two option pickers: one for
 * accounting method and one for date type. initView binds a ProxyClick instance to the layout,
 * whose bound views call its methods on tap. Each picker choice only shows the chosen label as a
 * toast.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showCommonOptionPicker
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.FragmentPersonStatisticsOvertimeBinding
import com.android.steadywork.ui.adapter.workspace.PersonStatisticsOvertimeAdapter
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel

/**
 * 人事考勤 - 统计 - 个人统计详情 - 加班
 */
class PersonStatisticsOvertimeFragment : BaseFragment<PunchStatisticsPersonDetailViewModel,FragmentPersonStatisticsOvertimeBinding>(){


    /**
     * Handlers reached through the layout's click binding. As an inner class, each method calls
     * showCommonOptionPicker on the enclosing fragment through the qualified this.
     */
    inner class ProxyClick{
        /**
         * 点击加班核算方式筛选
         */
        fun clickCalculateFilter(){
            // The callback receives the selected position and label. Index is ignored and the
            // label is only toasted, so the list is not filtered here.
            this@PersonStatisticsOvertimeFragment.showCommonOptionPicker(
                data = listOf("全部", "调休", "加班费","无核算方式"),
                title = "核算方式",

                ) { index, item ->
                ToastUtil.showToast(item)
            }
        }

        /**
         * 点击加班类型筛选
         */
        fun clickOverTimeFilter(){
            this@PersonStatisticsOvertimeFragment.showCommonOptionPicker(
                data = listOf("全部", "工作日加班", "休息日加班","节假日加班"),
                title = "日期类型",

                ) { index, item ->
                ToastUtil.showToast(item)
            }
        }
    }

    companion object{
        fun newInstance(): PersonStatisticsOvertimeFragment {
            val args = Bundle()
            args.putInt("data", 1)
            val fragment = PersonStatisticsOvertimeFragment()
            return fragment
        }
    }

    /**
     * Created on first access, which happens in initView, so the RecyclerView gets one instance
     * held by the fragment.
     */
    val adapter by lazy { PersonStatisticsOvertimeAdapter() }

    override fun createObserver() {
        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.click = ProxyClick()
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.adapter = adapter

        // Gives the adapter three fixed strings as its items, so the list shows three rows right
        // after the view is built.
        adapter.setList(mutableListOf("1","2","3"))

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
    }


}
