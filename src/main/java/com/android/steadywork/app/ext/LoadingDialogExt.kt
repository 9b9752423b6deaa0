/*
 * Shows and hides one loading dialog shared by activities, fragments and bottom popups. The dialog
 * is held in a single file-level field. Every show call reuses the existing dialog if there is
 * one, and builds and styles a new one otherwise. The dismiss calls and the dialog's own dismiss
 * callback clear the field, so the next show builds a fresh dialog.
 */
package com.android.steadywork.app.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.util.SettingUtil
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.core.BottomPopupView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.callbacks.onDismiss

/**
 * Only one loading dialog exists at a time across all hosts. A dismiss from any host closes
 * whichever dialog is current.
 */
private var loadingDialog: MaterialDialog? = null

/**
 * Enforces a square-or-taller box. The minimum starts at the dialog-width dimension, and after
 * each layout the minimum height is raised to the width. For example, a layout of 300 wide by 200
 * high sets the minimum height to 300, which applies on the next layout pass.
 */
private fun applyLoadingMinHeightNotLessThanWidth(view: View) {
    val minSize = view.resources.getDimensionPixelSize(R.dimen.loading_dialog_width)
    view.minimumWidth = minSize
    view.minimumHeight = minSize
    view.addOnLayoutChangeListener { layoutView, _, _, _, _, _, _, _, _ ->
        if (layoutView.width > 0 && layoutView.height < layoutView.width) {
            layoutView.minimumHeight = layoutView.width
        }
    }
}

/**
 * Removes the dialog background colour and corner radius, and turns off window dimming, so only
 * the custom content is visible.
 */
private fun applyLoadingStyle(dialog: MaterialDialog): MaterialDialog {
    dialog.dialogBehavior.setBackgroundColor(dialog.view, 0, 0f)
    dialog.window?.setDimAmount(0f)
    return dialog
}

/**
 * Runs only when the dialog is first built, so a later show call with a different message while
 * the dialog still exists keeps the old text.
 */
private fun bindLoadingContent(dialog: MaterialDialog, message: String, context: Context) {
    val content = dialog.getCustomView()
    applyLoadingMinHeightNotLessThanWidth(content)
    content.findViewById<TextView>(R.id.loading_tips).text = message
    content.findViewById<ProgressBar>(R.id.pb_load)
        .indeterminateTintList = SettingUtil.getOneColorStateList(context)
}

/**
 * 创建等待框
 */
fun AppCompatActivity.showLoadingExt(message: String = "") {
    // No dialog is built or shown for a finishing activity.
    if (isFinishing) return
    if (loadingDialog == null) {
        loadingDialog = MaterialDialog(this)
            .cancelable(false)
            .maxWidth(R.dimen.loading_dialog_width, DensityUtil.dip2px(this, 150f))
            .cancelOnTouchOutside(false)
            .let {
                // Inflates the loading layout with no vertical or horizontal padding, so the
                // custom view sets the size.
                it.customView(R.layout.loading_dialog, noVerticalPadding = true, horizontalPadding = false)
            }
            .let { applyLoadingStyle(it) }
            .let { it.lifecycleOwner(this) }
            .onDismiss { d -> if (loadingDialog === d) loadingDialog = null }
        // Binds the message and tint once, right after creation.
        loadingDialog?.let { bindLoadingContent(it, message, this) }
    }
    // Also re-shows an existing dialog that is already built.
    loadingDialog?.show()
}

/**
 * 创建等待框
 */
fun FragmentActivity.showLoadingExt(message: String = "") {
    if (isFinishing) return
    if (loadingDialog == null) {
        // Same construction as the `AppCompatActivity` overload, with this activity as the
        // lifecycle owner.
        loadingDialog = MaterialDialog(this)
            .cancelable(false)
            .maxWidth(R.dimen.loading_dialog_width, DensityUtil.dip2px(this, 150f))
            .cancelOnTouchOutside(false)
            .let {
                it.customView(R.layout.loading_dialog, noVerticalPadding = true, horizontalPadding = false)
            }
            .let { applyLoadingStyle(it) }
            .let { it.lifecycleOwner(this) }
            .onDismiss { d -> if (loadingDialog === d) loadingDialog = null }
        loadingDialog?.let { bindLoadingContent(it, message, this) }
    }
    loadingDialog?.show()
}

/**
 * 关闭等待框
 */
fun Activity.dismissLoadingExt() {
    // Dismissal also fires the `onDismiss` callback, and the field is set to null explicitly as
    // well.
    loadingDialog?.dismiss()
    loadingDialog = null
}

/**
 * 显示加载动画
 *
 * @param message 加载动画的提示信息
 */
fun Fragment.showLoadingExt(message: String = "") {
    // Does nothing if the fragment is detached or its activity is finishing.
    val activity = activity ?: return
    if (activity.isFinishing) return
    if (loadingDialog == null) {
        loadingDialog = MaterialDialog(activity)
            .cancelable(false)
            .maxWidth(R.dimen.loading_dialog_width, DensityUtil.dip2px(context, 150f))
            .cancelOnTouchOutside(false)
            .let {
                it.customView(R.layout.loading_dialog, noVerticalPadding = true, horizontalPadding = false)
            }
            .let { applyLoadingStyle(it) }
            .let { it.lifecycleOwner(this) }
            .onDismiss { d -> if (loadingDialog === d) loadingDialog = null }
        loadingDialog?.let { bindLoadingContent(it, message, activity) }
    }
    loadingDialog?.show()
}

/**
 * 关闭 加载动画
 */
fun Fragment.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

/**
 * 显示加载动画
 *
 * @param message 加载动画的提示信息
 */
fun BottomPopupView.showLoadingExt(message: String = "") {
    // Uses the popup's context as the dialog context, and has no finishing check.
    val activity = context ?: return
    if (loadingDialog == null) {
        loadingDialog = MaterialDialog(activity)
            .cancelable(false)
            .maxWidth(R.dimen.loading_dialog_width, DensityUtil.dip2px(context, 150f))
            .cancelOnTouchOutside(false)
            .let {
                it.customView(R.layout.loading_dialog, noVerticalPadding = true, horizontalPadding = false)
            }
            .let { applyLoadingStyle(it) }
            .let { it.lifecycleOwner(this) }
            .onDismiss { d -> if (loadingDialog === d) loadingDialog = null }
        loadingDialog?.let { bindLoadingContent(it, message, activity) }
    }
    loadingDialog?.show()
}

/**
 * 关闭 加载动画
 */
fun BottomPopupView.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}
