/*
 * A single-line text view that draws a title followed by a tag, the tag optionally on a rounded
 * coloured background, and shortens both to fit the width. With an empty tag, onMeasure and onDraw
 * defer to the normal TextView. Otherwise onMeasure asks for the full title, gap and tag block,
 * and onDraw calls buildDisplayText to fit them. The tag keeps at least six code points, the title
 * takes the rest, and the tag then grows back into any spare room. The overridden setters keep the
 * title paint in step with the TextView's text settings, while the tag has its own paint and
 * setters.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.android.steadywork.R;

public class TitleWithTagView extends AppCompatTextView {

    /**
     * Appended to shortened tags; its width counts toward the tag's limit during the prefix
     * search.
     */
    private static final String ELLIPSIS = "...";
    private static final float TAG_CORNER_RADIUS_DP = 4f;
    private static final float TAG_GAP_DP = 4f;
    private static final float TAG_PADDING_HORIZONTAL_DP = 10f;
    private static final float TAG_PADDING_VERTICAL_DP = 4f;
    /**
     * Tags are never cut below this many code points, even when the result overflows the width.
     */
    private static final int MIN_TAG_CODE_POINT_COUNT = 6;

    /**
     * Copy of the view's paint used for the title; setTextColor, setTextSize and setTypeface keep
     * it current.
     */
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tagPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Title as last passed to setText, never null after that; measuring and drawing read it
     * instead of getText.
     */
    private CharSequence titleText;
    /**
     * Trimmed tag; an empty value means plain TextView behaviour.
     */
    private String tagText = "";
    /**
     * Transparent means no background is drawn and no horizontal padding is counted in tag widths.
     */
    private int tagBackgroundColor = Color.TRANSPARENT;
    /**
     * These pixel values are the dp constants times display density from initTagMetrics; at
     * density 2 the gap is 8px and the horizontal padding 20px.
     */
    private float tagGapPx;
    private float tagPaddingHorizontalPx;
    private float tagPaddingVerticalPx;
    private float tagCornerRadiusPx;

    public TitleWithTagView(Context context) {
        this(context, null);
    }

    public TitleWithTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: metrics come first, initPaints copies the base paint and sets the default tag
     * colour, and initAttrs runs last so XML colours and sizes override those defaults. Content
     * capture is turned off on API level R and later.
     */
    public TitleWithTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setImportantForContentCapture(IMPORTANT_FOR_CONTENT_CAPTURE_NO);
        }
        setSingleLine(true);
        initTagMetrics(context);
        initPaints();
        initAttrs(context, attrs);
    }

    private DisplayText buildDisplayText(int availableWidth) {
        // Fast path: if the whole title, the gap and the full tag block fit, both are shown
        // unchanged.
        float fullTextWidth = titlePaint.measureText(titleText, 0, titleText.length())
                + tagGapPx
                + measureTagBlockWidth(tagText);
        if (fullTextWidth <= availableWidth) {
            return new DisplayText(titleText, tagText);
        }

        String minTagText = buildMinTagText(tagText);
        float minTagWidth = measureTagBlockWidth(minTagText);
        // When even the shortened tag fills the width, the title is dropped and TextUtils
        // ellipsizes the tag to the whole width.
        if (minTagWidth >= availableWidth) {
            CharSequence tag = TextUtils.ellipsize(minTagText, tagPaint, availableWidth, TextUtils.TruncateAt.END);
            return new DisplayText("", tag);
        }

        // Example at 200px: title 150, gap 4 and tag block 80 need 234, which is too wide. A
        // six-code-point tag block of 60 leaves 200 - 4 - 60 = 136 for the title, which TextUtils
        // ellipsizes to, say, 130. The tag then gets 200 - 130 - 4 = 66.
        float maxTitleWidth = availableWidth - tagGapPx - minTagWidth;
        CharSequence title = TextUtils.ellipsize(titleText, titlePaint, maxTitleWidth, TextUtils.TruncateAt.END);
        float maxTagWidth = availableWidth
                - titlePaint.measureText(title, 0, title.length())
                - tagGapPx;
        // The tag may come out longer than the minimum when the title used less than its limit,
        // but never shorter than the minimum.
        String tag = buildTagTextForWidth(tagText, maxTagWidth);
        return new DisplayText(title, tag);
    }

    private String buildMinTagText(String tagText) {
        // Counting code points keeps surrogate pairs, such as emoji, from being split.
        int codePointCount = tagText.codePointCount(0, tagText.length());
        if (codePointCount <= MIN_TAG_CODE_POINT_COUNT) {
            return tagText;
        }
        return firstCodePoints(tagText, MIN_TAG_CODE_POINT_COUNT) + ELLIPSIS;
    }

    private String buildTagTextForWidth(String tagText, float maxWidth) {
        // The limit applies to text only, so padding on both sides is removed first, with a floor
        // of 0.
        float maxTextWidth = tagBackgroundColor == Color.TRANSPARENT
                ? maxWidth
                : Math.max(0, maxWidth - tagPaddingHorizontalPx * 2);
        if (tagPaint.measureText(tagText) <= maxTextWidth) {
            return tagText;
        }

        int totalCodePointCount = tagText.codePointCount(0, tagText.length());
        // Short tags are returned whole even when they overflow, the same as in buildMinTagText.
        if (totalCodePointCount <= MIN_TAG_CODE_POINT_COUNT) {
            return tagText;
        }

        // Binary search for the longest prefix that still fits with the ellipsis
        int fittingPrefixCodePointCount = MIN_TAG_CODE_POINT_COUNT;
        int left = MIN_TAG_CODE_POINT_COUNT;
        int right = totalCodePointCount;
        // fittingPrefixCodePointCount holds the largest count checked so far whose prefix plus
        // ellipsis fits. It starts at the minimum, so the result never drops below six code points
        // even when nothing fits.
        while (left <= right) {
            int middle = (left + right) / 2;
            String candidate = firstCodePoints(tagText, middle) + ELLIPSIS;
            if (tagPaint.measureText(candidate) <= maxTextWidth) {
                fittingPrefixCodePointCount = middle;
                left = middle + 1;
            } else {
                right = middle - 1;
            }
        }
        return firstCodePoints(tagText, fittingPrefixCodePointCount) + ELLIPSIS;
    }

    private String firstCodePoints(String text, int codePointCount) {
        // The request is clamped to the string's code-point count so a larger one returns the
        // whole text; the count is then converted to a char index for substring.
        int endIndex = text.offsetByCodePoints(0, Math.min(codePointCount, text.codePointCount(0, text.length())));
        return text.substring(0, endIndex);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleWithTagView);
        try {
            // Indices are positions in the TitleWithTagView styleable: 0 is the title colour, 1
            // the title size, 2 the tag colour and 3 the tag size.
            if (typedArray.hasValue(0)) {
                setTextColor(typedArray.getColor(0, getCurrentTextColor()));
            }
            if (typedArray.hasValue(2)) {
                setTagTextColor(typedArray.getColor(2, tagPaint.getColor()));
            }
            if (typedArray.hasValue(1)) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(1, getTextSize()));
            }
            if (typedArray.hasValue(3)) {
                setTagTextSizePx(typedArray.getDimension(3, getTextSize()));
            }
        } finally {
            // Recycling in finally returns the array even if one of the setters throws.
            typedArray.recycle();
        }
    }

    private void initPaints() {
        // Copies the TextView's paint settings at construction; later changes reach titlePaint
        // only through the overridden setters.
        titlePaint.set(getPaint());
        tagPaint.set(getPaint());
        // Default tag colour, replaced by setTagTextColor or by the XML tag colour.
        tagPaint.setColor(ContextCompat.getColor(getContext(), com.tencent.qcloud.tuikit.tuiconversation.R.color.text_color_FF8021));
        tagBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void initTagMetrics(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        tagGapPx = TAG_GAP_DP * density;
        tagPaddingHorizontalPx = TAG_PADDING_HORIZONTAL_DP * density;
        tagPaddingVerticalPx = TAG_PADDING_VERTICAL_DP * density;
        tagCornerRadiusPx = TAG_CORNER_RADIUS_DP * density;
    }

    private float measureTagBlockWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        float textWidth = tagPaint.measureText(text);
        // Padding is counted only when a background will be drawn.
        return tagBackgroundColor == Color.TRANSPARENT ? textWidth : textWidth + tagPaddingHorizontalPx * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(tagText)) {
            super.onDraw(canvas);
            return;
        }

        // With no horizontal room nothing is drawn at all, not even the title.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth <= 0) {
            return;
        }

        DisplayText displayText = buildDisplayText(contentWidth);
        Paint.FontMetricsInt titleMetrics = titlePaint.getFontMetricsInt();
        Paint.FontMetricsInt tagMetrics = tagPaint.getFontMetricsInt();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Centres each glyph box on centerY. Ascent is negative, so with ascent -30 and descent 8
        // the baseline sits 11px below centerY. Each paint gets its own baseline, so title and tag
        // of different sizes line up by their centres.
        float titleBaseline = centerY - (titleMetrics.ascent + titleMetrics.descent) / 2f;
        float tagBaseline = centerY - (tagMetrics.ascent + tagMetrics.descent) / 2f;
        float left = getPaddingLeft();

        canvas.drawText(
                displayText.title,
                0,
                displayText.title.length(),
                left,
                titleBaseline,
                titlePaint
        );
        // The tag is positioned by the title's measured width, not its limit, so any spare room
        // ends up after the tag.
        left += titlePaint.measureText(displayText.title, 0, displayText.title.length());
        // An empty fitted tag leaves nothing more to draw.
        if (TextUtils.isEmpty(displayText.tag)) {
            return;
        }

        left += tagGapPx;
        float tagTextWidth = tagPaint.measureText(displayText.tag, 0, displayText.tag.length());
        if (tagBackgroundColor != Color.TRANSPARENT) {
            float backgroundWidth = tagTextWidth + tagPaddingHorizontalPx * 2;
            // The background is the tag's font height plus vertical padding on both sides, centred
            // on the same centerY as the text.
            float backgroundHeight = tagMetrics.descent - tagMetrics.ascent + tagPaddingVerticalPx * 2;
            float top = centerY - backgroundHeight / 2f;
            RectF rect = new RectF(left, top, left + backgroundWidth, top + backgroundHeight);
            canvas.drawRoundRect(rect, tagCornerRadiusPx, tagCornerRadiusPx, tagBackgroundPaint);
            // The text starts inside the background's left padding.
            left += tagPaddingHorizontalPx;
        }
        canvas.drawText(
                displayText.tag,
                0,
                displayText.tag.length(),
                left,
                tagBaseline,
                tagPaint
        );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (TextUtils.isEmpty(tagText)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Requests the untruncated width; onDraw shortens the content when the parent grants less.
        float textWidth = getPaddingLeft()
                + titlePaint.measureText(titleText, 0, titleText.length())
                + tagGapPx
                + measureTagBlockWidth(tagText)
                + getPaddingRight();

        int measuredWidth = (int) Math.ceil(textWidth);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST takes the smaller of the natural width and the limit; UNSPECIFIED uses the
            // natural width.
            widthSize = Math.min(measuredWidth, widthSize);
        } else {
            widthSize = measuredWidth;
        }

        Paint.FontMetricsInt titleMetrics = titlePaint.getFontMetricsInt();
        Paint.FontMetricsInt tagMetrics = tagPaint.getFontMetricsInt();
        // Tall enough for the larger extent of either font, and for the tag background when shown.
        int contentHeight = Math.max(titleMetrics.descent, tagMetrics.descent) - Math.min(titleMetrics.ascent, tagMetrics.ascent);
        if (tagBackgroundColor != Color.TRANSPARENT) {
            // With a background, the padded tag height can exceed the font extents.
            contentHeight = Math.max(contentHeight, (int) Math.ceil(tagMetrics.descent - tagMetrics.ascent + tagPaddingVerticalPx * 2));
        }
        int measuredHeight = contentHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize applies the height spec much as the width branches above apply the width
        // spec.
        setMeasuredDimension(widthSize, resolveSize(measuredHeight, heightMeasureSpec));
    }

    public void setTagBackgroundColor(@ColorInt int tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
        // Only a repaint is requested; the colour is read at draw and measure time.
        tagBackgroundPaint.setColor(tagBackgroundColor);
        invalidate();
    }

    public void setTagText(@Nullable String tagText) {
        // Trimming makes a whitespace-only tag count as empty, which restores plain TextView
        // drawing.
        this.tagText = tagText == null ? "" : tagText.trim();
        // Layout is requested because the tag width feeds onMeasure.
        requestLayout();
        invalidate();
    }

    public void setTagTextColor(@ColorInt int tagTextColor) {
        tagPaint.setColor(tagTextColor);
        invalidate();
    }

    public void setTagTextSize(float sizeSp) {
        // Converts sp to pixels with the current display metrics, then applies the result as
        // setTagTextSizePx does.
        setTagTextSizePx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
    }

    public void setTagTextSizePx(float sizePx) {
        tagPaint.setTextSize(sizePx);
        requestLayout();
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Kept in its own field because measure and draw read titleText; null becomes "" so
        // measureText always has text.
        titleText = text == null ? "" : text;
        super.setText(titleText, type);
        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // The paint is still null while the super constructor runs
        if (titlePaint != null) {
            titlePaint.setColor(color);
        }
        invalidate();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // This guard covers calls made from the super constructor before field initializers run.
        // getTextSize returns the size super has already converted to pixels.
        if (titlePaint != null) {
            titlePaint.setTextSize(getTextSize());
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
        if (titlePaint != null) {
            // getTypeface reads back the typeface that super applied.
            titlePaint.setTypeface(getTypeface());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Holds the fitted title and tag for one draw pass; only buildDisplayText creates it.
     */
    public static class DisplayText {
        private final CharSequence title;
        private final CharSequence tag;

        private DisplayText(CharSequence title, CharSequence tag) {
            this.title = title;
            this.tag = tag;
        }
    }
}
