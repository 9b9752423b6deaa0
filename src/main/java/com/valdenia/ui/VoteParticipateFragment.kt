/*
 * Runs a single voting screen. initView reads the scene and vote id from the arguments,
 * lazyLoadData asks for the vote detail, and the detail observer passes a running vote to render,
 * which fills mViewModel and the question adapter. Each selection change in the adapter calls
 * renderSubmitState, which enables submit only while mViewModel reports allAnswered. Submitting
 * turns mViewModel's choice questions into one ballot request, and either a success or an empty
 * result ends in onSubmitted. While resumed, the fragment listens for change events for this vote
 * id, which can close it or move to the detail page.
 */
package com.valdenia.ui

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.FragmentVoteParticipateBinding
import com.dalralia.data.model.MeetingVoteChangeBean
import com.dalralia.vote.VoteChangeNotifier
import com.valdenia.data.model.VoteBallotAnswer
import com.valdenia.data.model.VoteBallotRequest
import com.valdenia.data.model.VoteDetailItem
import com.valdenia.data.model.VoteStatus
import com.valdenia.scene.VoteScene
import com.valdenia.ui.adapter.VoteQuestionChoiceAdapter
import com.valdenia.vm.RequestVoteViewModel
import com.valdenia.vm.VoteParticipateViewModel
import com.valdenia.widget.VoteGapDecoration
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

/**
 * 参与投票 Fragment。
 *
 * - `hasParticipated=true` → toast 已参与 + finish
 * - 状态不是 [VoteStatus.RUNNING] 或没有问题 → toast + finish
 * - 否则渲染问题列表
 * - 提交流程：[RequestVoteViewModel.submitVoteBallot] → 成功后 toast + 跳详情页 + finish；
 * - 投票变更通知：
 *   - action=2 → toast + finish
 *   - action=3 → toast + 跳详情页 + finish
 *   - action=4/5 → 直接跳详情页 + finish
 */
class VoteParticipateFragment : BaseFragment<VoteParticipateViewModel, FragmentVoteParticipateBinding>() {

    /**
     * Handles the network calls for detail and submit. The screen's question and answer state
     * lives in mViewModel.
     */
    private val requestVoteViewModel: RequestVoteViewModel by viewModels()

    /**
     * If the arguments carry no scene, initView returns before this is set, so lazyLoadData checks
     * isInitialized before using it.
     */
    private lateinit var scene: VoteScene
    /**
     * An empty id means none was given; initView then finishes and lazyLoadData skips the request.
     */
    private var voteId: String = ""

    /**
     * The callback touches mDatabind and mViewModel, so being lazy means it is first built inside
     * initView, after both exist.
     */
    private val questionAdapter by lazy {
        VoteQuestionChoiceAdapter { renderSubmitState() }
    }

    /* ----------------- Lifecycle ----------------- */

    override fun initView(savedInstanceState: Bundle?) {
        scene = VoteLauncher.sceneFrom(arguments) ?: return
        // Bound to the view lifecycle, so the session watcher stops when the view is destroyed.
        scene.watchSessionEnd(viewLifecycleOwner) { finish() }
        voteId = VoteLauncher.voteIdFrom(arguments).orEmpty()
        if (voteId.isEmpty()) {
            finish()
            return
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }

        mDatabind.rvQuestions.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = questionAdapter
            rv.itemAnimator = null
            rv.addItemDecoration(VoteGapDecoration(12))
        }

        VoteCardStyle.applyCardRoot(mDatabind.headerCard)
        renderSubmitState()
    }

    override fun lazyLoadData() {
        // These checks mirror the two early returns in initView, so no request is made when the
        // screen is already closing.
        if (!::scene.isInitialized) return
        if (voteId.isEmpty()) return
        requestVoteViewModel.getVoteDetail(scene.bizId, voteId, true)
    }

    override fun onResume() {
        super.onResume()
        // Listening from onResume to onPause means vote changes are only handled while the screen
        // is in the foreground.
        VoteChangeNotifier.bind(onVoteChanged, voteChangeInterested)
    }

    override fun onPause() {
        VoteChangeNotifier.unbind(onVoteChanged)
        super.onPause()
    }

    /* ----------------- Vote change ----------------- */

    private val voteChangeInterested: (MeetingVoteChangeBean) -> Boolean = { it.voteId == voteId }

    /**
     * Any action other than 2, 3, 4 or 5 is ignored and the screen stays open.
     */
    private val onVoteChanged: (MeetingVoteChangeBean) -> Unit = { change ->
        when (change.action) {
            2 -> {
                showToast(getString(R.string.E125))
                finish()
            }

            3 -> {
                showToast(getString(R.string.E116))
                VoteLauncher.openDetail(requireActivity(), scene, voteId)
                finish()
            }

            4, 5 -> {
                VoteLauncher.openDetail(requireActivity(), scene, voteId)
                finish()
            }

            else -> Unit
        }
    }

    /* ----------------- Observers ----------------- */

    override fun createObserver() {
        requestVoteViewModel.voteDetailResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { item -> render(item) },
                { msg -> showToast(msg) }
            )
        }

        requestVoteViewModel.submitBallotResult.observe(viewLifecycleOwner) {
            parseState(
                it,
                { onSubmitted() },
                { msg -> showToast(msg) },
                onEmpty = { onSubmitted() }
            )
        }
    }

    /* ----------------- Render ----------------- */

    private fun render(item: VoteDetailItem) {
        // The checks run in this order and each one closes the screen before any view is filled.
        // For example, a vote the user has already joined is rejected even if it is still running.
        if (item.hasParticipated) {
            showToast(getString(R.string.vote_already_joined))
            finish()
            return
        }
        val status = VoteStatus.of(item.status)
        if (status != VoteStatus.RUNNING) {
            showToast(getString(R.string.vote_error_not_running))
            finish()
            return
        }
        if (item.questions.isEmpty()) {
            showToast(getString(R.string.vote_error_unknown))
            finish()
            return
        }

        // Must run first, because choiceQuestions and allAnswered below are read from the state it
        // sets.
        mViewModel.render(item)
        mDatabind.tvTitle.text = item.title
        mDatabind.tvDesc.isVisible = item.description.isNotBlank()
        mDatabind.tvDesc.text = item.description
        mDatabind.tvSubtitle.text = VoteFormatter.subtitleOf(requireContext(), status, item.isAnonymous, null)

        // toList gives the adapter a new list instance rather than the view model's own list.
        questionAdapter.submitList(mViewModel.choiceQuestions.toList())
        renderSubmitState()
    }

    private fun renderSubmitState() {
        // The button's enabled flag, text colour and background all follow this one value, so they
        // cannot disagree.
        val enabled = mViewModel.allAnswered
        mDatabind.btnSubmit.isEnabled = enabled
        mDatabind.btnSubmit.setTextColor(
            mDatabind.btnSubmit.context.getColor(
                if (enabled) com.im.imsdk.R.color.text_color_FFFFFF else R.color.vote_submit_disabled_text
            )
        )
        val solidColor = if (enabled) {
            ThemeManager.getInstance().currentTheme.primaryColor
        } else {
            requireContext().getColor(R.color.vote_submit_disabled_bg)
        }
        ShapeViewUtil.applySolid(
            mDatabind.btnSubmit,
            solidColor,
            12f
        )
    }

    /* ----------------- Submit ----------------- */

    private fun onSubmitClick() {
        // Repeats the checks behind the button state, so a call with no rendered detail or with
        // unanswered questions sends nothing.
        mViewModel.rendered ?: return
        if (!mViewModel.allAnswered) return

        // Builds one answer per choice question from its id and its selected option ids.
        val answers = mViewModel.choiceQuestions.map {
            VoteBallotAnswer(
                it.questionId,
                it.selectedOptionIds
            )
        }
        val requestBody = VoteBallotRequest(answers)
        requestVoteViewModel.submitVoteBallot(
            scene.bizId,
            voteId,
            requestBody,
            true
        )
    }

    private fun onSubmitted() {
        showToast(getString(R.string.E117))
        VoteLauncher.openDetail(requireActivity(), scene, voteId)
        finish()
    }

    /* ----------------- Click Proxy ----------------- */

    inner class ProxyClick {
        /**
         * Reached from the layout through mDatabind.click, which initView sets.
         */
        fun onSubmitClick() = this@VoteParticipateFragment.onSubmitClick()
    }
}
