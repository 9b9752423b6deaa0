/*
 * Sizes a ViewPager to the tallest of its current children. Each child is measured with no height
 * limit, the largest result is capped at the size in the parent's height spec, and the pager is
 * then measured at exactly that height. Only pages that currently exist as children count, so
 * pages not yet attached do not affect the height.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.inputmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        // 获取ViewPager下所有子View高度的最大值
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            // With UNSPECIFIED the child reports its natural content height, not a height shaped
            // by the pager; the width spec is passed through unchanged.
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightSpec);

            int h = view.getMeasuredHeight();
            if (h > maxHeight) {
                maxHeight = h;
            }
        }

        // 限制WrapContentHeightViewPager最大高度
        int maxSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap uses the spec's size whatever its mode: children of 300 and 450 px under a 400
        // px limit give 400.
        if (maxHeight > maxSize) {
            maxHeight = maxSize;
        }
        // 以子View最大高度作为ViewPager最终高度
        int heightSpec = maxHeight <= 0
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        // An EXACTLY spec forces the pager to the chosen height rather than letting it fill the
        // parent.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
