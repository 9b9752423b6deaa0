/*
 * Shows one set of meeting minutes, reading everything from the shared MeetingMinutesState object
 * and refreshing that state from a server detail request. initView can seed the state from
 * shared-link arguments, renders what the state already holds, then asks requestViewModel for the
 * detail; applyDetail writes the response back into the state and renders again. The transcript is
 * fetched either silently after the detail arrives or when the user taps, and the
 * loadingTranscript flag decides whether a result opens the dialog. Sharing builds a chat message,
 * hands it to ReceivedShareManager, and finishes only when a matching ForwardEvent comes back over
 * EventBus.
 */
package com.dalralia.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.support.AppLog
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showMeetingMinutesTranscriptDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.meeting.MeetingMinutesDetailBean
import com.android.steadywork.databinding.FragmentMeetingMinutesDetailBinding
import com.dalralia.adapter.MeetingMinutesDetailTodoAdapter
import com.dalralia.data.model.MeetingMinutesMapper
import com.dalralia.data.model.MeetingMinutesTodo
import com.dalralia.data.model.MeetingMinutesViewPermission
import com.dalralia.data.model.MeetingTranscriptRecord
import com.dalralia.data.model.toTranscriptRecords
import com.dalralia.state.MeetingMinutesState
import com.dalralia.viewmodel.request.RequestMeetingMinutesViewModel
import com.dalralia.viewmodel.state.MeetingMinutesDetailViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

class MeetingMinutesDetailFragment : BaseFragment<MeetingMinutesDetailViewModel, FragmentMeetingMinutesDetailBinding>() {

    private val todoAdapter = MeetingMinutesDetailTodoAdapter()
    /**
     * True only between a user tap and the transcription result. It drops repeat taps and decides
     * whether a result opens the dialog; the silent prefetch never sets it.
     */
    private var loadingTranscript = false
    /**
     * Last successful detail response; clickShare does nothing while this is null.
     */
    private var meetingDetail: MeetingMinutesDetailBean? = null
    private var meetingId = ""
    private val mapper by lazy { MeetingMinutesMapper() }

    private val requestViewModel: RequestMeetingMinutesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life rather than the view's, so a ForwardEvent that
        // arrives while the view is gone still reaches onMessageEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Drops any share message still waiting for its ForwardEvent.
        shareMessage = null
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A shared link carries its own meeting id: the state is reset and refilled with just the
        // id and title, so the first render shows only the subject. A missing or blank id leaves
        // the state as the caller prepared it.
        arguments?.getString("sharedMinutesMeetingId")?.takeIf { it.isNotBlank() }?.let { sharedMeetingId ->
            MeetingMinutesState.reset()
            MeetingMinutesState.meetingId = sharedMeetingId
            MeetingMinutesState.draft.subject = arguments?.getString("sharedMinutesTitle") ?: ""
        }

        mDatabind.viewModel = mViewModel
        meetingId = MeetingMinutesState.meetingId
        // Cleared so sharing stays disabled until this view's own detail request succeeds.
        meetingDetail = null

        mDatabind.titleLayout.setOnLeftIconClickListener { closePager() }
        mDatabind.titleLayout.setOnRightIconClickListener { clickShare() }
        applyThemeStyle()
        setupTodoList()
        mDatabind.tvTranscriptView.setOnClickListener { clickTranscriptView() }

        // Renders cached state first so the screen is not blank while loading. With a blank
        // meetingId no request is sent and only the cached state is shown.
        render()
        if (meetingId.isNotBlank()) {
            requestViewModel.loadDetail(meetingId)
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.todos.observe(viewLifecycleOwner) { renderTodos(it) }
        requestViewModel.detailResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState = resultState,
                onSuccess = { detail -> applyDetail(detail) },
                onError = { error -> handleDetailError(error) },
            )
        }
        // Success and empty both go through applyTranscriptRecords. An error is only toasted after
        // a tap; a failed silent prefetch is ignored and leaves hasTranscript null, so the next
        // applyDetail tries again.
        requestViewModel.transcriptionResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState = resultState,
                onSuccess = { bean ->
                    applyTranscriptRecords(bean.toTranscriptRecords(getString(R.string.unknown)))
                },
                onError = {
                    if (loadingTranscript) {
                        loadingTranscript = false
                        showToast(it.errorMsg)
                    }
                },
                onEmpty = {
                    applyTranscriptRecords(emptyList())
                },
            )
        }
    }

    private fun setupTodoList() {
        mDatabind.rvDetailTodos.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvDetailTodos.adapter = todoAdapter
    }

    private fun render() {
        val draft = MeetingMinutesState.draft
        mDatabind.tvDetailSubject.text = draft.subject
        renderInfoRow(mDatabind.tvDetailUpdateTime, MeetingMinutesState.updateTime) {
            getString(R.string.meeting_minutes_updated_at, it)
        }
        renderInfoRow(mDatabind.tvLabelMeetingTime, mDatabind.tvDetailMeetingTime, MeetingMinutesState.meetingTime)
        renderInfoRow(mDatabind.tvLabelOrganizer, mDatabind.tvDetailOrganizer, buildOrganizerText())
        renderInfoRow(mDatabind.tvLabelAttendees, mDatabind.tvDetailAttendees, buildAttendeesText())
        renderInfoRow(
            mDatabind.tvLabelViewPermission,
            mDatabind.tvDetailViewPermission,
            buildViewPermissionText(),
        )

        renderTextCard(mDatabind.cardDiscussion, mDatabind.tvDetailDiscussion, mDatabind.tvDetailDiscussionEmpty, draft.discussion)
        renderTextCard(mDatabind.cardResult, mDatabind.tvDetailResult, mDatabind.tvDetailResultEmpty, draft.result)
        renderTextCard(mDatabind.cardSupplement, mDatabind.tvDetailSupplement, mDatabind.tvDetailSupplementEmpty, draft.supplement)

        mViewModel.load(draft.todos)
        // hasTranscript is tri-state: null means not yet checked, and only true shows the tip.
        mDatabind.llTranscriptTip.visibility = if (MeetingMinutesState.hasTranscript == true) View.VISIBLE else View.GONE
    }

    /**
     * Single-view row that hides itself when blank. displayValue formats the text, as when the
     * update time is wrapped in the "updated at" string.
     */
    private fun renderInfoRow(valueView: TextView, value: String, displayValue: (String) -> String = { it }) {
        val hasValue = value.isNotBlank()
        valueView.isVisible = hasValue
        if (hasValue) {
            valueView.text = displayValue(value)
        }
    }

    /**
     * Label and value are hidden together, so a blank value leaves no orphan label.
     */
    private fun renderInfoRow(labelView: View, valueView: TextView, value: String) {
        val hasValue = value.isNotBlank()
        labelView.isVisible = hasValue
        valueView.isVisible = hasValue
        if (hasValue) {
            valueView.text = value
        }
    }

    private fun buildOrganizerText(): String {
        // Prefers the name from the detail response, then the organizer object's name; an empty
        // result hides the row.
        return MeetingMinutesState.organizerName.ifBlank { MeetingMinutesState.organizer?.name.orEmpty() }
    }

    private fun buildAttendeesText(): String {
        // Example: with 6 names and attendeeCount 0, the first 4 are joined with "、" and the total
        // is max(0, 6) = 6, which is above 4, so the "more" string shows with 6. With 3 names and
        // a count of 3, only the joined names appear.
        val names = MeetingMinutesState.attendeeNames.ifEmpty { MeetingMinutesState.attendees.map { it.name } }
        if (names.isEmpty()) return ""
        val previewNames = names.take(ATTENDEE_PREVIEW_COUNT)
        val displayText = previewNames.joinToString("、")
        // The reported count can exceed the names list, but the total never drops below the names
        // actually known.
        val totalCount = MeetingMinutesState.attendeeCount.coerceAtLeast(names.size)
        return if (totalCount > previewNames.size) {
            getString(R.string.meeting_minutes_attendee_more, displayText, totalCount)
        } else {
            displayText
        }
    }

    private fun buildViewPermissionText(): String {
        return when (MeetingMinutesState.viewPermission) {
            MeetingMinutesViewPermission.FULL_ATTENDEE -> getString(R.string.meeting_minutes_view_full_attendee)
            MeetingMinutesViewPermission.ALL_ATTENDEE -> getString(R.string.meeting_minutes_view_all_attendee)
            MeetingMinutesViewPermission.SPECIFIED -> getString(R.string.meeting_minutes_view_specified)
            MeetingMinutesViewPermission.ORGANIZER_ONLY -> getString(R.string.meeting_minutes_view_organizer_only)
        }
    }

    private fun renderTextCard(cardView: View, valueView: TextView, emptyView: TextView, value: String) {
        val hasValue = value.isNotBlank()
        // Unlike the info rows, cards always stay visible and show their placeholder text when
        // blank.
        cardView.isVisible = true
        valueView.isVisible = hasValue
        emptyView.isVisible = !hasValue
        if (hasValue) {
            valueView.text = value
        }
    }

    private fun renderTodos(todos: List<MeetingMinutesTodo>) {
        // The adapter gets its own copy of the list.
        todoAdapter.setNewInstance(todos.toMutableList())
        mDatabind.rvDetailTodos.isVisible = todos.isNotEmpty()
        mDatabind.llDetailTodoEmpty.isVisible = todos.isEmpty()
    }

    private fun applyDetail(detail: MeetingMinutesDetailBean) {
        meetingDetail = detail
        // State is written before render, because render reads nothing from the detail directly.
        MeetingMinutesState.saveDraft(
            mapper.toDraft(detail, MeetingMinutesState.draft.subject),
            mapper.toStatus(detail),
        )
        MeetingMinutesState.version = detail.version
        // A blank formatted time keeps the previous value instead of clearing the row.
        MeetingMinutesState.updateTime = mapper
            .toUpdateTimeText(detail.updatedAt, getString(R.string.today), getString(R.string.meeting_minutes_yesterday))
            .ifBlank { MeetingMinutesState.updateTime }
        MeetingMinutesState.meetingTime = mapper.toMeetingTimeText(detail.startTime, detail.endTime)
        MeetingMinutesState.organizerName = detail.organizerName.orEmpty()
        MeetingMinutesState.attendeeNames = detail.attendeeNames.orEmpty().toMutableList()
        MeetingMinutesState.attendeeCount = detail.attendeeCount ?: 0
        // Only overwritten when viewScope maps to a permission; otherwise the earlier value stays.
        MeetingMinutesMapper.toViewPermission(detail.viewScope)?.let { MeetingMinutesState.viewPermission = it }
        render()
        // Runs after render so the tip appears as soon as a transcript is found.
        prefetchTranscriptIfNeeded()
    }

    private fun clickTranscriptView() {
        // Falls back to the state's id. If both are blank, the cached records are shown without a
        // request.
        val targetMeetingId = meetingId.ifBlank { MeetingMinutesState.meetingId }
        if (targetMeetingId.isBlank()) {
            showMeetingMinutesTranscriptDialog(MeetingMinutesState.transcriptRecords)
            return
        }
        // Taps while a request is in flight are ignored.
        if (loadingTranscript) return
        loadingTranscript = true
        requestViewModel.loadTranscription(targetMeetingId)
    }

    private fun applyTranscriptRecords(records: List<MeetingTranscriptRecord>) {
        MeetingMinutesState.transcriptRecords = records
        MeetingMinutesState.hasTranscript = records.isNotEmpty()
        // Read before clearing, so only a tap-triggered load opens the dialog.
        val shouldShow = loadingTranscript
        loadingTranscript = false
        mDatabind.llTranscriptTip.isVisible = MeetingMinutesState.hasTranscript == true
        if (shouldShow) {
            showMeetingMinutesTranscriptDialog(records)
        }
    }

    private fun prefetchTranscriptIfNeeded() {
        // Skipped once any earlier result, true or false, has been recorded.
        if (MeetingMinutesState.hasTranscript != null) return
        val targetMeetingId = meetingId.ifBlank { MeetingMinutesState.meetingId }
        if (targetMeetingId.isNotBlank() && !loadingTranscript) {
            // loadingTranscript is left false, so the result only updates the tip.
            requestViewModel.loadTranscription(targetMeetingId, isShowDialog = false)
        }
    }

    private fun handleDetailError(error: AppException) {
        // A no-permission error replaces the content with the no-permission panel and hides the
        // share icon. Any other error only shows a toast.
        if (error.errCode == ERR_CODE_NO_PERMISSION) {
            showNoPermission()
            return
        }
        showToast(error.errorMsg)
    }

    private fun showNoPermission() {
        mDatabind.nsvMinutesDetail.visibility = View.GONE
        mDatabind.llTranscriptTip.visibility = View.GONE
        mDatabind.clDetailNoPermission.visibility = View.VISIBLE
        mDatabind.titleLayout.setRightIconVisible(false)
    }

    private fun clickShare() {
        // Sharing waits for a loaded detail and prefers the meeting id from that detail.
        val detail = meetingDetail ?: return
        val shareMeetingId = detail.meetingId.ifBlank { meetingId }
        if (shareMeetingId.isBlank()) return
        try {
            // Missing detail fields are passed as 0 or empty strings.
            val shareMessage = ChatMessageBuilder.buildShareMeetingMinutesMessage(
                detail.permission ?: 0,
                shareMeetingId,
                detail.title ?: "",
                detail.startTime ?: "",
                detail.endTime ?: "",
                detail.organizerName ?: "",
            )
            // Held until the ForwardEvent arrives. If the builder returns null, the early return
            // leaves any earlier held message in place.
            this.shareMessage = shareMessage ?: return
            // 22: share source id, matched again in onMessageEvent
            ReceivedShareManager.toShareMessage(
                requireActivity(),
                arrayListOf(shareMessage),
                shareFragmentId,
                22,
                appViewModel.getMyUserInfo()?.tenantId ?: 0,
            )
        } catch (e: Exception) {
            // Failures while building or starting the share are only logged.
            AppLog.e2(TAG, "shareMeetingMinutes ${e.message}")
        }
    }

    /**
     * Applied once in initView, so a theme change while the screen is open does not restyle it.
     */
    private fun applyThemeStyle() {
        val theme = ThemeManager.getInstance().currentTheme
        mDatabind.clMinutesDetailRoot.background = theme.contentBgColorDrawable.copy()
        mDatabind.viewBaseInfoDivider.setBackgroundColor(theme.dividerColor)
        mDatabind.titleLayout.setRightIconTintColor(theme.rightIconTintColor)
        mDatabind.llTranscriptTip.shapeSolid(theme.themeColor, cornerRadius = 0f, alpha = 0.08f)
        mDatabind.tvTranscriptView.shapeSolid(theme.themeColor, cornerRadius = 99f)
    }

    private var shareMessage: TUIMessageBean? = null
    /**
     * Random per instance, so ForwardEvents meant for other fragments are ignored.
     */
    private val shareFragmentId = UUID.randomUUID().toString()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Both the share source and this instance's id must match.
        if (event.source == 22 && event.fragmentId == shareFragmentId) {
            // Does nothing if the fragment is detached or no message is pending.
            activity?.run {
                val messageBean = shareMessage ?: return@run
                messageBean.v2TIMMessage.message.msgID = "0"
                messageBean.setSelf(true)
                ReceivedShareManager.shareToContacts(event, this, messageBean, false)
                // Cleared after one forward, so a repeated event with the same id does nothing.
                shareMessage = null
            }
        }
    }

    companion object {
        private const val ATTENDEE_PREVIEW_COUNT = 4
        private const val ERR_CODE_NO_PERMISSION = 6
    }
}
