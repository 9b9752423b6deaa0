package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.voicecall.AudioRouteBean
import com.android.steadywork.databinding.DialogGroupIdNameBinding
import com.android.steadywork.databinding.DialogSelectAddMeetMemberBinding
import com.android.steadywork.databinding.DialogSelectAudioRouteBinding
import com.android.steadywork.databinding.DialogSelectColorBinding
import com.android.steadywork.databinding.DialogSelectPictureBinding
import com.android.steadywork.databinding.DialogSendMsgBinding
import com.android.steadywork.ui.adapter.calendar.SelectColorDialogAdapter
import com.android.steadywork.ui.adapter.voicecall.SelectAudioRouteAdapter
import com.yz.fastimage.FastImageView
import customview.customView
import customview.getCustomView
import dialoganim.setAnimations
import dialogs.LayoutMode
import me.hgj.jetpackmvvm.ext.util.replaceBlank
import me.hgj.jetpackmvvm.ext.view.limitLengthInput
import app.support.NightModeHelper

/**
 * 通话扬声器,听筒,有线,蓝牙
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showSelectAudioRouteDialog(
    selectedAudioRoute: Int = 0,
    onSelectedListener: (AudioRouteBean) -> Unit,
) {
    // Returns without showing while the activity is finishing.
    if (isFinishing) return
    val audioInfoList = ArrayList<AudioRouteBean>()
    val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // From API 31 the list is the devices usable for communication; below that it is every output
    // device, so which rows appear can differ by API level.
    val list =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audioManager.availableCommunicationDevices
        else audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
    // Only earpiece, speaker, wired and SCO types become rows; other device types are dropped. Two
    // devices of the same type give two rows. An empty list still opens the dialog, with no rows.
    list.forEach { audioDeviceInfo ->
        when (audioDeviceInfo.type) {
            // 内置听筒（出现在可通讯设备列表）
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> {
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        this.getString(R.string.earpiece),
                        selectedAudioRoute == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                    )
                )
            }
            // 扬声器
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> {
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        this.getString(R.string.speaker),
                        selectedAudioRoute == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                    )
                )
            }
            // 有线
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                // Headphones and headset share one label, but a row is marked selected only when
                // selectedAudioRoute equals TYPE_WIRED_HEADPHONES.
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        this.getString(R.string.headphone),
                        selectedAudioRoute == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    )
                )
            }
            // 蓝牙（选中的路由值为 3）
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                // Bluetooth rows are marked selected when selectedAudioRoute is the literal 3, not
                // when it equals TYPE_BLUETOOTH_SCO, so callers must pass 3 to pre-select one.
                audioInfoList.add(
                    AudioRouteBean(
                        audioDeviceInfo.type,
                        audioDeviceInfo.productName.toString(),
                        selectedAudioRoute == 3
                    )
                )
            }
        }
    }
    MaterialDialog(this).apply {
        // Dim amount 0 leaves the screen behind the dialog undimmed.
        window?.setDimAmount(0f)
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)

        customView(null, DialogSelectAudioRouteBinding.inflate(layoutInflater).root)
        x().f(C(), ContextCompat.getColor(context, R.color.transparent), 0f)
        setAnimations(this@showSelectAudioRouteDialog)
        val customView = getCustomView()

        customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        val mBaseAdapter = SelectAudioRouteAdapter()
        customView.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@showSelectAudioRouteDialog)
            adapter = mBaseAdapter
        }
        mBaseAdapter.setNewInstance(audioInfoList)
        // The listener receives the bean at the clicked position and runs before dismiss().
        mBaseAdapter.setOnItemClickListener { _, _, position ->
            onSelectedListener.invoke(mBaseAdapter.data[position])
            dismiss()
        }
        show()
    }
}

/**
 * 选择颜色
 */
fun Fragment.showSelectColorDialog(
    listener: (String) -> Unit,
) {
    val context = this.activity
    // Returns without showing when the fragment has no activity or the activity is finishing.
    if (context == null || context.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(context, bottomSheet)
    dialog.apply {
        f(true)
        e(true)
        customView(null, DialogSelectColorBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.f(
            C(),
            ContextCompat.getColor(
                dialog.context, R.color.transparent
            ),
            0f
        )
        val layoutView = dialog.getCustomView()
        // Eight colours in a four-column grid give two rows. The hex string is passed back to the
        // listener exactly as written.
        val colorList =
            arrayListOf("#E55C5C", "#F2973D", "#E5B82E", "#7CBF39", "#5092E5", "#4C63D9", "#AD57D9", "#CCA166")
        val adapter = SelectColorDialogAdapter()
        adapter.setList(colorList)
        adapter.setOnItemClickListener { _, _, position ->
            listener.invoke(adapter.data[position])
            dismiss()
        }
        layoutView.findViewById<RecyclerView>(R.id.rv_select_color).init(
            GridLayoutManager(this@showSelectColorDialog.requireContext(), 4), adapter
        )
        layoutView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        show()
    }
}

/**
 * 选择图片
 */
fun Activity.showSelectPicture(
    showRestore: Boolean = false,
    showReset: Boolean = false,
    listener: (index: Int) -> Unit,
) {
    if (isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheet)
    dialog.apply {
        f(true)
        e(true)
        customView(null, DialogSelectPictureBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.f(
            C(),
            ContextCompat.getColor(
                dialog.context, R.color.transparent
            ),
            0f
        )

        val layoutView = dialog.getCustomView()
        val btn_photograph = layoutView.findViewById<TextView>(R.id.btn_photograph)
        val btn_gallery = layoutView.findViewById<TextView>(R.id.btn_gallery)
        val btn_restore = layoutView.findViewById<TextView>(R.id.btn_restore)
        val btn_cancel = layoutView.findViewById<TextView>(R.id.btn_cancel)
        val line1 = layoutView.findViewById<View>(R.id.line1)
        val line2 = layoutView.findViewById<View>(R.id.line2)
        val line3 = layoutView.findViewById<View>(R.id.line3)
        // Restore is shown only when both flags are true; either flag alone hides it and its
        // divider.
        if (showRestore && showReset) {
            btn_restore.visibility = View.VISIBLE
            line3.visibility = View.VISIBLE
        } else {
            btn_restore.visibility = View.GONE
            line3.visibility = View.GONE
        }
        // Colours are picked once, when the dialog is built, so a theme change while it is open is
        // not reflected.
        if (NightModeHelper.isDarkModeSupported(this@showSelectPicture)) {
            btn_photograph.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_1F1F1F))
            btn_gallery.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_1F1F1F))
            btn_cancel.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_1F1F1F))
            btn_photograph.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_gallery.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_cancel.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.text_color_999999))
            line1.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_303030))
            line2.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_303030))
        } else {
            btn_photograph.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_gallery.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_cancel.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_FFFFFF))
            btn_photograph.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_333333))
            btn_gallery.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_333333))
            btn_cancel.setTextColor(ContextCompat.getColor(this@showSelectPicture, R.color.text_color_999999))
            line1.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_EDEDED))
            line2.setBackgroundColor(ContextCompat.getColor(this@showSelectPicture, R.color.color_EDEDED))
        }
        // Listener codes: 1 is photograph, 2 is gallery, 3 is restore. Cancel only dismisses and
        // never calls the listener.
        btn_photograph.setOnClickListener {
            listener.invoke(1)
            dismiss()
        }
        btn_gallery.setOnClickListener {
            listener.invoke(2)
            dismiss()
        }
        btn_restore.setOnClickListener {
            listener.invoke(3)
            dismiss()
        }
        btn_cancel.setOnClickListener {
            dismiss()
        }
    }
    dialog.show()
}

/**
 *  邀请成员/推荐
 */
fun Fragment.showSelectShareMeeting(
    listener: (type: Int) -> Unit,
) {
    val context = this.activity ?: return
    if (context.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(context, bottomSheet)
    // Registered on the dialog before show() so that it takes effect when the dialog first
    // appears.
    hideMeetingOverlayNavigationBarOnShow(dialog)
    dialog.apply {
        f(true)
        e(true)
        customView(null, DialogSelectAddMeetMemberBinding.inflate(layoutInflater).root, false, true)
        bottomSheet.f(
            C(),
            ContextCompat.getColor(
                dialog.context, R.color.transparent
            ),
            0f
        )
        val layoutView = dialog.getCustomView()
        val btnMember = layoutView.findViewById<TextView>(R.id.btn_member)
        val btnShare = layoutView.findViewById<TextView>(R.id.btn_share)
        val btnCancel = layoutView.findViewById<TextView>(R.id.btn_cancel)
        // Listener codes: 1 is member, 2 is share. Cancel only dismisses and never calls the
        // listener.
        btnMember.setOnClickListener {
            listener.invoke(1)
            dismiss()
        }
        btnShare.setOnClickListener {
            listener.invoke(2)
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
    dialog.show()
}

@SuppressLint("CutPasteId")
fun Fragment.showSendMsgDialog(
    content: CharSequence = "",
    confirmListener: () -> Unit,
) {
    val context = this.activity ?: return
    if (context.isFinishing) return
    MaterialDialog(context).apply {
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)
        customView(null, DialogSendMsgBinding.inflate(layoutInflater).root)
        x().f(C(), ContextCompat.getColor(this.context, R.color.transparent), 0f)
        setAnimations(this@showSendMsgDialog)
        val customView = getCustomView()
        // With empty content the layout's own text in tv_content is kept.
        if (!TextUtils.isEmpty(content)) {
            customView.findViewById<TextView>(R.id.tv_content)
                .text = content
            // LinkMovementMethod lets link spans inside content respond to taps.
            customView.findViewById<TextView>(R.id.tv_content).movementMethod =
                LinkMovementMethod.getInstance()
        }
        // The confirm callback runs before the dialog is dismissed.
        customView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
        customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        show()
    }
}

//输入群组id和名称

/**
 * 加好友的群组id设置
 */
@SuppressLint("CutPasteId")
fun Fragment.showSetGroupIdNameDialog(
    content: String = "",
    isAdding: Boolean = true,
    listener: (nameId: String) -> Unit,
) {
    val context = this.activity
    if (context == null || context.isFinishing) return
    MaterialDialog(context).apply {
        f(true)
        e(true)
        J(R.dimen.dialog_width, null)

        customView(null, DialogGroupIdNameBinding.inflate(layoutInflater).root)
        x().f(C(), ContextCompat.getColor(this.context, R.color.transparent), 0f)
        setAnimations(this@showSetGroupIdNameDialog)
        val customView = getCustomView()
        var num: CharSequence = ""
        val text = customView.findViewById<EditText>(R.id.et_remark)
        val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
        val ivClean = customView.findViewById<FastImageView>(R.id.iv_clean)
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        // Returns true only for an Enter key event, consuming it. IME actions arrive with a null
        // event and return false.
        text.setOnEditorActionListener { _, _, event ->
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        }
        text.requestFocus()
        text.disableEmojiInput()
        //如果是已经创建,显示的是编辑名称标题
        if (isAdding) {
            tvTitle.text = this@showSetGroupIdNameDialog.getString(R.string.add_group)
        }else{
            tvTitle.text = this@showSetGroupIdNameDialog.getString(R.string.edit_group_id)
        }
        text.setText(content)
        if (content.isNotEmpty()) {
            // Puts the cursor after the last character of the prefilled text.
            text.setSelection(content.count())
            ivClean.visibility = View.VISIBLE
        }
        ivClean.setOnClickListener {
            text.setText("")
        }

        //群id
        btnConfirm.alpha = if (num.isNotEmpty()) 1f else 0.3f
        text.limitLengthInput(10) { str, _ ->
            num = str.trim().toString().replaceBlank()
            btnConfirm.alpha = if (num.isNotEmpty()) 1f else 0.3f
            if (TextUtils.isEmpty(num)){
                ivClean.visibility = View.GONE
            }else{
                ivClean.visibility = View.VISIBLE
            }
        }
        customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // Alpha only dims the button and does not disable it, so a click can pass an empty string
        // to the listener.
        btnConfirm.setOnClickListener {
            listener.invoke(num.toString())
            dismiss()
        }
        show()
    }
}
