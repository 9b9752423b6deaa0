/*
 * Draws grouped headers for a RecyclerView backed by a BaseAdapter. getItemOffsets reserves band
 * space, onDraw paints bands and names under the items, and onDrawOver paints a pinned header at
 * the top padding. Layout positions are mapped to data indices by skipping the adapter's header
 * layout, the footer row is left alone, blank group names get no pinned header, and any exception
 * while drawing the pinned header is caught and printed.
 */
package com.android.steadywork.ui.adapter.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.ui.adapter.friend.BaseAdapter;
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager;

import com.android.steadywork.app.util.DensityUtil;

import java.util.Objects;

import app.theme.ThemeManager;

import app.support.NightModeHelper;

public class SelectUserItemDecoration extends RecyclerView.ItemDecoration {
    private Rect textRect;

    private final Paint headPaint;
    private final Paint textPaint;

    private final float headLeftMargin;//HeadView距离左边的距离
    private final int groupHeaderHeight;
    private boolean hasHeader = true;

    /**
     * When isDarkModeSupported returns true, headPaint keeps Paint's default opaque black;
     * otherwise bands are transparent. The light text color is read from the current theme only
     * here, so a later theme change does not reach an existing instance.
     */
    public SelectUserItemDecoration(Context context) {
        super();
        headLeftMargin = DensityUtil.dp2px(21);
        groupHeaderHeight = DensityUtil.dp2px(35);

        headPaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_6));
        textPaint.setTypeface(Typeface.DEFAULT);
        textRect = new Rect();
        if (NightModeHelper.isDarkModeSupported(context)) {
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_FFFFFF));
        } else {
            headPaint.setColor(Color.TRANSPARENT);
            textPaint.setColor(ThemeManager.getInstance().getCurrentTheme().getTextColor());
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() instanceof BaseAdapter) {
            BaseAdapter adapter = (BaseAdapter)parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            // Converts the layout position to a data index: with one header layout, layout
            // position 1 becomes index 0, and the header row itself goes negative and gets no
            // offset below.
            if (adapter.hasHeaderLayout()) position -= adapter.getHeaderLayoutCount();
            if (adapter.hasFooterLayout()) {
                // With a footer, an index equal to the data size is the footer row, which returns
                // before any offset is set.
                if (position == adapter.getData().size()) return;
            }
            if (position < 0) return;
            if (adapter.isGroupHeader(position)) {
                if (hasHeader)
                    outRect.set(0, groupHeaderHeight, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() instanceof BaseAdapter) {
            BaseAdapter adapter = (BaseAdapter)parent.getAdapter();
            int childCount = parent.getChildCount();
            int paddingLeft = parent.getPaddingLeft();
            int rightMargin = parent.getWidth() - parent.getPaddingRight();

            for (int index = 0; index < childCount; index++) {
                View childView = parent.getChildAt(index);
                int position = parent.getChildLayoutPosition(childView);
                if (adapter.hasHeaderLayout()) position -= adapter.getHeaderLayoutCount();
                if (adapter.hasFooterLayout()) {
                    // Here return ends the whole loop, so no child after the footer row gets a
                    // band or separator.
                    if (position == adapter.getData().size()) return;
                }
                if (position < 0) continue;
                //当前Item是组的第一个
                if (adapter.isGroupHeader(position)) {
                    if ((childView.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0)
                        continue;
                    String mainText = adapter.getGroupName(position);
                    c.drawRect(paddingLeft, childView.getTop() - groupHeaderHeight,
                            rightMargin, childView.getTop(), headPaint);

                    // 画组名
                    textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                    if (hasHeader) {
                        // The baseline centers the text bounds in the band using float halves: top
                        // 300, band 70 and text height 20 give 300 - 35 + 10 = 275.
                        c.drawText(mainText, headLeftMargin,
                                (float) childView.getTop() - (float) groupHeaderHeight / 2 + (float) textRect.height() / 2,
                                textPaint);
                    }
                } else {
                    if ((childView.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0)
                        continue;
                    // 画组与组之间的间隔线
                    c.drawRect(paddingLeft, childView.getTop() - 4,
                            rightMargin, childView.getTop(), headPaint);
                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Any exception here, such as requireNonNull on a missing layout manager or view holder,
        // or a layout manager that is not a CustomLinearLayoutManager, is printed, and the pinned
        // header is skipped for this frame.
        try {
            if (!hasHeader) return;
            if (!(parent.getAdapter() instanceof BaseAdapter)) return;
            BaseAdapter adapter = (BaseAdapter)parent.getAdapter();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            CustomLinearLayoutManager mlayoutManager = (CustomLinearLayoutManager)layoutManager;
            int position = mlayoutManager.findFirstVisibleItemPosition();
            boolean nextHeader;
            String mainText;
            // With a header layout, first visible position 0 is the header row, so nothing is
            // pinned. Otherwise the name comes from data index position - 1, and the next-group
            // test reads index position, which is the row just below: first visible 5 names index
            // 4 and checks index 5.
            if (adapter.hasHeaderLayout()) {
                if (position < 1) return;
                mainText = adapter.getGroupName(position - 1);
                nextHeader = adapter.isGroupHeader(position);
            } else {
                if (position < 0) return;
                mainText = adapter.getGroupName(position);
                // Without a header layout, positions are data indices, and a single child tests
                // index 0 instead of the next row.
                if (parent.getChildCount() == 1) {
                    nextHeader = adapter.isGroupHeader(0);
                } else {
                    nextHeader = adapter.isGroupHeader(position + 1);
                }
            }
            // A blank or whitespace-only group name draws no pinned header at all.
            if (mainText.trim().isEmpty()) return;

            // 当前列表中的第一个位置的View(剩余未移出界面)，不一定是完整的
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
            // The holder is looked up by adapter position, not data index, so it is the first
            // visible row itself.
            Objects.requireNonNull(holder);
            View view = holder.itemView;

            int rightMargin = parent.getWidth() - parent.getPaddingRight();
            int paddingLeft = parent.getPaddingLeft();
            int paddingTop = parent.getPaddingTop();
            // When the next row starts a group, the bottom is min(band, row bottom minus
            // paddingTop) + paddingTop, and the clip keeps the name inside it: band 70, paddingTop
            // 8 and row bottom 48 give bottom 48.
            if (nextHeader) {
                // 颜色面板
                int bottom = Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop()) + paddingTop;
                c.drawRect(paddingLeft, paddingTop,
                        rightMargin, bottom, headPaint);
                int saveCount = c.save();
                c.clipRect(paddingLeft, paddingTop,
                        rightMargin, bottom);

                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                c.drawText(mainText, headLeftMargin, (float) bottom - (float) groupHeaderHeight / 2 + (float) textRect.height() / 2, textPaint);
                c.restoreToCount(saveCount);
            } else {
                c.drawRect(paddingLeft, paddingTop,
                        rightMargin, paddingTop + groupHeaderHeight, headPaint);
                textPaint.getTextBounds(mainText, 0, mainText.length(), textRect);
                c.drawText(mainText, headLeftMargin, (float) paddingTop + (float) groupHeaderHeight / 2 + (float) textRect.height() / 2, textPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read on each offset and draw pass. False removes offsets, in-list names and the pinned
     * header, but onDraw still paints the bands.
     */
    public void setHasHeader(boolean packetFlag) {
        hasHeader = packetFlag;
    }
}
