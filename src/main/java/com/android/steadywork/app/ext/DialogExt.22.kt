package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.android.steadywork.R
import com.android.steadywork.app.util.ResourceUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.DialogCommonAlertBinding
import com.android.steadywork.databinding.DialogCommonAlertOnlyConfirmBinding
import com.android.steadywork.databinding.DialogLoginAnotherAlertBinding
import com.dalralia.data.model.MeetingMoreAction
import dialoghelper.DialogWindowHelper
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import pickerbuilder.DatePickerBuilder
import pickerlistener.OnTimeSelectListener
import pickerview.TimePickerView

fun Fragment.showCompanyManagerDialog(
    list: MutableList<EnterpriseInfo?>,
    mExtendStatus: Int,
    btnManager: () -> Unit,
    listener: (lEnterpriseInfo: EnterpriseInfo) -> Unit, mExpiredTimeMap: Map<Int, Long>?, mIsParentAndSubCompanyMode: Boolean
) {
    // activity is null once the fragment is detached, and a finishing activity can no longer host
    // a dialog window, so either case shows nothing.
    activity?.let {
        if (!it.isFinishing) {
            // Here `it` is a FragmentActivity, so this resolves to the activity overload and does
            // not call itself.
            it.showCompanyManagerDialog(list, mExtendStatus, btnManager, listener,mExpiredTimeMap,mIsParentAndSubCompanyMode)
        }
    }
}

fun Fragment.showCommonAlertDialog(
    title: String,
    content: CharSequence,
    confirmText: String, confirmListener: () -> Unit, cancelListener: () -> Unit,
    @IdRes @ColorInt cancelTextColor: Int,
) {
    // This does not check isFinishing itself; the activity overload does that before building
    // anything.
    activity?.let { it.showCommonAlertDialog(title, content, confirmText, confirmListener, cancelListener, cancelTextColor) }
}

@SuppressLint("CutPasteId", "ResourceType")
fun FragmentActivity.showCommonAlertDialog(
    title: String,
    content: CharSequence,
    confirmText: String,
    confirmListener: () -> Unit, cancelListener: () -> Unit,
    @IdRes @ColorInt cancelTextColor: Int,
) {
    if (!isFinishing) {
        // The transparent background and zero corner radius let the inflated layout draw its own
        // card shape.
        val dialog = MaterialDialog(this).apply {
            cancelable(true)
            cancelOnTouchOutside(true)
            maxWidth(R.dimen.dialog_width, null)
            val v = DialogCommonAlertBinding.inflate(this.layoutInflater).root
            customView(view = v)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
            DialogWindowHelper.attach(this, this@showCommonAlertDialog)
        }
        val dialogLayout = dialog.getCustomView()
        // Empty content keeps the layout's default text. LinkMovementMethod makes any
        // ClickableSpan in the content tappable.
        if (!TextUtils.isEmpty(content)) {
            dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
            dialogLayout.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        }
        if (!TextUtils.isEmpty(title)) {
            dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
        } else {
            // GONE lets the content move up into the title's space. The only-confirm variants use
            // INVISIBLE instead.
            dialogLayout.findViewById<View>(R.id.tv_title).visibility = View.GONE
        }
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).text = confirmText
        // 判断是否是资源id，如果是就获取对应的颜色值，否则从ff开始的当做一个颜色值
        if (ResourceUtil.isResourceIdValid(cancelTextColor)) {
            dialogLayout.findViewById<TextView>(R.id.btn_confirm).setTextColor(dialogLayout.resources.getColor(cancelTextColor))
        } else {
            dialogLayout.findViewById<TextView>(R.id.btn_confirm).setTextColor(cancelTextColor)
        }
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener()
            dialog.dismiss()
        }
        dialogLayout.findViewById<TextView>(R.id.btn_cancel).text = getString(R.string.steady_cancel)
        dialogLayout.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            cancelListener()
            dialog.dismiss()
        }
        dialog.show()
    }
}
/**
 * Fragment.resources needs an attached fragment, so call this only while attached. The dialog is
 * not cancelable: confirm is the only way to close it.
 */
fun Fragment.showCreateGroupAlertDialog(content: String, onConfirm: () -> Unit) {
    val title = resources.getString(R.string.alert)
    context?.let { context ->
        MaterialDialog(context).apply {
            cancelable(false)
            cancelOnTouchOutside(false)
            maxWidth(R.dimen.dialog_width, null)
            val v = DialogLoginAnotherAlertBinding.inflate(this.layoutInflater).root
            customView(view = v)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(this.context, R.color.transparent), 0f)
            val dialogLayout = getCustomView()
            if (!TextUtils.isEmpty(title)) {
                dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
            }
            if (!TextUtils.isEmpty(content)) {
                dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
            }
            dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                onConfirm()
                dismiss()
            }
            show()
        }
    }
}

@SuppressLint("SetTextI18n")
fun Fragment.showChooseTimeDialog(
    isHideBtn: Boolean, startDate: Calendar, endDate: Calendar,
    defaultDate: Calendar, isLunar: Boolean, listener: OnTimeSelectListener, endDateClickListener: View.OnClickListener?,
) {
    // This value is never changed, so every wheel change passes true.
    var loselectDateJumpRange = true

    // The current year is read once when the picker is built, not on each change.
    val curyear = Calendar.getInstance().get(Calendar.YEAR)
    val lTimePickerView: TimePickerView

    // These are filled in by the layout callback while build() runs. The click listeners below are
    // attached after build(), and ?. skips them if a view was not set.
    var tv_cancel: TextView? = null
    var ll_start_time: LinearLayout? = null
    var ll_end_time: LinearLayout? = null
    var tv_start_data: View? = null
    var tv_start_time: View? = null

    // setType shows year, month and day and hides hour, minute and second. Cyclic wheels wrap
    // around, for example from December back to January.
    lTimePickerView = DatePickerBuilder(context, listener)
        .setItemsVisible(5)
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .setCyclic(true)
        .setItemSpacing(7)
        .setLineSpacing(1.5f)
        .setTextSize(23)
        .setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
        .setDividerVisible(true)
        .setCancelable(false)
        .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
        .setLabels("", "", "", "", "", "")
        .setIsCenterLabel(true)
        .setLayoutRes(R.layout.pickerview_time_custom) { view, _ ->

            tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
            ll_start_time = view.findViewById<LinearLayout>(R.id.ll_start_time)
            ll_end_time = view.findViewById<LinearLayout>(R.id.ll_end_time)
            tv_start_data = view.findViewById<View>(R.id.tv_start_data)
            tv_start_time = view.findViewById<View>(R.id.tv_start_time)
            if (isHideBtn) {
                tv_cancel!!.visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the header's height, so the wheels do not shift
            // when the buttons are hidden.
            ll_start_time!!.visibility = if (isHideBtn) View.INVISIBLE else View.VISIBLE
            ll_end_time!!.visibility = if (isHideBtn) View.INVISIBLE else View.VISIBLE
            val selectDataAndTime = getSelectDataAndTime(isLunar, defaultDate, curyear)
            (tv_start_data as TextView).text = selectDataAndTime.first
            (tv_start_time as TextView).text = selectDataAndTime.second
        }
        .setRangDate(startDate, endDate)
        .setDate(defaultDate)
        .setTimeSelectChangeListener {
            // The header text is rebuilt on every wheel change, so it always matches the current
            // selection.
            val selectDataAndTime = getSelectDataAndTime(loselectDateJumpRange, it)
            (tv_start_data as TextView).text = selectDataAndTime.first
            (tv_start_time as TextView).text = selectDataAndTime.second
        }
        .build()

    tv_cancel?.setOnClickListener { v ->
        lTimePickerView.returnData()
        lTimePickerView.dismiss()
    }
    // Tapping the start area reports the selection but leaves the picker open.
    ll_start_time?.setOnClickListener { v -> lTimePickerView.returnData() }
    ll_end_time?.setOnClickListener { v ->
        endDateClickListener?.onClick(v)
        lTimePickerView.returnData()
    }
    // dialog is null unless the picker is built in dialog mode, and then the window setup is
    // skipped.
    lTimePickerView.dialog?.run {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
        // Zero side margins with MATCH_PARENT and BOTTOM gravity pin the container full-width to
        // the bottom edge.
        params.leftMargin = 0
        params.rightMargin = 0
        lTimePickerView.dialogContainerLayout?.layoutParams = params
        this.window?.run {
            val attributes = attributes
            // If the fragment has lost its context, the window keeps its existing width.
            this@showChooseTimeDialog.context?.let { context ->
                attributes.width = context.getScreenWidth()
            }
            setAttributes(attributes)
            setWindowAnimations(R.style.picker_view_slide_anim)
            setGravity(Gravity.BOTTOM)
            //设置遮罩
            setDimAmount(0.3f)
        }
    }
    lTimePickerView.show()
}

fun Fragment.showSingleButtonDialog(content: String, listener: () -> Unit) {
    activity?.let { activity ->
        if (!activity.isFinishing) {
            MaterialDialog(activity).apply {
                cancelable(false)
                cancelOnTouchOutside(false)
                adaptiveDialogMaxWidth(context)
                val v = DialogLoginAnotherAlertBinding.inflate(this.layoutInflater).root
                customView(view = v)
                dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
                val dialogLayout = getCustomView()
                // The dialog title comes from the host activity's title, not from an argument.
                if (!TextUtils.isEmpty(activity.title)) {
                    dialogLayout.findViewById<TextView>(R.id.tv_title).text = activity.title
                }
                if (!TextUtils.isEmpty(content)) {
                    dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
                }
                dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                    listener()
                    dismiss()
                }
                show()
            }
        }
    }
}


/**
 * The default cancelable = true allows both back press and outside tap to close the dialog; false
 * blocks both.
 */
fun Fragment.showCommonAlertDialog(
    title: String, content: CharSequence,
    cancelable: Boolean = true,confirmListener: () -> Unit,
) {
    activity?.let { it.showCommonAlertDialog(title, content, cancelable,confirmListener) }
}

@SuppressLint("CutPasteId")
fun FragmentActivity.showCommonAlertDialog(
    title: String, content: CharSequence,
    cancelable: Boolean = true,confirmListener: () -> Unit,
) {
    if (!isFinishing) {
        val dialog = MaterialDialog(this).apply {
            cancelable(cancelable)
            cancelOnTouchOutside(cancelable)
            maxWidth(R.dimen.dialog_width, null)
            val v = DialogCommonAlertOnlyConfirmBinding.inflate(this.layoutInflater).root
            customView(view = v)
            dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
            DialogWindowHelper.attach(this, this@showCommonAlertDialog)
        }
        val dialogLayout = dialog.getCustomView()
        if (!TextUtils.isEmpty(content)) {
            dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
            dialogLayout.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        }
        if (!TextUtils.isEmpty(title)) {
            dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
        } else {
            // INVISIBLE keeps the empty title's space, so the content stays in the same position.
            dialogLayout.findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
        }
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).text = getString(R.string.ok)
        dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirmListener()
            dialog.dismiss()
        }
        dialog.show()
    }
}

@SuppressLint("CutPasteId")
fun showCommonAlertDialog(
    context: Context, title: String, content: CharSequence,
    listener: View.OnClickListener
) {
    // There is no isFinishing check here, so the caller must pass a context that can still show a
    // window.
    val dialog = MaterialDialog(context).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
        maxWidth(R.dimen.dialog_width, null)
        val v = DialogCommonAlertOnlyConfirmBinding.inflate(this.layoutInflater).root
        customView(view = v)
        dialogBehavior.setBackgroundColor(view, ContextCompat.getColor(context, R.color.transparent), 0f)
    }
    val dialogLayout = dialog.getCustomView()
    if (!TextUtils.isEmpty(content)) {
        dialogLayout.findViewById<TextView>(R.id.tv_content).text = content
        dialogLayout.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
    }
    if (!TextUtils.isEmpty(title)) {
        dialogLayout.findViewById<TextView>(R.id.tv_title).text = title
    } else {
        dialogLayout.findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
    }
    dialogLayout.findViewById<TextView>(R.id.btn_confirm).text = context.getString(R.string.ok)
    // The view passed to the listener is the confirm button.
    dialogLayout.findViewById<TextView>(R.id.btn_confirm).setOnClickListener { view ->
        listener.onClick(view)
        dialog.dismiss()
    }
    dialog.show()
}

fun Fragment.showMeetingMoreDialog(activity: Activity, listener: (action: MeetingMoreAction)-> Unit, speakingMode: Boolean) {
    // Any other kind of Activity, or a finishing one, is ignored without error.
    if (activity is FragmentActivity && !activity.isFinishing) {
        // The smart cast to FragmentActivity selects the activity overload, so this is not
        // recursion.
        activity.showMeetingMoreDialog(activity, listener, speakingMode)
    }
}
