package com.android.steadywork.ui.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {

    private var isInPiPMode = false

    /**
     * 统一的PiP模式处理逻辑
     */
    private fun handlePiPModeChanged(isInPiPMode: Boolean) {
        // Store the PiP state before changing views.
        this.isInPiPMode = isInPiPMode
        if (isInPiPMode) {
            // 隐藏按钮等控件
            mDatabind.callButtonRecycleView.visibility = View.GONE
            mDatabind.btnTopSwitchVoice.visibility = View.GONE
            mDatabind.btnTopSwitchVoiceArrow.visibility = View.GONE
            mDatabind.btnClose.visibility = View.GONE
            mDatabind.btnAdd.visibility = View.GONE
            mDatabind.tvTitle.visibility = View.GONE
            mDatabind.indicatorLayout.visibility = View.GONE
            mDatabind.tipsText.visibility = View.GONE
            mDatabind.systemCallingText.visibility = View.GONE
            mDatabind.statusBar.visibility = View.GONE
            // 非群组界面时隐藏通话头部
            if (!shouldShowGroupUI()) {
                // The group layout keeps its calling header in PiP. Only the non-group layout
                // hides it.
                mDatabind.callingHeader.visibility = View.GONE
            }
        } else {
            // 恢复按钮等控件
            mDatabind.callButtonRecycleView.visibility = View.VISIBLE
            mDatabind.btnClose.visibility = View.VISIBLE
            // The add button is not forced visible; showAddPeopleBtn decides its visibility.
            showAddPeopleBtn()
            mDatabind.tvTitle.visibility = View.VISIBLE
            mDatabind.statusBar.visibility = View.VISIBLE
            // Runs only when a call status is set. With a null status, views hidden on entry and
            // not reset here, such as tipsText and callingHeader, keep their hidden state.
            eventViewModel.callPhoneStatus.value?.let { initUI(it) }
            refreshTopSwitchVoiceIcon()
            // 更新小窗口可见性
            updateSmallWindowVisibility()
        }
    }

    private fun initButtonRecycleView() {
        mDatabind.callButtonRecycleView.layoutManager =
            GridLayoutManager(this, 3)
        mDatabind.callButtonRecycleView.adapter = callButtonAdapter
        callButtonAdapter.setOnItemClickListener { adapter, view, i ->
            handleCallButtonClick(this, adapter, view, i)
        }
    }

}
