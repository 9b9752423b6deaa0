/*
 * Converts reminder selections between the dialog's item list, the shared view model, and the
 * detail and submit shapes. Preset reminders are stored as their type ids. Each custom reminder is
 * stored as a 0 placeholder in the type list, and its CustomRemind is kept in a separate list in
 * the same order. The formatting and resolving functions pair the two lists back up by that order.
 */
package com.android.steadywork.app.ext

import android.content.Context

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.RemindTimeBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel

/**
 * 将提醒对话框返回的列表写入 ShareViewModel，并返回展示文案。
 */
fun applyRemindDialogResult(
    context: Context,
    sharedVM: NewScheduleShareViewModel,
    selectedItems: List<RemindTimeBean>,
    configuredCustoms: List<CustomRemind> = emptyList()
): String {
    sharedVM.customReminds.clear()
    sharedVM.customReminds.addAll(CustomRemind.normalizeList(configuredCustoms))
    sharedVM.selectedCustomReminds.clear()
    sharedVM.remind.clear()
    // Keeps only ticked items that are neither the add-custom entry nor None. For example, ticked
    // [type 2, custom A, custom B] gives remind [2, 0, 0] and selectedCustomReminds [A, B].
    val selected = selectedItems.filter {
        it.isSelect && !it.isAddCustom && it.type != RemindEnum.None.type
    }
    selected.forEach { item ->
        if (item.isCustom) {
            item.customRemind?.let { sharedVM.selectedCustomReminds.add(it) }
            sharedVM.remind.add(0)
        } else {
            sharedVM.remind.add(item.type)
        }
    }
    // With nothing kept, the label is the none string; otherwise it is the items' remindTime texts
    // joined by commas.
    return if (selected.isEmpty()) {
        context.getString(R.string.schedule_remind_none)
    } else {
        selected.joinToString(",") { it.remindTime }
    }
}

fun formatRemindLabels(
    context: Context,
    remindTypes: List<Int>?,
    customReminds: List<CustomRemind>?,
): String {
    // 类型 0 依次取一个自定义提醒，未被占位用到的自定义提醒追加到末尾
    val customByCustomTypeId = CustomRemind.normalizeList(customReminds).iterator()
    // For types [0, 2, 0] with one custom A, the result is A's label followed by type 2's. The
    // second 0 finds no custom left and is dropped by mapNotNull.
    val labels = remindTypes.orEmpty().mapNotNull { type ->
        when (type) {
            0 -> {
                if (customByCustomTypeId.hasNext()) {
                    customByCustomTypeId.next().formatBefore(context)
                } else {
                    null
                }
            }
            RemindEnum.None.type -> null
            else -> {
                RemindEnum.entries.firstOrNull { it.type == type }
                    ?.let { context.getString(it.stringResId) }
            }
        }
    }.toMutableList()
    while (customByCustomTypeId.hasNext()) {
        labels.add(customByCustomTypeId.next().formatBefore(context))
    }
    return labels.joinToString(",")
}

fun ScheduleRemindBean.formatRemindLaterLabel(context: Context): String {
    // A non-numeric remind falls back to None, and an unknown type also uses None's later text.
    val type = remind.toIntOrNull() ?: RemindEnum.None.type
    when (type) {
        0 -> return resolveCustomRemind()?.formatLater(context)
            ?: context.getString(R.string.schedule_remind_custom_title)
        else -> {
            val item = RemindEnum.entries.firstOrNull { it.type == type } ?: RemindEnum.None
            return context.getString(item.laterStringResId)
        }
    }
}

fun ScheduleRemindBean.resolveCustomRemind(): CustomRemind? {
    // The embedded object wins when its unit is 1 to 4 and its value is positive. Otherwise the
    // separate unit and value fields are tried, and both paths go through clamp.
    val fromObject = customRemind?.takeIf { it.unit in 1..4 && it.value > 0 }
    if (fromObject != null) return CustomRemind.clamp(fromObject.unit, fromObject.value)
    val unit = customRemindUnit
    val value = customRemindValue
    if (unit !in 1..4 || value <= 0) return null
    return CustomRemind.clamp(unit, value)
}

fun resolveCustomRemindsFromDetail(
    customReminds: List<CustomRemind>?
): List<CustomRemind> = CustomRemind.normalizeList(customReminds)

/** 将详情中的提醒类型还原为 typeIds（0 代表自定义占位，不足时按自定义提醒数补齐）。 */
fun resolveRemindTypesFromDetail(
    remindTypes: List<Int>?,
    customReminds: List<CustomRemind>?,
): List<Int> {
    val result = remindTypes.orEmpty().filterNot { it == RemindEnum.None.type }.toMutableList()
    val customCount = CustomRemind.normalizeList(customReminds).size
    val placeholderCount = result.count { it == 0 }
    // This only adds zeros: types [3, 0] with three customs become [3, 0, 0, 0], while surplus
    // placeholders are kept as they are.
    repeat((customCount - placeholderCount).coerceAtLeast(0)) {
        result.add(0)
    }
    return result
}

fun NewScheduleShareViewModel.submitCustomReminds(): List<CustomRemind>? {
    if (!remind.contains(0)) return null
    return CustomRemind.normalizeList(selectedCustomReminds).ifEmpty { null }
}

/**
 * Placeholders are stripped here, so custom reminders travel only through submitCustomReminds.
 * That function returns null when there is no 0 placeholder or no custom reminder.
 */
fun submitRemindTypes(remindTypes: List<Int>?): List<Int> =
    remindTypes.orEmpty().filterNot {
        it == 0 || it == RemindEnum.None.type
    }.toMutableList()
