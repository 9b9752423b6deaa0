/*
 * Shows one vote's details and runs the organiser and participant actions on it. initView reads
 * the scene, vote id and history flag from the arguments and wires the buttons. lazyLoadData,
 * onResume and the real-time events call reload, which asks RequestVoteViewModel for the detail.
 * Its observer hands the result to render, which keeps the item in mViewModel.rendered and fills
 * the header, question rows, voter names and bottom bar. Each action's result then reloads the
 * page or closes it, and pages opened on top set a needReload flag that onResume consumes.
 */
package com.valdenia.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.FragmentVoteDetailBinding
import com.dalralia.data.model.MeetingVoteChangeBean
import com.dalralia.vote.VoteChangeNotifier
import com.valdenia.data.model.VoteDetailItem
import com.valdenia.data.model.VoteStatus
import com.valdenia.scene.VoteScene
import com.valdenia.ui.adapter.VoteOptionRow
import com.valdenia.ui.adapter.VoteQuestionDetailAdapter
import com.valdenia.ui.adapter.VoteQuestionRow
import com.valdenia.ui.dialog.VoteConfirmDialog
import com.valdenia.vm.RequestVoteViewModel
import com.valdenia.vm.VoteDetailViewModel
import com.valdenia.widget.VoteGapDecoration
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState
import kotlin.math.roundToInt

/**
 * 投票详情页
 *
 * 参与侧：未参与且进行中时显示【单按钮：进行投票】进入作答页；已参与 / 非进行中不显示底部。
 * 会控侧：三按钮（左删除；中编辑/进行投票/-；右 开始/终止/发布（发布与停止发布为单按钮切换））
 * 历史：底部不显示操作按钮，仅查看。
 */
class VoteDetailFragment : BaseFragment<VoteDetailViewModel, FragmentVoteDetailBinding>() {

    /**
     * Holds the network calls and their result streams; mViewModel keeps the last rendered item
     * and the needReload flag.
     */
    private val requestVoteViewModel: RequestVoteViewModel by viewModels()

    /**
     * Stays uninitialised if the arguments carry no scene, because initView returns early;
     * lazyLoadData checks for that before reloading.
     */
    private lateinit var scene: VoteScene
    private var voteId: String = ""
    private var isHistory: Boolean = false

    /**
     * True only while a delete confirmed on this page is in flight, so a deletion event for this
     * vote is not taken as a remote delete; a failed delete resets it.
     */
    private var pendingDeleteAction = false

    /** 每个选项的投票人名单：optionId -> voter names（仅会控、非匿名时加载） */
    private var voterNames: Map<String, List<String>> = emptyMap()
    /** 下发名单的选项集合快照，票数变化时重新拉取 */
    private var voterNamesKey: String = ""

    /**
     * Tapping a row's voter entry goes to openVoters.
     */
    private val questionAdapter by lazy {
        VoteQuestionDetailAdapter { row -> openVoters(row) }
    }

    /**
     * Kept in fields so the same function instances given to bind in onResume can be handed to
     * unbind in onDestroyView.
     */
    private val onVoteChanged: (MeetingVoteChangeBean) -> Unit = { handleVoteChanged(it) }
    /**
     * Reads voteId when each event arrives, so only events for the vote shown here reach
     * handleVoteChanged.
     */
    private val voteChangeInterested: (MeetingVoteChangeBean) -> Boolean = { it.voteId == voteId }

    override fun initView(savedInstanceState: Bundle?) {
        scene = VoteLauncher.sceneFrom(arguments) ?: return
        // A session end closes the page, and an operator change reloads, because render reads
        // scene.permission each time it builds rows and the bottom bar.
        scene.watchSessionEnd(viewLifecycleOwner) { finish() }
        scene.watchOperatorChange(viewLifecycleOwner) { reload() }
        voteId = VoteLauncher.voteIdFrom(arguments) ?: ""
        isHistory = VoteLauncher.isHistoryFrom(arguments)

        // Without a vote id there is nothing to load, so the page closes before any view is wired.
        if (voteId.isEmpty()) {
            finish()
            return
        }

        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }

        mDatabind.rvQuestions.layoutManager = LinearLayoutManager(mDatabind.rvQuestions.context)
        mDatabind.rvQuestions.adapter = questionAdapter
        // With no item animator, rows that are resubmitted on every reload are swapped in without
        // change animations.
        mDatabind.rvQuestions.itemAnimator = null
        mDatabind.rvQuestions.addItemDecoration(VoteGapDecoration(12))

        mDatabind.btnLeft.setOnClickListener { onDeleteClick() }
        mDatabind.btnMiddle.setOnClickListener { onMiddleClick() }
        mDatabind.btnRight.setOnClickListener { onRightClick() }
        mDatabind.btnSingle.setOnClickListener { onSingleClick() }

        VoteCardStyle.applyCardRoot(mDatabind.headerCard)
        val accent = ThemeManager.getInstance().currentTheme.accentColor()
        ShapeViewUtil.applySolid(mDatabind.btnRight, accent, 12f)
        ShapeViewUtil.applySolid(mDatabind.btnSingle, accent, 12f)
        ShapeViewUtil.applySolid(mDatabind.bannerShare, accent, 0f, fillAlpha = 0.15f)
        mDatabind.tvBanner.setTextColor(accent)
    }

    override fun createObserver() {
        // A loaded detail is rendered, and a failure only shows a toast while the current content
        // stays.
        requestVoteViewModel.voteDetailResult.observe(viewLifecycleOwner) { state ->
            parseState(state, { render(it) }, { showToast(it) })
        }
        // Start, end and publish results share this stream, and both success and an empty body
        // reload so the page shows the server's new state.
        requestVoteViewModel.voteActionResult.observe(viewLifecycleOwner) { state ->
            parseState(state,
                { reload() },
                { showToast(it) },
                onEmpty = { reload() }
            )
        }
        // Success or an empty body means the vote is gone, so the page closes; on failure the flag
        // is cleared so a later deletion event is handled again.
        requestVoteViewModel.deleteVoteResult.observe(viewLifecycleOwner) { state ->
            parseState(state,
                { onDeleted() },
                {
                    pendingDeleteAction = false
                    showToast(it)
                },
                onEmpty = { onDeleted() }
            )
        }
        // The map is keyed by option id and reduced to names. If every list is empty the key is
        // cleared, so the next render fetches again even with the same counts. Rows are then
        // rebuilt from the last rendered item without another detail request.
        requestVoteViewModel.voteVotersMapResult.observe(viewLifecycleOwner) { votersMap ->
            voterNames = votersMap.mapValues { (_, voters) -> voters.map { it.name } }
            if (votersMap.values.all { it.isEmpty() }) voterNamesKey = ""
            mViewModel.rendered?.let { renderQuestionRows(it) }
        }
    }

    override fun lazyLoadData() {
        if (!::scene.isInitialized || voteId.isEmpty()) return
        reload()
    }

    override fun onResume() {
        super.onResume()
        // Events are received for as long as the page's view exists, including while it is paused.
        // The notifier holds one handler, so binding again here takes it back from a vote page that
        // was opened on top.
        VoteChangeNotifier.bind(onVoteChanged, voteChangeInterested)
        // 跳转后返回：需要时主动拉取刷新，并清除 needReload
        if (mViewModel.consumeNeedReload()) reload()
    }

    /**
     * Pairs with the bind in onResume, so no events reach this page after its view is gone.
     */
    override fun onDestroyView() {
        VoteChangeNotifier.unbind(onVoteChanged)
        super.onDestroyView()
    }

    private fun reload() {
        // The last argument is true only before the first successful render, when
        // mViewModel.rendered is still null.
        requestVoteViewModel.getVoteDetail(scene.bizId, voteId, mViewModel.rendered == null)
    }

    // region 渲染
    private fun render(item: VoteDetailItem) {
        // Captured before mViewModel.render replaces it, so notifyStateChanged can compare the old
        // and new states; on the first load it is null and no toast is shown.
        val before = mViewModel.rendered
        mViewModel.render(item)
        val status = VoteStatus.of(item.status)
        mDatabind.tvTitle.text = item.title
        // The participant count is passed only once the vote has started and its results are not
        // hidden from this participant; otherwise null is passed.
        mDatabind.tvSubtitle.text =
            VoteFormatter.subtitleOf(
                requireContext(),
                status,
                item.isAnonymous,
                if (status != VoteStatus.NOT_STARTED && !hideResultForParticipant(item)) item.participantCount else null
            )

        mDatabind.tvDesc.visibility = if (item.description.isNotBlank()) View.VISIBLE else View.GONE
        mDatabind.tvDesc.text = item.description

        // 截止时间：仅历史详情且有结束时间时显示
        val endText = item.endedAt.orEmpty()
        val showEndTime = isHistory && endText.isNotBlank()
        mDatabind.tvEndTime.visibility = if (showEndTime) View.VISIBLE else View.GONE
        if (showEndTime) mDatabind.tvEndTime.text = VoteFormatter.endTimeText(requireContext(), endText)

        // Banner：已发布结果时显示，历史不显示
        mDatabind.bannerShare.visibility =
            if (item.isPublished && !isHistory) View.VISIBLE else View.GONE

        renderQuestionRows(item)
        loadVoterNames(item)
        renderBottomBar(item)
        before?.let { notifyStateChanged(it, item) }
    }

    /** 参与侧已参与且结果未发布 → 隐藏结果 */
    private fun hideResultForParticipant(item: VoteDetailItem): Boolean =
        !scene.permission.canControl && item.hasParticipated && !item.isPublished

    private fun renderQuestionRows(item: VoteDetailItem) {
        val rows = buildQuestionRows(item)
        questionAdapter.submitList(rows)
    }

    private fun buildQuestionRows(item: VoteDetailItem): List<VoteQuestionRow> {
        // 投票人入口：仅会控、非匿名、该选项有人投票时可用。
        val canViewVoters = scene.permission.canControl && !item.isAnonymous
        // Participants who have voted see no counts until the result is published, while
        // organisers always see them.
        val countVisible = !hideResultForParticipant(item)
        return item.questions.map { q ->
            VoteQuestionRow(
                title = q.title,
                multi = q.isMultiple,
                options = q.options.map { o ->
                    VoteOptionRow(
                        optionId = o.id,
                        text = o.text,
                        count = o.count,
                        percent = o.percentage.roundToInt(),
                        myChoice = o.isSelected,
                        showVoterEntry = canViewVoters && o.count > 0,
                        showResult = countVisible,
                        voterNames = voterNames[o.id].orEmpty()
                    )
                }
            )
        }
    }

    /** 会控、未匿名时：批量拉取所有有票选项的投票人名单；票数变化时重新拉取 */
    private fun loadVoterNames(item: VoteDetailItem) {
        if (!scene.permission.canControl || item.isAnonymous) return
        // Only options with at least one vote get a name list, because the voter entry is shown
        // only for them.
        val optionsWithVotes = item.questions.flatMap { it.options }.filter { it.count > 0 }
        // With no votes yet the old key and names are left as they are.
        if (optionsWithVotes.isEmpty()) return
        // For option a with 2 votes and option b with 1, the key is "a:2|b:1". A new vote on b
        // makes it "a:2|b:2" and triggers a new fetch, while a reload with unchanged counts skips
        // the request.
        val key = optionsWithVotes.joinToString("|") { "${it.id}:${it.count}" }
        if (key == voterNamesKey) return
        voterNamesKey = key
        requestVoteViewModel.getVoteVotersMap(scene.bizId, voteId, optionsWithVotes.map { it.id })
    }

    private fun openVoters(row: VoteOptionRow) {
        val item = mViewModel.rendered ?: return
        // The permission and anonymity checks are repeated here because the row may come from an
        // earlier render.
        if (!scene.permission.canControl || item.isAnonymous) return
        if (row.optionId.isBlank()) return
        VoteLauncher.openVoters(
            requireContext(),
            scene,
            voteId,
            optionId = row.optionId,
            optionText = row.text,
            optionCount = row.count,
            optionPercent = row.percent,
            isAnonymous = item.isAnonymous
        )
    }

    private fun notifyStateChanged(before: VoteDetailItem, after: VoteDetailItem) {
        // At most one toast is shown, checked in this order: running to ended, then published,
        // then unpublished; the publish toasts are shown only to users who may publish.
        if (VoteStatus.of(before.status) == VoteStatus.RUNNING && VoteStatus.of(after.status) == VoteStatus.ENDED) {
            showToast(getString(R.string.E116))
            return
        }
        if (scene.permission.canPublish && !before.isPublished && after.isPublished) {
            showToast(getString(R.string.vote_toast_published))
            return
        }
        if (scene.permission.canPublish && before.isPublished && !after.isPublished) {
            showToast(getString(R.string.vote_toast_stopped_publish))
        }
    }
    // endregion

    // region 底部操作栏
    private fun renderBottomBar(item: VoteDetailItem) {
        // History is read only, so the bar is hidden whatever the user's role or the vote's
        // status.
        if (isHistory) {
            mDatabind.bottomBar.visibility = View.GONE
            return
        }
        val status = VoteStatus.of(item.status)

        // 参与者侧：仅进行中且未参与时显示【单按钮：进行投票】进入作答页；已参与 / 非进行中不显示底部栏。
        if (!scene.permission.canControl) {
            // Participants get only the single vote button, and only while the vote is running and
            // they have not voted.
            val canParticipate = status == VoteStatus.RUNNING && !item.hasParticipated
            mDatabind.bottomBar.visibility = if (canParticipate) View.VISIBLE else View.GONE
            mDatabind.btnSingle.visibility = if (canParticipate) View.VISIBLE else View.GONE
            mDatabind.btnRow3.visibility = View.GONE
            return
        }

        // An empty middle text hides the middle button: a running vote the organiser has already
        // voted in, or any ended vote. On an ended vote the right button toggles publication.
        val (middleText, rightText) = when (status) {
            VoteStatus.NOT_STARTED -> getString(R.string.edit) to getString(R.string.vote_start_vote)
            VoteStatus.RUNNING -> (if (item.hasParticipated) "" else getString(R.string.vote_participate_vote)) to getString(R.string.vote_terminate_vote)
            VoteStatus.ENDED -> "" to if (item.isPublished) {
                getString(R.string.vote_stop_publish)
            } else {
                getString(R.string.vote_publish_result)
            }
        }

        mDatabind.bottomBar.visibility = View.VISIBLE
        mDatabind.btnRow3.visibility = View.VISIBLE
        mDatabind.btnSingle.visibility = View.GONE
        mDatabind.btnLeft.visibility = if (scene.permission.canDelete) View.VISIBLE else View.GONE
        // 中间槽位：编辑（未开始）/ [进行投票]（开始后仅对未参与者显示）/ 留空（-，已结束无中按钮）
        mDatabind.btnMiddle.visibility = if (middleText.isNotBlank()) View.VISIBLE else View.GONE
        mDatabind.btnMiddle.text = middleText
        mDatabind.btnRight.text = rightText
    }

    /**
     * needReload is marked before leaving, so onResume fetches fresh data when the user comes back
     * after voting.
     */
    private fun onSingleClick() {
        // 参与者单按钮【进行投票】→ 投票中页
        mViewModel.markNeedReload()
        VoteLauncher.openParticipate(requireContext(), scene, voteId)
    }

    private fun onMiddleClick() {
        val item = mViewModel.rendered ?: return
        when (VoteStatus.of(item.status)) {
            VoteStatus.NOT_STARTED -> {
                // Marked before opening the edit page, so the changes are loaded on return.
                mViewModel.markNeedReload()
                VoteLauncher.openCreate(requireContext(), scene, voteId)
            }

            VoteStatus.RUNNING -> {
                if (item.hasParticipated) {
                    // 当前投票已参与 → 仅提示
                    showToast(getString(R.string.vote_already_joined))
                } else {
                    mViewModel.markNeedReload()
                    VoteLauncher.openParticipate(requireContext(), scene, voteId)
                }
            }

            VoteStatus.ENDED -> Unit // 右按钮为发布语义，中无操作
        }
    }

    private fun onRightClick() {
        val item = mViewModel.rendered ?: return
        when (VoteStatus.of(item.status)) {
            VoteStatus.NOT_STARTED -> {
                // The right button is visible whenever the organiser bar is shown, so each branch
                // checks its own permission again before sending a request.
                if (scene.permission.canControl) requestVoteViewModel.startVote(scene.bizId, voteId, true)
            }

            VoteStatus.RUNNING -> {
                if (scene.permission.canControl) showTerminateConfirm()
            }

            VoteStatus.ENDED -> {
                if (scene.permission.canPublish) {
                    // Requests the opposite of the current published state, so one button both
                    // publishes and withdraws.
                    requestVoteViewModel.setVotePublication(scene.bizId, voteId, !item.isPublished, true)
                }
            }
        }
    }

    private fun showTerminateConfirm() {
        // The vote is ended only when the user confirms the dialog; cancelling sends nothing.
        VoteConfirmDialog.show(
            this,
            title = getString(R.string.vote_terminate_dialog_title),
            message = getString(R.string.vote_terminate_dialog_message),
            confirmText = getString(R.string.vote_terminate_vote)
        ) { requestVoteViewModel.endVote(scene.bizId, voteId, true) }
    }

    private fun onDeleteClick() {
        if (!scene.permission.canDelete) return
        VoteConfirmDialog.show(
            this,
            title = getString(R.string.vote_delete_confirm_title),
            message = getString(R.string.vote_delete_confirm_message),
            confirmText = getString(R.string.delete)
        ) {
            // Set before the request goes out, so a deletion event that arrives before the delete
            // result is still recognised as this page's own delete.
            pendingDeleteAction = true
            requestVoteViewModel.deleteVote(scene.bizId, voteId, true)
        }
    }

    private fun onDeleted() {
        showToast(getString(R.string.vote_toast_deleted))
        finish()
    }
    // endregion

    // region 实时事件（VoteChangeNotifier）
    private fun handleVoteChanged(event: MeetingVoteChangeBean) {
        when (event.action) {
            // Actions 1, 3, 4 and 5 all reload, 2 is handled as deletion, and any other action
            // code is ignored.
            1 -> reload()
            // 本页未发起删除时提示并关闭
            2 -> if (!pendingDeleteAction) {
                showToast(getString(R.string.E125))
                finish()
            }
            3, 4, 5 -> reload()
        }
    }
    // endregion
}
