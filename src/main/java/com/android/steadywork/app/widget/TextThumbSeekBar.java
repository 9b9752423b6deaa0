/*
 * A seek bar that draws a number as text above its thumb, positioned to follow the thumb as
 * progress changes. The shown value is progress plus the magnitude of the minimum set through
 * setMix, plus 10, capped at 100. The measured height reserves room for that text, a 5dp gap and
 * twice the thumb width. Side padding of half the thumb width keeps the thumb inside the view.
 */
package com.android.steadywork.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.app.util.DensityUtil;

public class TextThumbSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {
    private Paint mPaint;
    private Rect mProgressTextRect = new Rect();
    private int mThumbWidth;
    private int mSeekBarMin;
    private int thumbTextDes;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
        initData();
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The thumb width is a fixed 18dp rather than being read from the thumb drawable, and all
        // text positioning below depends on it.
        mThumbWidth = DensityUtil.INSTANCE.dp2px(App.Companion.getInstance(), 18);
        mSeekBarMin = 0;
        thumbTextDes = DensityUtil.INSTANCE.dp2px(App.Companion.getInstance(), 5);
        initData();
    }


    private void initData() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(App.Companion.getInstance().getResources().getColor(R.color.text_color_f8b94d));
        mPaint.setTextSize(DensityUtil.INSTANCE.sp2px(App.Companion.getInstance(), 13));
        setPadding(mThumbWidth/2, 0, mThumbWidth /2, 0);
    }


    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is measured from the digits of the minimum's magnitude, so a min of -20
        // measures the text "20".
        int integer = mSeekBarMin < 0 ? (mSeekBarMin * -1) : mSeekBarMin;
        String text = String.valueOf(integer);
        mPaint.getTextBounds(text, 0, text.length(), mProgressTextRect);
        setMeasuredDimension(widthMeasureSpec, mProgressTextRect.height() + thumbTextDes + 2 * mThumbWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int integer = mSeekBarMin < 0 ? (mSeekBarMin * -1) : mSeekBarMin;
        // Worked example with min 0: progress 35 shows "45", while progress 95 gives 105, which is
        // capped to "100".
        int value = (getProgress() + integer) + 10;
        String text = String.valueOf(value> 100 ? 100 : value);
        mPaint.getTextBounds(text, 0, text.length(), mProgressTextRect);

        int mThumbXLeft = getPaddingLeft() - getThumbOffset();
        int mThumXRight = getPaddingRight() - getThumbOffset();
        int mWidth = (getWidth() - mThumbXLeft - mThumXRight);

        float mStartX;
        float mSeekBarProgress = (float) getProgress() / getMax();
        // Shifts the text by half a thumb at progress 0 and by minus half a thumb at max,
        // following the thumb centre. For an 18px thumb that is +9px at 0, 0 at the midpoint and
        // -9px at max.
        float mOffset = mThumbWidth * (0.5f - mSeekBarProgress);
        // Only "100" can exceed two characters, and it is moved a further 10px left.
        if (text.length() > 2) {
            mStartX = mWidth * mSeekBarProgress + mThumbXLeft + mOffset - mProgressTextRect.width() / 2f -10;
        } else {
            mStartX = mWidth * mSeekBarProgress + mThumbXLeft + mOffset - mProgressTextRect.width() / 2f ;
        }
        float paddingTop = mThumbWidth;
        // Puts the text above the vertical centre by half the text height plus half the thumb
        // width.
        float mBaseLine = getHeight() / 2f - mProgressTextRect.height() / 2f - paddingTop / 2f;
        canvas.drawText(text, mStartX, mBaseLine, mPaint);
    }

    /**
     * Stores the minimum used by both onMeasure and onDraw. It does not request a new layout or
     * redraw by itself.
     */
    public void setMix(int min){
        this.mSeekBarMin = min;
    }

}
