/*
 * Caps the measured height of a LinearLayout at a settable maximum. onMeasure turns the parent's
 * height limit into an AT_MOST spec no larger than that maximum before the normal measuring runs,
 * so content shorter than the cap keeps its own height.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout no taller than its maximum height, which folds long message content.
 */
public class MaxHeightLinearLayout extends LinearLayout {
    /**
     * Integer.MAX_VALUE means no cap, and onMeasure then passes the parent's spec through
     * unchanged.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // A new cap only takes effect at the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight < Integer.MAX_VALUE) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // With UNSPECIFIED the parent sets no size, so the cap alone applies; otherwise it is
            // the smaller of the two, e.g. an EXACTLY 800 spec with a cap of 300 gives 300.
            int limit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            // An EXACTLY spec becomes AT_MOST, so the layout may end up shorter than the parent
            // asked for; a negative cap clamps to 0.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(limit, 0), View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
