/*
 * Shows a confirmation dialog that puts an inflated custom layout inside a MaterialDialog, with
 * the title, message and confirm label supplied by the caller. The dialog is tied to the
 * fragment's view lifecycle. Cancel only dismisses it, and confirm dismisses it before running the
 * callback.
 */
package com.valdenia.ui.dialog

import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.databinding.DialogVoteConfirmBinding
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/**
 * 统一的投票确认弹窗。
 *
 * 标题、提示文案与确认按钮文案由调用方传入。
 */
object VoteConfirmDialog {

    private const val CORNER_RADIUS_DP = 12f

    fun show(
        fragment: Fragment,
        title: String,
        message: String,
        confirmText: String,
        onConfirm: () -> Unit
    ) {
        // requireContext throws if the fragment isn't attached, so call show only while it is.
        val context = fragment.requireContext()
        val binding = DialogVoteConfirmBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.btnConfirm.text = confirmText

        val dialog = MaterialDialog(context)
        // Binding to viewLifecycleOwner lets the dialog close when the fragment's view is
        // destroyed.
        dialog.lifecycleOwner(fragment.viewLifecycleOwner)
        dialog.customView(
            view = binding.root,
            noVerticalPadding = true
        )

        dialog.maxWidth(R.dimen.vote_confirm_dialog_width)
        dialog.cornerRadius(CORNER_RADIUS_DP)

        // 覆盖根布局默认的 insets 处理，不添加系统栏内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets -> insets }

        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        binding.btnConfirm.setOnClickListener {
            // Dismissing first means onConfirm runs after the dialog has closed.
            dialog.dismiss()
            onConfirm()
        }
        dialog.show()
    }
}
