/*
 * Sets a bottom-sheet dialog's peek height to the root layout's measured height once that layout
 * is first measured.
 */
package com.android.steadywork.app.ext

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import kotlin.jvm.internal.Ref

class PublicPermissionLayoutListener(
    private val root: Ref.ObjectRef<ConstraintLayout>,
    private val dialog: MaterialDialog
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The listener is removed before any other work, so a layout change caused by the peek update
     * cannot re-enter it.
     */
    override fun onGlobalLayout() {
        // Make sure everything below will only be run once
        root.element.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dialog.setPeekHeight(root.element.measuredHeight)
    }
}
