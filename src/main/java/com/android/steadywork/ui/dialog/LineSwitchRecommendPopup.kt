/*
 * Asks the user whether to switch from a high-latency line to a recommended one, in a centered
 * popup. `onCreate` styles the card, the confirm button and the badge from the current theme. It
 * also highlights each line name inside its sentence. Confirm, cancel and any other dismissal all
 * go through `finish`. The `finished` flag there ensures that exactly one of `onConfirm` or
 * `onCancel` runs, once.
 */
package com.android.steadywork.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.DialogLineSwitchRecommendBinding
import app.theme.ThemeManager
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LineSwitchRecommendPopup(
    context: Context,
    private val currentLineName: String,
    private val recommendLineName: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Once true, later calls to `finish` do nothing. This blocks the `onDismiss` that follows a
     * button tap from also firing `onCancel`.
     */
    private var finished = false

    override fun addInnerContent() {
        // The layout is inflated against `centerPopupContainer` without attaching, then added
        // explicitly. That way the root gets layout params from the container.
        val binding = DialogLineSwitchRecommendBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer,
            false,
        )
        centerPopupContainer.addView(binding.root)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_line_switch_recommend

    override fun onCreate() {
        super.onCreate()
        val theme = ThemeManager.getInstance().getCurrentTheme()

        ShapeViewUtil.applySolid(
            findViewById<LinearLayout>(R.id.ll_container),
            theme.getCardBgColor(),
            12f,
        )

        ShapeViewUtil.applySolid(
            findViewById(R.id.btn_confirm),
            theme.getBtnPrimaryColor(),
            12f,
        )

        ShapeViewUtil.applySolid(
            findViewById(R.id.tv_recommend_badge),
            theme.getWarningGreenColor(),
            12f,
        )

        findViewById<TextView>(R.id.tv_current).text = highlightLineName(
            context.getString(R.string.line_switch_current_high_latency, currentLineName),
            currentLineName,
            theme.getEmphasisColor(),
        )

        findViewById<TextView>(R.id.tv_recommend).text = highlightLineName(
            context.getString(R.string.line_switch_recommend_to, recommendLineName),
            recommendLineName,
            theme.getEmphasisColor(),
        )

        findViewById<LinearLayout>(R.id.btn_confirm).setOnClickListener {
            finish(confirmed = true)
        }

        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            finish(confirmed = false)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This covers dismissals that don't come from the buttons and treats them as a cancel.
        // Passing `dismiss = false` avoids calling `dismiss()` again while the popup is already
        // dismissing. After a button tap, `finished` is already true, so this call returns at
        // once.
        finish(confirmed = false, dismiss = false)
    }

    private fun highlightLineName(text: String, lineName: String, emphasisColor: Int): SpannableString {
        val spannableString = SpannableString(text)
        // Only the first occurrence is highlighted. For example, in "Line A is slow" with
        // `lineName` "A", the start is 5 and the end is 6. If the name isn't found, the text is
        // returned unstyled.
        val startIndex = text.indexOf(lineName)
        if (startIndex >= 0) {
            val endIndex = startIndex + lineName.length
            // Both spans are exclusive at both ends, so text inserted at either edge does not pick
            // up the colour or bold style.
            spannableString.setSpan(
                ForegroundColorSpan(emphasisColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return spannableString
    }

    private fun finish(confirmed: Boolean, dismiss: Boolean = true) {
        if (finished) {
            return
        }
        finished = true
        // For example, tapping confirm calls `onConfirm` and then `dismiss()`. The resulting
        // `onDismiss` call to `finish` then returns early.
        if (confirmed) {
            onConfirm()
        } else {
            onCancel()
        }
        if (dismiss) {
            dismiss()
        }
    }
}
