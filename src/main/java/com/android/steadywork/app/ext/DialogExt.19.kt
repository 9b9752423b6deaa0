package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.databinding.DialogGroupNameBinding
import com.android.steadywork.databinding.DialogLoginAnotherAlertBinding
import com.android.steadywork.databinding.DialogSingChoiceBinding
import com.android.steadywork.databinding.DialogSystemPermissionsBinding
import com.android.steadywork.databinding.DialogWebUrlHandlerBinding
import com.android.steadywork.databinding.WheelviewTimeBinding
import com.contrarywind.view.WheelView
import com.yz.fastimage.FastImageView
import customview.customView
import customview.getCustomView
import layout.SizeMode
import lifecycle.lifecycleOwner
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import me.hgj.jetpackmvvm.ext.util.replaceBlank
import me.hgj.jetpackmvvm.ext.view.limitLengthInput
import app.theme.ThemeManager
import wheel.NumericWheelAdapter

/**
 * set group name
 * @param listener 保存名称
 */
fun Fragment.showSetGroupNameDialog(
    listener: (String) -> Unit
) {
    val act = activity ?: return
    if (act.isFinishing) return
    val dialog = MaterialDialog(act).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
    }
    dialog.customView(
            view = DialogGroupNameBinding.inflate(dialog.layoutInflater).root
    )
    // A transparent color with a zero corner radius lets the custom layout's own background and
    // shape show through.
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    // Ties the dialog to the fragment lifecycle, so it is dismissed when the fragment is
    // destroyed.
    dialog.lifecycleOwner(this)

    val customerView = dialog.getCustomView()
    //名字
    var groupName: String = ""
    val edtName = customerView.findViewById<EditText>(R.id.et_remark)
    val tvConfirm = customerView.findViewById<TextView>(R.id.btn_confirm)

    // Returns true only for Enter key events, so Enter never inserts a line break. IME actions
    // with a null event are not consumed.
    edtName.setOnEditorActionListener { _, actionId, event ->
        event?.keyCode == KeyEvent.KEYCODE_ENTER //回车键时消费事件
    }

    edtName.limitLengthInput(32) { text, _ ->
        groupName = text.trim().toString().replaceBlank()
        tvConfirm.setTextColor(
                if (groupName.isNotEmpty()) {
                    ThemeManager.getInstance().currentTheme.primaryColor()
                } else {
                    customerView.resources.getColor(R.color.text_color_C0C6D2, null)
                }
        )
    }

    //取消
    customerView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    tvConfirm.setOnClickListener {
        // When the name is empty, tapping confirm does nothing and the dialog stays open.
        if (!TextUtils.isEmpty(groupName)) {
            listener(groupName)
            dialog.dismiss()
        }
    }
    dialog.show()
}

/**
 *
 * @param title String
 * @param content String
 * @param confirmText String
 * @param listener Function0<Unit>
 */
fun FragmentActivity.showSingleButtonDialog(
        title: String, content: String, confirmText: String,
        listener: () -> Unit
) {
    if (isFinishing || isDestroyed) return
    val dialog = MaterialDialog(this).apply {
        this.lifecycleOwner(this@showSingleButtonDialog)
        // The dialog cannot be cancelled, so the confirm button is the only way to close it.
        cancelable(false)
        cancelOnTouchOutside(false)
        adaptiveDialogMaxWidth(context)
    }
    dialog.customView(
            view = DialogLoginAnotherAlertBinding.inflate(dialog.layoutInflater).root
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    val customerView = dialog.getCustomView()
    // An empty title, content or button text leaves the text already in the layout.
    if (!TextUtils.isEmpty(title)) customerView.findViewById<TextView>(R.id.tv_title).text =
        title
    if (!TextUtils.isEmpty(content)) customerView.findViewById<TextView>(R.id.tv_content).text =
        content
    if (!TextUtils.isEmpty(confirmText)) customerView.findViewById<TextView>(R.id.btn_confirm).text =
        confirmText
    customerView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        listener()
        dialog.dismiss()
    }
    dialog.show()
}

fun FragmentActivity.showSystemPermissionsDialog(
        title: String = "",
        content: String = "",
        isShowCancel: Boolean = true,
        confirmListener: () -> Unit
) {
    if (isFinishing) return
    val dialog = MaterialDialog(this).apply {
        cancelable(false)
        cancelOnTouchOutside(false)
        maxWidth(R.dimen.dialog_width, null)
    }
    dialog.customView(
            view = DialogSystemPermissionsBinding.inflate(dialog.layoutInflater).root
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )

    val customerView = dialog.getCustomView()
    // Hiding cancel also hides its divider. Since the dialog is not cancellable, confirm then
    // becomes the only way out.
    if (!isShowCancel) {
        customerView.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        customerView.findViewById<View>(R.id.view_line_2).visibility = View.GONE
    }
    if (!TextUtils.isEmpty(content)) customerView.findViewById<TextView>(R.id.tv_content)
        ?.run {
            text = content
            // Lets long permission text scroll inside the content view.
            movementMethod = ScrollingMovementMethod.getInstance()
        }

    if (!TextUtils.isEmpty(title)) customerView.findViewById<TextView>(R.id.tv_title).text =
        title
    // confirmListener runs before the dialog is dismissed.
    customerView.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
        confirmListener()
        dialog.dismiss()
    }
    customerView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}


/**
 * 时间选择器
 * @param activity Activity
 * @param startTime String
 * @param endTime String
 * @param listener Function2<String, String, Unit>
 */
fun Fragment.showTimeDialog(
        activity: Activity, startTime: String, endTime: String,
        listener: (startTime: String, endTime: String) -> Unit
) {
    // Precondition: both times must start with an hour and a colon, for example "09:30". A
    // non-numeric hour throws NumberFormatException here, before the finishing check below. Only
    // the hour is kept, so "09:30" becomes 9.
    var startHour = startTime.split(":")[0].toInt()
    var endHour = endTime.split(":")[0].toInt()
    if (activity.isFinishing) return
    // Bottom sheet sized to its content. The layout supplies its own background, which is why the
    // sheet background is set to transparent further down.
    val bottomSheetBehavior = BottomSheet(SizeMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(activity, bottomSheetBehavior).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(
            view = WheelviewTimeBinding.inflate(dialog.layoutInflater).root,
            scrollable = true,
            noVerticalPadding = false
    )

    bottomSheetBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    val customerView = dialog.getCustomView()
    customerView.findViewById<TextView>(R.id.btnSubmit)
        .setTextColor(ThemeManager.getInstance().currentTheme.primaryColor())
    customerView.findViewById<TextView>(R.id.btnCancel)
        .setTextColor(ThemeManager.getInstance().currentTheme.secondaryColor())
    customerView.findViewById<TextView>(R.id.tvTitle)
        .setText(customerView.context.resources.getString((R.string.period)))
    customerView.findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
        // Rebuilds "HH:00" from the wheel hours, so 9 becomes "09:00" and 14 becomes "14:00".
        // Minutes from the input are always dropped, and the end hour is never checked against the
        // start hour.
        listener(
                if (startHour < 10) "0$startHour:00" else "$startHour:00",
                if (endHour < 10) "0$endHour:00" else "$endHour:00"
        )
        dialog.dismiss()
    }

    customerView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
        dialog.dismiss()
    }

    val wvStart = customerView.findViewById<WheelView>(R.id.start_time)
    val wvEnd = customerView.findViewById<WheelView>(R.id.end_time)
    wvStart.setTextColorCenter(
        customerView.resources.getColor(
                R.color
                    .text_color_2D2D2D, null
        )
    )
    wvEnd.setTextColorCenter(
        customerView.resources.getColor(
                R.color
                    .text_color_2D2D2D, null
        )
    )
    wvStart.setDividerColor(
        ContextCompat.getColor(
                wvStart.context,
                R.color.color_00000000
        )
    )
    wvStart.setTextSize(22f)
    wvStart.setCyclic(false)
    // The wheel index is the hour itself, because the adapter counts from 0. Hours outside 0 to 23
    // have no matching item.
    wvStart.currentItem = startHour
    wvStart.adapter = NumericWheelAdapter(0, 23)
    // The submit handler reads startHour when it is clicked, so the last wheel selection is what
    // gets reported.
    wvStart.setOnItemSelectedListener { index -> startHour = index }

    wvEnd.setDividerColor(
        ContextCompat.getColor(
                wvEnd.context,
                R.color.color_00000000
        )
    )
    wvEnd.setTextSize(22f)
    wvEnd.setCyclic(false)
    wvEnd.currentItem = endHour
    wvEnd.adapter = NumericWheelAdapter(0, 23)
    // endHour is updated the same way as startHour, from the wheel index.
    wvEnd.setOnItemSelectedListener { index -> endHour = index }
    dialog.show()
}

/**
 * 显示待办提醒的弹窗
 * @param list MutableList<TodoRemindBean>
 */
fun Fragment.showTodoRemindDialog(
        list: MutableList<TodoRemindBean>,
        confirmListener: () -> Unit
) {
    // Shows nothing when the fragment is not attached to an activity.
    activity?.showTodoRemindDialog(list, confirmListener)
}

/**
 * Suppresses the lint warning about the same view ID being looked up more than once.
 */
@SuppressLint("CutPasteId")
fun FragmentActivity.showWebUrlHandlerDialog(
    url: String?,
    onForwardClickListener: (String) -> Unit
) {
    if (isFinishing) return
    val bottomSheetBehavior = BottomSheet(SizeMode.WRAP_CONTENT)
    val dialog = MaterialDialog(this, bottomSheetBehavior).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(
            view = DialogWebUrlHandlerBinding.inflate(dialog.layoutInflater).root,
            scrollable = true,
            noVerticalPadding = false
    )
    dialog.dialogBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    dialog.lifecycleOwner(this)
    val customerView = dialog.getCustomView()
    customerView.findViewById<LinearLayout>(R.id.ll_forward).setOnClickListener {
        // When url is null, every option only dismisses the dialog.
        url?.let(onForwardClickListener)
        dialog.dismiss()
    }
    customerView.findViewById<LinearLayout>(R.id.ll_browser).setOnClickListener {
        url?.let {
            this.openBrowser(it)
        }
        dialog.dismiss()
    }
    customerView.findViewById<LinearLayout>(R.id.ll_copy).setOnClickListener {
        url?.let {
            // The toast is shown first, and then the url is copied to the clipboard.
            showToast(this.getString(R.string.copy_successful))
            this.copyToClipboard(it)
        }
        dialog.dismiss()
    }
    dialog.show()
}

fun Fragment.singleChoiceDialog(
    isOpen: Boolean,
    listener1: (MaterialDialog) -> Unit,
    listener2: (MaterialDialog) -> Unit
) {
    val act = activity ?: return
    if (act.isFinishing) return
    val bottomSheetBehavior = BottomSheet(SizeMode.WRAP_CONTENT)
    val dialog = MaterialDialog(act, bottomSheetBehavior).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    dialog.customView(
            view = DialogSingChoiceBinding.inflate(dialog.layoutInflater).root,
            scrollable = true,
            noVerticalPadding = false
    )
    bottomSheetBehavior.setBackgroundColor(
            dialog.view,
            ContextCompat.getColor(dialog.getContext(), R.color.transparent),
            0f
    )
    dialog.lifecycleOwner(this)
    val customView2 = dialog.getCustomView()

    val btnOpen = customView2.findViewById<RelativeLayout>(R.id.btnOpen)
    val btnClose = customView2.findViewById<RelativeLayout>(R.id.btnClose)

    val imgOpen = customView2.findViewById<FastImageView>(R.id.imgOpen)
    val imgClose = customView2.findViewById<FastImageView>(R.id.imgClose)
    // Shows the check mark on the option that matches the current state.
    if (isOpen) {
        imgOpen.visibility = View.VISIBLE
        imgClose.visibility = View.INVISIBLE
    } else {
        imgClose.visibility = View.VISIBLE
        imgOpen.visibility = View.INVISIBLE
    }

    // Moves the mark, then calls listener1 with the dialog, then dismisses. The listener runs
    // while the dialog is still showing.
    btnOpen.setOnClickListener {
        imgOpen.visibility = View.VISIBLE
        imgClose.visibility = View.INVISIBLE
        listener1(dialog)
        dialog.dismiss()
    }
    btnClose.setOnClickListener {
        imgClose.visibility = View.VISIBLE
        imgOpen.visibility = View.INVISIBLE
        listener2(dialog)
        dialog.dismiss()
    }
    customView2.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}


/**
 * 切换企业
 * @param list MutableList<EnterpriseInfo>
 * @param positionCallback Function1<EnterpriseInfo, Unit>
 */
fun Fragment.switchEnterpriseDialog(
    list: MutableList<EnterpriseInfo>,
    selectedEnterprisePosition: Int,
    isShowAdd: Boolean = false,
    isShowBindPersonalAccount: Boolean = false,
    bindPersonalAccountLister: (() -> Unit)? = null,
    positionCallback: ((EnterpriseInfo) -> Unit)?
) {
    // Shows nothing when the fragment is not attached to an activity. Otherwise all arguments are
    // passed through unchanged.
    activity?.switchEnterpriseDialog(
            list,
            selectedEnterprisePosition,
            isShowAdd,
            isShowBindPersonalAccount,
            bindPersonalAccountLister,
            positionCallback
    )
}
