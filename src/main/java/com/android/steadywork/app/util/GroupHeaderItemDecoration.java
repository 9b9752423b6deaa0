/*
 * Draws grouped, sticky section headers for a RecyclerView whose adapter is a BaseAdapter.
 * getItemOffsets reserves a band of groupHeaderHeight above each item that starts a group. onDraw
 * paints that band with the group name, plus a thin strip above the other items. onDrawOver paints
 * a header pinned to the top, which is pushed up as the next group's first item arrives. Positions
 * are shifted past the adapter's header layouts so they index its data. Setting hasHeader to false
 * removes the reserved space, the in-list names and the pinned header.
 */
package com.android.steadywork.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.ui.adapter.friend.BaseAdapter;

import app.support.NightModeHelper;

public class GroupHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private Paint headPaint;
    private Paint textPaint;
    private Rect textRect;
    private float headLeftMargin = 0;
    private boolean hasHeader = true;
    /**
     * 35 dp converted to pixels; the same height is used to reserve, paint and pin every header.
     */
    private int groupHeaderHeight = DensityUtil.dp2px(35);

    public GroupHeaderItemDecoration(Context context) {
        // The x position of every header's text: 21 dp from the canvas's left edge, not offset by
        // the list's left padding.
        this.headLeftMargin = DensityUtil.dp2px(21);
        headPaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_6));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textRect = new Rect();

        // 夜间模式与日间模式使用不同的颜色
        if (NightModeHelper.isNightMode(context)) {
            headPaint.setColor(Color.parseColor("#171717"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), com.android.steadywork.R.color.color_FFFFFF));
        } else {
            headPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), com.android.steadywork.R.color.color_333333));
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() instanceof BaseAdapter) {
            BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            if (adapter.hasHeaderLayout()) {
                // Converts a layout position to a data index. For example, with one header layout
                // the row at layout position 3 becomes index 2.
                position = position - adapter.getHeaderLayoutCount();
            }
            // The footer row sits right after the data, at an index equal to the data size, and
            // gets no offset.
            if (adapter.hasFooterLayout() && position == adapter.getData().size()) {
                return;
            }
            if (position < 0)
                return;


            if (adapter.isGroupHeader(position)) {
                // When hasHeader is false, a group's first item keeps the zero offsets set by
                // super.
                if (hasHeader)
                    // 头部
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
            BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
            int childCount = parent.getChildCount();

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(view);
                if (adapter.hasHeaderLayout()) {
                    position = position - adapter.getHeaderLayoutCount();
                }
                if (adapter.hasFooterLayout() && position == adapter.getData().size()) {
                    // Reaching the footer ends the loop, so no child after it is drawn.
                    return;
                }

                if (position < 0)
                    continue;
                if (adapter.isGroupHeader(position)) {
                    // Paints only when the whole band lies below the top padding. For example,
                    // with 105 px bands and no padding, a child whose top is at 80 is skipped, and
                    // the top of the list is left to onDrawOver.
                    if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) {
                        c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(), headPaint);

                        String tag = adapter.getGroupName(position);
                        textPaint.getTextBounds(tag, 0, tag.length(), textRect);
                        if (hasHeader)
                            c.drawText(tag, headLeftMargin, view.getTop() - groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
                    }
                } else {
                    if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) {
                        // A 4 px strip in the header colour that ends at the item's top;
                        // getItemOffsets reserves no space for it.
                        c.drawRect(left, view.getTop() - 4, right, view.getTop(), headPaint);
                    }
                }

            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!hasHeader)
            return;
        if (parent.getAdapter() instanceof BaseAdapter) {
            BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
            // Requires a LinearLayoutManager; any other layout manager fails this cast.
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int position = manager.findFirstVisibleItemPosition();
            String name = "";
            boolean nextHasTag;
            if (adapter.hasHeaderLayout()) {
                if (position < 1)
                    return;
                // Subtracts exactly one header row. The name then comes from the data item under
                // the top edge, and isGroupHeader(position) checks the data item after it.
                name = adapter.getGroupName(position - 1);
                nextHasTag = adapter.isGroupHeader(position);
            } else {
                if (position < 0)
                    return;
                name = adapter.getGroupName(position);
                // With only one visible child, the check falls back to index 0.
                if (parent.getChildCount() == 1)
                    nextHasTag = adapter.isGroupHeader(0);
                else
                    nextHasTag = adapter.isGroupHeader(position + 1);
            }

            // The first visible row; its bottom drives the push-up below.
            View view = parent.findViewHolderForAdapterPosition(position).itemView;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();

            if (nextHasTag) {
                // The band shrinks once the distance from the top padding to the first row's
                // bottom is less than groupHeaderHeight. For example, 60 px of that row still
                // visible with 105 px bands gives a 60 px band.
                int bottom = top + Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop());//先画了底色，然后设置clip，然后画文字，这样，文字就可以在推入的时候，被遮住
                c.drawRect(left, top, right, bottom, headPaint);
                int saveCount = c.save();
                c.clipRect(left, top, right, bottom);
                textPaint.getTextBounds(name, 0, name.length(), textRect);
                // The baseline is measured from the shrinking bottom, so the name slides up with
                // the band.
                c.drawText(name, headLeftMargin, bottom - groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
                c.restoreToCount(saveCount);

            } else {
                //悬浮停靠的时候总是画在最上面
                c.drawRect(left, top, right, top + groupHeaderHeight, headPaint);
                textPaint.getTextBounds(name, 0, name.length(), textRect);
                c.drawText(name, headLeftMargin, top + groupHeaderHeight / 2 + textRect.height() / 2, textPaint);
            }
        }
    }

    /**
     * The flag is read on every layout and draw pass, so a change shows on the next pass.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
