/*
 * Shows a confirm dialog before storage is cleared, in two variants that differ only in the title
 * and message they build from string resources. Both pass into one private builder that inflates
 * the layout, colors it from the current ThemeManager theme, gives each part a rounded background
 * through ShapeViewUtil and wraps it in a MaterialDialog tied to the fragment's view lifecycle.
 * Cancel only dismisses; confirm disables itself, dismisses, then runs onConfirm.
 */
package com.android.steadywork.ui.dialog

import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.DialogStorageHistoryClearConfirmBinding
import app.theme.ThemeManager
import com.android.steadywork.app.util.DensityUtil

fun Fragment.showStorageHistoryClearConfirmDialog(
    itemCount: Int, formattedSize: String, onConfirm: () -> Unit
) {
    // itemCount goes into the title and the preformatted size string into the message.
    val title = getString(R.string.storage_history_clear_confirm_title, itemCount)
    val message = getString(R.string.storage_history_clear_confirm_message, formattedSize)
    showStorageClearConfirmDialog(this, title, message, onConfirm)
}

fun Fragment.showChatFileCleanConfirmDialog(
    itemCount: Int, onConfirm: () -> Unit
) {
    val title = getString(R.string.storage_files_clear_confirm_title, itemCount)
    // The message for this variant takes no arguments.
    val message = getString(R.string.storage_files_clear_confirm_message)
    showStorageClearConfirmDialog(this, title, message, onConfirm)
}

private fun showStorageClearConfirmDialog(
    fragment: Fragment,
    title: String,
    message: String,
    onConfirm: () -> Unit
) {
    // requireContext throws if the fragment is not attached, so this must be called while it is.
    val context = fragment.requireContext()
    val binding = DialogStorageHistoryClearConfirmBinding.inflate(fragment.layoutInflater)
    val theme = ThemeManager.getInstance().getCurrentTheme()
    binding.clearTitle.text = title
    binding.clearTitle.setTextColor(theme.getTitleTextColor())
    binding.clearMessage.text = message

    ShapeViewUtil.applySolid(
        binding.root,
        context.getColor(R.color.dialog_item_color_FFFFFF),
        cornerRadius = 12f
    )
    ShapeViewUtil.applySolid(
        binding.clearIcon,
        theme.getWarningRedColor(),
        cornerRadius = 28f,
        strokeAlpha = 0.1f
    )
    ShapeViewUtil.applySolid(
        binding.cancelButton,
        context.getColor(R.color.storage_history_clear_cancel_bg),
        cornerRadius = 12f
    )
    ShapeViewUtil.applySolid(
        binding.confirmButton,
        theme.getWarningRedColor(),
        cornerRadius = 12f
    )

    val dialog = MaterialDialog(context).apply {
        // Binding to the view lifecycle lets the dialog be dismissed when the fragment's view is
        // destroyed.
        lifecycleOwner(fragment.viewLifecycleOwner)
        cancelable(true)
        cancelOnTouchOutside(true)
        // Width is capped at 320 dp, converted to pixels for the current density.
        maxWidth(null, DensityUtil.dp2px(context, 320f))
        customView(view = binding.root, noVerticalPadding = true, horizontalPadding = false)
        // The dialog's own background is made transparent so the root's rounded white shape forms
        // the visible card.
        dialogBehavior.setBackgroundColor(view, context.getColor(R.color.transparent), 0f)
        onShow { dialog ->
            dialog.window?.setDimAmount(0.6f)
        }
    }

    binding.cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    binding.confirmButton.setOnClickListener {
        // Disabled before dismissing so a second quick tap cannot run onConfirm twice.
        binding.confirmButton.isEnabled = false
        dialog.dismiss()
        onConfirm()
    }
    dialog.show()
}
