/*
 * Small rounded badge showing an icon followed by a text label, telling whether a dated item has
 * expired or how long is left. The view measures and lays out its two children itself in one
 * horizontal row, each centered vertically inside the padding. setExpiryDate drives its state: it
 * hides the badge for an empty date, otherwise picks the label, icon and colors from the expiry
 * result and the file/self flags, and recolors one shared background drawable.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.app.util.DensityUtil;
import com.tencent.qcloud.tuikit.tuichat.util.FileExpiryUtil;
import com.yz.fastimage.FastImageView;

public class FileExpiryView extends ViewGroup {

    private TextView textView;

    private FastImageView imageView;

    /**
     * Single background drawable reused across calls; setExpiryDate recolors it and sets it as
     * background, so no background is shown until that method runs with a non-empty date.
     */
    private GradientDrawable bg;

    public FileExpiryView(Context context) {
        super(context);
        init(context);
    }

    public FileExpiryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileExpiryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The icon gets fixed 10dp square layout params while the text view, added without params,
     * receives ViewGroup's default wrap-content params; onMeasure measures both from these.
     * Padding is 2dp left and right, 1dp top and bottom.
     */
    private void init(Context context) {
        imageView = new FastImageView(context);
        imageView.setLayoutParams(new LayoutParams(DensityUtil.INSTANCE.dp2px(context, 10), DensityUtil.INSTANCE.dp2px(context, 10)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        addView(imageView);
        addView(textView);
        bg = new GradientDrawable();
        bg.setColor(Color.LTGRAY);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,getResources().getDisplayMetrics());
        bg.setCornerRadius(radius);
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,getResources().getDisplayMetrics());
        int start = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,getResources().getDisplayMetrics());
        setPadding(start,top,start,top);
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are in parent coordinates, so only b - t is used for the height and
        // children are placed relative to this view. Example: a 42px tall view with 3px vertical
        // padding has a 36px content height, so a 30px icon spans 6..36 and a 36px text spans
        // 3..39; the text starts right at the icon's right edge with no gap.
        int start = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t - getPaddingBottom() - top;
        int left = start + imageView.getMeasuredWidth();
        int topImage = top + (height - imageView.getMeasuredHeight()) / 2;
        int bottom = topImage + imageView.getMeasuredHeight();
        imageView.layout(start,topImage,left,bottom);

        int topText = top + (height - textView.getMeasuredHeight()) / 2;
        int right = left + textView.getMeasuredWidth();
        int bottomText = topText + textView.getMeasuredHeight();
        textView.layout(left,topText,right,bottomText);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChild removes this view's padding from each spec and lets each child use the
        // whole remaining width, so the summed width can exceed the spec; resolveSize then takes
        // the spec size under EXACTLY and caps at it under AT_MOST.
        measureChild(imageView,widthMeasureSpec,heightMeasureSpec);
        this.measureChild(textView,widthMeasureSpec,heightMeasureSpec);
        int width = imageView.getMeasuredWidth() + textView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = Math.max(imageView.getMeasuredHeight(), textView.getMeasuredHeight()) + getPaddingTop() + getPaddingBottom();
        int measureWith = resolveSize(width,widthMeasureSpec);
        int measureHeight = resolveSize(height,heightMeasureSpec);
        setMeasuredDimension(measureWith,measureHeight);
    }

    public void setExpiryDate(String date, boolean isSelf, boolean isFile, boolean isMessageItem) {
        // A null or empty date hides the badge and leaves icon, text and colors as they were.
        if (TextUtils.isEmpty(date)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (FileExpiryUtil.isExpiry(date)) {
            textView.setText(getContext().getString(R.string.file_expired));
            // isFile is checked before isSelf, so file badges look the same for both sides; in the
            // expired case the self and other branches differ only in background color.
            if (isFile) {
                imageView.setImageName("message_expiry_gray.png");
                textView.setTextColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_FFFFFF_50));
                bg.setColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_000000_40));
                setBackground(bg);
            } else {
                if (isSelf) {
                    imageView.setImageName("message_expiry_gray.png");
                    textView.setTextColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                    bg.setColor(Color.parseColor("#10000000"));
                    setBackground(bg);
                } else {
                    imageView.setImageName("message_expiry_gray.png");
                    textView.setTextColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_b5b5b5));
                    bg.setColor(Color.parseColor("#10B5B5B5"));
                    setBackground(bg);
                }
            }
        } else {
            // isMessageItem only affects the countdown text built by FileExpiryUtil.
            String time = FileExpiryUtil.getExpiryCountDown(getContext(), date, isMessageItem);
            textView.setText(time);
            if (isFile) {
                imageView.setImageName("message_expiry_yellow.png");
                textView.setTextColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
                bg.setColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_000000_40));
                setBackground(bg);
            } else {
                // Non-file, non-self badges reuse exactly the file styling; only self badges get
                // their own text and background colors.
                if (isSelf) {
                    imageView.setImageName("message_expiry_yellow.png");
                    textView.setTextColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_3a93de));
                    bg.setColor(Color.parseColor("#50FFFFFF"));
                    setBackground(bg);
                } else {
                    imageView.setImageName("message_expiry_yellow.png");
                    textView.setTextColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.text_color_FFFFFF));
                    bg.setColor(getContext().getColor(com.tencent.qcloud.tuikit.tuichat.R.color.color_000000_40));
                    setBackground(bg);
                }
            }
        }
    }
}
