/*
 * Shows a full-width bottom sheet, with a title, up to three option rows and a cancel row, inside
 * its own dialog-like activity. launch stores the request in a static slot and then starts the
 * activity. onCreate reads that slot, keeps it as shownRequest and binds the rows to it. Each way
 * of closing clears the slot only while it still holds this host's request, so a newer launch is
 * not wiped. The slot holds one request, so launching twice before onCreate shows only the second
 * request.
 */
package com.android.steadywork.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.support.AppLog

import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.databinding.DialogTwoBtnWithTitleBinding

/**
 * 全宽底部弹窗宿主：最多三个选项按钮与一个取消按钮。
 */
class FullWidthBottomSheetHostActivity : AppCompatActivity() {

    /**
     * Holds one request with its click handlers already wrapped as no-argument lambdas, so the
     * host never needs a dialog instance.
     */
    data class PendingMultipleBtnDialog(
        val title: String?,
        val text1: String?,
        val text2: String?,
        val text3: String?,
        val lastTextRed: Boolean,
        val showCancel: Boolean,
        val onClick1: () -> Unit,
        val onClick2: () -> Unit,
        val onClick3: () -> Unit,
    )

    companion object {

        private const val TAG = "FullWidthBottomSheetHost"

        /**
         * Hand-off slot from launch to onCreate. Volatile makes the latest write visible to the
         * thread that reads it.
         */
        @Volatile
        private var pendingRequest: PendingMultipleBtnDialog? = null

        fun launch(
            from: FragmentActivity,
            title: String?,
            text1: String?,
            text2: String?,
            text3: String?,
            lastTextRed: Boolean,
            listener1: MaterialDialog?.() -> Unit,
            listener2: MaterialDialog.() -> Unit,
            listener3: MaterialDialog.() -> Unit,
            showCancel: Boolean,
        ) {
            // listener2 and listener3 need a non-null receiver, so this dialog serves only as that
            // receiver and nothing here shows it. listener1 accepts null and gets null instead.
            val dummy = MaterialDialog(from)
            pendingRequest = PendingMultipleBtnDialog(
                title = title,
                text1 = text1,
                text2 = text2,
                text3 = text3,
                lastTextRed = lastTextRed,
                showCancel = showCancel,
                onClick1 = { listener1(null) },
                onClick2 = { dummy.listener2() },
                onClick3 = { dummy.listener3() },
            )
            AppLog.d2(TAG, "launch from=${from.javaClass.simpleName}")
            // pendingRequest must be set before this call so that onCreate finds it.
            from.startActivity(Intent(from, FullWidthBottomSheetHostActivity::class.java))
            // 无底部弹入/退出动画
            @Suppress("DEPRECATION")
            from.overridePendingTransition(0, 0)
        }
    }

    private var shownRequest: PendingMultipleBtnDialog? = null

    /**
     * Runs from both onCreate and onStart, so the transparent, bottom-anchored, full-width layout
     * is applied again each time the host becomes visible.
     */
    private fun applyFullWidthBottomWindow() {
        window.apply {
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            // 全宽、高随内容
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setDimAmount(0.5f)
        }
    }

    private fun bindSheet(binding: DialogTwoBtnWithTitleBinding, dialog: PendingMultipleBtnDialog) {
        // The empty listener makes the card itself clickable, so taps on its background are used
        // up there and do nothing.
        binding.root.setOnClickListener { }
        val tvTitle = binding.tvTitle
        val tvText1 = binding.tvText1
        val tvText2 = binding.tvText2
        val tvText3 = binding.tvText3
        val btnCancel = binding.btnCancel
        val line0 = binding.line0
        val line1 = binding.line1
        val line2 = binding.line2
        val line3 = binding.line3

        // The cancel row and its divider line3 are hidden together.
        if (!dialog.showCancel) {
            btnCancel.visibility = View.GONE
            line3.visibility = View.GONE
        }

        // Each option row, and the divider paired with it, appears only for non-empty text. A tap
        // runs that row's callback first and then closes the host.
        if (!dialog.text1.isNullOrEmpty()) {
            tvText1.visibility = View.VISIBLE
            line0.visibility = View.VISIBLE
            tvText1.text = dialog.text1
            tvText1.setOnClickListener {
                dialog.onClick1.invoke()
                finishWithAnim()
            }
        }

        if (!dialog.text2.isNullOrEmpty()) {
            tvText2.visibility = View.VISIBLE
            line1.visibility = View.VISIBLE
            tvText2.text = dialog.text2
            tvText2.setOnClickListener {
                dialog.onClick2.invoke()
                finishWithAnim()
            }
        }

        if (!dialog.text3.isNullOrEmpty()) {
            tvText3.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
            tvText3.text = dialog.text3
            // The red colour applies only to the third row, and only when text3 is non-empty.
            if (dialog.lastTextRed) {
                tvText3.setTextColor(resources.getColor(R.color.color_EE3F3F))
            }
            tvText3.setOnClickListener {
                dialog.onClick3.invoke()
                finishWithAnim()
            }
        }

        // With no title, the first non-empty row gets the rounded top background and loses its
        // divider. Example: text1 empty and text2 "A" hides line1 and rounds tvText2. If all three
        // texts are empty, the else branch still styles the hidden tvText3.
        if (!dialog.title.isNullOrEmpty()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = dialog.title
        } else {
            if (!dialog.text1.isNullOrEmpty()) {
                line0.visibility = View.GONE
                tvText1.background = ContextCompat.getDrawable(this, R.drawable.dialog_top_fillet_shape)
            } else if (!dialog.text2.isNullOrEmpty()) {
                line1.visibility = View.GONE
                tvText2.background = ContextCompat.getDrawable(this, R.drawable.dialog_top_fillet_shape)
            } else {
                line2.visibility = View.GONE
                tvText3.background = ContextCompat.getDrawable(this, R.drawable.dialog_top_fillet_shape)
            }
        }

        // This listener is set even when showCancel hid the button.
        btnCancel.setOnClickListener {
            finishWithAnim()
        }
    }

    /**
     * pendingRequest is cleared first, unless a newer request has replaced this host's one. The
     * isFinishing check keeps repeated taps or back presses from finishing twice.
     */
    private fun finishWithAnim() {
        if (pendingRequest === shownRequest) pendingRequest = null
        if (!isFinishing) {
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWithAnim()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the activity starts without launch having filled the slot, for example
        // after the process has restarted. In that case the host closes at once with no animation.
        val dialog = pendingRequest
        if (dialog == null) {
            AppLog.w(TAG, "onCreate: pendingRequest is null, finish")
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            return
        }
        // Remembered so that finishWithAnim and onDestroy can tell whether the slot still holds
        // this host's request.
        shownRequest = dialog
        AppLog.d2(TAG, "onCreate: dialog-theme host, w=${resources.configuration.screenWidthDp}dp")

        applyFullWidthBottomWindow()
        // 点卡片外即关闭本宿主
        setFinishOnTouchOutside(true)

        setContentView(R.layout.activity_full_width_bottom_sheet)
        val container = findViewById<FrameLayout>(R.id.sheet_container)
        // Passing true attaches the sheet's views directly into sheet_container.
        val binding = DialogTwoBtnWithTitleBinding.inflate(layoutInflater, container, true)

        bindSheet(binding, dialog)
    }

    override fun onStart() {
        super.onStart()
        applyFullWidthBottomWindow()
    }

    override fun onDestroy() {
        // When the host is destroyed by a configuration change, isFinishing is false, so the
        // request stays in the slot and the recreated host shows it again.
        if (isFinishing && pendingRequest === shownRequest) {
            pendingRequest = null
        }
        super.onDestroy()
    }
}
