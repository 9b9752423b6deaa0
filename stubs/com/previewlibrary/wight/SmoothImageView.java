// Stand-in for ZoomPreviewPicture's com.previewlibrary.wight.SmoothImageView: the preview's image
// view; pinching zooms it (1x to 4x) and a double tap switches between 1x and 2x, unless zooming
// is turned off.
package com.previewlibrary.wight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class SmoothImageView extends AppCompatImageView {
    private boolean zoomable = true;
    private Rect thumbRect;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * Zooming scales the whole view rather than the picture inside it, so a zoomed picture cannot
     * be dragged to show its edges in this stub, unlike the library's view, which builds on
     * PhotoView and pans a zoomed picture.
     */
    private void zoomTo(float scale) {
        float s = Math.max(1f, Math.min(scale, 4f));
        setScaleX(s);
        setScaleY(s);
    }

    /** Where the picture's thumbnail stood on the screen the preview was opened from. */
    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) zoomTo(1f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (thumbRect != null && !thumbRect.isEmpty() && getWidth() > 0) {
            // Grows from the thumbnail's place into the full view once.
            int[] at = new int[2];
            getLocationOnScreen(at);
            setPivotX(thumbRect.centerX() - at[0]);
            setPivotY(thumbRect.centerY() - at[1]);
            float from = (float) thumbRect.width() / getWidth();
            setScaleX(from);
            setScaleY(from);
            animate().scaleX(1f).scaleY(1f).setDuration(250).withEndAction(() -> {
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
            }).start();
            thumbRect = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
