/*
 * Shows a bottom-sheet date wheel limited to year, month and day, styled with the current theme
 * and a custom layout whose title follows the wheel's selection. The builder registers a select
 * listener that converts the picked Date through ScheduleTimeZoneUtil and passes it to onPicked.
 * The layout's OK button fires that listener through returnData, while Cancel only dismisses.
 * After build, the dialog container and window are sized to the full screen width at the bottom,
 * and then the picker is shown.
 */
package com.android.steadywork.app.ext

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.bigkoo.pickerview.view.TimePickerView

import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import app.theme.ThemeManager

import com.bigkoo.pickerview.builder.TimePickerBuilder

import com.bigkoo.pickerview.listener.OnTimeSelectListener

import java.util.Calendar

import me.hgj.jetpackmvvm.ext.util.getScreenWidth

/**
 * 通用日期滚轮（年/月/日）。
 */
fun Fragment.showDayWheelPicker(
    startDate: Calendar,
    endDate: Calendar,
    defaultDate: Calendar,
    /** 标题文案的格式化方式 */
    titleFormatter: (Calendar) -> String = { DatetimeUtil.formatCalendarToDo(it, true, false) },
    onPicked: (Calendar) -> Unit,
) {
    // A detached fragment has no context, so nothing is shown and onPicked never fires.
    val ctx = context ?: return
    val themeData = ThemeManager.getInstance().currentTheme
    val currentSelectDate = Calendar.getInstance()

    // These are declared before the builder so the layout and button lambdas can capture them. The
    // buttons act on pvTime only after build has assigned it.
    var tvTitle: TextView? = null
    var pvTime: TimePickerView? = null
    val listener = OnTimeSelectListener { date, v ->
        val picked = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
        onPicked(picked)
    }
    val pickerBuilder = TimePickerBuilder(ctx, listener)
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .setCancelable(true)
        .setItemsVisibleCount(7)
        .setLineSpacingMultiplier(1.5f)
        .setTextSize(23)
        .setTitleTextColor(themeData.titleTextColor)
        .setCyclic(true)
        .setDividerVisible(false)
        .setTitleBgColor(themeData.titleBgColor)
        .setLabels("", "", "", "", "", "")
        .setCenterLabel(true)
        .setLayoutRes(R.layout.pickerview_time_custom_normal) { v, _ ->
            tvTitle = v.findViewById(R.id.tvTitle)
            // The title starts from defaultDate and is replaced on each wheel change.
            tvTitle?.text = titleFormatter(defaultDate)
            tvTitle?.visibility = View.VISIBLE
            val tvBtnCancel = v.findViewById<View>(R.id.tvCancel) as TextView?
            tvBtnCancel?.setOnClickListener {
                pvTime?.dismiss()
            }
            val tvBtnSubmit = v.findViewById<View>(R.id.tvOk) as TextView?
            tvBtnSubmit?.setOnClickListener {
                // returnData fires the select listener, so onPicked runs before the dialog closes.
                pvTime?.returnData()
                pvTime?.dismiss()
            }
        }
        .setRangDate(startDate, endDate)

    pvTime = pickerBuilder.setPickerDate(defaultDate)
        .setTimeSelectChangeListener { date ->
            currentSelectDate.time = date
            tvTitle?.text = titleFormatter(currentSelectDate)
        }
        .build()

    pvTime?.dialog?.let { dialog ->
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        // Zero side margins, MATCH_PARENT and the window width set to the screen width below make
        // the sheet span the full width.
        pvTime?.dialogContainerLayout?.layoutParams = params
        dialog.window?.let { dialogWindow ->
            val dialogParams = dialogWindow.attributes
            dialogParams.width = ctx.getScreenWidth()
            dialogWindow.attributes = dialogParams
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
            dialogWindow.setGravity(Gravity.BOTTOM)
            dialogWindow.setDimAmount(0.3f)
        }
    }
    pvTime?.show()
}
