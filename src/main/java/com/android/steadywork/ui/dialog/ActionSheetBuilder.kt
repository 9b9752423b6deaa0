/*
 * Collects rows together with their own click handlers in declaration order. buildItems and
 * buildClickHandler both read that same order, so a tapped position maps back to the entry that
 * produced that row.
 */
package com.android.steadywork.ui.dialog

/**
 * DSL Builder：把每个 item 的文案、颜色、点击回调一次性声明
 */
class ActionSheetBuilder {
    data class Entry(
        val item: ActionSheetItem,
        val onClick: (position: Int, item: ActionSheetItem) -> Unit
    )

    private val entries = mutableListOf<Entry>()

    /** 添加一项 */
    fun item(
        text: String,
        textColor: Int? = null,            // 可选
        showDivider: Boolean = true,
        onClick: (position: Int, item: ActionSheetItem) -> Unit = { _, _ -> }
    ) {
        entries += Entry(ActionSheetItem(text, textColor, showDivider), onClick)
    }

    /** 生成 items 列表 */
    fun buildItems(): List<ActionSheetItem> = entries.map { it.item }

    /** 生成点击回调分发器 */
    fun buildClickHandler(): (position: Int, item: ActionSheetItem) -> Unit {
        // Entries are looked up when the tap happens. A position outside the list, for example 5
        // with three entries, does nothing.
        return { position, item ->
            entries.getOrNull(position)?.onClick?.invoke(position, item)
        }
    }
}
