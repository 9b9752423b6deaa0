package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowMetricsCalculator

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.BuildConfig
import com.android.steadywork.R
import com.android.steadywork.app.util.ActivityEmbeddingStateUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.databinding.DialogAddCalendarBinding
import com.android.steadywork.databinding.DialogAppUpdateBinding
import com.android.steadywork.databinding.DialogCallPhoneBinding
import com.android.steadywork.databinding.DialogDisbandGroupBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dalralia.manager.ConferenceController
import com.yz.fastimage.FastImageView

import app.support.AppLog
import dialoghost.attachToFragment
import dialogview.customView
import dialogview.getCustomView
import pickerbuilder.DatePickerBuilder
import pickerlistener.OnDateSelectListener
import sheetlayout.SheetLayoutMode

import java.util.Calendar

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.screenWidth

/**
 * Dialog扩展
 */
private fun setMicOpenStates(
    open: Boolean,
    context: Context,
    icMicStates: FastImageView,
    tvMicStates: TextView
) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    audioManager.setMicrophoneMute(open)
    icMicStates.setImageName(if (open) "meeting_join_mic_open.png" else "meeting_join_mic_close.png")
    tvMicStates.text = context.getString(if (open) R.string.meeting_bt_mute_state else R.string.join_meet_mute_cancel)
}


private fun setOpenVideoStates(
    open: Boolean,
    context: Context,
    icVideoStates: FastImageView,
    tvVideoStates: TextView,
    camera: TextureView
) {
    if (open) {
        camera.visibility = View.VISIBLE
        // Without the permission, the request is asynchronous. The icon and label below switch to
        // the open state without waiting for its result.
        if (XXPermissions.isGranted(appContext, Permission.CAMERA)) {
            ConferenceController.getInstance().mediaController.enableLocalVideo(true)
            ConferenceController.getInstance().mediaController.startPreview()
        } else {
            XXPermissions.with(context)
                .permission(Permission.CAMERA)
                .request { _, all ->
                    if (all) {
                        ConferenceController.getInstance().mediaController.enableLocalVideo(true)
                        ConferenceController.getInstance().mediaController.startPreview()
                    } else {
                        ToastUtil.showToast(R.string.meeting_camera_permission_denied)
                    }
                }
        }
    } else {
        // Local video is disabled and the preview stopped before the preview view is hidden.
        ConferenceController.getInstance().mediaController.enableLocalVideo(false)
        ConferenceController.getInstance().mediaController.stopPreview()
        camera.visibility = View.GONE
    }
    icVideoStates.setImageName(if (open) "meeting_join_video_open.png" else "meeting_join_video_close.png")
    tvVideoStates.text = context.getString(if (open) R.string.meeting_bt_close_video else R.string.meeting_bt_open_video)
}

fun Context.shouldUseFullWidthBottomSheetHost(): Boolean {
    if (ActivityEmbeddingStateUtil.isActivityEmbedded(this)) {
        AppLog.d2("FullWidthBottomSheetHost", "shouldHost=true (isActivityEmbedded)")
        return true
    }
    if (WindowSizeClassUtil.isDualPaneScreenLayout(this)) {
        AppLog.d2("FullWidthBottomSheetHost", "shouldHost=true (dualPane)")
        return true
    }
    // The embedding and dual-pane checks work on any Context. The window-size check needs an
    // Activity, so other contexts return false here.
    val activity = this as? Activity ?: return false
    return try {
        val maxMetrics = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(activity)
        val curMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val maxWidth = maxMetrics.bounds.width()
        val curWidth = curMetrics.bounds.width()
        val marginPx = (80 * resources.displayMetrics.density).toInt()
        
        // Half-width check with a margin of 80dp. Example: maxWidth 2000px, density 2.0 gives
        // marginPx 160; curWidth 1080 gives 2160 <= 2160, so true. maxWidth > 0 keeps a zero-sized
        // window from counting as half width.
        val half = maxWidth > 0 && (curWidth * 2) <= maxWidth + marginPx
        AppLog.d2("FullWidthBottomSheetHost", "shouldHost check maxW=$maxWidth curW=$curWidth half=$half")
        half
    } catch (e: Exception) {
        false
    }
}


@SuppressLint("CutPasteId", "SetTextI18n")
fun Fragment.showAddCalendarDialog(item1Listener: () -> Unit, item2Listener: () -> Unit) {
    // Nothing is shown if the fragment has no activity.
    activity?.let {
        val dialog = MaterialDialog(it, BottomSheet(SheetLayoutMode.WRAP_CONTENT, false))
            .cancelable(true)
            .cancelOnTouchOutside(true)
            .maxWidth(R.dimen.dialog_width, null)

        val dialogBinding = DialogAddCalendarBinding.inflate(dialog.layoutInflater)
        dialog.customView(null, dialogBinding.root, false, true)
        val customView = dialog.getCustomView()
        dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.context, R.color.transparent),
            0f
        )
        attachToFragment(dialog, this)
        // 设置
        val clItem1 = customView.findViewById<ConstraintLayout>(R.id.clItem1)
        clItem1.setOnClickListener {
            item1Listener()
            dialog.dismiss()
        }

        val clItem2 = customView.findViewById<ConstraintLayout>(R.id.clItem2)
        clItem2.setOnClickListener {
            item2Listener()
            dialog.dismiss()
        }
        dialog.show()
    }
}

/**
 * 自定义的确定取消提示弹窗
 */
fun FragmentActivity.showAppUpdateDialog(
    title: String?,
    content: String?,
    forceVersionUpdate: Int = 0,
    confirmListener: () -> Unit,
    cancelListener: () -> Unit
): MaterialDialog? {
    // Returns null when the activity is finishing, so callers must handle a null dialog.
    if (isFinishing) return null
    val dialog = MaterialDialog(this)
        .cancelable(false)
        .cancelOnTouchOutside(false)
        .maxWidth(R.dimen.dialog_width, null)

    val dialogBinding = DialogAppUpdateBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, dialogBinding.root)
    val customView = dialog.getCustomView()
    dialog.dialogBehavior.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    // 设置
    if (forceVersionUpdate == 2) {
        CacheUtil.setIgnoreNewAppVersion("")
        customView.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        customView.findViewById<View>(R.id.view_line_2).visibility = View.GONE
    }

    // A null or empty content leaves the layout's own text. The scrolling movement method lets
    // long text scroll inside the TextView.
    if (!TextUtils.isEmpty(content)) {
        customView.findViewById<TextView>(R.id.tv_content)?.apply {
            text = content
            movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    // A null or empty title keeps the layout's default title.
    if (!TextUtils.isEmpty(title)) {
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
    }
    val btnConfirm = customView.findViewById<TextView>(R.id.btn_confirm)
    btnConfirm.setOnClickListener {
        confirmListener()
        // Confirm closes the dialog only in isMY or isCN builds. In other builds it stays open
        // after confirmListener runs.
        if (BuildConfig.isMY || BuildConfig.isCN) {
            dialog.dismiss()
        }
    }

    val btnCancel = customView.findViewById<TextView>(R.id.btn_cancel)
    btnCancel.setOnClickListener {
        cancelListener()
        dialog.dismiss()
    }
    dialog.show()
    return dialog
}

/**
 * 自定义底部展示时间
 */
fun Fragment.showBirthdayDialog(
    title: String,
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    listener: OnDateSelectListener
) {
    // Only the first three of the six picker fields are enabled, and all labels are blank.
    val pickerView = DatePickerBuilder(context, listener)
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .isDialog(true)
        .setItemVisibleCount(7)
        .setLineSpacingMultiplier(1.5f)
        .setContentTextSize(23)
        .setTitleText(title)
        .setCancelText(this.getString(R.string.steady_cancel))
        .setSubmitText(this.getString(R.string.ok))
        .setTextColorCenter(this.resources.getColor(R.color.text_color_2D2D2D))
        .setOutSideCancelable(false)
        .isCyclic(false)
        .setTitleColor(this.resources.getColor(R.color.text_color_2D2D2D))
        .setSubmitColor(this.resources.getColor(R.color.theme_color))
        .setCancelColor(this.resources.getColor(R.color.text_color_8d8f99))
        .setBgColor(this.resources.getColor(R.color.dialog_item_color_FFFFFF))
        .setLabel("", "", "", "", "", "")
        .isAlphaGradient(true)
        .setDateRange(startDate, endDate)
        .setDate(defaultDate)
        .build()
    pickerView.getDialog()?.let {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        // The container spans the full width at the bottom with no side margins.
        params.leftMargin = 0
        params.rightMargin = 0
        pickerView.getDialogContainerLayout().layoutParams = params

        it.window?.let { window ->
            val dialogParams = window.attributes
            // Without a context the window keeps its default width.
            context?.let {
                dialogParams.width = it.screenWidth
            }
            window.attributes = dialogParams
            // 动画
            window.setWindowAnimations(R.style.picker_view_slide_anim)
            window.setGravity(Gravity.BOTTOM)
            // 灰度值
            window.setDimAmount(0.3f)
        }
    }
    pickerView.show()
}

fun Fragment.showCalendarExitOrUnsubscribeConfirmDialog(
    isAttending: Boolean,
    onConfirm: () -> Unit,
) {
    // Both branches differ only in their strings. Cancel does nothing beyond closing.
    if (isAttending) {
        val title = this.getString(R.string.confirm_unsubscribe_calendar_title)
        val content = this.getString(R.string.confirm_unsubscribe_calendar_content)
        val yes = this.getString(R.string.confirm)
        val no = this.getString(R.string.steady_cancel)
        this.showCommonAlertDialog(title, content, yes, no, onConfirm, {})
    } else {
        val title = this.getString(R.string.confirm_exit_calendar_title)
        val content = this.getString(R.string.confirm_exit_calendar_content)
        val yes = this.getString(R.string.confirm)
        val no = this.getString(R.string.steady_cancel)
        this.showCommonAlertDialog(title, content, yes, no, onConfirm, {})
    }
}

@SuppressLint("CutPasteId", "SetTextI18n")
fun Fragment.showCallPhoneDialog(
    phone: String,
    confirmListener: (String) -> Unit
) {
    activity?.let {
        val dialog = MaterialDialog(it, BottomSheet(SheetLayoutMode.WRAP_CONTENT, false))
            .cancelable(true)
            .cancelOnTouchOutside(true)
            .maxWidth(R.dimen.dialog_width, null)

        val dialogBinding = DialogCallPhoneBinding.inflate(dialog.layoutInflater)
        dialog.customView(null, dialogBinding.root, false, true)
        val customView = dialog.getCustomView()
        dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.context, R.color.transparent),
            0f
        )
        attachToFragment(dialog, this)
        // 播打电话
        if (!TextUtils.isEmpty(phone)) {
            customView.findViewById<TextView>(R.id.tv_content).apply {
                // The phone number is appended straight after the string, with no separator added
                // here.
                text = customView.context.getString(R.string.call) + phone
            }
        }
        // This runs even when phone is empty, and then confirmListener receives the empty string.
        customView.findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            confirmListener(phone)
            dialog.dismiss()
        }
        customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}

fun Fragment.showCancelAccountDialog(listener: () -> Unit) {
    val activity = this.activity
    // No dialog is shown for a missing or finishing activity.
    if (activity == null || activity.isFinishing) {
        return
    }
    activity.showCancelAccountDialog(listener)
}

/**
 * show 点击部分取消自动结束弹窗
 */
fun Fragment.showCancelDisbandDialog(
    needCancel: Boolean,
    disbandText: String,
    listener1: (MaterialDialog?) -> Unit,
    listener2: (MaterialDialog?) -> Unit
) {
    val activity = this.activity
    if (activity == null || activity.isFinishing) {
        return
    }
    // With needCancel false no dialog is built, and listener1 gets null instead of a dialog.
    if (!needCancel) {
        listener1(null)
        return
    }
    // The BottomSheet is kept in a variable so the background can be set on it directly.
    val bottomSheet = BottomSheet(SheetLayoutMode.WRAP_CONTENT)
    val dialog = MaterialDialog(activity, bottomSheet)
        .cancelable(true)
        .cancelOnTouchOutside(true)
    // 取消定时结束
    val dialogBinding = DialogDisbandGroupBinding.inflate(dialog.layoutInflater)
    dialog.customView(null, dialogBinding.root, false, true)
    val customView = dialog.getCustomView()
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )
    attachToFragment(dialog, this)
    // 重新选择日期
    customView.findViewById<TextView>(R.id.reselectDate).setOnClickListener {
        listener1(dialog)
    }
    // 取消自动清理
    customView.findViewById<TextView>(R.id.tvCancelAutoDisband).apply {
        setOnClickListener {
            listener2(dialog)
            dialog.dismiss()
        }
        text = disbandText
    }
    customView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}
