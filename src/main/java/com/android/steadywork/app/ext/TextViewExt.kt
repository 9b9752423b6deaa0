/*
 * Builds styled text for a TextView with SpannableString. setClickableText colors the first match
 * of one resource string and makes it clickable. The other functions lay a base color span over
 * the whole text, then color, or color and make clickable, every match of the given substrings.
 * The resource-id overload resolves strings and colors into ClickablePart values and hands them to
 * the List<ClickablePart> overload. Each branch that sets spans ends by installing
 * LinkMovementMethod and a transparent highlight color.
 */
package com.android.steadywork.app.ext

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * 通用：设置可点击部分
 * @param fullTextRes 完整文本的资源ID
 * @param clickTextRes 要设置成可点击部分文本的资源ID
 * @param colorRes 可点击部分的颜色资源ID
 * @param clickAction 点击后的操作
 */
fun TextView.setClickableText(
        @StringRes fullTextRes: Int,
        @StringRes clickTextRes: Int,
        @ColorRes colorRes: Int,
        clickAction: () -> Unit
) {
    // Both strings are looked up from resources at call time, so a missing id throws before the
    // view changes.
    val fullText = context.getString(fullTextRes)
    val clickText = context.getString(clickTextRes)

    val spannableString = SpannableString(fullText)
    // Only the first match gets a span: for full text "Read the Terms and Terms" and click text
    // "Terms", the span covers 9 to 14 and the second "Terms" stays plain.
    val startIndex = fullText.indexOf(clickText)
    if (startIndex != -1) {
        val endIndex = startIndex + clickText.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction.invoke()
            }

            // This runs whenever the span is drawn, so the color is resolved from the TextView's
            // context each time and the default link underline is turned off.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, colorRes)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannableString
        // LinkMovementMethod routes touches on the text to ClickableSpan.onClick, and without it
        // taps do nothing; the transparent highlight keeps a tapped span from showing a selection
        // background.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.highlightColor = Color.TRANSPARENT
    } else {
        // 如果没有找到要点击的部分，直接设置整个文本
        this.text = fullText
    }
}


/**
 * 通用：设置多处高亮文本（所有出现的位置都会着色）
 * @param fullText 完整文本
 * @param textColor 完整文本颜色
 * @param heightText 要高亮的文本
 * @param heightColor 高亮部分的颜色
 */
/**
 * 使用示例：
 *  val content = "共同账号的$groupOwnerName 和需要被删除的平台"
 *  val usersGroupString = "平台"
 *  val colorOwner = ContextCompat.getColor(requireContext(), R.color.color_171A1F)
 *  binding.tvContent.setMultiPartClickableText(content,colorOwner, usersGroupString)
 */
fun TextView.setMultiPartClickableText(
        fullText: String,
        @ColorInt textColor: Int = this.currentTextColor,
        heightText: String,
        @ColorInt heightColor: Int = this.currentTextColor
) {
    // The base span gives the whole text textColor; the highlight spans for each match are added
    // after it on the same SpannableString.
    val spannableString = SpannableString(fullText)
    spannableString.setSpan(
            ForegroundColorSpan(textColor),
            0,
            fullText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    var startIndex = 0
    // An empty heightText skips the loop, because a zero-length match would never move startIndex
    // forward; otherwise the loop ends when indexOf returns -1, which fails the startIndex >= 0
    // check.
    while (startIndex >= 0 && heightText.isNotEmpty()) {
        startIndex = spannableString.indexOf(heightText, startIndex)
        if (startIndex != -1) {
            val endIndex = startIndex + heightText.length
            spannableString.setSpan(
                    ForegroundColorSpan(heightColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Searching resumes after the match, so matches never overlap: in "aaa" with "aa" only
            // 0 to 2 is colored.
            startIndex = endIndex
        }
    }
    this.text = spannableString
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
}
/**
 * 设置一个 TextView 中的多个高亮文本块，每部分为一个 ClickablePartRes 对象。
 *
 * @param textRes 文本资源 ID
 * @param parts 每个部分的描述
 * @param textColor 全文字体颜色，默认使用当前 TextView 的文字颜色（currentTextColor）
 */
fun TextView.setMultiPartClickableTextRes(
        @StringRes textRes: Int,
        parts: List<ClickablePartRes>,
        @ColorInt textColor: Int = this.currentTextColor
) {
    // Each ClickablePartRes becomes a ClickablePart here, with its string id turned into text and
    // its color id into a color int; the click action, underline flag and style pass through
    // unchanged.
    val fullText = context.getString(textRes)
    val resolvedParts = parts.map {
        ClickablePart(
                text = context.getString(it.textResId),
                color = ContextCompat.getColor(context, it.colorResId),
                onClick = it.onClick,
                underline = it.underline,
                style = it.style
        )
    }
    // This delegates to the List<ClickablePart> overload below, which applies each part's text,
    // color, click action, underline and style.
    setMultiPartClickableText(fullText, resolvedParts, textColor)
}

/**
 * 设置一个 TextView 中的多个高亮文本块，每部分为一个 ClickablePart 对象。
 *
 * @param fullText 原始文本
 * @param parts 每个部分的描述
 * @param textColor 全文字体颜色
 */
@SuppressLint("SetTextI18n")
fun TextView.setMultiPartClickableText(
        fullText: String,
        parts: List<ClickablePart>,
        @ColorInt textColor: Int = this.currentTextColor
) {
    val spannableString = SpannableString(fullText)

    // 设置全文颜色
    spannableString.setSpan(
            ForegroundColorSpan(textColor),
            0,
            fullText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    // 遍历多个部分
    for (part in parts) {
        // Each part searches the whole text from index 0 on its own, so two parts with overlapping
        // text both put spans on the shared characters, while one part's own matches never
        // overlap.
        var startIndex = 0
        // Empty part text is skipped because a zero-length match would leave startIndex where it
        // is and loop forever.
        while (startIndex >= 0 && part.text.isNotEmpty()) {
            startIndex = spannableString.indexOf(part.text, startIndex)
            if (startIndex != -1) {
                val endIndex = startIndex + part.text.length

                // 设置每个部分的颜色、点击、下划线和样式
                spannableString.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // A null onClick leaves the range clickable but a tap does
                                // nothing.
                                part.onClick?.invoke()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // The part's color and underline flag are applied to the paint
                                // each time this range is drawn.
                                ds.color = part.color
                                ds.isUnderlineText = part.underline
                            }
                        },
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // style is an int handed to StyleSpan, such as a Typeface bold or italic constant,
                // and covers the same range as the click span; a null style adds no StyleSpan.
                part.style?.let { spannableString.setSpan(StyleSpan(it), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                startIndex = endIndex
            }
        }
    }

    this.text = spannableString
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
}
