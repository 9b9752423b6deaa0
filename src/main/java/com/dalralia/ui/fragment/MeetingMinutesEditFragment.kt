/*
 * Edits one meeting's minutes (subject, discussion, result, supplement and a to-do list) and saves
 * or publishes them. The form is first filled from the shared MeetingMinutesState. It is filled
 * again when requestViewModel's detail result arrives, and that result also starts a quiet
 * transcript prefetch. When there is no meeting id, saving writes the draft into
 * MeetingMinutesState only; otherwise it sends the draft with the stored version and, on success,
 * copies the server's reply into that state and closes the page. The loadingTranscript and
 * submitting flags link user taps to the asynchronous results, so each reply is handled once and
 * repeated taps are ignored.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showDayWheelPicker
import com.android.steadywork.app.ext.showMeetingMinutesTranscriptDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesDetailBean
import com.android.steadywork.data.model.bean.meeting.SaveMeetingMinutesReq
import com.android.steadywork.databinding.FragmentMeetingMinutesEditBinding
import com.dalralia.adapter.MeetingMinutesTodoAdapter
import com.dalralia.data.model.MeetingMinutesDraft
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.data.model.MeetingMinutesStatus
import com.dalralia.data.model.MeetingMinutesTodo
import com.dalralia.data.model.MeetingTranscriptRecord
import com.dalralia.data.model.toTranscriptRecords
import com.dalralia.state.MeetingMinutesState
import com.dalralia.viewmodel.request.RequestMeetingMinutesViewModel
import com.dalralia.viewmodel.state.MeetingMinutesEditViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState

class MeetingMinutesEditFragment : BaseFragment<MeetingMinutesEditViewModel, FragmentMeetingMinutesEditBinding>() {

    private val requestViewModel: RequestMeetingMinutesViewModel by viewModels()
    private val todoAdapter = MeetingMinutesTodoAdapter()
    /**
     * The same pattern both parses stored deadlines and formats picked ones, so the two uses must
     * agree.
     */
    private val deadlineFormat by lazy { SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA) }
    private val mapper by lazy { MeetingMinutesMapper() }
    /**
     * True only while a transcript load that the user asked for is pending. The result observer
     * uses it to choose between showing the dialog or an error toast; a background prefetch leaves
     * it false.
     */
    private var loadingTranscript = false
    /**
     * Set when a save request is sent and cleared on success or error, so repeated taps on the
     * buttons send no second request in the meantime.
     */
    private var submitting = false

    override fun createObserver() {
        super.createObserver()
        mViewModel.todos.observe(viewLifecycleOwner) { renderTodos(it) }
        requestViewModel.detailResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    applyDetail(it)
                },
                {
                    showToast(it.errorMsg)
                },
                onEmpty = {
                    renderForm(MeetingMinutesState.draft)
                }
            )
        }
        requestViewModel.saveResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    onSaved(it)
                },
                {
                    // Clearing the guard lets the user try again after a failed save.
                    submitting = false
                    showToast(it.errorMsg)
                }
            )
        }
        requestViewModel.transcriptionResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    applyTranscriptRecords(it.toTranscriptRecords(getString(R.string.unknown)))
                },
                {
                    // Errors from the background prefetch are dropped. Only a load started by
                    // clickTranscriptView shows a toast, and hasTranscript stays null, so a later
                    // prefetch may try again.
                    if (loadingTranscript) {
                        loadingTranscript = false
                        showToast(it.errorMsg)
                    }
                },
                onEmpty = {
                    applyTranscriptRecords(emptyList())
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { closePager() }
        applyThemeStyle()
        setupTodoList()
        renderMode()
        renderTranscriptTip()
    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun initData() {
        MeetingMinutesState.meetingId.takeIf { it.isNotBlank() }?.let { meetingId ->
            requestViewModel.loadDetail(meetingId)
        }
    }

    /**
     * Read from MeetingMinutesState on each access, so it reflects the saveDraft calls made in
     * applyDetail and onSaved.
     */
    private val hasContent: Boolean
        get() = MeetingMinutesState.status.hasContent

    private val isPublished: Boolean
        get() = MeetingMinutesState.status == MeetingMinutesStatus.PUBLISHED

    private fun setupTodoList() {
        todoAdapter.onDeleteTodo = { mViewModel.removeTodo(it) }
        todoAdapter.onDeadlineClick = { showDeadlinePicker(it) }
        mDatabind.rvTodos.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvTodos.adapter = todoAdapter
    }

    private fun renderTodos(todos: List<MeetingMinutesTodo>) {
        todoAdapter.setNewInstance(todos.toMutableList())
        mDatabind.rvTodos.isVisible = todos.isNotEmpty()
        mDatabind.tvTodoEmpty.isVisible = todos.isEmpty()
    }

    private fun applyThemeStyle() {
        val themeColor = ThemeManager.getInstance().getCurrentTheme().themeColor
        mDatabind.llTranscriptTip.shapeSolid(themeColor, cornerRadius = 0f, alpha = 0.08f)
        mDatabind.tvTranscriptView.shapeSolid(themeColor, cornerRadius = 99f)
        mDatabind.tvMinutesSecondary.shapeSolid(
            requireActivity().getColor(com.im.imsdk.R.color.cancel_nor),
            cornerRadius = 12f
        )
        mDatabind.tvMinutesPrimary.shapeSolid(themeColor, cornerRadius = 12f)
    }

    /**
     * Called from initView and again after applyDetail, so the title, buttons and fields follow
     * the latest status and draft in MeetingMinutesState.
     */
    private fun renderMode() {
        mDatabind.titleLayout.titleTextView.setText(
            if (hasContent) R.string.meeting_minutes_edit_title else R.string.meeting_minutes_create_title
        )
        renderBottomButtons()
        renderForm(MeetingMinutesState.draft)
    }

    private fun renderBottomButtons() {
        // For a published record, the secondary button only cancels and the primary re-saves.
        // Otherwise the secondary saves a draft and the primary publishes, which matches
        // ProxyClick.
        if (isPublished) {
            mDatabind.tvMinutesSecondary.setText(R.string.steady_cancel)
            mDatabind.tvMinutesPrimary.setText(R.string.save)
        } else {
            mDatabind.tvMinutesSecondary.setText(R.string.save)
            mDatabind.tvMinutesPrimary.setText(R.string.meeting_minutes_publish)
        }
    }

    private fun renderForm(draft: MeetingMinutesDraft) {
        mDatabind.etSubject.setText(draft.subject)
        // Places the cursor after the last character of the subject.
        mDatabind.etSubject.setSelection(draft.subject.length)
        mDatabind.etDiscussion.setText(draft.discussion)
        mDatabind.etResult.setText(draft.result)
        mDatabind.etSupplement.setText(draft.supplement)
        if (hasContent) {
            mViewModel.load(draft)
        } else {
            mViewModel.reset()
        }
    }

    private fun renderTranscriptTip() {
        // hasTranscript is null until known, so the tip stays hidden for both null and false.
        mDatabind.llTranscriptTip.isVisible = MeetingMinutesState.hasTranscript == true
    }

    private fun prefetchTranscriptIfNeeded() {
        // Runs only while transcript presence is unknown and no user-started load is pending. It
        // passes false as the second argument, unlike the tap path.
        if (MeetingMinutesState.hasTranscript != null) {
            return
        }

        val meetingId = MeetingMinutesState.meetingId
        if (meetingId.isBlank() || loadingTranscript) {
            return
        }

        requestViewModel.loadTranscription(meetingId, false)
    }

    private fun showDeadlinePicker(index: Int) {
        // The index comes from the adapter; a stale index outside the current list is ignored.
        val todos = mViewModel.todos.value.orEmpty()
        if (index !in todos.indices) {
            return
        }
        val todo = todos[index]
        val checkedCalendar = Calendar.getInstance()
        if (todo.deadline.isNotEmpty()) {
            // A deadline that fails to parse leaves the picker on today.
            runCatching { deadlineFormat.parse(todo.deadline) }
                .getOrNull()
                ?.let { checkedCalendar.time = it }
        }
        // clear() zeroes the time fields, so the lower bound is midnight on 1 January 2023, and
        // the upper bound is the current moment ten years on. For example, a stored deadline in
        // 2020 opens on that first day.
        val minCalendar = Calendar.getInstance().apply {
            clear()
            set(2023, Calendar.JANUARY, 1)
        }
        val maxCalendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, 10)
        }
        // Keep the preselected day inside the picker's range
        if (checkedCalendar.before(minCalendar)) {
            checkedCalendar.timeInMillis = minCalendar.timeInMillis
        }
        if (checkedCalendar.after(maxCalendar)) {
            checkedCalendar.timeInMillis = maxCalendar.timeInMillis
        }
        showDayWheelPicker(
            startDate = minCalendar,
            endDate = maxCalendar,
            defaultDate = checkedCalendar,
            onPicked = { confirmedDay ->
                todo.deadline = deadlineFormat.format(confirmedDay.time)
                todoAdapter.notifyItemChanged(index)
            }
        )
    }

    private fun applyDetail(bean: MeetingMinutesDetailBean) {
        MeetingMinutesState.apply {
            // State is updated before renderMode runs, because renderMode and renderForm read
            // status and draft from MeetingMinutesState. The version is kept for the next save's
            // expectedVersion.
            saveDraft(mapper.toDraft(bean, draft.subject), mapper.toStatus(bean))
            version = bean.version
        }
        renderMode()
        prefetchTranscriptIfNeeded()
    }

    private fun applyTranscriptRecords(records: List<MeetingTranscriptRecord>) {
        MeetingMinutesState.apply {
            transcriptRecords = records
            hasTranscript = records.isNotEmpty()
        }
        // The dialog only opens when the user asked for the transcript
        val shouldShow = loadingTranscript
        // Cleared before rendering so that a later prefetch result cannot reopen the dialog.
        loadingTranscript = false
        renderTranscriptTip()
        if (shouldShow) {
            showMeetingMinutesTranscriptDialog(records)
        }
    }

    private fun submit(publish: Boolean) {
        if (submitting) {
            return
        }
        // Only the subject is trimmed, so an all-whitespace subject counts as empty.
        val subject = mDatabind.etSubject.text?.toString()?.trim().orEmpty()
        if (subject.isEmpty()) {
            showToast(getString(R.string.meeting_minutes_subject_empty_tips))
            return
        }
        // Publishing needs an ended meeting unless the record is already published. For example,
        // re-saving a published record through clickPrimary passes even when meetingEnded is
        // false.
        if (publish && !isPublished && !MeetingMinutesState.meetingEnded) {
            showToast(getString(R.string.meeting_minutes_need_end_tips))
            return
        }

        val draft = collectDraft(subject)
        val meetingId = MeetingMinutesState.meetingId
        // Without a meeting id nothing is sent: the draft and the chosen status go straight into
        // MeetingMinutesState, and the page closes.
        if (meetingId.isBlank()) {
            val status = if (publish) MeetingMinutesStatus.PUBLISHED else MeetingMinutesStatus.DRAFT
            MeetingMinutesState.saveDraft(draft, status)
            showSavedToast(status)
            closePager()
            return
        }

        // Set only on the network path, and reset either in the saveResult error branch or in
        // onSaved.
        submitting = true
        // expectedVersion carries the version last stored by applyDetail or onSaved.
        val request = SaveMeetingMinutesReq(
            expectedVersion = MeetingMinutesState.version,
            isPublish = publish,
            title = draft.subject,
            discussion = draft.discussion,
            conclusions = draft.result,
            supplement = draft.supplement,
            todos = draft.todos.map { mapper.toApiTodo(it) }
        )
        requestViewModel.save(meetingId, request)
    }

    private fun collectDraft(subject: String): MeetingMinutesDraft {
        val discussion = mDatabind.etDiscussion.text?.toString().orEmpty()
        val result = mDatabind.etResult.text?.toString().orEmpty()
        val todos = mViewModel.currentTodos()
            .filterNot { it.title.isBlank() && it.follower.isBlank() && it.deadline.isBlank() }
            .toMutableList()
        val supplement = mDatabind.etSupplement.text?.toString().orEmpty()
        return MeetingMinutesDraft(subject, discussion, result, todos, supplement)
    }

    private fun onSaved(bean: MeetingMinutesDetailBean) {
        submitting = false
        // Status and draft are taken from the server's reply, not from the form that was just
        // sent.
        val status = mapper.toStatus(bean)
        MeetingMinutesState.apply {
            saveDraft(mapper.toDraft(bean, draft.subject), status)
            version = bean.version
        }
        showSavedToast(status)
        closePager()
    }

    private fun showSavedToast(status: MeetingMinutesStatus) {
        showToast(
            if (status == MeetingMinutesStatus.PUBLISHED) {
                getString(R.string.meeting_minutes_published)
            } else {
                getString(R.string.meeting_minutes_saved_draft)
            }
        )
    }

    inner class ProxyClick {
        fun clickAddTodo() {
            if (!mViewModel.addTodo()) {
                // addTodo returns false when it refuses a new row, and the message is formatted
                // with 30.
                showToast(getString(R.string.meeting_minutes_todo_limit, 30))
            }
        }

        fun clickTranscriptView() {
            val meetingId = MeetingMinutesState.meetingId
            if (meetingId.isBlank()) {
                // With no meeting id, the locally held records are shown as they are and no
                // request is made.
                showMeetingMinutesTranscriptDialog(MeetingMinutesState.transcriptRecords)
                return
            }
            if (loadingTranscript) {
                return
            }
            // Set before the request so the transcriptionResult observer knows to open the dialog;
            // a second tap while the load is pending is ignored.
            loadingTranscript = true
            requestViewModel.loadTranscription(meetingId)
        }

        fun clickSecondary() {
            if (isPublished) {
                closePager()
            } else {
                submit(false)
            }
        }

        fun clickPrimary() {
            submit(true)
        }
    }
}
