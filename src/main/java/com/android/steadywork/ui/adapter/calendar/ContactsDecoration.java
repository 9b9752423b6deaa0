/*
 * Draws grouped-list headers for a RecyclerView backed by a BaseAdapter. getItemOffsets reserves a
 * band above each group-header item, onDraw paints that band and the group name beneath the items,
 * and onDrawOver paints a pinned header at the top padding for the first visible item's group.
 * Each callback does nothing for other adapter types, and textRect is reused on every draw to
 * measure names.
 */
package com.android.steadywork.ui.adapter.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.ui.adapter.friend.BaseAdapter;

import com.android.steadywork.app.util.DensityUtil;

import app.support.NightModeHelper;

public class ContactsDecoration extends RecyclerView.ItemDecoration {
    private Rect textRect;

    private Paint headPaint;
    private Paint textPaint;

    private float headLeftMargin = 0;//HeadView距离左边的距离
    /**
     * Band height in pixels, from 35dp; it is also the reserved offset, the pinned header height
     * and the threshold for skipping in-list bands near the top.
     */
    private int groupHeaderHeight;
    private boolean hasHeader = true;

    /**
     * Sizes come from DensityUtil and the text size from the application's resources; the passed
     * context is used only for the dark-mode check that picks both colors once.
     */
    public ContactsDecoration(Context context) {
        super();
        headLeftMargin = DensityUtil.dp2px(21);
        groupHeaderHeight = DensityUtil.dp2px(35);

        headPaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_6));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textRect = new Rect();
        if (NightModeHelper.isDarkModeSupported(context)) {
            headPaint.setColor(Color.parseColor("#171717"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_FFFFFF));
        } else {
            headPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_2d2d2d));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only BaseAdapter lists get offsets, and a child with no layout position (negative) keeps
        // the zero offsets set by super.
        if (!(parent.getAdapter() instanceof BaseAdapter)) return;
        BaseAdapter adapter = (BaseAdapter)parent.getAdapter();
        int position = parent.getChildLayoutPosition(view);
        if (position < 0) return;

        if (adapter.isGroupHeader(position)) {
            // When hasHeader is false a group-header item keeps zero offsets, so no band space is
            // reserved above it.
            if (hasHeader)
                outRect.set(0, groupHeaderHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);//设置所有的divider为0
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (!(parent.getAdapter() instanceof BaseAdapter)) return;
        BaseAdapter adapter = (BaseAdapter)parent.getAdapter();
        int childCount = parent.getChildCount();
        int paddingLeft = parent.getPaddingLeft();
        int rightMargin = parent.getWidth() - parent.getPaddingRight();

        for (int index = 0; index < childCount; index++) {
            View childView = parent.getChildAt(index);
            int position = parent.getChildLayoutPosition(childView);
            if (position < 0) continue;
            //当前Item是组的第一个
            if (adapter.isGroupHeader(position)) {
                // Skips a band that would reach above the top padding: with paddingTop 0, band 70
                // and child top 50 the test gives -20, and that area is left to the pinned header
                // from onDrawOver.
                if ((childView.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0)
                    continue;
                c.drawRect(paddingLeft, childView.getTop() - groupHeaderHeight,
                        rightMargin, childView.getTop(), headPaint);

                String mainText = adapter.getGroupName(position);
                // 画组名
                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                if (hasHeader) {
                    // The baseline centers the text bounds in the band using integer halves: with
                    // band 70, text height 20 and child top 300 it is 300 - 35 + 10 = 275.
                    c.drawText(mainText, headLeftMargin,
                            childView.getTop() - groupHeaderHeight / 2 + textRect.height() / 2,
                            textPaint);
                }
            } else {
                // Non-header items pass the same skip test, then get a 4px headPaint strip ending
                // at their top edge.
                if ((childView.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0)
                    continue;
                // 画组与组之间的间隔线
                c.drawRect(paddingLeft, childView.getTop() - 4,
                        rightMargin, childView.getTop(), headPaint);
            }
        }
    }

    /**
     * Runs after the items are drawn, so the pinned header covers them; the layout manager must be
     * a LinearLayoutManager or the cast fails.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!hasHeader) return;
        if (!(parent.getAdapter() instanceof BaseAdapter)) return;
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0) return;

        //当前列表中的第一个位置的View(剩余未移出界面)，不一定是完整的
        View view = parent.findViewHolderForAdapterPosition(position).itemView;

        int rightMargin = parent.getWidth() - parent.getPaddingRight();
        int paddingLeft = parent.getPaddingLeft();
        int paddingTop = parent.getPaddingTop();



        // With a single child, the sliding case is chosen by whether position 0 is a group header;
        // with more children, by whether the item after the first visible one starts a group.
        if (parent.getChildCount() == 1) {
            if (adapter.isGroupHeader(0)) {
                // The band bottom is the smaller of the full height and the first view's bottom
                // below the padding, so the header moves up as the next group arrives: height 70,
                // paddingTop 0 and view bottom 40 give a band 40 tall.
                int bottom = Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop()) + paddingTop;
                c.drawRect(paddingLeft, paddingTop,
                        rightMargin, bottom, headPaint);
                // Clipping to the shrunken band cuts the name off instead of letting it draw over
                // the next group; restoreToCount removes only this clip.
                int saveCount = c.save();
                c.clipRect(paddingLeft, paddingTop,
                        rightMargin, bottom);

                String mainText = adapter.getGroupName(position);
                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                c.drawText(mainText, headLeftMargin, bottom - groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
                c.restoreToCount(saveCount);
            } else {
                // Otherwise the pinned header is a full band height below the top padding, with
                // the name centered in it.
                c.drawRect(paddingLeft, paddingTop, rightMargin, groupHeaderHeight + paddingTop, headPaint);

                String mainText = adapter.getGroupName(position);
                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                c.drawText(mainText, headLeftMargin, paddingTop + groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
            }
        } else {
            if (adapter.isGroupHeader(position + 1)) {
                // 颜色面板
                int bottom = Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop()) + paddingTop;
                c.drawRect(paddingLeft, paddingTop,
                        rightMargin, bottom, headPaint);
                int saveCount = c.save();
                c.clipRect(paddingLeft, paddingTop,
                        rightMargin, bottom);

                String mainText = adapter.getGroupName(position);
                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                c.drawText(mainText, headLeftMargin, bottom - groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
                c.restoreToCount(saveCount);
            } else {
                c.drawRect(paddingLeft, paddingTop, rightMargin, groupHeaderHeight + paddingTop, headPaint);

                String mainText = adapter.getGroupName(position);
                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                c.drawText(mainText, headLeftMargin, paddingTop + groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
            }
        }
    }

    /**
     * Read on every offset and draw pass, and nothing here invalidates the list, so a change
     * appears after the next layout. False removes offsets, in-list names and the pinned header,
     * but onDraw still paints the group-header bands.
     */
    public void setHasHeader(boolean packetFlag) {
        hasHeader = packetFlag;
    }
}
