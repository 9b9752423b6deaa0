/*
 * Draws a row of round avatars with white borders that overlap sideways. setHeaders adds one image
 * view per list entry and stores the count, and onMeasure sizes the row from that count. The count
 * must be set before measuring for the row to fit.
 */
package com.tencent.qcloud.tuicore.component.view.horizontalMultiHeaderView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yz.fastimage.FastImageView;

import java.util.List;

public class HorizontalMultiHeaderView extends FrameLayout {

    /**
     * Sizes are in pixels. Each avatar takes 100 + 2*5 = 110, and neighbours overlap by 40.
     */
    private int itemWidth = 100;
    private float itemBorderWidth = 5f;
    private int itemCoverWidth = 40;
    private int headerSize = 0;

    public HorizontalMultiHeaderView(@NonNull Context context) {
        super(context);
    }

    public HorizontalMultiHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMultiHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalMultiHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is n slots minus n-1 overlaps, so three avatars give 3*110 - 2*40 = 250.
        int maxWidthSize = (int) (headerSize * (itemWidth + itemBorderWidth * 2) - (headerSize - 1) * itemCoverWidth);
        // resolveSize caps the wanted size under AT_MOST or takes the parent's size under EXACTLY,
        // and the result is passed on as EXACTLY. Height is one avatar, 110.
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(maxWidthSize, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize((int)(itemWidth + itemBorderWidth * 2), heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public void setHeaders(List<String> headerUrls){
        // A new list replaces the headers shown before (a rebound row sets them again).
        removeAllViews();
        headerSize = headerUrls.size();
        // The loop adds children from the last index down, so index 0 goes last and FrameLayout
        // draws it on top.
        for(int i = headerUrls.size() - 1; i >= 0; i--){
            FastImageView fastImageView = new FastImageView(getContext());

            LayoutParams cur = new LayoutParams((int)(itemWidth + itemBorderWidth * 2),
                    (int)(itemWidth + itemBorderWidth * 2));
            if(i > 0){
                // Index i starts at i*(110-40): 0, 70, 140.
                cur.leftMargin = (int)(i * (itemWidth + itemBorderWidth * 2) - i * itemCoverWidth);
            }
            fastImageView.setBorderColor(Color.WHITE);
            fastImageView.setCornerRadius(itemWidth);
            fastImageView.setBorderWidth(itemBorderWidth);
            fastImageView.setLayoutParams(cur);
            fastImageView.setImageName("default_avatar.png");
            addView(fastImageView);
        }
    }

}
