/*
 * Builds a vote, or edits an existing one, from a title, a description, an anonymous flag and a
 * list of questions. initView reads the scene and an optional vote id from the arguments. It
 * closes the page without edit permission, then wires the editors and the list. In create mode it
 * asks for the existing vote list to number a default title. In edit mode it asks for the vote
 * detail and copies it into the view model once. Question drafts live in
 * mViewModel.questionDrafts, and the adapter gets a copy of that list after each add or delete.
 * Edits to one question change the shared draft objects in place and are redrawn with refreshItem.
 * The finish button turns the view model state into a save request, and the result observers close
 * the page on success.
 */
package com.valdenia.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.applySolid
import com.android.steadywork.databinding.FragmentVoteCreateBinding
import com.valdenia.data.VoteQuestionDraft
import com.valdenia.data.model.VoteCardItem
import com.valdenia.data.model.VoteSaveQuestion
import com.valdenia.data.model.VoteSaveRequest
import com.valdenia.scene.VoteScene
import com.valdenia.ui.adapter.VoteQuestionCreateAdapter
import com.valdenia.vm.RequestVoteViewModel
import com.valdenia.vm.VoteCreateViewModel
import com.valdenia.widget.VoteGapDecoration
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 发起 / 编辑投票：标题、描述、匿名、问题（标题 + 单选/多选 + 选项）。
 *
 * 发起：调用创建接口，成功后跳转详情页。<br>
 * 编辑：进入时拉取详情填充，保存时调用更新接口，成功后关闭本页。
 */
class VoteCreateFragment :
    BaseFragment<VoteCreateViewModel, FragmentVoteCreateBinding>() {

    /**
     * Assigned from the arguments at the start of initView; its bizId keys every request this page
     * sends, and it is also passed on when opening the detail page.
     */
    private lateinit var scene: VoteScene

    /**
     * Scoped to this fragment; its result LiveData are observed in createObserver, and each
     * request method here reports back through one of them.
     */
    private val requestVoteViewModel: RequestVoteViewModel by viewModels()

    /**
     * The topic or description card now drawn as active; setCardActive and clearCardActive keep at
     * most one of the two highlighted.
     */
    private var activeCard: View? = null

    /**
     * The adapter receives a copy of the list but the same draft objects, so these callbacks write
     * straight into the drafts later read by buildCreateRequest. An option text for a position
     * outside the list is ignored. Selecting a question card clears any highlighted topic or
     * description card.
     */
    private val questionAdapter: VoteQuestionCreateAdapter by lazy {
        VoteQuestionCreateAdapter(
            onTitleChanged = { item, text -> item.title = text },
            onOptionTextChanged = { item, pos, text ->
                if (pos in item.options.indices) item.options[pos] = text
            },
            onDeleteOption = { item, pos -> deleteOption(item, pos) },
            minOptionCount = MIN_OPTION,
            minQuestionCount = MIN_QUESTION,
            onCardSelected = { clearCardActive() },
        )
    }

    /**
     * Order matters: scene and editVoteId must be set before setupTitleBar, applyDefaultTopic and
     * setupList, because each of them branches on the edit id. A missing scene or missing edit
     * permission returns before any listener is wired.
     */
    override fun initView(savedInstanceState: Bundle?) {
        scene = VoteLauncher.sceneFrom(arguments) ?: return
        // 会话结束时立即关闭页面。
        scene.watchSessionEnd(viewLifecycleOwner) { finish() }
        // 带有投票 id 时为编辑模式。
        mViewModel.editVoteId = VoteLauncher.voteIdFrom(arguments)
        mDatabind.viewModel = mViewModel
        // 无编辑权限时直接关闭。
        if (!scene.permission.canEdit) { finish(); return }
        mDatabind.click = ProxyClick()

        setupTitleBar()
        setupEditors()
        applyDefaultTopic()
        setupList()
        setupCardStyle()

        // 完成按钮使用主题色纯色底。
        mDatabind.btnFinish.applySolid(ThemeManager.instance.currentTheme.primaryColor(), 12f)
    }

    /**
     * Errors and empty results of the list request still call renderDefaultTopic with an empty
     * list, so create mode always gets a default title numbered 1 in that case.
     */
    override fun createObserver() {
        // 默认主题需要已有投票列表来计数（仅发起模式）。
        requestVoteViewModel.voteListResult.observe(viewLifecycleOwner) { state ->
            parseState(
                state,
                onSuccess = { renderDefaultTopic(it) },
                onError = {
                    renderDefaultTopic(emptyList())
                },
                onEmpty = { renderDefaultTopic(emptyList()) },
            )
        }
        // The editDetailApplied guard fills the form only once, so a repeated detail result does
        // not overwrite the user's edits. questionSeq is set to the loaded count, so with 3 loaded
        // questions the next new one is numbered 4. A failed load closes the page in edit mode.
        requestVoteViewModel.voteDetailResult.observe(viewLifecycleOwner) { state ->
            parseState(
                state,
                onSuccess = { detail ->
                    if (mViewModel.editVoteId == null || mViewModel.editDetailApplied) return@parseState
                    mViewModel.topic = detail.title
                    mViewModel.desc = detail.description
                    mViewModel.anonymous = detail.isAnonymous
                    mDatabind.etTitle.setText(mViewModel.topic)
                    mDatabind.etDesc.setText(mViewModel.desc)
                    mDatabind.tvDescCount.text =
                        getString(R.string.vote_desc_count, mViewModel.desc.length)
                    // renderAnonymous 依赖的 mViewModel.anonymous 刚在上面更新过。
                    renderAnonymous()

                    mViewModel.questionDrafts.clear()
                    detail.questions.forEachIndexed { index, vq ->
                        mViewModel.questionDrafts.add(
                            VoteQuestionDraft(
                                index = index,
                                title = vq.title,
                                multi = vq.isMultiple,
                                options = vq.options.map { it.text }.toMutableList(),
                            ),
                        )
                    }
                    mViewModel.questionSeq = mViewModel.questionDrafts.size
                    mViewModel.editDetailApplied = true
                    questionAdapter.submitList(mViewModel.questionDrafts.toList())
                },
                onError = { msg ->
                    showToast(msg)
                    if (mViewModel.editVoteId != null) finish()
                },
            )
        }
        // 编辑分支完成通知
        requestVoteViewModel.updateVoteResult.observe(viewLifecycleOwner) { state ->
            parseState(state, onSuccess = { onSaved() }, onError = { showToast(it) }, onEmpty = { onSaved() })
        }
        // 创建分支完成通知
        requestVoteViewModel.createVoteResult.observe(viewLifecycleOwner) { state ->
            parseState(state, onSuccess = { onCreated(it) }, onError = { showToast(it) }, onEmpty = { onCreated(null) })
        }
    }

    /**
     * The heading text depends only on whether an edit id is present.
     */
    private fun setupTitleBar() {
        val titleRes = if (mViewModel.editVoteId == null) R.string.vote_start_vote else R.string.vote_edit_vote
        mDatabind.titleLayout.apply {
            setTitleText(getString(titleRes))
            setOnLeftIconClickListener { finish() }
        }
    }

    /**
     * Both input cards start unhighlighted; tapping a card focuses its field, and that focus
     * change then highlights the card through setCardActive.
     */
    private fun setupCardStyle() {
        VoteCardStyle.applyCardState(mDatabind.topicCard, false)
        VoteCardStyle.applyCardState(mDatabind.descCard, false)
        VoteCardStyle.applyCardRoot(mDatabind.addQuestionRow)
        VoteCardStyle.applyCardRoot(mDatabind.anonymousRow)
        mDatabind.topicCard.setOnClickListener {
            mDatabind.etTitle.requestFocus()
        }
        mDatabind.descCard.setOnClickListener {
            mDatabind.etDesc.requestFocus()
        }
    }

    private fun setupEditors() {
        mDatabind.etTitle.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.topic = s?.toString().orEmpty()
            }
        })
        // Refills the default title only after renderDefaultTopic has set a positive
        // defaultTopicSeq, and only when focus leaves a blank field.
        mDatabind.etTitle.setOnFocusChangeListener { _, hasFocus ->
            setCardActive(mDatabind.topicCard, hasFocus)
            // 用户手动清空主题后失焦时补回默认主题，保持非空。
            if (!hasFocus && mViewModel.defaultTopicSeq > 0 &&
                mDatabind.etTitle.text.isNullOrBlank()
            ) {
                // setText also fires the text watcher above, so mViewModel.topic picks up the
                // restored title.
                mDatabind.etTitle.setText(getString(R.string.vote_default_topic, mViewModel.defaultTopicSeq))
                // Moves the cursor to the end of the restored text.
                mDatabind.etTitle.setSelection(mDatabind.etTitle.text.length)
            }
        }

        mDatabind.etDesc.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.desc = s?.toString().orEmpty()
                // The counter shows the length of the untrimmed text.
                mDatabind.tvDescCount.text = getString(R.string.vote_desc_count, mViewModel.desc.length)
            }
        })
        mDatabind.etDesc.setOnFocusChangeListener { _, hasFocus ->
            setCardActive(mDatabind.descCard, hasFocus)
        }

        mDatabind.anonymousRow.setOnClickListener {
            // Each tap flips the flag, and the icon is redrawn from the new value.
            mViewModel.anonymous = !mViewModel.anonymous
            renderAnonymous()
        }
        // Draws the icon and the counter from the current view model state, which may already hold
        // values when the view is rebuilt.
        renderAnonymous()
        mDatabind.tvDescCount.text = getString(R.string.vote_desc_count, mViewModel.desc.length)
    }

    /**
     * The on icon is tinted with the theme colour; the off icon is set by name without a tint.
     */
    private fun renderAnonymous() {
        if (mViewModel.anonymous) {
            VoteIconStyle.setImageThemeColor(mDatabind.ivAnonymousCheck, "vote_checkbox_on.png")
        } else {
            mDatabind.ivAnonymousCheck.setImageName("vote_checkbox_off.png")
        }
    }

    private fun setupList() {
        mDatabind.rvQuestions.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = questionAdapter
            // With no item animator, the rebinding done by refreshItem runs without change
            // animations.
            itemAnimator = null
            addItemDecoration(VoteGapDecoration(12))
        }
        // Child clicks map to drafts by adapter position, and each handler looks the item up again
        // through getItem, returning when it is missing.
        questionAdapter.addOnItemChildClickListener(R.id.chipSingle) { _, _, pos -> setQuestionMulti(pos, false) }
        questionAdapter.addOnItemChildClickListener(R.id.chipMulti) { _, _, pos -> setQuestionMulti(pos, true) }
        questionAdapter.addOnItemChildClickListener(R.id.addOptionRow) { _, _, pos -> addOption(pos) }
        questionAdapter.addOnItemChildClickListener(R.id.ivDeleteQuestion) { _, _, pos -> deleteQuestion(pos) }

        // A new vote starts with one blank question. In edit mode the questions come only from the
        // detail result.
        if (mViewModel.editVoteId == null && mViewModel.questionDrafts.isEmpty()) {
            mViewModel.questionDrafts.add(newQuestionDraft())
        }
        loadForEditIfNeeded()
    }

    /**
     * Returns early when the mode is unchanged, so re-tapping the active chip does not rebind the
     * card.
     */
    private fun setQuestionMulti(pos: Int, multi: Boolean) {
        val item = questionAdapter.getItem(pos) ?: return
        if (item.multi == multi) return
        item.multi = multi
        questionAdapter.refreshItem(item)
    }

    /**
     * Bound to the layout through mDatabind.click, so the layout's click bindings call these
     * methods.
     */
    inner class ProxyClick {
        fun onAddQuestionClick() {
            addQuestion()
        }

        fun onFinishClick() {
            this@VoteCreateFragment.onFinishClick()
        }
    }

    /**
     * Runs at most once per view model: it is skipped in edit mode and after a default title has
     * been applied.
     */
    private fun applyDefaultTopic() {
        if (mViewModel.editVoteId != null || mViewModel.defaultTopicApplied) return
        requestVoteViewModel.getVoteList(scene.bizId)
    }

    private fun renderDefaultTopic(list: List<VoteCardItem>) {
        if (mViewModel.editVoteId != null || mViewModel.defaultTopicApplied) return
        // The flag is set before numbering, so a later list result cannot replace the title again.
        mViewModel.defaultTopicApplied = true
        mViewModel.defaultTopicSeq = nextTopicSeq(list)
        // A title the user has already typed is kept; only a blank title gets the default.
        if (mViewModel.topic.isBlank()) {
            val text = getString(R.string.vote_default_topic, mViewModel.defaultTopicSeq)
            mViewModel.topic = text
            mDatabind.etTitle.setText(text)
            mDatabind.etTitle.setSelection(mDatabind.etTitle.text?.length ?: 0)
        }
    }

    /**
     * 编辑模式且尚未填充详情时拉取详情；否则直接提交内存中的草稿列表。
     */
    private fun loadForEditIfNeeded() {
        // In edit mode the list is not submitted here; the detail observer submits it after
        // filling the drafts.
        val editVoteId = mViewModel.editVoteId
        if (editVoteId != null && !mViewModel.editDetailApplied) {
            // 编辑模式：拉取投票详情，结果回到 voteDetailResult 再填充。
            requestVoteViewModel.getVoteDetail(scene.bizId, editVoteId, loadingType = true)
            return
        }
        questionAdapter.submitList(mViewModel.questionDrafts.toList())
    }

    private fun addQuestion() {
        // Caps the list at MAX_QUESTION drafts; the new draft is appended and a fresh copy is
        // submitted.
        if (mViewModel.questionDrafts.size >= MAX_QUESTION) {
            showToast(getString(R.string.vote_toast_max_question))
            return
        }
        mViewModel.questionDrafts.add(newQuestionDraft())
        questionAdapter.submitList(mViewModel.questionDrafts.toList())
    }

    private fun deleteQuestion(pos: Int) {
        val item = questionAdapter.getItem(pos) ?: return
        // Removes by identity, not equality, so only the tapped draft goes even if another has
        // equal content.
        mViewModel.questionDrafts.removeAll { it === item }
        // Renumbers the remaining drafts so that each index matches its list position again.
        mViewModel.questionDrafts.forEachIndexed { index, question -> question.index = index }
        questionAdapter.submitList(mViewModel.questionDrafts.toList())
    }

    private fun addOption(pos: Int) {
        val item = questionAdapter.getItem(pos) ?: return
        // Caps each question at MAX_OPTION options.
        if (item.options.size >= MAX_OPTION) {
            showToast(getString(R.string.vote_toast_max_option))
            return
        }
        // optionSeq is only ever increased here, so deleting options does not lower the number
        // used in the next label.
        item.optionSeq += 1
        item.options.add(defaultOptionText(item.optionSeq))
        questionAdapter.refreshItem(item)
    }

    private fun deleteOption(item: VoteQuestionDraft, pos: Int) {
        // Out-of-range positions are ignored.
        if (pos !in item.options.indices) return
        item.options.removeAt(pos)
        questionAdapter.refreshItem(item)
    }

    private fun newQuestionDraft(): VoteQuestionDraft {
        // questionSeq is incremented before use, so the first question is labelled 1. The index is
        // the list size before the caller appends, so it equals the new draft's position.
        mViewModel.questionSeq += 1
        return VoteQuestionDraft(
            index = mViewModel.questionDrafts.size,
            title = getString(R.string.vote_default_question_title, mViewModel.questionSeq),
            multi = false,
            options = mutableListOf(
                defaultOptionText(1),
                defaultOptionText(2),
            ),
        )
    }

    private fun defaultOptionText(seq: Int): String {
        return getString(R.string.vote_default_option, seq)
    }

    private fun nextTopicSeq(list: List<VoteCardItem>): Int {
        // Formats the default title with 0 and strips trailing digits to get its fixed prefix. If
        // that string were "Vote 0", the prefix would be "Vote ".
        val prefix = getString(R.string.vote_default_topic, 0).trimEnd(Char::isDigit)
        var maxSeq = 0
        list.forEach { item ->
            val title = item.title.trim()
            // A title that starts with the prefix yields the digits right after it, so "Vote 7"
            // gives 7. Any other title, or no digits, counts as 0.
            val seq = if (prefix.isNotEmpty() && title.startsWith(prefix)) {
                title.removePrefix(prefix).trimStart()
                    .takeWhile(Char::isDigit)
                    .toIntOrNull() ?: 0
            } else {
                0
            }
            if (seq > maxSeq) maxSeq = seq
        }
        // Takes the larger of the list size and the highest number, plus one. With 3 votes and a
        // highest number of 7 the result is 8; with an empty list it is 1.
        return maxOf(list.size, maxSeq) + 1
    }

    /** 发起成功：提示后跳转刚创建的详情页。 */
    private fun onCreated(voteId: String?) {
        showToast(getString(R.string.vote_toast_created))
        // Without a usable id the page just closes after the toast.
        if (voteId.isNullOrBlank()) { finish(); return }
        VoteLauncher.openDetail(requireContext(), scene, voteId)
        // The detail page is opened first, so it is shown in place of this page.
        finish()   // 关掉创建页。
    }

    /** 保存成功：提示后回到上一页。 */
    private fun onSaved() {
        // An empty update result is treated as success as well.
        showToast(getString(R.string.vote_toast_saved))
        finish()
    }

    private fun onFinishClick() {
        val voteId = mViewModel.editVoteId
        // Both paths send the same request shape; the vote id decides whether it is a create or an
        // update.
        if (voteId == null) requestVoteViewModel.createVote(scene.bizId, buildCreateRequest(), true)
        else requestVoteViewModel.updateVote(scene.bizId, voteId, buildCreateRequest(), true)
    }

    /**
     * Every text field is trimmed, and empty strings are passed on as they are. Questions keep the
     * current order of questionDrafts.
     */
    private fun buildCreateRequest(): VoteSaveRequest {
        val topic = mViewModel.topic.trim()
        val desc = mViewModel.desc.trim()
        val anonymous = mViewModel.anonymous
        val questions = mViewModel.questionDrafts.map { question ->
            VoteSaveQuestion(
                title = question.title.trim(),
                isMultiple = question.multi,
                options = question.options.map { it.trim() },
            )
        }
        return VoteSaveRequest(topic, desc, anonymous, questions)
    }

    private fun setCardActive(card: View, active: Boolean) {
        if (active) {
            // Switching cards first resets the previous card's style, so two cards are never
            // highlighted at once.
            activeCard?.takeIf { it !== card }?.let { VoteCardStyle.applyCardState(it, false) }
            activeCard = card
        } else if (activeCard === card) {
            activeCard = null
        }
        VoteCardStyle.applyCardState(card, active)
    }

    /**
     * Called when a question card is selected, so the topic and description highlight is dropped.
     */
    private fun clearCardActive() {
        activeCard?.let { VoteCardStyle.applyCardState(it, false) }
        activeCard = null
    }

    /**
     * Gives no-op bodies for all three TextWatcher callbacks, so the editors above override only
     * afterTextChanged.
     */
    open class SimpleTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * The MIN values go to the adapter; the MAX values are checked in addQuestion and addOption.
     */
    companion object {
        const val MIN_QUESTION = 1
        const val MAX_QUESTION = 10
        const val MIN_OPTION = 2
        const val MAX_OPTION = 10
    }
}
