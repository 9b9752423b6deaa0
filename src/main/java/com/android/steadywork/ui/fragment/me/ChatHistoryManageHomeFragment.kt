/*
 * Serves as the entry page for chat record and chat file cleanup. initView binds the view model
 * and a click proxy to the layout, makes the title's left icon finish the page and tints the card
 * from the current theme. onResume reads a storage snapshot and shows its sizes, so the figures
 * refresh whenever a management page returns here.
 */
package com.android.steadywork.ui.fragment.me

import android.os.Bundle
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DataCleanManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.StorageManageSnapshotStore
import com.android.steadywork.databinding.FragmentChatHistoryManageHomeBinding
import com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel

/**
 * 聊天记录与缓存管理入口页。
 */
class ChatHistoryManageHomeFragment : BaseFragment<ChatHistoryManageViewModel, FragmentChatHistoryManageHomeBinding>() {

    /**
     * 初始化入口卡片和两个跳转入口。
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        // The card is styled only when themeColor already holds a value; otherwise the layout's
        // own background stays.
        mViewModel.themeColor.value?.let { theme ->
            ShapeViewUtil.applySolid(
                mDatabind.manageCard,
                theme.cardBgColor,
                12f,
                -1,
                1f,
                0.5f
            )
        }
    }

    /**
     * 每次回到首页都刷新两个统计。
     */
    override fun onResume() {
        super.onResume()
        val snapshot = StorageManageSnapshotStore.snapshot()
        // The records entry shows the snapshot's totalSize, while the files entry below shows
        // fileSize.
        mDatabind.clearRecordsSize.text = DataCleanManager.getUnit(snapshot.totalSize)
        mDatabind.clearFilesSize.text = DataCleanManager.getUnit(snapshot.fileSize)
    }

    /**
     * 首页点击处理，路由到具体管理页。
     */
    inner class ProxyClick {
        fun clearChatRecords() {
            startContainerActivity(ChatHistoryManageFragment::class.java)
        }

        fun clearChatFiles() {
            startContainerActivity(ChatFileCleanFragment::class.java)
        }
    }
}
