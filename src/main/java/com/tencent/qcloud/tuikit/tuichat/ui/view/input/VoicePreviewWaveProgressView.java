/*
 * Draws a row of vertical bars as a progress bar and turns touches into seeking. Setters store
 * heights, max, progress, colour and nail state and invalidate. onDraw spaces the bars evenly,
 * colours those up to the progress in the theme colour and the rest faded, and can draw a line at
 * the position. While seeking is enabled, a touch from down to up or cancel maps the finger's x to
 * a progress, stores it and reports it to the listener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import app.theme.ThemeManager;

/**
 * The waveform of a voice clip as its progress bar: the bars up to the progress are drawn in the
 * theme colour, the rest faded, with a nail at the playing position. Dragging it seeks.
 */
public class VoicePreviewWaveProgressView extends View {

    /** Reports a drag on the bar, with the progress under the finger. */
    public interface OnSeekGestureListener {
        void onSeekStart(int progress);

        void onSeekChanged(int progress);

        void onSeekStop(int progress);
    }

    /**
     * Used when no heights are set, so the bar still draws a flat row.
     */
    private static final int DEFAULT_BARS = 30;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float[] barHeights;
    /**
     * setMax keeps this at 1 or more, so onDraw and progressAt never divide by zero.
     */
    private int max = 100;
    private int progress;
    private boolean showNail;
    private boolean seekEnabled = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean userSeeking;
    @ColorInt
    private int themeColor;
    private OnSeekGestureListener onSeekGestureListener;

    public VoicePreviewWaveProgressView(Context context) {
        this(context, null);
    }

    public VoicePreviewWaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 2 dp stroke, which also sets the smallest bar height drawn.
        barPaint.setStrokeWidth(2 * density);
        nailPaint.setStrokeWidth(2 * density);
        themeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
    }

    /** Bar heights from 0 to 1; null draws flat bars. */
    public void setBarHeights(float[] heights) {
        barHeights = heights;
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(max, 1);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max at the time of the call; a later setMax does not clamp it again.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setShowNail(boolean showNail) {
        this.showNail = showNail;
        invalidate();
    }

    public void setSeekEnabled(boolean seekEnabled) {
        this.seekEnabled = seekEnabled;
    }

    public boolean isUserSeeking() {
        return userSeeking;
    }

    public void setThemeColor(@ColorInt int color) {
        themeColor = color;
        invalidate();
    }

    public void applyThemeFromManager() {
        setThemeColor(ThemeManager.getInstance().getCurrentTheme().getThemeColor());
    }

    public void setOnSeekGestureListener(OnSeekGestureListener listener) {
        this.onSeekGestureListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        float contentWidth = getWidth() - left - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The row has one bar per height value, or DEFAULT_BARS when none are set.
        int count = barHeights != null && barHeights.length > 0 ? barHeights.length : DEFAULT_BARS;
        // For example, a 300 px content width with 30 bars gives a 10 px step, and bar i is
        // centred at left + 10i + 5.
        float step = contentWidth / count;
        float centerY = getPaddingTop() + contentHeight / 2f;
        // Multiplying in float before dividing keeps the fraction: progress 50 of 100 on 300 px
        // gives left + 150.
        float playedX = left + contentWidth * progress / max;
        int faded = ColorUtils.setAlphaComponent(themeColor, 0x66);
        for (int i = 0; i < count; i++) {
            // Heights are clamped to 0..1, and bars with no value are drawn flat.
            float value = barHeights != null && i < barHeights.length ? Math.max(0f, Math.min(barHeights[i], 1f)) : 0f;
            // The stroke width is the minimum height, so a zero bar still shows as a round dot.
            float half = Math.max(value * contentHeight, barPaint.getStrokeWidth()) / 2f;
            float x = left + step * i + step / 2f;
            // A bar counts as played once its centre is at or before the progress position.
            barPaint.setColor(x <= playedX ? themeColor : faded);
            canvas.drawLine(x, centerY - half, x, centerY + half, barPaint);
        }
        if (showNail) {
            nailPaint.setColor(themeColor);
            canvas.drawLine(playedX, getPaddingTop(), playedX, getPaddingTop() + contentHeight, nailPaint);
        }
    }

    /**
     * Maps a touch x to progress: with 10 px padding, 200 px content and max 100, x = 110 gives
     * fraction 0.5 and progress 50.
     */
    private int progressAt(float x) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth <= 0) {
            return 0;
        }
        // Clamped so that dragging past either edge yields 0 or max.
        float fraction = Math.max(0f, Math.min((x - getPaddingLeft()) / contentWidth, 1f));
        return Math.round(fraction * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With seeking off, touches get the plain View handling.
        if (!seekEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                userSeeking = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(progressAt(event.getX()));
                // The listener gets the progress after clamping.
                if (onSeekGestureListener != null) onSeekGestureListener.onSeekStart(progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX()));
                if (onSeekGestureListener != null) onSeekGestureListener.onSeekChanged(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel also ends the seek and reports the last finger position as the stop.
                userSeeking = false;
                setProgress(progressAt(event.getX()));
                if (onSeekGestureListener != null) onSeekGestureListener.onSeekStop(progress);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
