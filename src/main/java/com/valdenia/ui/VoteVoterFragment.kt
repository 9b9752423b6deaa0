/*
 * Shows, in a four-column grid, the users who chose one vote option. initView checks the arguments
 * and the control permission and closes the page when a check fails. lazyLoadData then either
 * requests the voters or redraws the list already held in mViewModel. Results come back through
 * the observer in createObserver, which sends them to render. render stores the list, fills the
 * adapter and switches the loadSir page between empty and success.
 */
package com.valdenia.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.databinding.FragmentVoteVoterBinding
import com.kingja.loadsir.core.LoadService
import com.valdenia.data.model.Voter
import com.valdenia.scene.VoteScene
import com.valdenia.ui.adapter.VoteVoterAdapter
import com.valdenia.vm.RequestVoteViewModel
import com.valdenia.vm.VoteVoterViewModel
import com.valdenia.widget.VoteGridGapDecoration
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 某个选项的选择人子页 —— getVoteVoters 4 列方格 + 空态 + 错误态。
 * 须有管控权限且非匿名投票，否则关闭本页。
 */
class VoteVoterFragment : BaseFragment<VoteVoterViewModel, FragmentVoteVoterBinding>() {

    /**
     * Issues the voter request and exposes its result; this is a separate view model from
     * mViewModel, which keeps the last rendered list.
     */
    private val requestVoteViewModel: RequestVoteViewModel by viewModels()
    private val voterAdapter by lazy { VoteVoterAdapter() }

    private lateinit var scene: VoteScene
    private var voteId: String = ""
    private var optionId: String = ""
    private lateinit var loadSir: LoadService<Any>

    override fun createObserver() {
        requestVoteViewModel.voteVotersResult.observe(viewLifecycleOwner) { state ->
            parseState(
                resultState = state,
                onSuccess = { render(it) },
                onError = {
                    showToast(it)
                    // 尚无已渲染数据时才显示错误页，点击重试
                    if (mViewModel.rendered == null) {
                        loadSir.showError {
                            reload()
                        }
                    }
                },
                onNoPermission = {
                    render(emptyList())
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without a scene, setup stops here, so scene stays uninitialized and lazyLoadData skips
        // loading.
        val s = VoteLauncher.sceneFrom(arguments) ?: return
        scene = s
        // 会话结束即关本页
        s.watchSessionEnd(viewLifecycleOwner) { finish() }
        voteId = VoteLauncher.voteIdFrom(arguments) ?: ""
        optionId = VoteLauncher.optionIdFrom(arguments) ?: ""
        // A missing id arrives as an empty string, so either id missing closes the page.
        if (voteId.isEmpty() || optionId.isEmpty()) {
            finish()
            return
        }
        if (!s.permission.canControl || VoteLauncher.isAnonymousFrom(arguments)) {
            finish()
            return
        }
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        mDatabind.tvOptionTitle.text = getString(
            R.string.vote_voter_choice_title,
            VoteLauncher.optionTextFrom(arguments) ?: ""
        )
        mDatabind.tvStat.text = getString(
            R.string.vote_voter_stat,
            VoteLauncher.optionCountFrom(arguments),
            VoteLauncher.optionPercentFrom(arguments)
        )
        mDatabind.rvVoters.run {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = voterAdapter
            // 静态列表：不要条目动画
            itemAnimator = null
            addItemDecoration(VoteGridGapDecoration(GRID_GAP_DP, SPAN_COUNT))
        }
        // loadSir wraps the grid and must be ready before render or the error callback runs; its
        // retry calls reload.
        loadSir = mDatabind.rvVoters.loadServiceInit { reload() }
    }

    override fun lazyLoadData() {
        // Repeats initView's early exits so no request is made when setup stopped.
        if (!::scene.isInitialized || voteId.isEmpty() || optionId.isEmpty()) return
        // If mViewModel still holds a list, it is redrawn without a new request.
        if (mViewModel.rendered == null) reload() else render(mViewModel.rendered!!)
    }

    private fun reload() {
        // The loading indicator is asked for only while nothing has been rendered yet, so later
        // retries refresh quietly.
        requestVoteViewModel.getVoteVoters(
            scene.bizId, voteId, optionId,
            loadingType = mViewModel.rendered == null
        )
    }

    private fun render(list: List<Voter>) {
        mViewModel.render(list)
        voterAdapter.submitList(list.toList())
        // The no-permission path also arrives here as an empty list and shows the empty message.
        if (list.isEmpty()) {
            loadSir.showEmpty(message = getString(R.string.vote_voter_empty))
        } else {
            loadSir.showSuccess()
        }
    }

    private companion object {
        /**
         * Shared by the layout manager and the gap decoration so the spacing matches the columns.
         */
        const val SPAN_COUNT = 4
        const val GRID_GAP_DP = 21
    }
}
