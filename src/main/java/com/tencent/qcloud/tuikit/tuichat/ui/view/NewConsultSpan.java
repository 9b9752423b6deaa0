/*
 * Span that replaces its characters with a fixed text in its own size and color, followed by a gap
 * and an arrow drawable centered vertically on the text.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class NewConsultSpan extends ReplacementSpan {
    private final String text;
    private final int textColor;
    private final Drawable arrowDrawable;
    private final float textSize;
    private final int spacing;

    public NewConsultSpan(String text, int textColor, Drawable arrowDrawable, float textSize, int spacing) {
        this.text = text;
        this.textColor = textColor;
        this.arrowDrawable = arrowDrawable;
        this.textSize = textSize;
        this.spacing = spacing;

    }


    /**
     * The arrow's existing bounds give its width, so they must be set before layout or the arrow
     * counts as zero wide; fontMetricsInt is left untouched, so line height comes from the
     * surrounding text. The passed paint's text size is changed as a side effect.
     */
    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        int arrowWidth = arrowDrawable.getBounds().width();
        return (int) (textWidth + spacing + arrowWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 设置文本样式
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);

        // 获取文本的基线位置和行高
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        float textY = y;

        // 绘制文本
        canvas.drawText(text, x, textY, paint);

        // 计算箭头位置
        float textWidth = paint.measureText(text);
        int arrowWidth = arrowDrawable.getBounds().width();
        int arrowHeight = arrowDrawable.getBounds().height();
        float arrowX = x + textWidth + spacing;

        // 调整箭头Y坐标，使箭头的中心与文本的中心尽量重合
        float arrowY = textY + (fontMetrics.ascent + fontMetrics.descent) / 2f - arrowHeight / 2f;

        // 绘制箭头
        arrowDrawable.setBounds((int) arrowX, (int) arrowY, (int) arrowX + arrowWidth, (int) arrowY + arrowHeight);
        arrowDrawable.draw(canvas);
    }
}
