/*
 * Shows the punch-approval screen with a watermark view, a title bar and an entry that opens the
 * current user's statistics page. initView reads tenantId from the arguments, binds the view model
 * and a ProxyClick instance, and hands waterView to WaterMarkManager with 9. createObserver
 * repeats that same call each time the shared seleWaterMark event emits. The click handler looks
 * up the user for tenantId and, only if one is found, starts MineStatisticsFragment in a container
 * activity.
 */
package com.android.steadywork.ui.fragment.workspace

import android.os.Bundle
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.databinding.FragmentPunchNewApplyBinding
import com.android.steadywork.viewmodel.state.PunchViewModel

/**
 * 工作 - 打卡审批
 */
class PunchNewApplyFragment : BaseFragment<PunchViewModel, FragmentPunchNewApplyBinding>() {

    /**
     * Set in initView from the "tenantId" argument. It is 0 when arguments are absent or lack the
     * key, and clickEnterApp uses whatever value it holds.
     */
    private var tenantId:Int = 0

    override fun createObserver() {

        // 监听切换水印
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner, Observer {
            // The emitted value is not used. Each emission re-registers waterView with the same
            // arguments as initView.
            mDatabind.waterView.let { waterView -> WaterMarkManager.getInstance().setView(
                9, waterView) }
        })

        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {

        //设置水印
        mDatabind.waterView.let { WaterMarkManager.getInstance().setView(
            9, it) }

        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        tenantId = arguments?.getInt("tenantId", 0) ?: 0

        // 设置标题
        mDatabind.titleLayout.titleLayout.init(getString(R.string.punch_correction), "nav_back.png", "", {
            closePager()
        }, {

        })
    }



    inner class ProxyClick {

        fun clickEnterApp() {
            // When no user info exists for tenantId, the let block is skipped and nothing opens.
            appViewModel.getMyUserInfo(tenantId)?.let {
                // 跳转个人统计
                startContainerActivity(
                    MineStatisticsFragment::class.java.canonicalName, Bundle().apply {
                        putLong("userId", it.userId)
                        putString("userName", getString(R.string.me))
                        putBoolean("isFromApproval", true)
                        putInt("tenantId", tenantId)
                        putBoolean("HomeJump", false) //是否是首页跳转过来
                    })
            }

        }


    }


}
