/*
 * Shrinks the view's measured width to its widest laid-out line. onMeasure lets the superclass
 * measure and lay out the text first. getMaxLineWidth then scans each line of that Layout,
 * subtracting one space's width from any line whose last character is a space. The rounded-up
 * maximum plus the compound padding becomes the width, and the superclass's measured height is
 * kept.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView 按内容收缩宽度：测量宽度取最宽一行的宽度（行尾空格不计）
 */
public class AutoResizeTextView extends AppCompatTextView {

    private int mViewWidth;
    private int mLineY;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 最大TextView中的行长度 */
    private float getMaxLineWidth(Layout layout) {
        float max_width = 0.0f;
        int lineCount = layout.getLineCount();
        String msg = layout.getText().toString();
        for (int i = 0; i < lineCount; i++) {
            String tempMsg = msg;
            // Empty text skips the substring, whose start index would be getLineEnd(i) - 1 = -1;
            // the empty string then takes the plain line width below.
            if (msg.length() > 0) {
                tempMsg = msg.substring(
                        layout.getLineEnd(i) - 1,
                        layout.getLineEnd(i)
                );
            }
            // When a line ends in a space, the view paint's width of one space is removed; e.g. a
            // line of width 120 with a space of width 6 counts as 114.
            if (tempMsg.equals(" ")) {
                max_width = Math.max(
                        layout.getLineWidth(i) - getPaint().measureText(" "),
                        max_width
                );
            } else {
                max_width = Math.max(
                        layout.getLineWidth(i),
                        max_width
                );
            }
        }
        return max_width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass must measure first: it builds the Layout read below and sets the height
        // reused at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度收缩为最宽一行的宽度
        float tempWidth = getMaxLineWidth(getLayout());
        // Rounds up so the fractional text width fits in whole pixels; e.g. 100.3 with 8 padding
        // on each side gives 101 + 16 = 117.
        int setWidth = (int) Math.ceil(tempWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight();
        setMeasuredDimension(setWidth, getMeasuredHeight());
    }
}
