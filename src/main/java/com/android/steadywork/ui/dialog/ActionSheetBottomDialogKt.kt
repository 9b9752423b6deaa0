/*
 * Runs the DSL block on a fresh ActionSheetBuilder, then hands the built items and a single
 * position-based dispatcher to ActionSheetBottomDialog.show. The dispatcher routes each tap to the
 * onClick declared for that row.
 */
@file:JvmName("ActionSheetBottomDialogKt")

package com.android.steadywork.ui.dialog

import androidx.fragment.app.FragmentManager

/** 顶层便捷函数 */
fun showActionSheet(
    fragmentManager: FragmentManager,
    tag: String = ActionSheetBottomDialog.TAG,
    dismissOnItemClick: Boolean = true,
    block: ActionSheetBuilder.() -> Unit
) {
    val builder = ActionSheetBuilder().apply(block)
    ActionSheetBottomDialog.show(
        fragmentManager = fragmentManager,
        items = builder.buildItems(),
        tag = tag,
        dismissOnItemClick = dismissOnItemClick,
        onItemClick = builder.buildClickHandler()
    )
}
