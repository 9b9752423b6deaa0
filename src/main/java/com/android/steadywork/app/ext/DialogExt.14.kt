package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.databinding.DialogMeetingAudioTipsBinding
import com.android.steadywork.databinding.DialogMeetingShareBinding
import com.android.steadywork.databinding.DialogMeetingShareScreenBinding
import com.android.steadywork.databinding.DialogMergeEmailConfirmBinding
import com.dalralia.data.model.MeetingDialogConfiguration
import com.dalralia.manager.ConferenceController
import com.dalralia.util.MeetingTimeUtils
import com.yz.fastimage.FastImageView
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import layout.Dimension
import customview.customView
import customview.getCustomView
import lifecycle.attach

/**
 * Shows a bottom sheet with the current room's title, id, password, host and running meeting time.
 * Does nothing if the activity is finishing or destroyed.
 */
fun FragmentActivity.showMeetingShareDialog(listener: (String) -> Unit) {
    if (this.isFinishing || this.isDestroyed) return
    val meetingTime = MeetingTimeUtils()
    val v = BottomSheet(Dimension.WRAP_CONTENT)
    val dialog = MaterialDialog(this, v)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.attach(this)
    dialog.f(true)
    dialog.e(true)
    // Stopping the tracker on dismiss keeps it from updating the time views after the dialog is
    // gone, whether it closes by button, copy or outside touch.
    dialog.setOnDismissListener {
        meetingTime.cleanup()
    }
    val binding = DialogMeetingShareBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root,
        scrollable = false,
        noVerticalPadding = true
    )
    v.f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val dialogView = dialog.getCustomView()
    val meetingNumber = dialogView.findViewById<TextView>(R.id.meetingNumber)
    val meetingPassWord = dialogView.findViewById<TextView>(R.id.meetingPassWord)
    val meetingAuthorName = dialogView.findViewById<TextView>(R.id.meetingAuthorName)
    val meetingTimeSub = dialogView.findViewById<TextView>(R.id.meetingTime)
    val meetingAllTime = dialogView.findViewById<TextView>(R.id.meetingAllTime)
    val copyIcon = dialogView.findViewById<FastImageView>(R.id.copyIcon)
    val layoutPwd = dialogView.findViewById<ConstraintLayout>(R.id.layoutPwd)
    val meetingName = dialogView.findViewById<TextView>(R.id.meetingName)
    val img_close = dialogView.findViewById<FastImageView>(R.id.closeImg)
    meetingName.text = ConferenceController.getInstance().roomState.title.get()
    // The listener at 84 and 88 receives this formatted text, not the raw roomId, so any spaces
    // added here are part of the copied value.
    meetingNumber.text = addSpaceEvery3Chars(ConferenceController.getInstance().roomState.roomId.get())
    meetingPassWord.text = ConferenceController.getInstance().roomState.psw.get()
    // TextUtils.isEmpty is true for null as well as "", so the password row is hidden in both
    // cases.
    layoutPwd.visibility =
        if (TextUtils.isEmpty(ConferenceController.getInstance().roomState.psw.get())) View.GONE else View.VISIBLE
    meetingAuthorName.text = ConferenceController.getInstance().roomState.hostName.get()
    val enterRoomTime = App.enterRoomTime.get()               // 进入房间时间（毫秒时间戳）
    val startTimeStr = ConferenceController.getInstance().roomState.startTime.get()  // 会议开始时间字符串
// 转换会议开始时间为毫秒时间戳（ISO 格式如 "2024-07-01T10:00:00+08:00"）
    val meetingStartTime = OffsetDateTime.parse(startTimeStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        .toInstant()
        .toEpochMilli()
// 启动跟踪函数
    meetingTime.startTracking(
        enterRoomTime,
        meetingStartTime,
    )
    meetingTime.setOnTimeUpdateListener { elapsedTime, system ->
        meetingTimeSub.text = elapsedTime
    }
    meetingTime.setSecondTimeUpdateListener { elapsedTime, countdown ->
        meetingAllTime.text = elapsedTime
    }
    // The copy icon and the number itself do the same thing: pass the shown number to listener,
    // then close.
    copyIcon.setOnClickListener {
        listener.invoke(meetingNumber.text.toString())
        dialog.dismiss()
    }
    meetingNumber.setOnClickListener {
        listener.invoke(meetingNumber.text.toString())
        dialog.dismiss()
    }
    img_close.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
/**
 * Returns null when the activity is finishing or destroyed, otherwise the shown dialog so the
 * caller can dismiss it.
 */
fun FragmentActivity.showMeetingShareScreenDialog(onShareScreen: () -> Unit = {},
                                                  onShareWhiteboard: () -> Unit = {}
): MaterialDialog? {
    if (this.isFinishing || this.isDestroyed) return null
    val v = BottomSheet(Dimension.WRAP_CONTENT)
    val dialog = MaterialDialog(this, v)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.attach(this)
    dialog.f(true)
    dialog.e(true)
    val binding = DialogMeetingShareScreenBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root,
        scrollable = false,
        noVerticalPadding = true
    )
    v.f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    val dialogView = dialog.getCustomView()
    val tvShareScreen = dialogView.findViewById<TextView>(R.id.tvShareScreen)
    val tvShareWhiteboard = dialogView.findViewById<TextView>(R.id.tvShareWhiteboard)
    val tvShareCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
    // The dialog is dismissed before the callback runs, the reverse of the tips and merge dialogs,
    // where the listener runs first.
    tvShareScreen.setOnClickListener {
        dialog.dismiss()
        onShareScreen()
    }
    tvShareWhiteboard.setOnClickListener {
        dialog.dismiss()
        onShareWhiteboard()
    }
    tvShareCancel.setOnClickListener { dialog.dismiss() }
    dialog.show()
    return dialog
}
/**
 * cancelListener ->  left 下的按钮
 * confirmListener ->right下的按钮
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showMeetingTips(
    type: Int = 0,
    contentTextStr: String = "",
    cancelListener: (type: Int) -> Unit,
    confirmListener:(type:Int)->Unit
) {
    // A type matching no branch leaves the title empty and both buttons with the layout's own text
    // and visibility.
    var contentText = ""
    if (this.isFinishing || this.isDestroyed) return
    val dialog = MaterialDialog(this)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.f(true)
    dialog.e(true)
    dialog.J(R.dimen.dialog_width, null)
    val binding = DialogMeetingAudioTipsBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root
    )
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    dialog.attach(this)
    val dialogView = dialog.getCustomView()
    val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
    val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
    val btnConfirm = dialogView.findViewById<TextView>(R.id.btnConfirm)
    val titleText = dialogView.findViewById<TextView>(R.id.titleText)
    // The cast throws if hostName is null, for every type, including those whose text never uses
    // host.
    val host = ConferenceController.getInstance().roomState.hostName.get() as String
    if (type == MeetingDialogConfiguration.dialogType.AllVoice.value){
        btnCancel.visibility = View.VISIBLE
        btnConfirm.text=getString(R.string.join_meet_mute_cancel)
        btnCancel.text=getString(R.string.meeting_hostname_keep_mute)
        contentText = getString(R.string.meeting_hostname_cancel_all_voice,host)
    }else if (type == MeetingDialogConfiguration.dialogType.OneYour.value){
        btnCancel.visibility = View.VISIBLE
        btnCancel.text=getString(R.string.meeting_hostname_keep_mute)
        btnConfirm.text=getString(R.string.join_meet_mute_cancel)
        contentText = getString(R.string.meeting_hostname_cancel_your_voice,host)
    }else if (type == MeetingDialogConfiguration.dialogType.selectHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_select_host, ConferenceController.getInstance().roomState.oldHostName.get())
    }else if (type == MeetingDialogConfiguration.dialogType.selectOldHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        val list = ConferenceController.getInstance().userState.allUsers.list
        val selectedUser = list.find { it.userId== ConferenceController.getInstance().roomState.originalHost.get() }
        contentText = getString(R.string.meeting_canceled_host,selectedUser?.name)
    }else if (type == MeetingDialogConfiguration.dialogType.refuseMicToHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_refuse_cancel_mute,contentTextStr)
    }else if (type == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseVideo.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_manager_mute_self_tip1)
    }else if (type == MeetingDialogConfiguration.dialogType.hostStetingRoomCloseShare.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.host_take_up_share)
    }else if (type == MeetingDialogConfiguration.dialogType.yourAreHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.your_are_host)
    }else if (type == MeetingDialogConfiguration.dialogType.hostInviteYourOpenVideo.value){
        btnCancel.visibility =View.VISIBLE
        btnCancel.text=getString(R.string.not_upgrade_yet)
        btnConfirm.text=getString(R.string.dialog_btn_open_video)
        contentText = getString(R.string.meeting_hostname_cancel_your_video,host)
    }else if (type == MeetingDialogConfiguration.dialogType.refuseVideoToHost.value){
        btnCancel.visibility = View.GONE
        btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
        contentText = getString(R.string.meeting_refuse_cancel_video,contentTextStr)
    }else if (type == MeetingDialogConfiguration.dialogType.hostMicUnmuteRejected.value){
        titleText.visibility = View.VISIBLE
        titleText.text=getString(R.string.meeting_mic_host_agree)
        // For this type, contentTextStr "1" shows both buttons with mute choices. Any other value
        // shows a single confirm button with the reject text.
        if (contentTextStr.equals("1")){
            btnCancel.visibility = View.VISIBLE
            btnCancel.text=getString(R.string.meeting_hostname_keep_mute)
            btnConfirm.text=getString(R.string.join_meet_mute_cancel)
            contentText = getString(R.string.meeting_mic_host_agree_contentstr)
        }else{
            btnCancel.visibility = View.GONE
            btnConfirm.text=getString(R.string.meeting_tips_dialog_sure)
            contentText = getString(R.string.meeting_mic_host_reject_contentstr)
        }
    }
    tvTitle.text = contentText
    // Both buttons pass type back so one handler can tell which dialog was answered.
    btnCancel.setOnClickListener {
        cancelListener(type)
        dialog.dismiss()
    }
    btnConfirm.setOnClickListener {
        confirmListener(type)
        dialog.dismiss()
    }
    dialog.show()
}
/**
 * 边缘端 合并Email
 */
fun Fragment.showMergeEmailDialog(listener: (type: Boolean) -> Unit){
    val activity = activity
    // activity is null when the fragment is not attached. Only isFinishing is checked here, not
    // isDestroyed.
    if (activity == null || activity.isFinishing) return
    val dialog = MaterialDialog(activity)
    dialog.f(true)
    dialog.e(true)
    dialog.J(R.dimen.dialog_width, null)
    val binding = DialogMergeEmailConfirmBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root
    )
    dialog.x().f(dialog.C(), ContextCompat.getColor(dialog.context, R.color.transparent), 0f)
    // Bound to the Fragment rather than the host activity, unlike the other dialogs in this file.
    dialog.attach(this)
    val dialogView = dialog.getCustomView()
    val closeBtn = dialogView.findViewById<FastImageView>(R.id.img_close)
    val tvEmailMerge = dialogView.findViewById<TextView>(R.id.btn_confirm)
    val tvEmailN = dialogView.findViewById<TextView>(R.id.btn_cancel)
    closeBtn.setOnClickListener { dialog.dismiss() }
    tvEmailMerge.setOnClickListener {
        listener.invoke(true)
        dialog.dismiss()
    }
    tvEmailN.setOnClickListener {
        listener.invoke(false)
        dialog.dismiss()
    }
    dialog.show()
}
