// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (the library is not served by
// a registry): a wheel of text items that the user drags or flings; it settles on the item in its
// middle, between two divider lines, and reports that item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Scrolls the wheel with a GestureDetector and an OverScroller, and draws its items flat, one item
 * height apart, with a single paint; the library lays them on a curved wheel that squeezes them
 * toward the top and bottom.
 */
public class WheelView extends View {
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /** The item at the middle, in items; fractions while turning. */
    private float position;
    private int lastReported = -1;
    private boolean cyclic = true;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private boolean alphaGradient;
    private boolean centerLabel = true;
    private String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private int scrollPx;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveTo(position + dy / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int h = itemHeight();
                scrollPx = Math.round(position * h);
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (count() - 1) * h);
                scroller.fling(0, scrollPx, 0, Math.round(-vy), 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (!cyclic) position = Math.max(0, Math.min(position, count() - 1));
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        position = currentItem;
        lastReported = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int n = count();
        if (n == 0) return 0;
        int index = Math.round(position);
        return cyclic ? Math.floorMod(index, n) : Math.max(0, Math.min(index, n - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    /** The text size in dp. */
    public final void setTextSize(float size) {
        // A size of zero or less is applied here as well, whereas the library ignores it and keeps
        // the old size.
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /** The unit shown after the middle item (or after every item, see isCenterLabel). */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = Math.max(fm.descent - fm.ascent, paint.getTextSize());
        return Math.max(1, Math.round(textHeight * lineSpacingMultiplier));
    }

    private void moveTo(float to) {
        int n = count();
        position = cyclic || n == 0 ? to : Math.max(0, Math.min(to, n - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * visibleCount, heightMeasureSpec);
        int width = resolveSize(Math.round(paint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            moveTo((float) scroller.getCurrY() / itemHeight());
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) settle();
    }

    /** Snaps to the nearest item and reports it if it changed. */
    private void settle() {
        if (count() == 0) return;
        int index = Math.round(position);
        position = index;
        invalidate();
        int current = getCurrentItem();
        if (current != lastReported) {
            lastReported = current;
            // The listener is called at once, here on the UI thread, when the wheel settles,
            // whereas the library posts this call with a short delay.
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(current);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = visibleCount / 2 + 1;
        int middle = Math.round(position);
        for (int k = -half; k <= half && n > 0; k++) {
            int index = middle + k;
            if (!cyclic && (index < 0 || index >= n)) continue;
            Object item = adapter.getItem(Math.floorMod(index, n));
            // Each item is shown by its toString alone, whereas the library shows an
            // IPickerViewData by its getPickerViewText and pads an Integer to two digits.
            String text = item == null ? "" : item.toString();
            float distance = index - position;
            boolean isCenter = Math.abs(distance) < 0.5f;
            if (label != null && !centerLabel) text = text + label;
            paint.setColor(isCenter ? textColorCenter : textColorOut);
            if (alphaGradient) {
                float fade = 1f - Math.min(1f, Math.abs(distance) / half);
                paint.setAlpha(Math.round(255 * fade));
            }
            float y = centerY + distance * h + baseline;
            canvas.drawText(text, x, y, paint);
            if (isCenter && label != null && centerLabel) {
                Paint.Align align = paint.getTextAlign();
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x + paint.measureText(text) / 2f + paint.getTextSize() / 4f, y, paint);
                paint.setTextAlign(align);
            }
        }
        paint.setAlpha(255);
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
            canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        }
    }
}
