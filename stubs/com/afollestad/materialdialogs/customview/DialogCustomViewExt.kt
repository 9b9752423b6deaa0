// Stand-in for material-dialogs' customview module (com.afollestad.material-dialogs:customview,
// which no registry here serves): a custom view in the dialog's content, placed by core's own
// DialogContentLayout. dialogWrapContent is taken but the dialog keeps core's width.
package com.afollestad.materialdialogs.customview

import android.view.View
import androidx.annotation.LayoutRes
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.customView(
    @LayoutRes viewRes: Int? = null,
    view: View? = null,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = false,
    horizontalPadding: Boolean = false,
    @Suppress("UNUSED_PARAMETER") dialogWrapContent: Boolean = false
): MaterialDialog {
    this.view.contentLayout.addCustomView(viewRes, view, scrollable, noVerticalPadding, horizontalPadding)
    return this
}

/** The view that customView placed. */
fun MaterialDialog.getCustomView(): View =
    view.contentLayout.customView ?: throw IllegalStateException("You have not setup this dialog as a customView dialog.")
