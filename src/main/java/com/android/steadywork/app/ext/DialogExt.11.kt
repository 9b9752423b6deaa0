package com.android.steadywork.app.ext

import android.graphics.Color
import android.graphics.Point
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.onDismiss
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.DialogMeetingInManagerBinding
import com.android.steadywork.databinding.DialogMeetingLeaveBinding
import com.android.steadywork.databinding.DialogMeetingMicApplyBinding
import com.dalralia.adapter.MeetingInManagerAdapter
import com.dalralia.adapter.MeetingMicApplyAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingManagerAction
import com.dalralia.ext.isMeetingHostNow
import com.dalralia.livedata.LiveListData
import com.dalralia.livedata.LiveListObserver
import customview.customView
import customview.getCustomView
import dialoglayout.LayoutMode.WRAP_CONTENT
import lifecycle.bindLifecycle
import app.theme.ThemeManager

private fun showMeetingInManagerDialogInternal(
    activity: FragmentActivity,
    isHost: Boolean,
    isAudioOn: Boolean,
    isVideoOn: Boolean,
    isSelf: Boolean,
    canReclaimHost: Boolean,
    isSharingScreen: Boolean,
    canChangeName: Boolean = false,
    onAction: (MeetingManagerAction) -> Unit
) {
    // Showing a dialog for a finishing or destroyed activity can throw, so nothing is built in
    // that case.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    val lineWidth = com.afollestad.materialdialogs.bottomsheets.BottomSheet(WRAP_CONTENT)
    val dialog = MaterialDialog(activity, lineWidth)
    hideMeetingOverlayNavigationBarOnShow(dialog)
    dialog.bindLifecycle(activity)
    dialog.f(true)
    dialog.e(true)

    val binding = DialogMeetingInManagerBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, binding.root, false, true)
    lineWidth.f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)

    val view = dialog.getCustomView()
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    val dialogLayout = view.findViewById<ConstraintLayout>(R.id.dialogLayout)

    // 创建adapter
    val adapter = MeetingInManagerAdapter()
    if (isLandscape(activity)) {
        // 横屏下给弹窗内容区加左侧内边距
        dialogLayout.setPadding(
            meetingLandscapeDialogLeftPadding(activity),
            0,
            0,
            0
        )
    }
    // 构建数据源
    val actionList = mutableListOf<MeetingManagerAction>()
    // Non-hosts acting on someone else who can reclaim host get only ReclaimHost; otherwise they
    // get audio and video toggles and maybe ChangeName.
    if (!isHost) {
        if (canReclaimHost && !isSelf) {
            // 可回收主持人时只提供回收主持人入口
            actionList.add(MeetingManagerAction.ReclaimHost)
        } else {
            actionList.add(if (isAudioOn) MeetingManagerAction.Mute else MeetingManagerAction.UnMute)
            actionList.add(if (isVideoOn) MeetingManagerAction.CloseVideo else MeetingManagerAction.OpenVideo)
            if (canChangeName) {
                actionList.add(MeetingManagerAction.ChangeName)
            }
        }
    } else {
        actionList.add(if (isAudioOn) MeetingManagerAction.Mute else MeetingManagerAction.UnMute)
        if (isSelf) {
            // 主持人操作自己时，始终展示视频开关入口
            actionList.add(if (isVideoOn) MeetingManagerAction.CloseVideo else MeetingManagerAction.OpenVideo)
        } else {
            // A host cannot turn on another attendee's camera directly, so a camera that is off
            // offers InviteOpenVideo instead of OpenVideo.
            if (isVideoOn) actionList.add(MeetingManagerAction.CloseVideo) else actionList.add(
                MeetingManagerAction.InviteOpenVideo
            )
        }
        if (canChangeName) actionList.add(MeetingManagerAction.ChangeName)
        // List order is display order: ChangeName, then TransferHost, MoveToWaitRoom and
        // RemoveFromMeeting for others only, then StopShareScreen last.
        if (!isSelf) actionList.add(MeetingManagerAction.TransferHost)
        if (!isSelf) actionList.add(MeetingManagerAction.MoveToWaitRoom)
        if (!isSelf) actionList.add(MeetingManagerAction.RemoveFromMeeting)
        if (isSharingScreen) {
            actionList.add(MeetingManagerAction.StopShareScreen)
        }
    }

    recyclerView.layoutManager = LinearLayoutManager(view.context)
    recyclerView.adapter = adapter
    adapter.setList(actionList)
    // The position indexes adapter.data, which holds actionList. onAction runs before the dialog
    // is dismissed.
    adapter.setOnItemClickListener { _, _, position ->
        val item = adapter.data[position]
        onAction(item)
        dialog.dismiss()
    }

    dialog.show()
}

fun FragmentActivity.showMeetingLeaveDialog(listenerLeave: () -> Unit, listenerEnd: () -> Unit) {
    if (isFinishing || isDestroyed) {
        return
    }
    val bottomSheetLayout = com.afollestad.materialdialogs.bottomsheets.BottomSheet(WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheetLayout)
    hideMeetingOverlayNavigationBarOnShow(dialog)
    dialog.bindLifecycle(this)
    dialog.f(true)
    dialog.e(true)

    val binding = DialogMeetingLeaveBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, binding.root, false, true)
    bottomSheetLayout.f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)

    val view = dialog.getCustomView()
    val tipText = view.findViewById<TextView>(R.id.tipText)
    val leaveMeeting = view.findViewById<TextView>(R.id.leaveMeeting)
    val endMeeting = view.findViewById<TextView>(R.id.endMeeting)
    val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
    val tipLine = view.findViewById<View>(R.id.tipLine)

    // Only the current host sees the end-meeting entry; everyone else sees the tip and divider
    // instead.
    if (isMeetingHostNow()) {
        tipText.visibility = View.GONE
        endMeeting.visibility = View.VISIBLE
        tipLine.visibility = View.GONE
    } else {
        tipText.visibility = View.VISIBLE
        endMeeting.visibility = View.GONE
        tipLine.visibility = View.VISIBLE
    }
    leaveMeeting.setOnClickListener {
        listenerLeave.invoke()
        dialog.dismiss()
    }
    // Unlike leaving, ending dismisses the dialog first and only then runs listenerEnd.
    endMeeting.setOnClickListener {
        dialog.dismiss()
        listenerEnd.invoke()
    }
    cancelBtn.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

fun FragmentActivity.showMeetingMicApplyDialog(
    data: LiveListData<Attendee>,
    onAgree: (Attendee) -> Unit = {},
    onReject: (Attendee) -> Unit = {},
    onAgreeAll: (List<Attendee>) -> Unit = {},
    onRejectAll: (List<Attendee>) -> Unit = {}
) {
    if (isFinishing || isDestroyed) {
        return
    }
    val binding = DialogMeetingMicApplyBinding.inflate(layoutInflater)
    val micApplyAdapter = MeetingMicApplyAdapter(onAgree, onReject)
    val theme = ThemeManager.getInstance().getCurrentTheme()
    val currentAgreeColor = theme.getThemeColor()
    fun updateList(list: List<Attendee>) {
        // This takes a snapshot, so the adapter never shares the live list; later changes reach it
        // only through updateList.
        val currentList = list.toList()
        micApplyAdapter.setNewInstance(currentList.toMutableList())

        // An empty list disables and dims both bulk buttons, and shows the empty text.
        val enabled = currentList.isNotEmpty()
        binding.rejectAllBtn.isEnabled = enabled
        binding.agreeAllBtn.isEnabled = enabled
        binding.rejectAllBtn.alpha = if (enabled) 1.0f else 0.5f
        binding.agreeAllBtn.alpha = if (enabled) 1.0f else 0.5f

        binding.emptyText.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    // Every change callback redraws the whole list from data.list instead of applying a partial
    // update. A null list in onDataChanged counts as empty.
    val observer = object : LiveListObserver<Attendee>() {
        override fun onDataChanged(list: MutableList<Attendee>?) {
            super.onDataChanged(list)
            updateList(list ?: emptyList())
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            updateList(data.list)
        }

        override fun onItemChanged(position: Int, attendee: Attendee) {
            super.onItemChanged(position, attendee)
            updateList(data.list)
        }

        override fun onItemInserted(position: Int, attendee: Attendee) {
            super.onItemInserted(position, attendee)
            updateList(data.list)
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int, attendee: Attendee) {
            super.onItemMoved(fromPosition, toPosition, attendee)
            updateList(data.list)
        }

        override fun onItemRemoved(position: Int, attendee: Attendee) {
            super.onItemRemoved(position, attendee)
            updateList(data.list)
        }
    }
    // The first render happens here, because the observer is only registered just before show.
    updateList(data.list)

    // 计算BottomSheet高度为当前窗口高度的95%
    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    // 95% of the window height, truncated; for example, 2000 px gives 1900 px.
    val sheetHeight = (size.y * 0.95f).toInt()
    binding.sheetLayout.let { 
        val layoutParams = it.layoutParams
        layoutParams.height = sheetHeight
        it.layoutParams = layoutParams
    }

    val bottomSheetLayout = com.afollestad.materialdialogs.bottomsheets.BottomSheet(WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheetLayout)
    hideMeetingOverlayNavigationBarOnShow(dialog)
    dialog.bindLifecycle(this)
    dialog.f(true)
    dialog.e(true)
    
    dialog.customView(null, binding.root, false, true)
    
    // 设置背景透明
    bottomSheetLayout.f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0.0f)
    
    // 设置sheetLayout的圆角背景
    ShapeViewUtil.applySolid(
        binding.sheetLayout,
        ContextCompat.getColor(dialog.context, R.color.color_1A1A1C),
        ShapeViewUtil.CornerRadiiDp(24f, 24f, 0f, 0f)
    )
    
    // 设置RecyclerView
    binding.micApplyRecycler.layoutManager = LinearLayoutManager(dialog.context)
    binding.micApplyRecycler.adapter = micApplyAdapter

    // 设置按钮样式
    ShapeViewUtil.applySolid(binding.rejectAllBtn, Color.parseColor("#3A3D45"), 10f)
    // The theme color is read once at creation, so a theme change while the dialog is open does
    // not recolor this button.
    ShapeViewUtil.applySolid(binding.agreeAllBtn, currentAgreeColor, 10f)

    // 设置关闭按钮点击事件
    binding.closeIcon.setOnClickListener {
        dialog.dismiss()
    }

    // 设置全部拒绝按钮点击事件
    binding.rejectAllBtn.setOnClickListener {
        // This guards the empty case even though the button is disabled. The callback gets a copy,
        // so the live list can change while it runs.
        if (data.list.isNotEmpty()) {
            onRejectAll(data.list.toList())
        }
    }

    // 设置全部同意按钮点击事件
    binding.agreeAllBtn.setOnClickListener {
        if (data.list.isNotEmpty()) {
            onAgreeAll(data.list.toList())
        }
    }
    // This unregisters on dismiss so data stops calling updateList on this dialog's views after it
    // closes.
    dialog.onDismiss {
        data.removeObserver(observer)
    }

    // Observation starts last, after all views are set up, and is paired with the removal on
    // dismiss.
    data.observe(observer)
    dialog.show()
}
