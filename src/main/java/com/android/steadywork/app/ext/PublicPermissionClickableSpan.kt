/*
 * Toggles the expand/collapse notice in a permission bottom sheet. Each click flips the example
 * image and rebuilds the notice text with a clickable, theme-coloured suffix. On the first click,
 * the sheet's peek height is resized to fit. Expansion state and the views live in shared `Ref`
 * holders so the span can replace the text it is attached to.
 */
package com.android.steadywork.app.ext

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.android.steadywork.R
import com.yz.fastimage.FastImageView
import com.blankj.utilcode.util.ColorUtils
import kotlin.jvm.internal.Ref

class PublicPermissionClickableSpan(
    private val ivExample: Ref.ObjectRef<FastImageView>,
    private val isExpand: Ref.BooleanRef,
    private val thisRun: FragmentActivity,
    private val spannableString: Ref.ObjectRef<SpannableString>,
    private val tvNotice: Ref.ObjectRef<TextView>,
    private val isFirstShow: Ref.BooleanRef,
    private val runView: View,
    private val dialog: MaterialDialog
) : ClickableSpan() {
    /**
     * The image visibility is set from the state before it is flipped at the end. For example,
     * `isExpand` false shows the image and appends the collapse label.
     */
    override fun onClick(widget: View) {
        ivExample.element.isVisible = isExpand.element.not()
        if (isExpand.element) {
            // While expanded, this builds the notice followed by the expand label.
            val notice = thisRun.getString(R.string.create_calendar_view_state_notice)
            val collapse =
                notice
                    .plus(thisRun.getString(R.string.expand_view_state_notice))
            // The span re-attaches itself to the suffix of the new text, so the new label stays
            // clickable. With a 10-char notice and a 4-char label, the span covers [10, 14).
            spannableString.element = SpannableString(collapse)

            // 指定要设置的文字长度[开始, 结束]
            spannableString.element.setSpan(
                this,
                notice.length,
                collapse.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 设置颜色
            val colorSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color))
            // 指定要设置的文字长度[开始, 结束]
            spannableString.element.setSpan(
                colorSpan,
                notice.length,
                collapse.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {

            // While collapsed, this builds the notice followed by the contract label.
            val notice = thisRun.getString(R.string.create_calendar_view_state_notice)
            val expand =
                notice
                    .plus(thisRun.getString(R.string.contract_view_state_notice))
            spannableString.element = SpannableString(expand)

            // 指定要设置的文字长度[开始, 结束]
            spannableString.element.setSpan(
                this,
                notice.length,
                expand.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 设置颜色
            val colorSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.theme_color))
            // 指定要设置的文字长度[开始, 结束]
            spannableString.element.setSpan(
                colorSpan,
                notice.length,
                expand.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // A `ClickableSpan` receives clicks only when the `TextView` uses a link movement method.
        tvNotice.element.movementMethod = LinkMovementMethod.getInstance()
        tvNotice.element.text = spannableString.element
        if (isFirstShow.element) {
            // Posting waits for a layout pass, so `measuredHeight` reflects the new text and image
            // before the peek height is set, and this happens only once.
            runView.post {
                dialog.setPeekHeight(runView.measuredHeight)
                isFirstShow.element = false
            }
        }
        // The flip comes last because both branches above read the old state.
        isExpand.element = isExpand.element.not()
    }

    /**
     * Draws the label in the link colour without underline. The foreground colour span above then
     * paints it in the theme colour.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
