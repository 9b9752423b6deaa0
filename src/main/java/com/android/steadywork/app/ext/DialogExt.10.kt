package com.android.steadywork.app.ext

import android.content.Context
import android.media.AudioManager
import android.text.Spanned
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StringUtils
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.databinding.DialogJoinMeetingPadBinding
import com.android.steadywork.databinding.DialogMeetOffAllMicBinding
import com.android.steadywork.databinding.DialogMeetingBigitemtypeBinding
import com.android.steadywork.databinding.DialogMeetingDurationLimitBinding
import com.dalralia.adapter.MeetingBigItemAdapter
import com.dalralia.data.enum_.BigItemType
import com.dalralia.data.model.BigItemTypeData
import com.dalralia.data.model.JoinMeetingBean
import com.dalralia.data.model.MeetingManagerAction
import com.dalralia.manager.ConferenceController
import com.yz.fastimage.FastImageView
import customview.customView
import customview.getCustomView
import dialogext.attachToActivity
import dialoglayout.WrapMode
import io.agora.rtc2.video.VideoCanvas
import java.util.ArrayList
import app.theme.ThemeManager

/**
 * 加入会议弹窗
 */
fun Fragment.showJoinMeetingDialog(listener: (JoinMeetingBean) -> Unit) {
    activity?.let {
        if (it.isFinishing) {
            return
        }
        val dialog = MaterialDialog(it).f(true).e(false)
        dialog.customView(view = DialogJoinMeetingPadBinding.inflate(dialog.layoutInflater).root)
        dialog.x().f(
            dialog.C(),
            ContextCompat.getColor(
                dialog.context,
                R.color.transparent
            ), 0f
        )
        val layout = dialog.getCustomView()
        // The three states are read from the cached meeting settings once. Later taps change only
        // these local copies, which reach the caller through JoinMeetingBean; this function never
        // writes them back to the cache.
        var isOpenVideo = CacheUtil.getMeetingSet().autoCameraOn
        var isOpenMic = CacheUtil.getMeetingSet().autoMicOn
        var isAudio = CacheUtil.getMeetingSet().autoSpeakerOn
        val btnAudioIv = layout.findViewById<FastImageView>(R.id.right_icon)
        val closeMicIv = layout.findViewById<FastImageView>(R.id.btn_mic)
        val closeVideoIv = layout.findViewById<FastImageView>(R.id.btn_camera)
        val meetVideoText = layout.findViewById<TextView>(R.id.meet_video_state_text)
        val meetMicText = layout.findViewById<TextView>(R.id.meet_mute_state_text)
        val idTxt = layout.findViewById<EditText>(R.id.edit_meet_num_txt)
        val nameTxt = layout.findViewById<EditText>(R.id.meet_name_text)
        val mCameraPreview = layout.findViewById<TextureView>(R.id.camera_preview)
        val joinMeetBtn = layout.findViewById<TextView>(R.id.join_meet_btn)
        val conferenceController = ConferenceController.instance
        ShapeViewUtil.applySolid(
            joinMeetBtn,
            ThemeManager.getInstance().getCurrentTheme().themeColor,
            6f
        )

        // The name field is read-only and filled from the user info. The empty-name check on join
        // only fires when there is no user info or the nickname is empty.
        nameTxt.setFocusable(false)
        nameTxt.setFocusableInTouchMode(false)
        idTxt.autoAddSpaceEvery3Chars()

        val user = appViewModel.getMyUserInfo()
        val nickName = user?.nickName ?: ""
        nameTxt.setText(nickName)

        // The preview is bound only when an RTC engine exists. Without one, the initial video
        // state is not applied, but tapping the video row still calls setOpenVideoStates.
        conferenceController.rtcEngine?.let { engine ->
            engine.setupLocalVideo(
                VideoCanvas(mCameraPreview).apply {
                    renderMode = 1
                }
            )
            setOpenVideoStates(isOpenVideo, layout.context, closeVideoIv, meetVideoText, mCameraPreview)
        }
        // On pad devices the speaker is forced on and the horn icon shown, while isAudio keeps its
        // cached value. The first tap on the audio icon toggles from that cached value.
        if (App.instance.isPadDevice()) {
            val audioManager = layout.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.isSpeakerphoneOn = true //打开扬声器播放声音
            audioManager.mode = AudioManager.MODE_NORMAL
            btnAudioIv.setImageName("meeting_horn.png")
        } else {
            setIsSpeakerOrEarpiece(isAudio, layout.context, btnAudioIv)
        }
        setMicOpenStates(isOpenMic, layout.context, closeMicIv, meetMicText)
        btnAudioIv.setOnClickListener {
            isAudio = !isAudio
            setIsSpeakerOrEarpiece(isAudio, layout.context, btnAudioIv)
        }
        layout.findViewById<LinearLayout>(R.id.meet_mic_layout).setOnClickListener {
            isOpenMic = !isOpenMic
            setMicOpenStates(isOpenMic, layout.context, closeMicIv, meetMicText)
        }
        layout.findViewById<LinearLayout>(R.id.meet_video_layout).setOnClickListener {
            isOpenVideo = !isOpenVideo
            setOpenVideoStates(isOpenVideo, layout.context, closeVideoIv, meetVideoText, mCameraPreview)
        }
        joinMeetBtn.setOnClickListener {
            // The meeting number is checked before the nickname, so only one hint shows per tap.
            if (idTxt.text.toString().isEmpty()) {
                ToastUtil.showToast(R.string.join_meet_hint)
            } else if (nameTxt.text.toString().isEmpty()) {
                ToastUtil.showToast(R.string.meeting_nick_name_hint)
            } else {
                // Positional arguments: mic, video, speaker come first. Spaces shown in the number
                // field are stripped, so "123 456 789" is sent as "123456789".
                listener(
                    JoinMeetingBean(
                        isOpenMic,
                        isOpenVideo,
                        isAudio,
                        "",
                        nameTxt.text.toString(),
                        idTxt.text.toString().replace(" ", ""),
                        ""
                    )
                )
                // Dismisses only after a valid join. Invalid input keeps the dialog open for
                // correction.
                dialog.dismiss()
            }
        }
        layout.findViewById<FastImageView>(R.id.left_icon).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}

/**
 * 一键禁言弹窗
 */
fun Fragment.showMeetingAllOffDialog(listener: (Boolean) -> Unit) {
    activity?.let {
        if (it.isFinishing) {
            return
        }
        val dialog = MaterialDialog(it).f(true).e(true)
        dialog.hideMeetingOverlayNavigationBarOnShow()
        dialog.J(R.dimen.dialog_width, null)
        dialog.customView(view = DialogMeetOffAllMicBinding.inflate(dialog.layoutInflater).root)
        dialog.x().f(
            dialog.C(),
            ContextCompat.getColor(
                dialog.context,
                R.color.transparent
            ), 0f
        )
        val layout = dialog.getCustomView()
        // The checkbox starts checked. Its state reaches the listener only through confirm; cancel
        // calls nothing.
        var isCheck = true
        val ivCheckbox = layout.findViewById<FastImageView>(R.id.iv_check)
        ivCheckbox.setOnClickListener {
            isCheck = !isCheck
            ivCheckbox.setImageName(
                if (isCheck) {
                    "square_checkbox_sel.png"
                } else {
                    "square_checkbox_nor.png"
                }
            )
        }
        layout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            listener(isCheck)
            dialog.dismiss()
        }
        layout.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}

/**
 * 会议大流显示类型弹窗
 * @param type 当前类型
 * @param listener 回调
 */
fun Fragment.showMeetingBigItemType(type: Int, listener: (Int) -> Unit) {
    activity?.let {
        val bottom = BottomSheet(WrapMode.WRAP_CONTENT)
        val dialog = MaterialDialog(it, bottom)
        dialog.hideMeetingOverlayNavigationBarOnShow()
        dialog.f(true).e(true)
        dialog.customView(
            view = DialogMeetingBigitemtypeBinding.inflate(dialog.layoutInflater).root,
            scrollable = false,
            noVerticalPadding = true
        )
        bottom.f(
            dialog.C(),
            ContextCompat.getColor(
                dialog.context,
                R.color.transparent
            ), 0f
        )
        val layout = dialog.getCustomView()

        val dataList: MutableList<BigItemTypeData> = ArrayList()
        dataList.add(BigItemTypeData(layout.context.getString(R.string.meeting_setting_big_type_share), BigItemType.Share.type, false))
        dataList.add(BigItemTypeData(layout.context.getString(R.string.meeting_setting_big_type_user), BigItemType.User.type, false))
        // Holds the pending choice, starting from the caller's type. It is committed only on
        // confirm, so cancel leaves the caller's value untouched.
        var temp = type
        // If type matches no item, nothing is shown selected, and confirming without a tap returns
        // the original type.
        dataList.firstOrNull { temp == it.type }?.setSelect(true)
        val adapter = MeetingBigItemAdapter()
        val smallWindowRecycler = layout.findViewById<RecyclerView>(R.id.recycler)
        smallWindowRecycler.init(LinearLayoutManager(it), adapter)
        adapter.setOnItemClickListener { _, _, position ->
            temp = dataList[position].type
            // Keeps exactly one item selected after a tap.
            dataList.forEachIndexed { index, bean ->
                if (position == index) {
                    bean.setSelect(true)
                } else {
                    bean.setSelect(false)
                }
            }
            // The whole list is refreshed because both the old and the new selection change.
            adapter.notifyDataSetChanged()
        }
        adapter.setList(dataList)

        layout.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener(temp)
            dialog.dismiss()
        }
        layout.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}

/**
 * 显示会议时长限制提示
 * @return 是否弹出了弹窗；activity 为空时返回 false
 */
fun Fragment.showMeetingDurationLimitDialogIfNeeded(conferenceLimitCode: Int): Boolean {
    // Returns false when the fragment is not attached, so the caller can tell no dialog was shown.
    val hostActivity = activity ?: return false
    return hostActivity.showMeetingDurationLimitDialogIfNeeded(conferenceLimitCode)
}

/**
 * 会议时长限制弹窗
 */
fun FragmentActivity.showMeetingDurationLimitDialog(conferenceLimitCode: Int) {
    // A dialog window cannot be shown for a finishing or destroyed activity, so this returns
    // silently.
    if (isFinishing || isDestroyed) {
        return
    }
    val theme = ThemeManager.getInstance().getCurrentTheme()
    // 355：个人用户；356：企业用户；其他：两者
    val titleRes = when (conferenceLimitCode) {
        355 ->
            R.string.meeting_duration_limit_title_personal
        356 ->
            R.string.meeting_duration_limit_title_enterprise
        else ->
            R.string.meeting_duration_limit_title_both
    }
    // Uses the same codes as the title, so the two when blocks must stay in step.
    val contentRes = when (conferenceLimitCode) {
        355 ->
            R.string.meeting_duration_limit_content_personal
        356 ->
            R.string.meeting_duration_limit_content_enterprise
        else ->
            R.string.meeting_duration_limit_content_both
    }
    val hintText = buildDurationLimitHintText(
        this,
        theme.textSecondaryColor,
        theme.textHighlightColor
    )

    val dialog = MaterialDialog(this).f(true).e(false)
    dialog.hideMeetingOverlayNavigationBarOnShow()
    dialog.attachToActivity(this)
    dialog.J(R.dimen.dialog_width, null)
    dialog.customView(view = DialogMeetingDurationLimitBinding.inflate(dialog.layoutInflater).root)
    dialog.x().f(
        dialog.C(),
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    val layout = dialog.getCustomView()
    layout.findViewById<TextView>(R.id.tvTitle).setText(titleRes)
    layout.findViewById<TextView>(R.id.tvContent).setText(contentRes)
    val tvHint = layout.findViewById<TextView>(R.id.tvHint)
    tvHint.setText(hintText)
    tvHint.shapeSolid(
        0x0D5665BB,
        8f,
        0x1A5665BB,
        1f
    )
    val tvHintConfirm = layout.findViewById<TextView>(R.id.btnConfirm)
    tvHintConfirm.shapeSolid(
        theme.themeColor,
        8f
    )
    // Confirm only closes the dialog; no callback is made.
    tvHintConfirm.setOnClickListener { dialog.dismiss() }

    dialog.show()
}

/**
 * 会议——修改昵称弹窗
 */
fun Fragment.showMeetingEditNickNameDialog(
    nickname: String,
    listener: (String) -> Unit
) {
    // The fragment variant checks the host activity and then delegates to the activity overload
    // with the same arguments.
    activity?.let {
        if (it.isFinishing) {
            return
        }
        it.showMeetingEditNickNameDialog(nickname, listener)
    }
}

// 昵称输入过滤：只允许中文、字母、数字和空格
private fun nickNameFilter(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int
): CharSequence? {
    // Checks every character of the inserted text. One disallowed character rejects the whole
    // insertion, so pasting "Tom!" adds nothing, not "Tom".
    for (i in start until end) {
        val charAt = source.get(i)
        if (!StringUtils.isChinese(charAt) && !Character.isLetter(charAt) && !Character.isDigit(
                charAt
            ) && !Character.isSpaceChar(charAt)
        ) {
            // An empty result makes the field insert nothing for this edit.
            return ""
        }
    }
    // Null tells the field to keep the inserted text unchanged.
    return null
}

/**
 * Empty input shows the nickname hint, and input equal to the old nickname shows "not modified";
 * both leave the dialog open. The comparison is exact, so an added trailing space counts as a
 * change.
 */
private fun EditText.nickNameConfirm(oldNickName: String, listener: (String) -> Unit, dialog: MaterialDialog, view: View) {
    if (text.toString().isNotEmpty()) {
        if (text.toString() == oldNickName) {
            ToastUtil.showToast(R.string.not_modified)
            return
        }
        // The listener runs before dismiss, so it still sees the dialog open.
        listener(text.toString())
        dialog.dismiss()
    } else {
        ToastUtil.showToast(R.string.meeting_nick_name_hint)
    }
}

private fun nickNameCancel(dialog: MaterialDialog, view: View) {
    dialog.dismiss()
}

/**
 * 会议——管理弹窗
 */
fun FragmentActivity.showMeetingInManagerDialog(
    enableHostToPali: Boolean = false,
    enablePaliToHost: Boolean = false,
    isOnUserView: Boolean = false,
    enableSpeaker: Boolean = false,
    showRemoteAssist: Boolean = false,
    showNotifyHostMerge: Boolean = false,
    canRemindOff: Boolean = false,
    listener: (MeetingManagerAction) -> Unit
) {
    // Every flag defaults to false and is forwarded in declaration order, so the internal function
    // must keep the same parameter order.
    showMeetingInManagerDialogInternal(
        this,
        enableHostToPali,
        enablePaliToHost,
        isOnUserView,
        enableSpeaker,
        showRemoteAssist,
        showNotifyHostMerge,
        canRemindOff,
        listener
    )
}
