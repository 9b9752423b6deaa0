/*
 * Appends a tenant name to a title as a small colored tag and draws that tag with a custom span.
 * buildTitleWithTenantTag works out the tag color, appends a space and the name, then places
 * RoundedBackgroundSpan, a size span and a style span over the name only. RoundedBackgroundSpan
 * reports its width and line metrics in getSize and paints a rounded rectangle with the text in
 * draw. Both methods build their paint through createTagPaint, so measuring and drawing use the
 * same size and color.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan

/**
 * TagSpanUtil - 标签设置工具类
 *
 * 主要功能：
 * 1. 构建带租户标签的标题文本
 * 2. 为租户标签应用特殊样式（颜色、字体大小、背景等）
 */
object TagSpanUtil {

    /**
     * 构建带租户标签的标题
     *
     * @param context 上下文
     * @param title 原始标题
     * @param tenantName 租户名称
     * @param tagColor 租户标签颜色(#开头)
     * @param isTenant 是否为租户消息，如果为false则不添加标签
     * @param isTenantBgShow 是否显示租户标签背景，true显示背景，false仅显示紧凑的文本
     * @return 带样式的文本
     */
    @JvmStatic
    fun buildTitleWithTenantTag(
        context: Context,
        title: CharSequence?,
        tenantName: String?,
        tagColor: String?,
        isTenant: Boolean,
        isTenantBgShow: Boolean = false
    ): CharSequence {
        // 如果标题为空，直接返回空字符串
        if (title == null || title.isEmpty()) {
            // A null or empty title gives an empty string even when a tenant name is present, so
            // no tag appears without a title.
            return ""
        }

        // 如果不是租户消息或租户名称为空，直接返回原始标题
        if (!isTenant || tenantName.isNullOrEmpty()) {
            return title
        }
        // 默认颜色为灰色，如果没有指定颜色
        val defaultColor = "#707681"
        // A null tagColor goes straight to the default color. A string that Color.parseColor
        // rejects, such as one without the leading #, is caught and also falls back to the
        // default.
        val tagTextColor = try {
            Color.parseColor(tagColor ?: defaultColor)
        } catch (e: Throwable) {
            Color.parseColor(defaultColor)
        }
        // 构建带标签的标题
        val spannableBuilder = SpannableStringBuilder(title)

        // 添加空格分隔
        spannableBuilder.append(" ")

        // 添加租户名称
        val tagStart = spannableBuilder.length
        // Example: the title "Chat" (4 chars) plus the space gives tagStart 5, and the tenant name
        // "HR" gives tagEnd 7. The spans therefore cover only the name, and the space keeps the
        // title's style.
        spannableBuilder.append(tenantName)
        val tagEnd = spannableBuilder.length

        // 应用标签样式
        // 根据 isTenantBgShow 参数决定是否显示背景
        val tagBackgroundColor = if (isTenantBgShow) {
            // Alpha 25 out of 255 reuses the tag's RGB; the default #707681 gives argb(25, 112,
            // 118, 129). A value of 0 is fully transparent.
            Color.argb(
                25,
                Color.red(tagTextColor),
                Color.green(tagTextColor),
                Color.blue(tagTextColor)
            ) // 半透明背景色
        } else {
            0 // 透明背景
        }
        
        // 为标签应用样式：紧凑padding、小字体
        spannableBuilder.setSpan(
            RoundedBackgroundSpan(
                textColor = tagTextColor,
                bgColor = tagBackgroundColor,
                cornerRadius = DensityUtil.dp2pxF(context, 6f),
                paddingH = DensityUtil.dp2px(context, 6),
                paddingV = DensityUtil.dp2px(context, 1),
                textSize = DensityUtil.sp2px(context, 12f)
            ),
            tagStart,
            tagEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // 设置标签文字大小为小号字体（12sp）
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(12, true), // true表示使用sp单位
            tagStart,
            tagEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.setSpan(
            StyleSpan(Typeface.NORMAL),
            tagStart,
            tagEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableBuilder
    }

    /**
     * 自定义圆角背景的Span
     * 
     * @param textColor 文字颜色
     * @param bgColor 背景颜色
     * @param cornerRadius 圆角半径
     * @param paddingH 水平padding
     * @param paddingV 垂直padding
     * @param textSize 文字大小
     */
    class RoundedBackgroundSpan(
        private val textColor: Int,
        private val bgColor: Int,
        private val cornerRadius: Float,
        private val paddingH: Int,
        private val paddingV: Int,
        private val textSize : Int = 12
    ) : ReplacementSpan() {

        /**
         * createTagPaint works on a copy, so the paint passed in is not changed. textSize is used
         * as pixels, so the default 12 means 12 px, and the typeface keeps its family but drops
         * its style.
         */
        private fun createTagPaint(paint: Paint): Paint {
            val tagPaint = Paint(paint)
            tagPaint.textSize = textSize.toFloat()
            tagPaint.typeface = Typeface.create(tagPaint.typeface, Typeface.NORMAL)
            tagPaint.isFakeBoldText = false
            tagPaint.color = textColor
            return tagPaint
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val tagPaint = createTagPaint(paint)

            // 计算文本宽度
            val textWidth = tagPaint.measureText(text, start, end)

            // 背景矩形（水平方向留出 padding）
            val rectF = RectF(
                x,
                top.toFloat(),
                x + textWidth + paddingH * 2,
                bottom.toFloat()
            )

            // 1. 绘制圆角背景
            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = bgColor
            }
            // The rectangle spans the line from top to bottom and uses the same width formula as
            // getSize: text width plus paddingH on each side.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint)

            // 2. 绘制文本（使用已配置的 tagPaint），垂直留出 padding
            val textY = y - paddingV / 2f

            // The text starts paddingH in from the left edge, and its baseline is raised by half
            // of paddingV; a paddingV of 3 px lifts it 1.5 px.
            canvas.drawText(
                text,
                start,
                end,
                x + paddingH,
                textY,
                tagPaint
            )
        }

        /**
         * 计算尺寸
         *
         * 只负责告诉系统“我占多宽 + 行高是多少”
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val tagPaint = createTagPaint(paint)
            val textWidth = tagPaint.measureText(text, start, end).toInt()

            /*
             * 使用 tagPaint 的字体度量，并在垂直方向扩展 paddingV，
             * top/bottom 与扩展后的 ascent/descent 保持一致。
             */
            if (fm != null) {
                // Ascent is negative, so subtracting paddingV extends the tag upward and adding it
                // to descent extends it downward. For example, ascent -30, descent 8 and paddingV
                // 3 give -33 and 11, and top and bottom are set to match.
                val tagFm = tagPaint.fontMetricsInt
                fm.ascent = tagFm.ascent - paddingV
                fm.descent = tagFm.descent + paddingV
                fm.top = fm.ascent
                fm.bottom = fm.descent
            }

            // 总宽度 = 文本宽 + padding
            return textWidth + paddingH * 2
        }
    }
}
