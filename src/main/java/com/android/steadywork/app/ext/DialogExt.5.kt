package com.android.steadywork.app.ext

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import bc.TimePickerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.listItems
import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.ui.adapter.calendar.RepeatScheduleDialogAdapter
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import timber.log.Timber
import xb.DatePickerBuilder
import zb.TimeSelectListener

//重复结束时间
fun Fragment.showChooseRepeatEndTimeDialog(
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    cancelListener: () -> Unit,
    listener: TimeSelectListener
) {
    var pvTime: TimePickerView? = null
    var tvCancel: TextView? = null
    var tvOk: TextView? = null
    val dateTimePickerBuilder = DatePickerBuilder(context, listener)
        //滚轮文字大小
        .setFontSize(30)
        .setTypeFlags(booleanArrayOf(true, true, true, false, false, false))//年月日是否显示
        .setCyclic(true)  //循环滚动
        .setItemsVisible(7)
        .setLineSpacing(1.5f) //滚轮间距
        .setOffset(23)
    var tvDay: TextView? = null

    pvTime =
        dateTimePickerBuilder.setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
            .setCancelable(true).setLabelVisible(false)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
            .setLabels("", "", "", "", "", "")
            .setOutsideCancelable(true)
            .setLayout(R.layout.pickerview_time_custom_repeat_end) { v, _ ->

                tvCancel = v.findViewById(R.id.tvCancel)
                tvOk = v.findViewById(R.id.tvOk)
                tvDay = v.findViewById(R.id.tvDay)
                val currentCalendar = Calendar.getInstance()
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .setDateRange(startDate, endDate)
            .setDate(defaultDate)
            .setTimeSelectListener() { date ->
                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = date
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .build()

    // tvCancel, tvOk and tvDay are assigned only inside the setLayout callback. If that callback
    // has not run by the time build() returns, they are still null here and these click listeners
    // are never attached.
    tvCancel?.setOnClickListener {
        // cancelListener runs before the dismiss and only from tvCancel. Closing the picker any
        // other way does not call it.
        cancelListener.invoke()
        pvTime?.dismiss()
    }

    tvOk?.setOnClickListener {
        pvTime?.reset()
        pvTime?.dismiss()
    }

    val mDialog = pvTime?.dialog
    if (mDialog != null) {
        // Full width, wrapped height, pinned to the bottom with no side margins. Together with the
        // window width below, this makes the picker span the bottom of the screen.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            dialogWindow.attributes = dialogWindow.attributes.apply {
                // Fragment.context is null once detached, and the width then keeps the window's
                // default.
                context?.let { width = it.getScreenWidth() }
            }
            dialogWindow.setDimAmount(0.3f)//dialog背景蒙层透明度
        }
    }
    pvTime?.show()
}

//选择日期 年 月 日
fun Fragment.showChooseTimeDialog(
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    listener: TimeSelectListener
) {
    var pvTime: TimePickerView? = null
    var tvCancel: TextView? = null
    var tvOk: TextView? = null
    val dateTimePickerBuilder = DatePickerBuilder(context, listener)
        .setFontSize(30)
        .setTypeFlags(booleanArrayOf(true, true, true, false, false, false))//年月日是否显示
        .setCyclic(true)  //循环滚动
        .setItemsVisible(7)
        .setLineSpacing(1.5f) //滚轮间距
        .setOffset(23)
    var tvDay: TextView? = null

    pvTime =
        dateTimePickerBuilder.setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
            .setCancelable(true).setLabelVisible(false)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
            .setLabels("", "", "", "", "", "")
            .setOutsideCancelable(true)
            .setLayout(R.layout.pickerview_time_common) { v, _ ->

                tvCancel = v.findViewById(R.id.tvCancel)
                tvOk = v.findViewById(R.id.tvOk)
                tvDay = v.findViewById(R.id.tvDay)
                val currentCalendar = Calendar.getInstance()
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .setDateRange(startDate, endDate)
            .setDate(defaultDate)
            .setTimeSelectListener() { date ->
                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = date
                tvDay?.text = (DatetimeUtil.formatCalendarToDo(currentCalendar, true))
            }
            .build()

    tvCancel?.setOnClickListener {
        pvTime?.dismiss()
    }

    tvOk?.setOnClickListener {
        pvTime?.reset()
        pvTime?.dismiss()
    }

    val mDialog = pvTime?.dialog
    if (mDialog != null) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            dialogWindow.attributes = dialogWindow.attributes.apply {
                context?.let { width = it.getScreenWidth() }
            }
            dialogWindow.setDimAmount(0.3f)//dialog背景蒙层透明度
        }
    }
    pvTime?.show()
}

//时间选择
fun Fragment.showChooseTimeDialog(
    selectDay: Boolean,
    currentTime: Calendar,
    startDate: Calendar,
    endDate: Calendar,
    showButtons: Boolean = false,
    onTimeSelectListener: TimeSelectListener,
    listener: View.OnClickListener? = null
) {
    var mTvTime: TextView? = null// 时分
    var mTvDay: TextView? = null// 年月日
    var mTvOK: TextView? = null

    var pvTime: TimePickerView? = null
    // Shared between the layout callback and the select listener. It decides whether a pick
    // updates the day label or the time label.
    var isDay = true      // true--日 / false--分
    var btnDel: TextView? = null
    var btnOK: TextView? = null
    val currentYear = getCurrentYear()
    val dateTimePickerBuilder = DatePickerBuilder(context, onTimeSelectListener)
        //滚轮文字大小
        .setFontSize(30)
        .setTypeFlags(booleanArrayOf(true, true, true, false, false, false))//年月日是否显示
        .setCyclic(false)  //循环滚动
        .setItemsVisible(7)
        .setLineSpacing(1.5f) //滚轮间距
        .setOffset(23)

    pvTime =
        dateTimePickerBuilder.setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D, null))
            .setCancelable(true).setLabelVisible(false)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF, null))
            .setLabels("", "", "", "", "", "")
            .setOutsideCancelable(true)
            .setLayout(R.layout.timepickerview_common) { v, dateTimePicker ->

                mTvDay = v.findViewById(R.id.tvDay)
                mTvTime = v.findViewById(R.id.tvTime)
                mTvOK = v.findViewById(R.id.tvOk)

                val rlBtn = v.findViewById<LinearLayout>(R.id.rl_btn)
                btnDel = v.findViewById<TextView>(R.id.btn_del)
                val line = v.findViewById<View>(R.id.line)
                btnOK = v.findViewById<TextView>(R.id.btn_ok)

                // rl_btn and line are only made visible here. With showButtons false they keep the
                // layout's own visibility.
                if (showButtons) {
                    rlBtn.visibility = View.VISIBLE
                    line.visibility = View.VISIBLE
                }

                // 显示的时间取整为5分钟的倍数

                val time = roundToNearestFiveMinutes(currentTime)


                val week = DatetimeUtil.transformDateToWeekString1(time)
                // The year is left out when currentTime falls in the current year, so a date later
                // this year shows month and day only.
                if (currentYear == currentTime.get(Calendar.YEAR)) {
                    mTvDay?.text = "${time.time.toTimeStampString(getString(R.string.mm_dd))} $week"
                } else {
                    mTvDay?.text = "${time.time.toTimeStampString(getString(R.string.yyyy_mm_dd))} $week"
                }
                mTvTime?.text = (time.time.toTimeStampString("HH:mm"))


                mTvDay?.setOnClickListener {
                    isDay = true

                    // The six flags are year, month, day, hour, minute, second, as in the builder;
                    // this shows only the date wheels.
                    dateTimePicker.setType(booleanArrayOf(true, true, true, false, false, false))

                    mTvDay?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvDay?.elevation = 4f

                    mTvTime?.background = null
                    mTvTime?.elevation = 0f
                }

                mTvTime?.setOnClickListener {
                    isDay = false
                    // Switches the wheels to hour and minute only.
                    dateTimePicker.setType(
                        booleanArrayOf(
                            false,
                            false,
                            false,
                            true,
                            true,
                            false
                        )
                    )

                    mTvTime?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvTime?.elevation = 4f

                    mTvDay?.background = null
                    mTvDay?.elevation = 0f
                }

                // Applies the same tab state as the matching click handler, so the dialog opens on
                // the day or time tab according to selectDay.
                if (selectDay) {
                    isDay = true
                    dateTimePicker.setType(booleanArrayOf(true, true, true, false, false, false))

                    mTvDay?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvDay?.elevation = 4f

                    mTvTime?.background = null
                    mTvTime?.elevation = 0f
                } else {
                    isDay = false
                    dateTimePicker.setType(
                        booleanArrayOf(
                            false,
                            false,
                            false,
                            true,
                            true,
                            false
                        )
                    )

                    mTvTime?.setBackgroundResource(R.drawable.bg_ffffff_4)
                    mTvTime?.elevation = 4f

                    mTvDay?.background = null
                    mTvDay?.elevation = 0f
                }

            }
            .setDateRange(startDate, endDate)
            .setDate(currentTime)
            .setTimeSelectListener() { date ->

                if (isDay) {
                    val currentCalendar = Calendar.getInstance()
                    currentCalendar.time = date

                    val week = DatetimeUtil.transformDateToWeekString1(currentCalendar)
                    // After a pick the day label always uses the mm_dd pattern, whatever the year
                    // of date.
                    mTvDay?.text = "${date.toTimeStampString(getString(R.string.mm_dd))} $week"
                } else {
                    mTvTime?.text = (date.toTimeStampString("HH:mm"))
                }
            }
            .build()

    // btnDel and btnOK are likewise assigned only in the setLayout callback, so these listeners
    // depend on that callback having run during build().
    btnDel?.setOnClickListener {
        pvTime?.reset()
        pvTime?.dismiss()
    }
    btnOK?.setOnClickListener {
        pvTime?.reset()
        pvTime?.dismiss()
    }

    // tvOk hands the clicked view to listener and closes the dialog. onTimeSelectListener is only
    // passed to the builder.
    mTvOK?.setOnClickListener {
        listener?.onClick(it)
        pvTime?.dismiss()
    }

    val mDialog = pvTime?.dialog
    if (mDialog != null) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            dialogWindow.attributes = dialogWindow.attributes.apply {
                context?.let { width = it.getScreenWidth() }
            }
            dialogWindow.setDimAmount(0.3f)//dialog背景蒙层透明度
        }
    }
    pvTime?.show()
}
/**
 * 重复日程弹窗
 * @param data MutableList<RepeatScheduleBean>?
 * @param listener Function1<[@kotlin.ParameterName] RepeatScheduleBean, Unit>
 */
fun FragmentActivity.showChooseRepeatDialog(
    data: MutableList<RepeatScheduleBean>?,
    listener: (repeatScheduleBean: RepeatScheduleBean) -> Unit,
) {
    MaterialDialog(this).show {
        val list = data ?: getRepeatOption()
        // With no preselected item the first entry is used, so data, when given, must be non-empty
        // or list[0] throws.
        var selectTime = list.find { it.selected } ?: list[0]
        lifecycleOwner(this@showChooseRepeatDialog)
        cornerRadius(res = R.dimen.repeat_times_dialog_radius)
        // Only the two buttons close this dialog; back presses and outside taps do not.
        cancelable(false)
        val adapter = RepeatScheduleDialogAdapter(list).apply {
            this.selectTime = selectTime
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        customListAdapter(adapter, layoutManager)
        customView(R.layout.dialog_select_repeat_end_date)

        // Stays null until an end date is picked in either picker; the positive button reads it.
        var date: Calendar? = null

        val customView = getCustomView()
        val tvChooseEndTime = customView.findViewById<TextView>(R.id.tvChooseEndTime)
        val layoutChooseEndTime = customView.findViewById<FrameLayout>(R.id.layoutChooseEndTime)
        val tvTimeEndDateSelected = customView.findViewById<TextView>(R.id.tvTimeEndDateSelected)
        tvTimeEndDateSelected.text = getString(R.string.after)
        // The end date can range from now to five years ahead, starting at the current time
        // rounded by roundToNearestFiveMinutes.
        layoutChooseEndTime.onThrottleClick {
            // 这是结束日期 弹窗
            showChooseRepeatEndTimeDialog(
                Calendar.getInstance(),
                Calendar.getInstance().apply { add(Calendar.YEAR, 5) },
                roundToNearestFiveMinutes(Calendar.getInstance()),
                {

                },
                { tvDate: Date, _ ->
                    date = Calendar.getInstance()
                    date?.time = tvDate
                    tvTimeEndDateSelected.text = DatetimeUtil.formatCalendarToDo(date!!, true)
                })
        }

        lifecycleScope.launch {
            adapter.getCheckEvent().collectLatest {
                // Re-selecting the option that is already current only refreshes the reference and
                // returns, so the end-date picker is not opened again.
                if (selectTime.id == it.id) {
                    selectTime = it
                    return@collectLatest  // 0-无 4-自定义结束
                }
                selectTime = it

                // Type 0 hides both end-date views. Type 4 shows only the chooser. Any other type
                // shows both and opens the end-date picker right away.
                when (it.repeatEnum.type) {
                    0 -> {  // 无
                        tvTimeEndDateSelected.gone()
                        tvChooseEndTime.gone()
                    }

                    4 -> {  // 自定义
                        tvTimeEndDateSelected.gone()
                        tvChooseEndTime.visible()
                    }

                    else -> {  // 到某天
                        tvTimeEndDateSelected.visible()
                        tvChooseEndTime.visible()
                        tvTimeEndDateSelected.text = getString(R.string.after)
                        (context).showChooseRepeatEndTimeDialog(
                            Calendar.getInstance(),
                            Calendar.getInstance().apply {
                                var year = 5
                                // selectTime was just set to the new option, so type 2 limits the
                                // end date to one year ahead and every other type here to five.
                                if (selectTime.repeatEnum.type == 2) {
                                    year = 1
                                }
                                add(Calendar.YEAR, year)
                            },
                            roundToNearestFiveMinutes(Calendar.getInstance()),
                            {

                            },
                            { it: Date, _ ->

                                tvTimeEndDateSelected.text = it.toTimeStampString(getString(R.string.yyyy_mm_dd))
                                date = Calendar.getInstance().apply {
                                    this.time = it
                                }
                            }
                        )
                    }
                }

            }
        }

        imagePath("file:///android_asset/window_bg.jpg")
        positiveButton(R.string.confirm) {
            // Reads the adapter's current choice, shadowing the selectTime kept by the event
            // collector.
            var selectTime = adapter.selectTime
            // Type 0 means no end, so endTime is cleared before the bean is delivered.
            if (selectTime.repeatEnum.type == 0) {
                // 无结束日期 即 无限
                selectTime.endTime = null
                listener.invoke(selectTime)
            } else {
                // With no end date picked, the adapter's bean is delivered as it is.
                if (date != null) {
                    val bean = selectTime.copy(
                        startTime = date!!.time.toTimeStampString(this@showChooseRepeatDialog.getString(R.string.yyyy_mm_dd))
                    )
                    selectTime.endTime = date!!.time.toTimeStampString(this@showChooseRepeatDialog.getString(R.string.yyyy_mm_dd))
                    selectTime = bean
                }
                listener.invoke(selectTime)
            }
            it.dismiss()
        }
        negativeButton(R.string.cancel) {
            it.dismiss()
        }
    }
}
/**
 * 默认弹窗
 * @receiver Fragment
 * @param title String
 * @param content String
 * @param confirmText String
 * @param cancelText String
 * @param confirmListener Function0<Unit>
 */
fun Fragment.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    confirmListener: () -> Unit,
) {
    // Nothing is shown when the fragment is not attached to an activity. The explicit null selects
    // the overload without a gravity parameter, so cancel clicks there only dismiss.
    activity?.showCommonAlertDialog(
        title,
        content,
        confirmText,
        cancelText,
        confirmListener,
        null
    )
}
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)? = null,
) {
    MaterialDialog(this).show {
        cancelable(false)
        cornerRadius(res = R.dimen.common_dialog_radius)
        customView(R.layout.dialog_common_alert)
        var t = getCustomView().findViewById<TextView>(R.id.tvTitle)
        if (title.isEmpty()) {
            t.gone()
        } else {
            t.text = title
        }
        t = getCustomView().findViewById<TextView>(R.id.tvContent)
        if (content.isEmpty()) {
            t.gone()
        } else {
            t.text = content
        }
        val btnConfirm = getCustomView().findViewById<TextView>(R.id.tvConfirm)
        // An empty label falls back to a fixed string rather than hiding the button.
        if (confirmText.isEmpty()) {
            btnConfirm.text = "视频"
        } else {
            btnConfirm.text = confirmText
        }
        btnConfirm.setOnClickListener {
            // The listener runs before dismiss; on cancel the order is reversed.
            confirmListener.invoke()
            dismiss()
        }
        val btnCancel = getCustomView().findViewById<TextView>(R.id.tvCancel)
        if (cancelText.isEmpty()) {
            btnCancel.text = "语音"
        } else {
            btnCancel.text = cancelText
        }
        btnCancel.setOnClickListener {
            dismiss()
            cancelListener?.invoke()
        }
    }
}
fun FragmentActivity.showCommonAlertDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    cancelText: String = "",
    gravity: Int = Gravity.CENTER_HORIZONTAL,
    isCancelable: Boolean = false,
    confirmListener: () -> Unit,
    cancelListener: (() -> Unit)? = null,
) {
    MaterialDialog(this).show {
        // Unlike the overload above, tapping outside or pressing back can close this dialog when
        // isCancelable is true.
        cancelable(isCancelable)
        cornerRadius(res = R.dimen.common_dialog_radius)
        customView(R.layout.dialog_common_alert)
        var t = getCustomView().findViewById<TextView>(R.id.tvTitle)
        if (title.isEmpty()) {
            t.gone()
        } else {
            t.text = title
        }
        t = getCustomView().findViewById<TextView>(R.id.tvContent)
        if (content.isEmpty()) {
            t.gone()
        } else {
            t.text = content
        }
        // t now refers to tvContent, so gravity applies only to the content text.
        t.gravity = gravity
        val btnConfirm = getCustomView().findViewById<TextView>(R.id.tvConfirm)
        if (confirmText.isEmpty()) {
            btnConfirm.text = "视频"
        } else {
            btnConfirm.text = confirmText
        }
        btnConfirm.setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
        val btnCancel = getCustomView().findViewById<TextView>(R.id.tvCancel)
        if (cancelText.isEmpty()) {
            btnCancel.text = "语音"
        } else {
            btnCancel.text = cancelText
        }
        btnCancel.setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
    }
}
fun Context.showAlertDialog(
    title: String? = "",
    message: String? = "",
    negativeText: String = "",
    positiveText: String = "",
    neutralText: String? = null,
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    negativeCallBack: (() -> Unit)? = null,
    positiveCallBack: (() -> Unit)? = null,
    neutralCallBack: (() -> Unit)? = null,
    itemCallBack: (() -> Unit)? = null,
    listCallBack: (() -> Unit)? = null,
    listenerCallBack: View.OnClickListener? = null,
    imagePath: String? = null,
    dismiss: Boolean = true,
    lifecycleOwner: LifecycleOwner? = null,
): MaterialDialog {
    if (lifecycleOwner != null) {
        return MaterialDialog(this).show {
            // A null or empty title, message or button text leaves that element out.
            title?.run { if (isNotEmpty()) title(text = title) }
            message?.run { if (isNotEmpty()) message(text = message) }
            negativeText.run { if (isNotEmpty()) negativeButton(text = negativeText) }
            positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) }
            neutralText?.run { if (isNotEmpty()) neutralButton(text = neutralText) }
            items(list = list,
                waitForPositiveButton = wrapInScrollView,
                selection = { _, index, _ -> }
            )
            wrapInScrollView.run { if (this) getContentScrollView() }
            cancelable(cancelable)
            imagePath?.also {
                imagePath(path = it)
            }
            // Binds the dialog to lifecycleOwner; this is the only difference from the else
            // branch.
            lifecycleOwner(owner = lifecycleOwner)
            negativeCallBack?.invoke()
            positiveCallBack?.invoke()
            neutralCallBack?.invoke()
            itemCallBack?.invoke()
            listCallBack?.invoke()

            show {
                if (dismiss) {
                    dismiss()
                }
            }
        }
    } else {
        return MaterialDialog(this).show {
            title?.run { if (isNotEmpty()) title(text = title) }
            message?.run { if (isNotEmpty()) message(text = message) }
            negativeText.run { if (isNotEmpty()) negativeButton(text = negativeText) }
            positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) }
            neutralText?.run { if (isNotEmpty()) neutralButton(text = neutralText) }
            items(list = list,
                waitForPositiveButton = wrapInScrollView,
                selection = { _, index, _ -> }
            )
            wrapInScrollView.run { if (this) getContentScrollView() }
            cancelable(cancelable)
            imagePath?.also {
                imagePath(path = it)
            }
            negativeCallBack?.invoke()
            positiveCallBack?.invoke()
            neutralCallBack?.invoke()
            itemCallBack?.invoke()
            listCallBack?.invoke()

            show {
                if (dismiss) {
                    dismiss()
                }
            }
        }
    }
}
fun Context.showAlertDialog(
    title: String? = "",
    message: String? = "",
    negativeText: String = "",
    positiveText: String = "",
    neutralText: String? = null,
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    positiveCallBack: (() -> Unit)? = null,
    dismiss: Boolean = true,
): MaterialDialog {
    return MaterialDialog(this).show {
        title?.run { if (isNotEmpty()) title(text = title) }
        message?.run { if (isNotEmpty()) message(text = message) }
        positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) }
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
        positiveCallBack?.invoke()
        show {
            if (dismiss) {
                dismiss()
            }
        }
    }
}
fun Context.showAlertDialog(
    title: String? = "",
    message: String? = "",
    negativeText: String = "",
    positiveText: String = "",
    neutralText: String? = null,
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    positiveCallBack: (() -> Unit)? = null,
    negativeCallBack: (() -> Unit)? = null,
    imagePath: String? = null,
    dismiss: Boolean = true,
): MaterialDialog {
    return MaterialDialog(this).show {
        title?.run { if (isNotEmpty()) title(text = title) }
        message?.run { if (isNotEmpty()) message(text = message) }
        negativeText.run { if (isNotEmpty()) negativeButton(text = negativeText) }
        positiveText.run { if (isNotEmpty()) positiveButton(text = positiveText) }
        items(list = list,
            waitForPositiveButton = wrapInScrollView,
            selection = { _, index, _ -> }
        )
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
        imagePath?.also {
            imagePath(path = it)
        }
        positiveCallBack?.invoke()
        negativeCallBack?.invoke()
        show {
            if (dismiss) {
                dismiss()
            }
        }
    }
}
fun Context.showAlertDialog(
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = false,
    selection: ((MaterialDialog, Int, CharSequence) -> Unit)?,
): MaterialDialog {
    return MaterialDialog(this).show {
        items(list = list,
            waitForPositiveButton = wrapInScrollView,
            selection = selection
        )
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
    }
}
fun Context.showChoiceDialog(
    list: List<String> = mutableListOf(),
    wrapInScrollView: Boolean = true,
    cancelable: Boolean = true,
    imagePath: String? = null,
    selection: ((MaterialDialog, Int, CharSequence) -> Unit)?,
): MaterialDialog {
    return MaterialDialog(this).show {
        // selection is passed straight through and receives the dialog, the item index and its
        // text. This dialog is cancelable by default, unlike the others here.
        listItems(
            items = list,
            selection = selection,
        )
        wrapInScrollView.run { if (this) getContentScrollView() }
        cancelable(cancelable)
        imagePath?.also {
            imagePath(path = it)
        }
    }
}
/**
 * Returns the dialog built by apply, so callers can dismiss it later.
 */
fun Context.showDialogWithNegative(
    title: String,
    gravity: Int = Gravity.CENTER_HORIZONTAL,
    onClickOk: (() -> Unit)? = null,
    onClickCancel: (() -> Unit)? = null,
) = MaterialDialog(this).customView(R.layout.dialog_titile_with_ok_and_cancel).apply {
    // The decor background is made transparent so only the layout and the dip(10) corner radius
    // shape the dialog.
    cornerRadius(context.dip(10).toFloat())
    window?.decorView?.let {
        it.setBackgroundResource(R.color.transparent);
    }
    findViewById<TextView>(R.id.tvDialogTitle).run {
        this.gravity = gravity
        text = title
    }
    findViewById<TextView>(R.id.tvDialogOk).click {
        // Each button runs its callback before dismissing.
        onClickOk?.invoke()
        this@apply.dismiss()
    }
    findViewById<TextView>(R.id.tvDialogCancel).click {
        onClickCancel?.invoke()
        this@apply.dismiss()
    }
    debouncingCreate {
        show()
    }
}
/**
 * The loading dialog has no buttons; the caller closes it through the returned dialog.
 */
fun Context.showDialogWithLoading(
    msg: String,
) = MaterialDialog(this).customView(R.layout.dialog_loading).apply {
    cornerRadius(context.dip(20).toFloat())
    window?.decorView?.let {
        it.setBackgroundResource(R.color.transparent);
    }
    findViewById<TextView>(R.id.tvDialogText).run {
        text = msg
    }
    debouncingCreate {
        show()
    }
}
fun Context.showDialogWithOnlyComplete(
    msg: String,
    callback: (() -> Unit)? = null
) = MaterialDialog(this).customView(R.layout.dialog_loading_complete).apply {
    cornerRadius(context.dip(20).toFloat())
    window?.decorView?.let {
        it.setBackgroundResource(R.color.transparent);
    }
    findViewById<TextView>(R.id.tvDialogTip).run {
        text = msg
    }
    debouncingCreate {
        show()

        // launchWhenResumed holds the block while its owner is below RESUMED, so the 2000 ms wait
        // can run longer. The callback fires before dismiss.
        lifecycleScope.launchWhenResumed {
            delay(2000)
            callback?.invoke()
            dismiss()
        }
    }
}
/**
 * 普通功能弹窗
 * @param title String
 * @param content String
 * @param cancelable Boolean
 * @param cancelText String
 * @param confirmText String
 * @param negativeListener Function1<MaterialDialog, Unit>
 * @param positiveListener Function1<MaterialDialog, Unit>
 */
fun Context.showDialogWithFunctions(
    title: String,
    content: String,
    cancelable: Boolean = false,
    cancelText: String = "",
    confirmText: String = "",
    negativeListener: (MaterialDialog.(View) -> Unit)? = null,
    positiveListener: (MaterialDialog.(View) -> Unit)? = null,
) {
    MaterialDialog(this@showDialogWithFunctions).show {
        customView(R.layout.dialog_hint_witch_functions)
        // Only outside touches follow cancelable here.
        cancelOnTouchOutside(cancelable)

        // Kept so the listeners receive the dialog as their receiver.
        val cCV: MaterialDialog = this

        val titleTV = getCustomView().findViewById<TextView>(R.id.tvTitle)
        titleTV.text = title.ifEmpty { "" }

        val contentTV = getCustomView().findViewById<TextView>(R.id.tvContent)
        contentTV.text = content.ifEmpty { "" }

        val cancelTV = getCustomView().findViewById<TextView>(R.id.tvCancel)
        cancelTV.text = cancelText.ifEmpty { "" }

        val confirmTV = getCustomView().findViewById<TextView>(R.id.tvConfirm)
        confirmTV.text = confirmText.ifEmpty { "" }

        // The listener runs before dismiss, so it can still use the dialog.
        cancelTV.onThrottleClick {
            negativeListener?.invoke(cCV, it)
            dismiss()
        }
        confirmTV.onThrottleClick {
            positiveListener?.invoke(cCV, it)
            dismiss()
        }
    }

}
/**
 * 远程唤醒弹窗
 */
fun Context.showWakeUpDialog(
    isNormal: Boolean = true,
    npCallBack: (() -> Unit)? = null,
    listenerCallBack: opratorSuccessListener? = null
): MaterialDialog {
    return MaterialDialog(this).show {
        customView(R.layout.dialog_wake_up)
        cornerRadius(res = R.dimen.common_dialog_radius)
        cancelable(true)

        // Both callbacks fire once while the dialog is being built, before any timer starts.
        npCallBack?.invoke()
        listenerCallBack?.opratorSuccess()

        var timer: Job? = null

        fun launchTimer() {
            //////////////////TO 弹窗就唤醒
            Timber.e("workLog ---> 弹窗时准备发送唤醒命令--->$timer\n")
            timer = lifecycleScope.launch(Dispatchers.IO) {
                Timber.e("workLog ---> closeWork ---> 准备发送唤醒命令---for$listenerCallBack---${Thread.currentThread().name}\n")
                var i = 0
                // Sends opratorSuccess once per second, ten times at most, so about 10 s in all.
                // The loop stops as soon as the coroutine is cancelled.
                while ((isActive) and (i < 10 /*等待10s*/)) {
                    delay(1000)
                    if (isActive) {
                        Timber.e("workLog ---> 发送唤醒命令---for $i\n")
                        // This call runs on a Dispatchers.IO thread, so the listener must not
                        // touch views directly.
                        listenerCallBack?.opratorSuccess()
                        i++
                    }
                }
            }
        }

        val contentTV = getCustomView().findViewById<TextView>(R.id.tvContent)
        val remindActiveTV = getCustomView().findViewById<TextView>(R.id.tvRemindActive)
        remindActiveTV.onThrottleClick {
            //////////////////TO 一键唤醒
            Timber.e("workLog ---> 用户手动点击按钮一键唤醒被监听等待发送唤醒命令--->$timer\n")
            // timer stays non-null after the first launch, even once the loop has ended, so each
            // dialog starts the send loop at most once.
            if (timer == null) {
                launchTimer()
            }
            contentTV.text = "按下设备按钮唤醒一次，进行连接"
        }

        // When isActive() returns true the loop starts at once. Otherwise the prompt is shown and
        // sending waits for a tap on tvRemindActive.
        if (isActive()) {
            launchTimer()  // 检测是否激活
        } else {
            contentTV.text = "按下设备按钮唤醒一次，进行连接"
        }
    }
}
