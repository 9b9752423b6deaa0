/*
 * LinearLayout whose children are clipped to a rounded rectangle with an 8dp corner radius
 * spanning its full bounds.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AutoFixFrameLayout extends LinearLayout {

    private float mRadius = 0f;

    public AutoFixFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public AutoFixFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoFixFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Converts dp to pixels with the display density, so 8dp at density 2.0 gives 16px.
     */
    private float dp2pxF(Context context, float dpValue) {
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private void init(Context context) {
      mRadius = dp2pxF(context, 8f);
    }

    /**
     * Clipping before super.dispatchDraw limits only child drawing; the view's own background is
     * drawn earlier in draw() and stays unclipped. A new Path and RectF are built each frame, so
     * the clip follows any size change.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        //设置圆角
        Path path = new Path();
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
