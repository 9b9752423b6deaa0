/*
 * Draws a single-line text label whose text color and rounded, tinted background both come from
 * one tag color. Style attributes set the starting radius, text size, color, padding and text, and
 * whether a background is drawn. Afterwards, setTagText sets truncated text, padding and
 * visibility, while setTagColor or setSelectStatus rebuild the background. The selection flag and
 * an optional explicit background color decide whether the background gets a border in the tag
 * color, a faint tint of that color, or stays transparent.
 */
package com.android.steadywork.app.widget.tagView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.widget.textView.NoScaleTextView
import kotlin.jvm.JvmOverloads

class TagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NoScaleTextView(context, attrs, defStyleAttr) {

    private var tagCornerRadius: Float = 6f
    private var tagTextSize: Float = 12f
    private var tagColor: Int = Color.parseColor("#707681")
    private var tagBackGroundColor: Int? = null
    private var tagPaddingHorizontalDp: Float = 6f
    private var tagPaddingVerticalDp: Float = 1f
    private var strokeWidth = 1
    private var selectStatus: Boolean = false

    private var drawTagBackground: Boolean = false

    init {
        // Attributes are read by index into R.styleable.TagView, so the indices must match the
        // order declared there. Unset attributes keep the field defaults.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TagView, 0, 0)
        try {
            // 获取 XML 中的属性值，若未设置则使用默认值
            tagCornerRadius = ta.getDimension(1, tagCornerRadius)
            // The attribute comes in px; tagTextSize is set below as unscaled sp (NoScaleTextView).
            tagTextSize = ta.getDimension(6, tagTextSize * resources.displayMetrics.density) / resources.displayMetrics.density
            tagColor = ta.getColor(0, tagColor)
            // Padding is read as a plain float in dp, not as a dimension, and is converted to px
            // each time setTagText applies it.
            tagPaddingHorizontalDp = ta.getFloat(3, tagPaddingHorizontalDp)
            tagPaddingVerticalDp = ta.getFloat(4, tagPaddingVerticalDp)
            // Read before setTagText below, so the initial text can already get its background.
            drawTagBackground = ta.getBoolean(2, false)

            // 设置文本
            ta.getString(5)?.let {
                setTagText(it)
            }

            textSize = tagTextSize
            setTextColor(tagColor)
            // Converted from dp to px only here, so strokeWidth holds px from this point on.
            strokeWidth = DensityUtil.dp2px(context, strokeWidth)
            maxLines = 1
        } finally {
            ta.recycle()
        }
    }

    /**
     * Builds the background only when the attribute enables it and text is present, using the
     * explicit or derived fill. A selected tag gets a border in tagColor; otherwise the border
     * matches the fill and does not show.
     */
    private fun applyTagBackground() {
        if (!drawTagBackground) return
        if (text.isNullOrEmpty()) {
            return
        }
        // 使用 GradientDrawable 绘制背景
        val backGroundColor = resolveBackgroundColor()
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = tagCornerRadius
            if (selectStatus) {
                setStroke(strokeWidth, tagColor)
            } else {
                setStroke(strokeWidth, backGroundColor)
            }
            setColor(backGroundColor)
        }
        background = backgroundDrawable
    }

    private fun resolveBackgroundColor(): Int {
        // Alpha 25 of 255 gives about a tenth of full opacity; e.g. tagColor #707681 becomes
        // argb(25, 0x70, 0x76, 0x81).
        return tagBackGroundColor ?: Color.argb(
            25, Color.red(tagColor), Color.green(tagColor),
            Color.blue(tagColor)
        )
    }

    fun setTagText(text: String?, isMain: Boolean = false, limit: Boolean = true) {
        // Non-main tags are shown only when the app's enterprise list has more than one entry with
        // tenantId above 0. If that list is null, visibility is left as it is.
        if (!isMain) {
            val tagCount = (appViewModel.enterpriseList.value)?.count { it.tenantId > 0 }
            if (tagCount != null) {
                visibility = if (tagCount > 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        var tagText = ""
        if (!text.isNullOrEmpty()) {
            // Example: limit true and "ABCDEFGH" gives "ABCDEF..."; text of six or fewer
            // characters stays whole.
            tagText = if (limit && text.length > 6) {
                val shortText = text.substring(0, 6)
                "$shortText..."
            } else {
                text
            }
            // Padding is set only for non-empty text. Empty text keeps the previous padding and,
            // because applyTagBackground returns early, the previous background too.
            setPadding(
                DensityUtil.dp2pxF(context, tagPaddingHorizontalDp).toInt(),
                DensityUtil.dp2pxF(context, tagPaddingVerticalDp).toInt(),
                DensityUtil.dp2pxF(context, tagPaddingHorizontalDp).toInt(),
                DensityUtil.dp2pxF(context, tagPaddingVerticalDp).toInt()
            )
        }
        setText(tagText)
        applyTagBackground()
    }

    fun setSelectStatus(selectStatus: Boolean) {
        this.selectStatus = selectStatus
        // Reapplies the current color so the background is rebuilt for the new selection state.
        setTagColor(tagColor)
    }

    fun clearTagBackGroundColor() {
        // Nothing is redrawn here; the derived fill is used from the next setTagColor,
        // setSelectStatus or setTagText call.
        this.tagBackGroundColor = null
    }

    fun setTagColor(tagColor: String?) {
        if (tagColor.isNullOrEmpty()) {
            return
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setTagColor(Color.parseColor(tagColor))
    }

    fun setTagColor(tagColor: Int?) {
        if (tagColor == null) {
            return
        }
        this@TagView.tagColor = tagColor
        setTextColor(tagColor)

        // With an explicit background color, drawing goes through applyTagBackground and so also
        // depends on drawTagBackground and on the text being non-empty.
        if (tagBackGroundColor != null) {
            applyTagBackground()
            return
        }

        val backgroundColor = Color.argb(25, Color.red(tagColor), Color.green(tagColor),
            Color.blue(tagColor))
        // 使用 GradientDrawable 绘制背景
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = tagCornerRadius
            if (selectStatus) {
                setStroke(strokeWidth, this@TagView.tagColor)
                setColor(backgroundColor)
            } else {
                setStroke(strokeWidth,
                    ContextCompat.getColor(context, R.color.transparent))
                setColor(ContextCompat.getColor(context,
                    R.color.transparent))
            }
        }
        background = backgroundDrawable
    }

    fun setTagBackGroundColor(color: Int) {
        // The explicit fill takes precedence over the derived tint, in resolveBackgroundColor and
        // in setTagColor, until clearTagBackGroundColor is called.
        this.tagBackGroundColor = color
        applyTagBackground()
    }

    fun setTagPadding(
        horizontalDp: Float = this.tagPaddingHorizontalDp,
        verticalDp: Float = this.tagPaddingVerticalDp
    ) {
        this.tagPaddingHorizontalDp = horizontalDp
        this.tagPaddingVerticalDp = verticalDp
        // Re-running setTagText with its defaults also reapplies truncation and the non-main
        // visibility rule to the current text.
        setTagText(this.text?.toString()) // 重新应用 Padding
    }
}
