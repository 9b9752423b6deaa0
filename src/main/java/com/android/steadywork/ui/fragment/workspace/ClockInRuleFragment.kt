/*
 * Shows a clock-in rule, made of a team name and a list of clock-in times, delivered through
 * RequestWorkSpaceViewModel. createObserver attaches a forever observer to getClockInRuleResult
 * that parses each ResultState. On success it fills the name and the adapter, and on failure it
 * toasts the error message. onDestroy detaches that same observer instance, and initView sets up
 * the title bar, whose left action closes the screen, along with the list.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.workspace.ClockInRuleBean
import com.android.steadywork.databinding.FragmentClockInRuleBinding
import com.android.steadywork.ui.adapter.workspace.ClockInRuleAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.ClockInRuleViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

class ClockInRuleFragment:BaseFragment<ClockInRuleViewModel, FragmentClockInRuleBinding>(){

    /**
     * viewModels() scopes this request model to the fragment.
     */
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()

    /**
     * Held in a field so the exact instance passed to observeForever can be removed in onDestroy.
     * observeForever is not bound to any lifecycle, so without that removal the observer would
     * stay registered.
     */
    private var getClockInRuleObserver: Observer<ResultState<ClockInRuleBean>>? = null

    /**
     * Created on first use, which is initAdapter during initView, and then reused by the observer.
     */
    private val adapter by lazy { ClockInRuleAdapter() }

    override fun createObserver() {
        super.createObserver()
        getClockInRuleObserver = Observer { resultState ->
            parseState(resultState, {
                mDatabind.teamName.setText(it.name)
                // An empty clockInTimes leaves the adapter untouched, so any list already shown
                // stays, while a non-empty one replaces it through setList.
                if (it.clockInTimes.isNotEmpty()) {
                    adapter.setList(it.clockInTimes)
                }
            }, {
                showToast(it)
            })
        }
        requestWorkSpaceViewModel.getClockInRuleResult.observeForever(getClockInRuleObserver!!)
    }

    fun initAdapter() {
        mDatabind.rvList.layoutManager = LinearLayoutManager(context)
        mDatabind.rvList.adapter = adapter
    }

    override fun initData() {
        super.initData()
        val clockInRuleId= arguments?.getInt("clockInRuleId")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.titleLayout.titleLayout.init(getString(R.string.punch_rule), "nav_back.png",
            "",{
                finish()
            },{
            })
        initAdapter()
    }

    inner class ProxyClick{

    }

    override fun onDestroy() {
        super.onDestroy()
        getClockInRuleObserver?.let {
            requestWorkSpaceViewModel.getClockInRuleResult.removeObserver(it)
        }
    }
}
