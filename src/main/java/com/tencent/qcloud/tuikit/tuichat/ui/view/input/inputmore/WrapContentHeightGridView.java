/*
 * Lets a GridView grow to the full height of its rows. When the parent gives a non-EXACTLY height,
 * it swaps in a very large AT_MOST limit, so the grid measures every row instead of stopping at
 * the parent's limit; an EXACTLY height passes through unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.inputmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapContentHeightGridView extends GridView {
    public WrapContentHeightGridView(Context context) {
        super(context);
    }

    public WrapContentHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // 非 EXACTLY 模式时放开高度上限，使 GridView 按内容撑开全部行
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // Integer.MAX_VALUE >> 2 is 0x1FFFFFFF; getSize masks off the two mode bits and keeps
            // it whole, so this is the largest size a spec can carry.
            int maxHeight = MeasureSpec.getSize(Integer.MAX_VALUE >> 2);
            int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightSpec);
        } else if (mode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
