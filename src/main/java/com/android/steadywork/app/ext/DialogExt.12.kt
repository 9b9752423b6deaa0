package com.android.steadywork.app.ext

import android.app.Activity
import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator

import callbacks.doOnDismiss
import callbacks.doOnShow
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.a_2
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.DialogMeetingMinutesSelectMemberBinding
import com.android.steadywork.databinding.DialogMeetingMoreBinding
import com.dalralia.adapter.MeetingMinutesSelectMemberAdapter
import com.dalralia.adapter.MeetingMinutesSelectedAvatarAdapter
import com.dalralia.adapter.MeetingMoreDialogAdapter
import com.dalralia.data.model.MeetingMinutesMember
import com.dalralia.data.model.MeetingMoreAction
import com.dalralia.data.model.MeetingMoreDialogBean
import com.dalralia.manager.ConferenceController

import customview.customView
import customview.getCustomView
import dialoglifecycle.bindLifecycle
import dialogs.LayoutMode
import java.util.ArrayList
import app.theme.ThemeManager

/** 会中「更多」面板；[isTranscribedVisible] 为 true 时只列出分享到聊天与复制链接。 */
fun FragmentActivity.showMeetingMoreDialog(
    activity: Activity,
    listener: (MeetingMoreAction) -> Unit,
    isTranscribedVisible: Boolean = false
) {

    // No dialog is shown over an activity that is finishing or already destroyed.
    if (isFinishing || isDestroyed) return

    val config = a_2(LayoutMode.WRAP_CONTENT)

    val dialog = MaterialDialog(this, config)

    val binding = DialogMeetingMoreBinding.inflate(dialog.layoutInflater)
    // In landscape the sheet takes the full current window height. A list height of 0 leaves the
    // list sized by its layout constraints inside that sheet.
    if (isLandscape(this)) {
        // 横屏全屏布局
        val windowMetrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
        val height = windowMetrics.bounds.height() // 屏幕高度
        binding.sheetLayout.updateLayoutParams {
            this.height = height
        }
        binding.recyclerView.updateLayoutParams {
            this.height = 0
        }
    }
    hideMeetingOverlayNavigationBarOnShow(dialog)
    dialog.bindLifecycle(this)
    dialog.f(true)

    dialog.e(true)
    dialog.customView(null, binding.root, false, true)

    // 设置弹框背景透明
    config.f(
        dialog.C(),
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    val customView = dialog.getCustomView()
    val recyclerView = customView.findViewById<RecyclerView>(R.id.recyclerView)
    val dialogLayout = customView.findViewById<ConstraintLayout>(R.id.dialogLayout)
    val ivClose = customView.findViewById<View>(R.id.ivClose)

    ivClose.setOnClickListener { dialog.dismiss() }
    // 横屏靠左 竖屏 左右居中
    if (isLandscape(activity)) {
        // 添加左侧边距，使其靠左显示
        dialogLayout.setPadding(
            meetingLandscapeDialogLeftPadding(activity),
            0,
            0,
            0
        )  // 左边距
    }

    val adapter = MeetingMoreDialogAdapter()
    val list = ArrayList<MeetingMoreDialogBean>()
    // Transcribed mode offers only sharing to chat and copying the link.
    if (isTranscribedVisible) {
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_share_short),
                icon = "meeting_share_chat.png",
                action = MeetingMoreAction.SHARE_TO_CHAT
            )
        )
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_copy_url),
                icon = "meeting_copy_channal.png",
                action = MeetingMoreAction.COPY_URL
            )
        )
    } else {
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_add),
                icon = "meeting_more_add.png",
                action = MeetingMoreAction.ADD
            )
        )
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_share_short_2),
                icon = "meeting_more_share.png",
                action = MeetingMoreAction.SHARE
            )
        )
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_chat),
                icon = "meeting_more_chat.png",
                action = MeetingMoreAction.CHAT,
                badgeCount = ConferenceController.getInstance().roomState.chatUnreadCount.get() ?: 0
            )
        )
        // The subtitle label and icon reflect the state at the moment the dialog opens. Unlike the
        // chat badge, they are not updated while it is open.
        val subtitleEnabled = ConferenceController.getInstance().mediaState.isSubtitleEnable.get()
        list.add(
            MeetingMoreDialogBean(
                title = getString(if (subtitleEnabled) R.string.meeting_more_dialog_subtitle_off else R.string.meeting_more_dialog_subtitle),
                icon = if (subtitleEnabled) {
                    "meeting_more_subtitle_off.png"
                } else {
                    "meeting_more_subtitle.png"
                },
                action = MeetingMoreAction.SUBTITLE
            )
        )
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_transcription),
                icon = "meeting_more_transcription.png",
                action = MeetingMoreAction.TRANSCRIPTION
            )
        )
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_vote),
                icon = "meeting_more_vote.png",
                action = MeetingMoreAction.VOTE,
                isVisible = ConferenceController.getInstance().roomState.voteBadgeVisible.get() == true
            )
        )
        list.add(
            MeetingMoreDialogBean(
                title = getString(R.string.meeting_more_dialog_setup),
                icon = "meeting_more_setting.png",
                action = MeetingMoreAction.SETTING
            )
        )
    }

    // Items are laid out four per row.
    recyclerView.layoutManager = GridLayoutManager(customView.context, 4)
    recyclerView.adapter = adapter
    adapter.setList(list)
    val roomState = ConferenceController.getInstance().roomState
    val chatUnreadObserver = Observer<Int> { count ->
        adapter.onChatUnreadChanged(count)
    }
    // The chat badge starts from the count read when the dialog is built and then follows changes
    // while the dialog is open.
    roomState.chatUnreadCount.observe(this, chatUnreadObserver)

    // The observer is tied to the activity's lifecycle, not the dialog's, so it must be removed
    // here. Otherwise it keeps updating this adapter after the dialog is gone, until the activity
    // is destroyed.
    dialog.doOnDismiss {
        roomState.chatUnreadCount.removeObserver(chatUnreadObserver)
    }

    adapter.setOnItemClickListener { _, _, position ->
        dialog.dismiss()
        listener(adapter.getItem(position).action)
    }
    dialog.show()
}

/** 纪要选人弹窗；[onDismiss] 在用户未确认关闭（如点遮罩、返回）时调用。 */
fun Fragment.showMeetingMinutesSelectMemberDialog(
    allMembers: List<MeetingMinutesMember>,
    selectedMembers: List<MeetingMinutesMember>,
    lockedKeys: Set<String> = emptySet(),
    onDismiss: (() -> Unit)? = null,
    onConfirm: (List<MeetingMinutesMember>) -> Unit
) {
    // A fragment with no activity shows nothing, and neither callback is invoked.
    val activity = this.activity ?: return
    if (activity.isFinishing) return
    val binding = DialogMeetingMinutesSelectMemberBinding.inflate(layoutInflater)
    val memberAdapter = MeetingMinutesSelectMemberAdapter()
    val selectedAvatarAdapter = MeetingMinutesSelectedAvatarAdapter()
    // The insertion-ordered map keeps members in the order they were picked, and a new pick lands
    // at the end. Keying by uniqueKey merges duplicates: a repeated key keeps its first position
    // but holds the last member given.
    val selectedMembersByKey = linkedMapOf<String, MeetingMinutesMember>()
    selectedMembers.forEach { member -> selectedMembersByKey[member.uniqueKey] = member }

    var forwardKeyword = ""
    var completedWithCallback = false

    val config = a_2(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, config)
    dialog.f(true)

    dialog.e(true)
    dialog.customView(null, binding.root, false, true)
    config.f(
        dialog.C(),
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f,
    )
    dialog.doOnShow {
        // The keyboard neither resizes nor shifts the sheet, and it starts hidden.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
    // 顶部圆角的面板背景
    ShapeViewUtil.applySolid(
        binding.llMinutesSheetRoot,
        ThemeManager.getInstance().getPalette().getSurfaceColor(),
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    ShapeViewUtil.applySolid(
        binding.tvMinutesConfirm,
        ThemeManager.getInstance().getPalette().getAccentColor(),
        12f,
        ThemeManager.getInstance().getPalette().getAccentStrokeColor(),
        1f,
        1f
    )

    binding.rvMinutesMembers.layoutManager = LinearLayoutManager(dialog.context)
    binding.rvMinutesMembers.adapter = memberAdapter
    memberAdapter.setOnItemClickListener { _, _, position ->
        val item = memberAdapter.getItem(position)
        // Organizers and locked members cannot be toggled, so they keep whatever selection state
        // they started with.
        if (item.isOrganizer || lockedKeys.contains(item.uniqueKey)) return@setOnItemClickListener
        // This is a toggle. remove() returns null only when the key was absent, and in that case
        // the member is added.
        if (selectedMembersByKey.remove(item.uniqueKey) == null) {
            selectedMembersByKey[item.uniqueKey] = item
        }
        renderMemberList(
            forwardKeyword = forwardKeyword,
            allMembers = allMembers,
            memberAdapter = memberAdapter,
            selectedMembersByKey = selectedMembersByKey,
            lockedKeys = lockedKeys,
            binding = binding
        )
        renderSelectedAvatars(selectedAvatarAdapter, selectedMembersByKey, binding)
    }


    binding.rvMinutesSelectedAvatars.layoutManager =
        LinearLayoutManager(dialog.context, RecyclerView.HORIZONTAL, false)
    binding.rvMinutesSelectedAvatars.adapter = selectedAvatarAdapter



    // These must be fixed pixel heights. WRAP_CONTENT (-2) or MATCH_PARENT (-1) would make the sum
    // wrong.
    val titleH = binding.titleLayout.layoutParams.height
    val searchH = binding.searchBar.layoutParams.height
    val bottomH = binding.bottomBar.layoutParams.height
    val fixedH = titleH + searchH + bottomH
    val windowManager = activity.windowManager
    val screenHeight = Point().also { windowManager.defaultDisplay.getSize(it) }.y
    // The list gets what is left of 92% of the screen, but never less than 240dp. Example: a
    // 2000px screen gives 1840px. With 600px of fixed parts the list is 1240px. At density 3 the
    // floor is 720px, so large fixed parts can push the sheet past 92%.
    val maxSheetHeight = (screenHeight * 0.92f).toInt()
    val listHeight = (maxSheetHeight - fixedH).coerceAtLeast(
        (240f * dialog.context.resources.displayMetrics.density).toInt()
    )
    binding.llMinutesSheetRoot.updateLayoutParams { height = fixedH + listHeight }
    binding.rvMinutesMembers.updateLayoutParams { height = listHeight }

    binding.ivMinutesSheetClose.setOnClickListener { dialog.dismiss() }
    binding.ivMinutesSearchClear.setOnClickListener { binding.etMinutesKeyword.setText("") }
    binding.tvMinutesConfirm.setOnClickListener {
        // Tapping with nothing selected does nothing, which matches the disabled, dimmed state set
        // in renderSelectedAvatars.
        if (selectedMembersByKey.isEmpty()) return@setOnClickListener
        // The flag must be set before dismiss(). The dismiss callback checks it, so a confirmed
        // close never also calls onDismiss.
        completedWithCallback = true
        onConfirm(selectedMembersByKey.values.toList())
        dialog.dismiss()
    }
    dialog.doOnDismiss {
        if (!completedWithCallback) {
            onDismiss?.invoke()
        }
    }

    binding.etMinutesKeyword.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The keyword is trimmed, so whitespace-only input shows the full list and hides the
            // clear button.
            forwardKeyword = s?.toString().orEmpty().trim()
            binding.ivMinutesSearchClear.visibility =
                if (forwardKeyword.isEmpty()) View.INVISIBLE else View.VISIBLE
            renderMemberList(
                forwardKeyword,
                allMembers,
                memberAdapter,
                selectedMembersByKey,
                lockedKeys,
                binding
            )
        }
    })

    renderMemberList(
        forwardKeyword = forwardKeyword,
        allMembers = allMembers,
        memberAdapter = memberAdapter,
        selectedMembersByKey = selectedMembersByKey,
        lockedKeys = lockedKeys,
        binding = binding
    )
    renderSelectedAvatars(selectedAvatarAdapter, selectedMembersByKey, binding)
    dialog.show()
}
private fun renderSelectedAvatars(
    selectedAvatarAdapter: MeetingMinutesSelectedAvatarAdapter,
    selectedMembersByKey: Map<String, MeetingMinutesMember>,
    binding: DialogMeetingMinutesSelectMemberBinding
) {
    val selectedList = selectedMembersByKey.values.toMutableList()
    selectedAvatarAdapter.setNewInstance(selectedList)
    // Scrolls so the newest pick, which is last in the map, is visible.
    if (selectedAvatarAdapter.itemCount > 0) {
        binding.rvMinutesSelectedAvatars.scrollToPosition(selectedAvatarAdapter.itemCount - 1)
    }
    val enabled = selectedMembersByKey.isNotEmpty()
    binding.tvMinutesConfirm.isEnabled = enabled
    binding.tvMinutesConfirm.alpha = if (enabled) 1f else 0.5f
}

private fun renderMemberList(
    forwardKeyword: String,
    allMembers: List<MeetingMinutesMember>,
    memberAdapter: MeetingMinutesSelectMemberAdapter,
    selectedMembersByKey: Map<String, MeetingMinutesMember>,
    lockedKeys: Set<String>,
    binding: DialogMeetingMinutesSelectMemberBinding
) {
    val filtered = if (forwardKeyword.isEmpty()) {
        allMembers
    } else {
        // This is a case-insensitive substring match on the name only.
        allMembers.filter { member ->
            member.name.contains(forwardKeyword, ignoreCase = true)
        }
    }
    memberAdapter.submit(
        allMembers = filtered,
        selectedKeys = selectedMembersByKey.keys,
        lockedKeys = lockedKeys
    )
    // The empty view also shows when allMembers itself is empty.
    binding.tvMinutesMemberEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
}
