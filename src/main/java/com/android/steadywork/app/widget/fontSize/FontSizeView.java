/*
 * Draws a horizontal step slider for picking a font size, with max+1 evenly spaced ticks, a small
 * "A" on the left, a large "A" on the right and the standard label above one chosen tick. The
 * constructor reads the XML attributes and then builds the paints. onSizeChanged lays out the tick
 * points from the view size. onDraw paints the labels, track, ticks and thumb at currentX.
 * onTouchEvent moves currentX with the finger, snaps it to a tick on release or cancel, and
 * reports that tick index to the listener; public setters change colors, positions and the enabled
 * state, and each one redraws.
 */
package com.android.steadywork.app.widget.fontSize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.android.steadywork.R;
import com.android.steadywork.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FontSizeView extends View {

    private final int defaultLineColor = Color.parseColor("#5766BC");
    private final int defaultLineBgColor = Color.parseColor("#D1D5DB");
    private final int defaultAnchorColor = Color.parseColor("#94A3B8");
    private int defaultLineWidth;
    private final int defaultMax = 4;
    private int defaultCircleRadius;
    private final int defaultCircleColor = Color.parseColor("#5766BC");
    /**
     * Starts as the same value thumbInnerDisableColor starts with; when its attribute is read, the
     * new value is also copied into thumbInnerDisableColor.
     */
    private int defaultUnableColor = -7829368;
    /**
     * Tick index where the thumb is placed after each layout; onSizeChanged indexes points with
     * it, so it must stay within 0..max.
     */
    private int defaultPosition = 1;
    /**
     * Tick index whose x the standard label is centred on; changing it moves only the label, never
     * the thumb or the progress.
     */
    private int standerPosition = 1;
    /**
     * Number of steps, so onSizeChanged builds max+1 tick points; the default 4 gives five ticks.
     */
    private int max = 4;
    private int lineColor = Color.BLACK;
    private int lineBgColor = defaultLineBgColor;
    private int lineWidth;
    private int anchorColor = defaultAnchorColor;
    private int circleRadius;
    private int textColor = Color.BLACK;
    private int standerTextColor = Color.parseColor("#94A3B8");
    private String standerText = "标准";
    private int smallSize = 14;
    private int standerSize = 15;
    private int bigSize = 28;
    private int circleColor = defaultCircleColor;
    private int thumbInnerColor = defaultCircleColor;
    private int thumbInnerDisableColor = -7829368;

    /**
     * Vertical centre shared by the track, every tick point and the thumb; set to half the view
     * height on each size change.
     */
    private float circleY;
    /**
     * Thumb centre in px: the raw finger x while dragging, clamped to the first..last tick in
     * onDraw, and set to a tick's x on release or setDefaultPosition.
     */
    private float currentX = 0.0f;
    /**
     * Index of the tick the thumb last snapped to; getNearestPoint and setDefaultPosition write
     * it, and it is the value sent to the listener.
     */
    private int currentProgress;
    private int height;
    private int width;

    private Paint mLinePaint;
    private Paint mLineBgPaint;
    private Paint mTextPaint;
    private Paint mText1Paint;
    private Paint mText2Paint;
    private Paint mCirclePaint;
    private Paint mCircleStrokePaint;
    private Paint mTickPaint;
    private Paint mTickSelectedFillPaint;
    private Paint mTickSelectedStrokePaint;
    private Paint mTickSelectedHaloPaint;
    private Paint mThumbCenterDotPaint;

    /**
     * These hold measured text widths in px (of "A" at the big, standard and small sizes) and feed
     * the slider edges in onSizeChanged and the right label x.
     */
    private float text1ScaleX;
    private float text2ScaleX;
    private float textScaleX;
    /**
     * Pixel distance between neighbouring ticks, truncated to an int, so all ticks are exactly
     * this far apart.
     */
    private int itemWidth;
    /**
     * Empty until the first onSizeChanged, which is why onDraw draws nothing before layout.
     */
    private final List<Point> points = new ArrayList<>();
    private float sliderStartX ;
    private float sliderEndX ;
    private float thumbStrokeWidth ;
    /**
     * When true, onDraw also paints the coloured segment from the first tick to the thumb.
     */
    private boolean showDragProgress = false;
    private OnChangeCallbackListener onChangeCallbackListener;
    /**
     * False unless the attribute or setEnable sets it; while false, touches go to the default View
     * handling and the thumb cannot be dragged.
     */
    private boolean enable;

    public interface OnChangeCallbackListener {
        void onChangeListener(int progress);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 4dp at density 2.625 is 10.5,
     * giving 11.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Unit 1 is dip; the cast truncates, so 4dp at density 2.625 gives 10 rather than the 11
     * dip2px returns.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(1, dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Unit 2 is sp, so the result also follows the user's font scale; the cast truncates.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(2, spVal, context.getResources().getDisplayMetrics());
    }

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // The default sizes are computed before the attributes are read, so they serve as
        // fallbacks when an attribute is absent.
        this.defaultLineWidth = dp2px(context, 4.0f);
        this.defaultCircleRadius = dp2px(context, 12.0f);
        this.lineWidth = this.defaultLineWidth;
        this.circleRadius = this.defaultCircleRadius;
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.FontSizeView);
        // getIndexCount and getIndex cover only the attributes actually set, so fields for absent
        // attributes keep their initial values.
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            initCustomAttr(array.getIndex(i), array);
        }
        // The TypedArray must be recycled after its last read; every value has been copied into
        // fields by this point.
        array.recycle();
        // Paints are built only after the attribute loop so they pick up customised colors and
        // widths; flag 1 turns on anti-aliasing.
        this.mLinePaint = new Paint(1);
        this.mLinePaint.setColor(this.lineColor);
        this.mLinePaint.setStyle(Paint.Style.STROKE);
        this.mLinePaint.setStrokeWidth((float) this.lineWidth);
        this.mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        this.mLineBgPaint = new Paint(1);
        this.mLineBgPaint.setColor(this.lineBgColor);
        this.mLineBgPaint.setStyle(Paint.Style.STROKE);
        this.mLineBgPaint.setStrokeWidth((float) this.lineWidth);
        this.mLineBgPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mTextPaint = new Paint(1);
        this.mTextPaint.setColor(this.textColor);
        this.mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mTextPaint.setTextSize((float) DensityUtil.INSTANCE.physicalSpToPx(this.smallSize));
        // Width of "A" at the small size, used by onSizeChanged to leave room for the left label.
        this.textScaleX = this.mTextPaint.measureText("A");
        this.mText1Paint = new Paint(1);
        this.mText1Paint.setColor(this.textColor);
        this.mText1Paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mText1Paint.setTextSize((float) DensityUtil.INSTANCE.physicalSpToPx(this.bigSize));
        this.text1ScaleX = this.mText1Paint.measureText("A");
        this.mText2Paint = new Paint(1);
        this.mText2Paint.setColor(this.standerTextColor);
        this.mText2Paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mText2Paint.setTextSize((float) sp2px(context, (float) this.standerSize));
        // This physical-sp size replaces the one set on the line above and is the size used when
        // drawing.
        this.mText2Paint.setTextSize((float) DensityUtil.INSTANCE.physicalSpToPx(this.standerSize));
        Paint paint = this.mText2Paint;
        String str = this.standerText;
        // Measuring falls back to the built-in label when standerText is null or empty.
        boolean hasStanderText = str != null && str.length() > 0;
        this.text2ScaleX = paint.measureText(hasStanderText ? this.standerText : "标准");
        this.mCirclePaint = new Paint(1);
        this.mCirclePaint.setColor(this.thumbInnerColor);
        this.mCirclePaint.setStyle(Paint.Style.FILL);
        this.mCircleStrokePaint = new Paint(1);
        this.mCircleStrokePaint.setColor(-1);
        this.mCircleStrokePaint.setStyle(Paint.Style.STROKE);
        // Kept in a field because onDraw insets the thumb fill and centres its ring by this width.
        this.thumbStrokeWidth = (float) dp2px(context, 3.0f);
        this.mCircleStrokePaint.setStrokeWidth(this.thumbStrokeWidth);
        this.mThumbCenterDotPaint = new Paint(1);
        this.mThumbCenterDotPaint.setColor(-1);
        this.mThumbCenterDotPaint.setStyle(Paint.Style.FILL);
        this.mTickPaint = new Paint(1);
        this.mTickPaint.setColor(this.anchorColor);
        this.mTickPaint.setStyle(Paint.Style.FILL);
        this.mTickSelectedFillPaint = new Paint(1);
        this.mTickSelectedFillPaint.setColor(-1);
        this.mTickSelectedFillPaint.setStyle(Paint.Style.FILL);
        this.mTickSelectedStrokePaint = new Paint(1);
        this.mTickSelectedStrokePaint.setColor(this.lineColor);
        this.mTickSelectedStrokePaint.setStyle(Paint.Style.STROKE);
        this.mTickSelectedStrokePaint.setStrokeWidth((float) dp2px(context, 1.0f));
        this.mTickSelectedHaloPaint = new Paint(1);
        this.mTickSelectedHaloPaint.setColor(Color.parseColor("#335766BC"));
        this.mTickSelectedHaloPaint.setStyle(Paint.Style.STROKE);
        this.mTickSelectedHaloPaint.setStrokeWidth((float) dp2px(context, 2.0f));
        // Layer type 1 is software rendering, used here so the shadow layer set on the thumb fill
        // paint below is drawn.
        setLayerType(1, null);
        this.mCirclePaint.setShadowLayer((float) dp2px(context, 4.0f), 0.0f, (float) dp2px(context, 2.0f), Color.parseColor("#1A000000"));
    }

    private void initCustomAttr(int attr, TypedArray typedArray) {
        // The attr values are indices into the FontSizeView styleable; each sets the field it is
        // read into, and indices not tested here are ignored. When both the index-2 and index-15
        // colors are set, the one processed later decides thumbInnerColor.
        if (attr == 7) {
            this.lineColor = typedArray.getColor(attr, this.defaultLineColor);
        } else if (attr == 5) {
            this.lineBgColor = typedArray.getColor(attr, this.defaultLineBgColor);
        } else if (attr == 0) {
            this.anchorColor = typedArray.getColor(attr, this.defaultAnchorColor);
        } else if (attr == 2) {
            this.circleColor = typedArray.getColor(attr, this.defaultCircleColor);
            this.thumbInnerColor = this.circleColor;
        } else if (attr == 15) {
            this.thumbInnerColor = typedArray.getColor(attr, this.defaultCircleColor);
        } else if (attr == 16) {
            this.thumbInnerDisableColor = typedArray.getColor(attr, this.thumbInnerDisableColor);
        } else if (attr == 8) {
            this.lineWidth = typedArray.getDimensionPixelSize(attr, this.defaultLineWidth);
        } else if (attr == 3) {
            this.circleRadius = typedArray.getDimensionPixelSize(attr, this.defaultCircleRadius);
        } else if (attr == 17) {
            // A read value replaces max directly, so it also sets how many ticks onSizeChanged
            // builds.
            this.max = typedArray.getInteger(attr, 4);
        } else if (attr == 14) {
            this.textColor = typedArray.getColor(attr, this.textColor);
        } else if (attr == 10) {
            this.smallSize = typedArray.getInteger(attr, this.smallSize);
        } else if (attr == 11) {
            this.standerSize = typedArray.getInteger(attr, this.standerSize);
        } else if (attr == 13) {
            this.standerTextColor = typedArray.getColor(attr, this.standerTextColor);
        } else if (attr == 1) {
            this.bigSize = typedArray.getInteger(attr, this.bigSize);
        } else if (attr == 4) {
            this.defaultPosition = typedArray.getInteger(attr, this.defaultPosition);
        } else if (attr == 12) {
            String string = typedArray.getString(attr);
            if (string != null) {
                this.standerText = string;
            }
        } else if (attr == 6) {
            // Defaults to true only if the attribute is present but holds no boolean; with no
            // attribute at all, enable stays false.
            this.enable = typedArray.getBoolean(attr, true);
        } else if (attr == 9) {
            this.showDragProgress = typedArray.getBoolean(attr, false);
        } else if (attr == 18) {
            this.defaultUnableColor = typedArray.getColor(attr, this.defaultUnableColor);
            this.thumbInnerDisableColor = this.defaultUnableColor;
        }
    }

    /**
     * Moves every color-bearing paint to its enabled or disabled color and redraws. The paints
     * built in init start with the enabled colors, so this is what applies the grey set after
     * setEnable(false).
     */
    private void updateStatus() {
        if (this.enable) {
            this.mLinePaint.setColor(this.lineColor);
            this.mLineBgPaint.setColor(this.lineBgColor);
            this.mTextPaint.setColor(Color.parseColor("#94A3B8"));
            this.mText1Paint.setColor(Color.parseColor("#252525"));
            this.mText2Paint.setColor(this.standerTextColor);
            this.mCirclePaint.setColor(this.thumbInnerColor);
            this.mTickPaint.setColor(this.anchorColor);
            this.mTickSelectedStrokePaint.setColor(this.lineColor);
            this.mTickSelectedHaloPaint.setColor(Color.parseColor("#335766BC"));
        } else {
            this.mLinePaint.setColor(Color.parseColor("#C7CBD3"));
            this.mLineBgPaint.setColor(Color.parseColor("#E5E7EB"));
            this.mTextPaint.setColor(Color.parseColor("#999999"));
            this.mText1Paint.setColor(Color.parseColor("#999999"));
            this.mText2Paint.setColor(Color.parseColor("#999999"));
            this.mCirclePaint.setColor(this.thumbInnerDisableColor);
            this.mTickPaint.setColor(Color.parseColor("#C7CBD3"));
            this.mTickSelectedStrokePaint.setColor(Color.parseColor("#C7CBD3"));
            // Color 0 is fully transparent, so the selected tick shows no halo while disabled.
            this.mTickSelectedHaloPaint.setColor(0);
        }
        invalidate();
    }

    public boolean isEnable() {
        return this.enable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.points.isEmpty()) {
            drawTextLabels(canvas);
            drawStanderLabelAboveStandardTick(canvas);
            // The first and last tick x bound both the thumb and the track.
            float firstX = (float) this.points.get(0).x;
            float lastX = (float) this.points.get(this.points.size() - 1).x;
            // Clamp the thumb between the first and last tick
            float x = this.currentX;
            if (x < firstX) {
                this.currentX = firstX;
                x = currentX;
            }
            // With ticks at 38..350, a finger at 400 leaves currentX at 350 and a finger at 10
            // moves it to 38.
            if (x <= lastX) {
                lastX = x;
            }
            this.currentX = lastX;
            float lineStartX = (float) this.points.get(0).x;
            float lineEndX = (float) this.points.get(this.points.size() - 1).x;
            // The background track always spans first to last tick whatever the thumb position.
            canvas.drawLine(lineStartX, this.circleY, lineEndX, this.circleY, this.mLineBgPaint);
            if (this.showDragProgress) {
                canvas.drawLine(lineStartX, this.circleY, this.currentX, this.circleY, this.mLinePaint);
            }
            // Ticks are drawn after the track and before the thumb, so the thumb covers the tick
            // under it.
            drawTickMarks(canvas);
            // circleRadius defaults to defaultCircleRadius unless the radius attribute is set. The
            // max() keeps the fill radius from going negative.
            float radius = (float) this.circleRadius;
            float strokeWidth = this.thumbStrokeWidth;
            canvas.drawCircle(this.currentX, this.circleY, Math.max(0.0f, radius - strokeWidth), this.mCirclePaint);
            // A stroke is centred on its radius, so radius minus half the width puts the ring's
            // outer edge at circleRadius; with radius 12 and width 3 it is drawn at 10.5.
            canvas.drawCircle(this.currentX, this.circleY, radius - (strokeWidth / 2.0f), this.mCircleStrokePaint);
            canvas.drawCircle(this.currentX, this.circleY, (float) dp2px(getContext(), 2.0f), this.mThumbCenterDotPaint);
        }
    }

    private void drawTextLabels(Canvas canvas) {
        float margin = (float) dp2px(getContext(), 8.0f);
        // Places the big "A" so its right edge is 8dp from the view's right edge, mirroring the
        // small "A" at 8dp from the left.
        float rightX = ((((float) this.width) - margin) - this.text1ScaleX) + 0.0f;
        float textCenterY = getTextCenterY(this.mTextPaint);
        float textCenterY2 = getTextCenterY(this.mText1Paint);
        // These colors are set on every draw, so the side labels keep them whatever updateStatus
        // assigned.
        this.mTextPaint.setColor(Color.parseColor("#94A3B8"));
        this.mText1Paint.setColor(Color.parseColor("#252525"));
        canvas.drawText("A", margin, textCenterY, this.mTextPaint);
        canvas.drawText("A", rightX, textCenterY2, this.mText1Paint);
    }

    private void drawStanderLabelAboveStandardTick(Canvas canvas) {
        // Nothing is drawn when there are no points, the text is null or empty, or standerPosition
        // is outside the points list.
        if (!this.points.isEmpty() && this.standerText != null && !this.standerText.isEmpty()) {
            int position = this.standerPosition;
            if (position >= 0 && position < this.points.size()) {
                float x = (float) this.points.get(this.standerPosition).x;
                Paint.FontMetrics fontMetrics = this.mText2Paint.getFontMetrics();
                // The baseline is raised by the descent so the text's lowest point sits 6dp above
                // the top of the thumb.
                float textY = ((this.circleY - ((float) this.circleRadius)) - ((float) dp2px(getContext(), 6.0f))) - fontMetrics.descent;
                // Alignment and color are saved and restored below so the paint's other uses are
                // left unchanged.
                Paint.Align textAlign = this.mText2Paint.getTextAlign();
                int color = this.mText2Paint.getColor();
                this.mText2Paint.setTextAlign(Paint.Align.CENTER);
                this.mText2Paint.setColor(this.enable ? this.standerTextColor : Color.parseColor("#999999"));
                canvas.drawText(this.standerText, x, textY, this.mText2Paint);
                this.mText2Paint.setTextAlign(textAlign);
                this.mText2Paint.setColor(color);
            }
        }
    }

    private void drawTickMarks(Canvas canvas) {
        float tickRadius = (float) dp2px(getContext(), 2.0f);
        float selectedRadius = (float) dp2px(getContext(), 2.0f);
        float haloRadius = (float) dp2px(getContext(), 4.0f);
        // The highlighted tick follows the clamped currentX while dragging, not the snapped
        // currentProgress.
        int findNearestIndex = findNearestIndex(this.currentX);
        if (findNearestIndex < 0) {
            findNearestIndex = 0;
        }
        if (findNearestIndex >= this.points.size()) {
            findNearestIndex = this.points.size() - 1;
        }
        int i = 0;
        while (i < this.points.size()) {
            Point point = this.points.get(i);
            if (i == findNearestIndex) {
                float x = (float) point.x;
                float y = (float) point.y;
                // The selected tick is drawn as a 4dp halo, then a 2dp white fill, then a 2dp ring
                // in the line color.
                canvas.drawCircle(x, y, haloRadius, this.mTickSelectedHaloPaint);
                canvas.drawCircle(x, y, selectedRadius, this.mTickSelectedFillPaint);
                canvas.drawCircle(x, y, selectedRadius, this.mTickSelectedStrokePaint);
            } else {
                canvas.drawCircle((float) point.x, (float) point.y, tickRadius, this.mTickPaint);
            }
            i++;
        }
    }

    private int findNearestIndex(float x) {
        if (this.points.isEmpty()) {
            return 0;
        }
        // Only a strictly smaller distance replaces the current best, so ties keep the lower
        // index: x 155 between ticks 116 and 194 is 39 from both and returns the lower tick.
        int nearest = 0;
        float minDistance = Math.abs(((float) this.points.get(0).x) - x);
        for (int index = 1; index < this.points.size(); index++) {
            float distance = Math.abs(((float) this.points.get(index).x) - x);
            if (distance < minDistance) {
                nearest = index;
                minDistance = distance;
            }
        }
        return nearest;
    }

    private float getTextCenterY(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so this places the baseline so the text is vertically centred:
        // height 100 with ascent -30 and descent 8 gives baseline 50 + 11 = 61.
        return (((float) this.height) / 2.0f) - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        // Width and height are cached because the draw helpers read them.
        this.circleY = ((float) h) / 2.0f;
        float margin = (float) dp2px(getContext(), 8.0f);
        // Leaves the small-label width, an 8dp margin, an 8dp gap and the thumb radius on the
        // left; for example 10 + 8 + 8 + 12 = 38.
        this.sliderStartX = this.textScaleX + margin + ((float) dp2px(getContext(), 8.0f)) + ((float) this.circleRadius);
        // The right edge mirrors the left using the big-label width; for example with width 400
        // and label width 20: 400 - 8 - 20 - 8 - 12 = 352.
        this.sliderEndX = ((((float) this.width) - margin) - this.text1ScaleX) - ((float) dp2px(getContext(), 8.0f));
        this.sliderEndX -= (float) this.circleRadius;
        // When the view is too narrow for the labels, the track falls back to the full width inset
        // by the thumb radius on each side.
        if (this.sliderEndX <= this.sliderStartX) {
            this.sliderStartX = (float) this.circleRadius;
            this.sliderEndX = (((float) this.width) - ((float) this.circleRadius)) + 0.0f;
        }
        float endX = this.sliderEndX;
        float startX = this.sliderStartX;
        // (352 - 38) / 4 = 78.5 truncates to 78, giving ticks at 38, 116, 194, 272 and 350; the
        // last tick can fall short of sliderEndX.
        this.itemWidth = (int) ((endX - startX) / ((float) this.max));
        this.points.clear();
        for (int i = 0; i <= this.max; i++) {
            this.points.add(new Point((int) (startX + ((float) (this.itemWidth * i))), (int) this.circleY));
        }
        // Each layout resets the thumb to defaultPosition, which throws if it lies outside 0..max.
        this.currentX = (float) this.points.get(this.defaultPosition).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // When disabled, the event is left to the default View handling and the thumb does not
        // move.
        if (!this.enable) {
            return super.onTouchEvent(motionEvent);
        }
        // The thumb follows the raw finger position on down and move. Action 0 is down, 1 is up,
        // 2 is move and 3 is cancel.
        this.currentX = motionEvent.getX();
        int action = motionEvent.getActionMasked();
        // Down (0) and move (2) reach the invalidate at the end; up and cancel snap and report;
        // any other action is consumed without redrawing.
        if (action != 0) {
            if (action == 1 || action == 3) {
                // On a non-null result currentProgress has just been set, so the thumb jumps to
                // that tick; on null, currentProgress keeps its previous value.
                if (getNearestPoint(this.currentX) != null) {
                    this.currentX = (float) this.points.get(this.currentProgress).x;
                    invalidate();
                }
                // The listener is called on every up or cancel, even when the snapped tick is
                // unchanged.
                OnChangeCallbackListener listener = this.onChangeCallbackListener;
                if (listener != null) {
                    listener.onChangeListener(this.currentProgress);
                }
                return true;
            } else if (action != 2) {
                return true;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Picks the first tick within half a step, or the end tick when x lies outside the track,
     * and stores its index in currentProgress. A step of 75 gives a threshold of 37.5, so x
     * exactly 37.5 px from two neighbours matches the lower one.
     */
    private Point getNearestPoint(float x) {
        // Ticks are tested in order, so the lowest index within half a step wins.
        for (int i = 0; i < this.points.size(); i++) {
            Point point = this.points.get(i);
            if (Math.abs(((float) point.x) - x) <= (((float) this.itemWidth) / 2.0f)) {
                this.currentProgress = i;
                return point;
            }
        }
        // Covers a finger released left of the first tick by more than half a step.
        if (x < ((float) this.points.get(0).x)) {
            this.currentProgress = 0;
            return this.points.get(0);
        }
        if (x > ((float) this.points.get(this.points.size() - 1).x)) {
            this.currentProgress = this.points.size() - 1;
            return this.points.get(this.points.size() - 1);
        }
        // Reached only when x is inside the track yet more than half a step from every tick.
        return null;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public int getStanderPosition() {
        return standerPosition;
    }

    /**
     * Positions outside 0..max are ignored silently. A valid one updates the default, the progress
     * and the thumb, then notifies the listener even if the position did not change.
     */
    public void setDefaultPosition(int position) {
        if (position >= 0 && position <= this.max) {
            this.defaultPosition = position;
            this.currentProgress = position;
            // Before layout only the fields change; the next onSizeChanged places the thumb at
            // defaultPosition.
            if (!this.points.isEmpty() && position < this.points.size()) {
                this.currentX = (float) this.points.get(position).x;
            }
            OnChangeCallbackListener listener = this.onChangeCallbackListener;
            if (listener != null) {
                listener.onChangeListener(this.defaultPosition);
            }
            invalidate();
        }
    }

    public void setStanderPosition(int position) {
        // Only the label tick changes; the listener is not called and the thumb stays where it is.
        if (position >= 0 && position <= this.max) {
            this.standerPosition = position;
            invalidate();
        }
    }

    /**
     * The color is always stored; the paint takes it at once only while enabled, otherwise
     * updateStatus applies it when the view is re-enabled.
     */
    public void setAnchorColor(int color) {
        this.anchorColor = color;
        if (this.enable && this.mTickPaint != null) {
            this.mTickPaint.setColor(color);
        }
        invalidate();
    }

    /**
     * Sets the background track color, stored in lineBgColor and applied to the paint only while
     * enabled.
     */
    public void setDefaultProgressColor(int color) {
        this.lineBgColor = color;
        if (this.enable && this.mLineBgPaint != null) {
            this.mLineBgPaint.setColor(color);
        }
        invalidate();
    }

    public void setThumbInnerDisableColor(int color) {
        // The paint takes this color at once only while disabled; otherwise updateStatus applies
        // it on the next setEnable(false).
        this.thumbInnerDisableColor = color;
        if (!this.enable && this.mCirclePaint != null) {
            this.mCirclePaint.setColor(color);
        }
        invalidate();
    }

    public void setThumbInnerColor(int color) {
        this.thumbInnerColor = color;
        // circleColor is kept in step, but drawing reads thumbInnerColor through mCirclePaint.
        this.circleColor = color;
        if (this.enable && this.mCirclePaint != null) {
            this.mCirclePaint.setColor(color);
        }
        invalidate();
    }

    public void setStanderTextColor(int color) {
        this.standerTextColor = color;
        if (this.enable && this.mText2Paint != null) {
            this.mText2Paint.setColor(color);
        }
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        // The line color is shared by the progress segment and the ring of the selected tick, so
        // both paints change together while enabled.
        if (this.enable && this.mLinePaint != null && this.mTickSelectedStrokePaint != null) {
            this.mLinePaint.setColor(color);
            this.mTickSelectedStrokePaint.setColor(this.lineColor);
        }
        invalidate();
    }

    public void setEnable(boolean enable) {
        // The flag is set before updateStatus so it chooses the matching colors; updateStatus also
        // redraws.
        this.enable = enable;
        updateStatus();
    }

    public void setShowDragProgress(boolean showDragProgress) {
        // The drawing choice is read on each onDraw, so invalidating is enough to show or hide the
        // segment.
        this.showDragProgress = showDragProgress;
        invalidate();
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        // A null listener turns the callbacks off; only one listener is kept, so a new one
        // replaces the old.
        this.onChangeCallbackListener = listener;
    }
}
