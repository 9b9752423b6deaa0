/*
 * Shows vote history as a list of cards grouped under date headers. initView reads the scene from
 * the arguments, wires the list and starts a refresh. onRefresh asks RequestVoteViewModel for the
 * list by scene.bizId, and the observer passes each result to replaceList, which stores it in
 * mViewModel and rebuilds the rows. Opening a card sets a reload flag that onResume consumes to
 * refresh again.
 */
package com.valdenia.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.databinding.FragmentVoteHistoryBinding
import com.valdenia.data.model.VoteCardItem
import com.valdenia.scene.VoteScene
import com.valdenia.ui.adapter.VoteHistoryAdapter
import com.valdenia.ui.adapter.VoteHistoryItem
import com.valdenia.vm.RequestVoteViewModel
import com.valdenia.vm.VoteHistoryViewModel
import com.valdenia.widget.VoteGapDecoration
import me.hgj.jetpackmvvm.ext.parseState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 投票歷史列表，以日期區段顯示；下拉重新取得列表，點卡片以同一 scene 開啟詳情。
 */
class VoteHistoryFragment : BaseFragment<VoteHistoryViewModel, FragmentVoteHistoryBinding>(), OnRefreshListener {

    /**
     * Assigned only in initView and read by onRefresh and openDetail.
     */
    private lateinit var scene: VoteScene

    private val requestVoteViewModel: RequestVoteViewModel by viewModels()

    private val listAdapter by lazy { VoteHistoryAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        // Without a scene in the arguments, setup stops here and no list, listener or refresh is
        // wired.
        val scene = VoteLauncher.sceneFrom(arguments) ?: return
        this.scene = scene
        // Tied to the view lifecycle, so the page closes when the scene's session ends while the
        // view exists.
        scene.watchSessionEnd(viewLifecycleOwner) { finish() }
        mDatabind.setViewModel(mViewModel)
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }

        mDatabind.rvVote.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            // With no animator, no item animations run when the whole list is resubmitted.
            itemAnimator = null
            addItemDecoration(VoteGapDecoration(12))
        }
        // Only card rows open details, and header rows ignore taps.
        listAdapter.setOnItemClickListener { _, _, position ->
            when (val item = listAdapter.getItem(position)) {
                is VoteHistoryItem.Card -> openDetail(item.card.id)
                else -> Unit
            }
        }
        mDatabind.refreshLayout.setEnableLoadMore(false)
        mDatabind.refreshLayout.setOnRefreshListener(this)
        // Starts the first load through the same onRefresh path as a pull-down.
        mDatabind.refreshLayout.autoRefresh()
    }

    override fun createObserver() {
        // Every result ends the refresh indicator before it is handled, whatever its outcome.
        requestVoteViewModel.voteListResult.observe(viewLifecycleOwner) { state ->
            mDatabind.refreshLayout.finishRefresh()
            parseState(
                state,
                onSuccess = { list -> replaceList(list) },
                onError = {
                    showToast(it)
                    // 首次載入就失敗時清成空，否則維持上次成功資料，僅補 toast。
                    if (mViewModel.isEmpty()) replaceList(emptyList())
                },
                onEmpty = { replaceList(emptyList()) }
            )
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestVoteViewModel.getVoteList(scene.bizId)
    }

    /** 進詳情前標記，返回時重載列表。 */
    private fun openDetail(voteId: String) {
        if (voteId.isBlank()) return
        mViewModel.markNeedReload()
        VoteLauncher.openDetail(requireContext(), scene, voteId, isHistory = true)
    }

    private fun replaceList(list: List<VoteCardItem>) {
        mViewModel.replaceItems(list)
        // Rows are built from the items stored in mViewModel rather than from the argument, so the
        // list shows the stored state.
        listAdapter.submitList(buildItems(mViewModel.items))
        mDatabind.llEmpty.visibility = if (mViewModel.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when openDetail set the flag before leaving.
        if (mViewModel.consumeNeedReload()) {
            mDatabind.refreshLayout.autoRefresh() // 觸發重新拉單
        }
    }

    /** 依 [VoteCardItem.endedAt] 分組插入日期區段 Header，區段內保持原順序。 */
    private fun buildItems(list: List<VoteCardItem>): List<VoteHistoryItem> {
        val result = mutableListOf<VoteHistoryItem>()
        var currentKey = ""
        list.forEach { card ->
            VoteFormatter.dateGroupOf(card.endedAt)?.let { (year, monthDay) ->
                val key = "$monthDay$year"
                // A header is added only when the key differs from the last dated card's key, so
                // dates A, A, B, A give headers A, B, A.
                if (key != currentKey) {
                    result.add(VoteHistoryItem.Header(year, monthDay))
                    currentKey = key
                }
            }
            result.add(VoteHistoryItem.Card(card))
        }
        return result
    }
}
