/*
 * Shows a tenant's application entry points: a three-column grid of leave flows plus buttons that
 * open H5 pages or a native apply screen. The grid is filled from the cached flow list first, then
 * refreshed from the network. The refreshed list replaces the cache and the grid only when it
 * differs. The ask-leave and go-out buttons fetch an id whose result opens the H5 flow page. Both
 * result observers are attached with observeForever, so they stay active until onDestroy removes
 * them, not only while the view exists.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.shapeCircle
import com.android.steadywork.app.widget.recyclerview.GridSpaceItemDecoration
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.resp.GetLeaveFlowBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentPunchApplyBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.workspace.LeaveFlowAdapter
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchApplyViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

/**
* @describe 类描述：申请
 */
class PunchApplyFragment : BaseFragment<PunchApplyViewModel, FragmentPunchApplyBinding>() {

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; tenantId is read
     * from it on every use.
     */
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    /**
     * Fragment-scoped; its two result LiveData fields are observed forever and must be detached in
     * onDestroy.
     */
    private val requestWorkSpaceViewModel: RequestWorkSpaceViewModel by viewModels()

    private val leaveFlowAdapter: LeaveFlowAdapter by lazy { LeaveFlowAdapter() }

    // 移除observer
    private var getAskLeaveObserver: Observer<ResultState<String>>? = null
    /**
     * Both observers are kept in fields so onDestroy can remove the exact instances that were
     * registered.
     */
    private var getLeaveFlowObserver: Observer<ResultState<List<GetLeaveFlowBean>>>? = null

    override fun createObserver() {
        super.createObserver()

        // Reapplies the watermark each time the event fires, bound to the view lifecycle so it
        // never touches a destroyed view.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setViewToBackground(9, mDatabind.waterView)
        }

        // On success the returned string becomes the selectedIds query value; if the fragment has
        // no context, nothing opens.
        getAskLeaveObserver = Observer<ResultState<String>> {
            parseState(it, { data ->
                context?.let { context ->
                    // 打开H5申请
                    WebH5Activity.openActivity(
                        context,
                        ApplicationType.FlowInstance,
                        punchMainViewModel.tenantId.get(),
                        "addbill2?selectedIds=${data}"
                    )
                }
            }, { error ->
                showToast(error)
            })
        }
        requestWorkSpaceViewModel.getAskLeaveResult.observeForever(getAskLeaveObserver!!)

        getLeaveFlowObserver = Observer<ResultState<List<GetLeaveFlowBean>>> {
            parseState(it, { data ->
                if (context != null) {
                    // List inequality compares element by element, so a refresh equal to the
                    // cache, e.g. cached [A, B] and fetched [A, B], changes nothing; fetched [A,
                    // B, C] rewrites the cache, the adapter and the visibility.
                    if (CacheUtil.getLeaveFlowList(punchMainViewModel.tenantId.get()) != data) {
                        CacheUtil.setLeaveFlowList(punchMainViewModel.tenantId.get(), data.toMutableList())
                        leaveFlowAdapter.setNewInstance(data.toMutableList())
                        updateLeaveFlowRecyclerVisibility()
                    }
                }
            }, { error ->
                showToast(error)
            })
        }
        requestWorkSpaceViewModel.getLeaveFlowResult.observeForever(getLeaveFlowObserver!!)

    }

    override fun initData() {
        super.initData()
        // An empty cache leaves the adapter as it is, so the grid stays hidden until the network
        // result arrives.
        val cacheList = CacheUtil.getLeaveFlowList(punchMainViewModel.tenantId.get())
        if (cacheList.isNotEmpty()) {
            leaveFlowAdapter.setNewInstance(cacheList)
        }
        updateLeaveFlowRecyclerVisibility()
        // The result is delivered to getLeaveFlowObserver, which decides whether to replace the
        // cached data.
        requestWorkSpaceViewModel.getLeaveFlow(punchMainViewModel.tenantId.get())
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()

        WaterMarkManager.getInstance().setViewToBackground(9, mDatabind.waterView)

        // Three columns with 12dp spacing; the decoration's span count must match the
        // GridLayoutManager below.
        mDatabind.recyclerView.adapter = leaveFlowAdapter
        //添加item间距线
        mDatabind.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                3, DensityUtil.dp2px(requireContext(), 12), false
            )
        )
        mDatabind.recyclerView.layoutManager = GridLayoutManager(
            context, 3
        )

        // Circle background in the theme's primary colour at 10% alpha.
        mDatabind.flApplyRecordIconBg.shapeCircle(
            color = ThemeManager.getInstance().currentTheme.primaryColor,
            alpha = 0.1f
        )

        updateLeaveFlowRecyclerVisibility()

        // 设置item的点击监听器
        leaveFlowAdapter.setOnItemClickListener { _, _, position ->
            val item = leaveFlowAdapter.data[position]
            // An openWay of 0 opens the native apply fragment with the tenant id; any other value
            // opens the H5 flow page for the item's flowId.
            if (item.openWay == 0) {
                //考勤管理员订制
                val bundle = Bundle()
                bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
                startContainerActivity(
                    PunchNewApplyFragment::class.java.canonicalName,
                    bundle
                )
            } else {
                //工作流订制
                WebH5Activity.openActivity(
                    requireContext(),
                    ApplicationType.FlowInstance,
                    punchMainViewModel.tenantId.get(),
                    "addbill2?selectedIds=${item.flowId}"
                )
            }
        }
    }

    /**
     * Called after every replacement of adapter data so an empty list never leaves a blank grid
     * visible.
     */
    private fun updateLeaveFlowRecyclerVisibility() {
        mDatabind.recyclerView.visibility =
            if (leaveFlowAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    inner class ProxyClick {
        fun applyRecord() {
            context?.let { context ->
                WebH5Activity.openActivity(
                    context,
                    ApplicationType.ClockIn,
                    punchMainViewModel.tenantId.get(),
                    "mainPage/Submitted",
                    true
                )
            }
        }

        /**
         * The result arrives through getAskLeaveObserver, which opens the H5 flow page.
         */
        fun askForLeave() {
            requestWorkSpaceViewModel.getAskLeave(4, punchMainViewModel.tenantId.get())
        }

        /**
         * Opens the same native apply screen as a grid item whose openWay is 0.
         */
        fun cardReplacement() {
            val bundle = Bundle()
            bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
            startContainerActivity(PunchNewApplyFragment::class.java.canonicalName, bundle)
        }

        /**
         * Sends the same request as askForLeave, so both buttons lead to the same page.
         */
        fun clickGoOut() {
            requestWorkSpaceViewModel.getAskLeave(4, punchMainViewModel.tenantId.get())
        }
    }

    /**
     * Without these removals the forever observers would keep the fragment referenced and could
     * keep reacting after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 在Fragment销毁时移除observer
        getAskLeaveObserver?.let { requestWorkSpaceViewModel.getAskLeaveResult.removeObserver(it) }
        getLeaveFlowObserver?.let { requestWorkSpaceViewModel.getLeaveFlowResult.removeObserver(it) }
    }


}
