package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.android.steadywork.R
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.MeetingMuteBean
import com.android.steadywork.data.model.bean.voicecall.AudioRouteBean
import com.android.steadywork.databinding.DialogMeetingMuteBinding
import com.android.steadywork.databinding.DialogMeetingResolutionBinding
import com.android.steadywork.databinding.DialogSelectAudioRouteBinding
import com.android.steadywork.ui.adapter.meet.MeetingMuteDialogAdapter
import com.android.steadywork.ui.adapter.voicecall.SelectAudioRouteAdapter
import com.dalralia.adapter.MeetingMoreDialogAdapter
import com.dalralia.adapter.MeetingResolutionAdapter
import com.dalralia.data.enum_.ResolutionType
import com.dalralia.data.model.MeetingMoreAction
import com.dalralia.data.model.ResolutionData
import com.dalralia.state.RoomState
import dialogsupport.keepWithMainActivity

private fun MeetingMoreDialogAdapter.updateChatBadgeCount(count: Int) {
    // Only the CHAT row carries a badge. If it is absent, the adapter is left untouched.
    val idx = data.indexOfFirst { it.action == MeetingMoreAction.CHAT }
    if (idx < 0) return
    val item = data[idx]
    // Rebinds only when the count actually changes, so repeated equal updates cost nothing.
    if (item.badgeCount != count) {
        item.badgeCount = count
        notifyItemChanged(idx)
    }
}

private fun RoomState.removeChatUnreadObserver(
    observer: Observer<Int>,
    dialog: MaterialDialog
) {
    chatUnreadCount.removeObserver(observer)
}



private fun MeetingMoreDialogAdapter.onMoreItemSelected(
    dialog: MaterialDialog,
    callback: (MeetingMoreAction) -> Unit,
    pos: Int
) {
    // The item is read before dismissing so the callback receives the tapped row's action.
    val item = data[pos]
    dialog.dismiss()
    callback.invoke(item.action)
}


//显示静音设置
fun Fragment.showMeetingMuteDialog(muteType: Int, listener: (type: Int) -> Unit) {
    // A detached fragment has no activity, so the call is silently skipped.
    val activity = activity ?: return
    if (activity.isFinishing) return
    val sheetLayout =
        BottomSheet(LayoutMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(activity, sheetLayout)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.customView(
        view = DialogMeetingMuteBinding.inflate(dialog.layoutInflater).root,
        scrollable = false,
        noVerticalPadding = true
    )
    //更新背景
    sheetLayout.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    val customView = dialog.getCustomView()
    val list =
        arrayListOf(
            MeetingMuteBean(activity.getString(R.string.enable), 1),
            MeetingMuteBean(activity.getString(R.string.disable), 2),
            MeetingMuteBean(activity.getString(R.string.mute_over_6), 3)
        )
    val adapter = MeetingMuteDialogAdapter()
    // Pre-selects the row matching muteType. Any value other than 1, 2 or 3 leaves nothing
    // selected.
    list?.find { it.type == muteType }?.isSelect = true
    adapter.setList(list)
    customView.findViewById<RecyclerView>(R.id.rv_remind_time).init(
        LinearLayoutManager(requireContext()),
        adapter
    )
    adapter.setOnItemClickListener { _, _, position ->
        adapter.selectTime[position].isSelect = !adapter.selectTime[position].isSelect
    }
    // Single choice: all rows are cleared and the tapped one is set. The listener gets its type
    // and the sheet closes at once, with no separate confirm step.
    adapter.setOnItemClickListener { _, _, position ->
        adapter.data.forEach {
            it.isSelect = false
        }
        adapter.data[position].isSelect = true
        listener.invoke(adapter.data[position].type)
        dialog.dismiss()
    }

    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

//自己静音弹窗
fun FragmentActivity.showMeetingMuteSelfDialog(onConfirm: () -> Unit) {
    val title = this.getString(R.string.meeting_mute_self_title)
    val content = this.getString(R.string.meeting_mute_self_apply_content)
    val sureBtn = this.getString(R.string.meeting_apply_unmute)
    val cancelBtn = this.getString(R.string.steady_cancel)
    showCommonAlertDialog(
        title = title,
        content = content,
        sureBtn = sureBtn,
        cancelBtn = cancelBtn,
        sureCallBack = onConfirm,
        cancelCallback = {

        }
    )
}

fun Fragment.showMeetingPasswordDialog(listener: ((String) -> Unit)): MaterialDialog? {
    // Returns null when the fragment has no activity or it is finishing, so callers must handle a
    // missing dialog.
    val activity = activity ?: return null
    if (activity.isFinishing) return null
    val fragmentActivity = this.activity ?: return null
    return fragmentActivity.showMeetingPasswordDialog { listener.invoke(it) }
}

private fun MaterialDialog.cancelPasswordDialog(view: View) {
    dismiss()
}

private fun EditText.confirmPasswordInput(callback: (password: String) -> Unit, view: View) {
    // Empty input shows a toast and does not call back. Whitespace-only input counts as non-empty
    // and is passed on.
    if (text.toString().isNotEmpty()) {
        callback.invoke(text.toString())
    } else {
        ToastUtil.showToast(R.string.please_input_password)
    }
}

//显示推流分辨率列表
fun Fragment.showMeetingResolution(resolutionType: Int, listener: ((type: Int) -> Unit)) {
    val activity = activity ?: return
    val sheetLayout = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, sheetLayout)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.customView(
        view = DialogMeetingResolutionBinding.inflate(dialog.layoutInflater).root,
        scrollable = false,
        noVerticalPadding = true
    )
    //更新背景
    sheetLayout.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    val customView = dialog.getCustomView()
    val list = arrayListOf(
        ResolutionData("720", ResolutionType.LD.type, false),
        ResolutionData("1080", ResolutionType.HD.type, false)
    )
    // Only the row whose type equals resolutionType starts selected. If none matches, no row is
    // selected and confirming returns resolutionType as passed in.
    list.find { resolutionType == it.resolutionType }?.isSelect = true
    // typeCurrent holds the pending choice. The listener runs only on confirm, so tapping rows and
    // then cancelling or dismissing leaves the caller's value unchanged.
    var typeCurrent = resolutionType
    val adapter = MeetingResolutionAdapter()
    customView.findViewById<RecyclerView>(R.id.recycler).init(
        LinearLayoutManager(activity),
        adapter
    )
    adapter.setOnItemClickListener { _, _, position ->
        typeCurrent = list[position].resolutionType
        list.forEachIndexed { index, resolutionData ->
            resolutionData.isSelect = index == position
        }
        // Every row's isSelect may have changed, so the whole list is rebound rather than a single
        // item.
        adapter.notifyDataSetChanged()
    }
    adapter.setList(list)
    customView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        listener.invoke(typeCurrent)
        dialog.dismiss()
    }
    customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * 选择输出源弹窗
 * @param audioType 当前音频输出设备
 * @param onSelectedListener 选中默认输出设备回调
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showMeetingSelectAudioRouteDialog(
    audioType: Int = 0,
    onSelectedListener: (AudioRouteBean) -> Unit,
) {
    // Showing a dialog on an activity that is finishing or destroyed would attach it to a window
    // that is going away.
    if (this.isFinishing || this.isDestroyed) return
    val audioRouteList =
        ArrayList<AudioRouteBean>()
    val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // From Android 12 (S) the list comes from availableCommunicationDevices. Earlier versions list
    // every output device. Types not matched below are dropped, so the list can be empty and the
    // dialog still shows.
    val devices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        audioManager.availableCommunicationDevices
    } else {
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
    }
    // Each matching device adds its own row, so two devices of the same type give two rows.
    devices.forEach {
        when (it.type) {
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    this.getString(R.string.headphone),
                    audioType == 4
                ),
            )
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    this.getString(R.string.earpiece),
                    audioType == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                ),
            )
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    this.getString(R.string.speaker),
                    audioType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                ),
            )
            // Bluetooth rows are labelled with the name the device reports, not a string resource.
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> audioRouteList.add(
                AudioRouteBean(
                    it.type,
                    it.productName.toString(),
                    audioType == 3
                )
            )
        }
    }
    val dialog = MaterialDialog(this)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    // A dim amount of 0 keeps the screen behind the dialog undarkened.
    dialog.window?.setDimAmount(0f)
    dialog.cancelable(true)
    dialog.cancelOnTouchOutside(true)
    dialog.maxWidth(res = R.dimen.dialog_width)
    dialog.customView(
        view = DialogSelectAudioRouteBinding.inflate(dialog.layoutInflater).root
    )
    //更新背景
    dialog.dialogBehavior.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    dialog.keepWithMainActivity(this)
    val view = dialog.getCustomView()
    view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }
    val adapter = SelectAudioRouteAdapter()
    view.findViewById<RecyclerView>(R.id.recycler_view).run {
        layoutManager = LinearLayoutManager(this@showMeetingSelectAudioRouteDialog)
        this.adapter = adapter
    }
    adapter.setNewInstance(audioRouteList)
    adapter.setOnItemClickListener { _, _, position ->
        onSelectedListener.invoke(adapter.data[position])
        dialog.dismiss()
    }
    dialog.show()
}
