package com.android.steadywork.app.ext

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.RemindTimeBean
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.DialogChooseRemindTimeBinding
import com.android.steadywork.databinding.DialogChooseScheduleRepeatBinding
import com.android.steadywork.ui.adapter.calendar.RemindTimeDialogAdapter
import com.android.steadywork.ui.adapter.calendar.RepeatScheduleDialogAdapter
import app.theme.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.Locale

/**
 * 选择提醒时间
 */
fun Fragment.showChooseRemindTimeDialog(
    list: List<Int>,
    customReminds: List<CustomRemind> = emptyList(),
    listener: (List<RemindTimeBean>, List<CustomRemind>) -> Unit
) {
    // A detached fragment or finishing activity shows nothing, and the listener is never called.
    val activity = this.activity
    if (activity == null || activity.isFinishing) return

    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(
        activity,
        bottomSheet
    ).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    val customView = DialogChooseRemindTimeBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = customView.root, scrollable = false, noVerticalPadding = true)
    // A transparent sheet background lets the rounded card shape applied below show at the
    // corners.
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    // 设置对话框背景颜色和圆角
    val cardBackground = ThemeManager.getInstance().getCurrentTheme().getCardBgColor()
    val bottomSheetView = dialog.getCustomView()
    // Only the top corners are rounded, by 16dp, because the sheet sits on the bottom edge.
    ShapeViewUtil.applySolid(
        bottomSheetView,
        cardBackground,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )

    // 以结构化自定义提醒为数据源
    val customRemindBeansList = CustomRemind.normalizeList(customReminds).toMutableList()

    // 构建预设时间数据
    val context = customView.root.context
    val remindTimeList = arrayListOf(
        RemindTimeBean(context.getString(R.string.schedule_remind_none), RemindEnum.None.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_begin), RemindEnum.Begins.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_five_minutes), RemindEnum.FiveMinutes.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_fifteen_minutes), RemindEnum.FifteenMinutes.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_an_hour), RemindEnum.AnHour.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_one_day), RemindEnum.OneDay.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_two_day), RemindEnum.TwoDay.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_three_day), RemindEnum.ThreeDay.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_one_week), RemindEnum.OneWeek.type),
        RemindTimeBean(context.getString(R.string.schedule_remind_one_month), RemindEnum.OneMonth.type)
    )

    // 转换为 RemindTimeBean 列表并添加到数据中
    customRemindBeansList.forEach { ct ->
        remindTimeList.add(
            RemindTimeBean(
                ct.formatBefore(customView.root.context),
                0,
                isCustom = true,
                customRemind = ct
            )
        )
    }

    // Any entry other than -1 counts as a real selection. An empty list, or one holding only -1,
    // leaves just the None row selected.
    val remindTimeListAdapter = RemindTimeDialogAdapter().apply {
        var isSelect = false
        list.forEach {
            if (it != -1) {
                isSelect = true
                return@forEach
            }
        }
        // 回显：普通预设按 type；自定义行按逐条比对结构化列表
        val selectedCustomKeys = LinkedHashSet<CustomRemind>()
        val customFromChecked = CustomRemind.normalizeList(customRemindBeansList)
        var customCursor = 0
        list.forEach { timeNumber ->
            if (timeNumber == 0 && customCursor < customFromChecked.size) {
                selectedCustomKeys.add(customFromChecked[customCursor])
                customCursor++
            }
        }

        remindTimeList.forEach {
            when {
                it.isCustom -> {
                    // Custom rows are matched by CustomRemind equality through the set, not by
                    // type, since every custom row carries type 0.
                    it.isSelect = selectedCustomKeys.contains(it.customRemind)
                }
                it.type == RemindEnum.None.type -> it.isSelect = !isSelect || list.isEmpty()
                else -> it.isSelect = list.contains(it.type)
            }
        }
        if (!isSelect || list.isEmpty()) {
            remindTimeList.find { item -> item.type == RemindEnum.None.type }?.isSelect = true
        }
        setList(remindTimeList)
    }

    // 点击"自定义提醒"——固定弹出默认值
    fun openCustomRemindPicker() {
        // The picker always opens at the default value, not at an existing custom remind.
        showCustomRemindPickerDialog(CustomRemind.default()) { selectedCustomRemind ->
            handlePickedCustom(
                customView.root,
                remindTimeListAdapter,
                activity,
                customRemindBeansList,
                dialog,
                selectedCustomRemind
            )
        }
    }

    // 删除自定义提醒（按结构化 CustomRemind 逐条移除）
    remindTimeListAdapter.setOnDeleteCustomClick { customRemind ->
        customRemindBeansList.remove(customRemind)
        remindTimeListAdapter.removeCustomRow(customRemind)
        applyRemindListMaxHeight(dialog, customView.root)
    }

    // 列表设置
    val remindTimeRecyclerView = customView.root.findViewById<RecyclerView>(R.id.rv_remind_time)
    remindTimeRecyclerView.init(LinearLayoutManager(requireContext()), remindTimeListAdapter)

    // 限制列表最大高度
    applyRemindListMaxHeight(dialog, customView.root)

    // 自定义提醒入口
    customView.root.findViewById<TextView>(R.id.tv_add_custom).setOnClickListener {
        openCustomRemindPicker()
    }

    // 取消
    customView.root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    // 确定
    customView.root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // The confirm handler never returns an empty selection. If nothing is checked, None is
        // forced on before the listener runs.
        val bottomCustomBeans = remindTimeListAdapter.selectTime
        var hasAnySelection = false
        bottomCustomBeans.forEach {
            if (it.isSelect) {
                hasAnySelection = true
            }
        }
        
        // 如果没有任何选中项，默认选中"无"
        if (!hasAnySelection) {
            remindTimeListAdapter.selectTime.find { it.type == RemindEnum.None.type }?.isSelect = true
        }

        // toList hands the listener a snapshot, so later edits to the working list do not reach
        // it.
        listener.invoke(remindTimeListAdapter.selectTime, customRemindBeansList.toList())
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * This only flips the flag. Callers either notify the adapter themselves or rely on the row update
 * that follows.
 */
private fun clearNoneSelection(remindTimeListAdapter: RemindTimeDialogAdapter) {
    remindTimeListAdapter.data.find { it.type == RemindEnum.None.type }?.isSelect = false
}

/**
 * 用户从自定义提醒选择器返回后的处理：
 * 1) 规则能命中预设项 → 选中预设项；
 * 2) 否则 → 追加为自定义项。
 */
private fun handlePickedCustom(
    rootView: View,
    remindTimeListAdapter: RemindTimeDialogAdapter,
    activity: FragmentActivity,
    customRemindBeansList: MutableList<CustomRemind>,
    dialog: MaterialDialog,
    selectedCustomRemind: CustomRemind
) {
    // Clamp first so the displayed name, preset matching and duplicate checks all use the same
    // in-range value.
    val finalPicked = CustomRemind.clamp(selectedCustomRemind.unit, selectedCustomRemind.value)
    val pickedShowName = finalPicked.formatBefore(rootView.context)

    // A clamped value equal to a preset, such as 15 minutes, selects that preset row instead of
    // adding a duplicate custom row. If no preset row is found, it falls through to the custom
    // handling below.
    val presetType = CustomRemind.matchPresetRemind(finalPicked)
    if (presetType != null) {
        val presetBean = remindTimeListAdapter.data.firstOrNull {
            !it.isCustom && it.type == presetType.type
        }
        if (presetBean != null) {
            if (!presetBean.isSelect) {
                presetBean.isSelect = true
                clearNoneSelection(remindTimeListAdapter)
                remindTimeListAdapter.notifyDataSetChanged()
                val presetName = activity.getString(presetType.stringResId)
                activity.showToast(
                    activity.getString(
                        R.string.schedule_remind_preset_auto_selected,
                        presetName
                    )
                )
            } else {
                activity.showToast(
                    activity.getString(
                        R.string.schedule_remind_custom_already_selected,
                        pickedShowName
                    )
                )
            }
            return
        }
    }

    when {
        // An identical custom row is reselected rather than added a second time.
        remindTimeListAdapter.hasCustom(finalPicked) -> {
            remindTimeListAdapter.selectCustom(finalPicked)
            activity.showToast(
                activity.getString(
                    R.string.schedule_remind_custom_already_selected,
                    pickedShowName
                )
            )
        }
        else -> {
            // The contains check keeps the list passed to the listener free of duplicates.
            if (!customRemindBeansList.contains(finalPicked)) {
                customRemindBeansList.add(finalPicked)
            }
            remindTimeListAdapter.addCustomRow(finalPicked, pickedShowName)
            // Adding a row changes the list height, so the height cap is applied again.
            applyRemindListMaxHeight(dialog, rootView)
            // Picking any real remind drops None, keeping None exclusive of other selections.
            clearNoneSelection(remindTimeListAdapter)
        }
    }
}

/**
 * 选择重复提醒
 */
fun Fragment.showChooseRepeatDialog(selectBean: RepeatScheduleBean, listener: (RepeatScheduleBean) -> Unit) {
    val activity = this.activity
    if (activity == null || activity.isFinishing) return
    val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT, false)
    val dialog = MaterialDialog(
        activity,
        bottomSheet
    ).apply {
        cancelable(true)
        cancelOnTouchOutside(true)
    }
    val customView = DialogChooseScheduleRepeatBinding.inflate(dialog.layoutInflater)
    dialog.customView(view = customView.root, scrollable = false, noVerticalPadding = true)
    bottomSheet.setBackgroundColor(
        dialog.view,
        ContextCompat.getColor(dialog.context, R.color.transparent),
        0f
    )

    // 设置对话框背景颜色和圆角
    val cardBackground = ThemeManager.getInstance().getCurrentTheme().getCardBgColor()
    val bottomSheetView = dialog.getCustomView()
    ShapeViewUtil.applySolid(
        bottomSheetView,
        cardBackground,
        ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f)
    )
    val repeatScheduleListAdapter = RepeatScheduleDialogAdapter()

    val remindTimeList = arrayListOf(
        RepeatScheduleBean(RepeatEnum.None),
        RepeatScheduleBean(RepeatEnum.EveryDay),
        RepeatScheduleBean(RepeatEnum.WorkDay),
        RepeatScheduleBean(RepeatEnum.Weekly),
        RepeatScheduleBean(RepeatEnum.EveryTwoWeeks),
        RepeatScheduleBean(RepeatEnum.Monthly),
        RepeatScheduleBean(RepeatEnum.EveryYear)
    )

    repeatScheduleListAdapter.setList(remindTimeList)
    // A copy is used so that selection changes do not touch the caller's bean before confirm.
    repeatScheduleListAdapter.selectBean = selectBean.copy()
    // Single choice: every row is cleared before the tapped one is marked.
    repeatScheduleListAdapter.setOnItemClickListener { _, _, position ->
        repeatScheduleListAdapter.data.forEach {
            it.isSelect = false
        }
        repeatScheduleListAdapter.data[position].isSelect = true
        repeatScheduleListAdapter.selectBean = repeatScheduleListAdapter.data[position]
        repeatScheduleListAdapter.notifyDataSetChanged()
    }

    val remindTimeRecyclerView = customView.root.findViewById<RecyclerView>(R.id.rv_remind_time)

    val clEndTime = customView.root.findViewById<ConstraintLayout>(R.id.cl_end_time)
    val tvEndTimeValue = customView.root.findViewById<TextView>(R.id.tvStopRemind)
    // Stays null when the incoming bean has no end time, which means the repeat never ends.
    var endDate: Calendar? = null
    selectBean.endTime?.let {
        // This pattern must match the one used on confirm, since the end date is parsed here and
        // written back with it.
        val yyyyMmDd = activity.getString(R.string.yyyy_mm_dd)
        val endCalendar = it.stringToCalendar(yyyyMmDd)
        endDate = endCalendar
        tvEndTimeValue.text = DatetimeUtil.formatCalendarToDo(endCalendar, true)
    }

    clEndTime.setOnClickListener {
        // 选择重复结束时间
        val now = Calendar.getInstance()
        // The selectable end date runs from today to ten years ahead, starting at today.
        val endYear = Calendar.getInstance()
        endYear.add(Calendar.YEAR, 10)
        showChooseRepeatEndTimeDialog(
            now,
            endYear,
            now,
            {
                // The "never" choice clears both the pending end date and the adapter's end time.
                endDate = null
                repeatScheduleListAdapter.selectTime.endTime = null
                tvEndTimeValue.text = activity.getString(R.string.never)
            },
            { date, _ ->
                val endCalendar = Calendar.getInstance().apply { time = date }
                endDate = endCalendar
                tvEndTimeValue.text = DatetimeUtil.formatCalendarToDo(endCalendar, true)
            }
        )
    }

    remindTimeRecyclerView.init(LinearLayoutManager(requireContext()), repeatScheduleListAdapter)

    customView.root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
        // The end time is written only on confirm. Cancelling keeps the caller's original value.
        repeatScheduleListAdapter.selectTime.endTime = endDate?.let {
            SimpleDateFormat(activity.getString(R.string.yyyy_mm_dd), Locale.getDefault()).format(it.time)
        }
        listener.invoke(repeatScheduleListAdapter.selectTime)
        dialog.dismiss()
    }

    customView.root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}
