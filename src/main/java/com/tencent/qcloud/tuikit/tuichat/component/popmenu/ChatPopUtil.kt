/*
 * Builds an overlay holding copies of a layout's TextViews tagged "copyable", each placed at its
 * original offset inside a new FrameLayout. findAllTextViews walks the view tree depth-first in
 * child order. cloneTextViewToNewGroup then creates one copy per match through getTextView, which
 * copies text, size, typeface, spacing and padding, keeps horizontal gravity but aligns it to the
 * top, and makes the copy selectable with link handling. applyInvisibleCopyStyle then makes the
 * copy's text, links and hints transparent, so the copy is selectable but draws no visible text.
 * When no tagged view is found, the result is null.
 */
package com.tencent.qcloud.tuikit.tuichat.component.popmenu

import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

object ChatPopUtil {
    fun cloneTextViewToNewGroup(originalViewGroup: ViewGroup): ViewGroup? {
        val textViews: List<TextView> = findAllTextViews(originalViewGroup)
        if (textViews.isNotEmpty()) {
            val newViewGroup = FrameLayout(originalViewGroup.context)
            // Takes the original's current size, which is 0 if it has not been laid out yet.
            newViewGroup.layoutParams = ViewGroup.LayoutParams(originalViewGroup.width, originalViewGroup.height)

            // 克隆原 TextView 并添加到新容器中
            for (textView in textViews) {
                val clonedTextView = getTextView(originalViewGroup, textView)

                val location = IntArray(2)
                textView.getLocationOnScreen(location)
                val viewX = location[0]
                val viewY = location[1]

                val originalLocation = IntArray(2)
                originalViewGroup.getLocationOnScreen(originalLocation)
                val containerX = originalLocation[0]
                val containerY = originalLocation[1]

                val layoutParams = FrameLayout.LayoutParams(textView.width, textView.height)
                // Margins are screen offsets relative to the container; for example a text view at
                // (120, 400) inside a container at (100, 350) gets margins of 20 and 50.
                layoutParams.leftMargin = viewX - containerX
                layoutParams.topMargin = viewY - containerY

                newViewGroup.addView(clonedTextView, layoutParams)
            }
            return newViewGroup
        }
        return null
    }

    // 保留水平对齐，垂直方向改为顶对齐。
    private fun gravityTopAligned(originalGravity: Int): Int = (originalGravity and Gravity.VERTICAL_GRAVITY_MASK.inv()) or Gravity.TOP

    // 将文字色与 span 设为透明，并移除图片与下划线 span。
    private fun applyInvisibleCopyStyle(tv: TextView) {
        val tr = Color.TRANSPARENT
        tv.setTextColor(tr)
        tv.setLinkTextColor(tr)
        tv.setHintTextColor(tr)
        tv.background = null
        val ct = tv.text
        // Span edits apply only when the text is Spannable; otherwise only the setTextColor calls
        // above take effect.
        if (ct is Spannable) {
            for (span in ct.getSpans(0, ct.length, ImageSpan::class.java)) {
                ct.removeSpan(span)
            }
            for (span in ct.getSpans(0, ct.length, UnderlineSpan::class.java)) {
                ct.removeSpan(span)
            }
            for (span in ct.getSpans(0, ct.length, ForegroundColorSpan::class.java)) {
                val start = ct.getSpanStart(span)
                val end = ct.getSpanEnd(span)
                val flags = ct.getSpanFlags(span)
                ct.removeSpan(span)
                // Foreground color spans override the view's text color, so each one is replaced
                // with a transparent span that keeps the same range and flags.
                ct.setSpan(ForegroundColorSpan(Color.TRANSPARENT), start, end, flags)
            }
        }
    }

    fun getTextView(originalViewGroup: ViewGroup, textView: TextView): TextView {
        val clonedTextView = AppCompatTextView(originalViewGroup.context)
        clonedTextView.text = textView.text
        // textSize is already in pixels, so the PX unit keeps it unchanged; the default SP unit
        // would scale it a second time.
        clonedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.textSize)
        clonedTextView.typeface = textView.typeface
        clonedTextView.gravity = gravityTopAligned(textView.gravity)
        clonedTextView.setTextIsSelectable(true)
        clonedTextView.isFocusable = true
        clonedTextView.movementMethod = LinkMovementMethod.getInstance()
        clonedTextView.setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
        // The value is copied from the original TextView.
        clonedTextView.includeFontPadding = textView.includeFontPadding
        clonedTextView.letterSpacing = textView.letterSpacing
        clonedTextView.setPadding(
            textView.paddingLeft,
            textView.paddingTop,
            textView.paddingRight,
            textView.paddingBottom
        )
        // Runs last, after the text and movement method are set, so the span edits act on the text
        // the copy ends up holding.
        applyInvisibleCopyStyle(clonedTextView)
        return clonedTextView
    }

    fun findAllTextViews(otherTypeLayout: ViewGroup): List<TextView> {
        val list: MutableList<TextView> = ArrayList<TextView>()
        val childCount: Int = otherTypeLayout.getChildCount()

        for (i in 0..<childCount) {
            val childViewAt = otherTypeLayout.getChildAt(i)
            if (childViewAt is TextView) {
                // 检查 tag 是否为 "copyable"
                val tag = childViewAt.getTag()
                // The tag is compared through toString(), so any tag object whose string form is
                // "copyable" also matches.
                if (tag != null && tag.toString() == "copyable") {
                    list.add(childViewAt)
                }
            }
            // A TextView is not a ViewGroup, so the recursion only descends into containers and
            // appends their matches after any match already found.
            if (childViewAt is ViewGroup) {
                list.addAll(findAllTextViews(childViewAt))
            }
        }
        return list
    }
}
