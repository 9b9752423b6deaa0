/*
 * Decorates a RecyclerView backed by FriendsApplicationAdapter with group bands and group names.
 * getItemOffsets makes room above each group's first row and onDraw writes the group name there.
 * onDrawOver keeps the current group's name pinned at the top and pushes it up as the next group's
 * first row arrives. Positions from RecyclerView are converted to data indexes by removing header
 * views, and the footer row is excluded. headPaint is transparent in both colour branches, so
 * every band and divider leaves the background showing and only the text is visible.
 */
package com.android.steadywork.ui.adapter.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.android.steadywork.ui.adapter.friend.FriendsApplicationAdapter;

import com.tencent.qcloud.tuicore.util.ScreenUtil;

import app.support.NightModeHelper;

/**
 * Each callback acts only when the adapter is a FriendsApplicationAdapter and otherwise keeps
 * RecyclerView's defaults.
 */
public class FriendApplicationItemDecoration extends RecyclerView.ItemDecoration {

    private Paint headPaint;
    private Paint textPaint;

    /**
     * Text starts at this fixed pixel x, 16dp, whatever the list's padding.
     */
    private float headLeftMargin = 0;

    /**
     * Shared band height in pixels; offsets and both draw passes use it so reserved space and
     * drawn text agree.
     */
    private int groupHeaderHeight;
    private Rect textRect;

    /**
     * False removes band space, onDraw's group text and the whole onDrawOver pass.
     */
    private boolean hasHeader = true;

    public FriendApplicationItemDecoration(Context context) {
        groupHeaderHeight = ScreenUtil.dip2px(35.0F);
        headLeftMargin = ScreenUtil.dip2px(16.0F);
        headPaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_4));
        textRect = new Rect();
        // Both branches set the same colours, so night mode changes nothing here.
        if (NightModeHelper.isDarkModeSupported(context)) {
            headPaint.setColor(Color.TRANSPARENT);
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_747683));
        }else {
            headPaint.setColor(Color.TRANSPARENT);
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_747683));
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof FriendsApplicationAdapter){
            FriendsApplicationAdapter contactAdapter = (FriendsApplicationAdapter) adapter;
            // Layout position includes header views; with two headers, layout position 5 becomes
            // data index 3.
            int position = parent.getChildLayoutPosition(view);
            if (contactAdapter.hasHeaderLayout()){
                position -= contactAdapter.getHeaderLayoutCount();
            }
            // The footer follows the last data row, at index getData().size(), and receives no
            // offset here.
            if(contactAdapter.hasFooterLayout() && (position == contactAdapter.getData().size())){

            }else {
                // Negative indexes belong to header views and keep the default offsets.
                if(position >= 0){
                    if (contactAdapter.isGroupHeader(position)){
                        if (hasHeader){
                            // With hasHeader false a group row keeps the default offsets, so no
                            // gap appears.
                            outRect.set(0, groupHeaderHeight, 0, 0);
                        }
                    }else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof FriendsApplicationAdapter) {
            FriendsApplicationAdapter contactAdapter = (FriendsApplicationAdapter) adapter;
            int count = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(view);
                //如果有header
                if (contactAdapter.hasHeaderLayout()) {
                    position -= contactAdapter.getHeaderLayoutCount();
                }
                //如果有footer
                if (contactAdapter.hasFooterLayout()) {
                    // Stops the whole loop at the footer instead of skipping it.
                    if (position == contactAdapter.getData().size()) return;
                }
                //如果没有header或者footer
                if (position >= 0){
                    if (contactAdapter.isGroupHeader(position)){
                        // A band that would cross above the padded top edge is not drawn.
                        if ((view.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0) continue;
                        c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(), headPaint);
                        String content = contactAdapter.getGroupName(position);
                        textPaint.getTextBounds(content, 0, content.length(), textRect);
                        if (hasHeader) {
                            // Vertical centring: top 300, band 105, text height 24 gives baseline
                            // 300 - 52 + 12 = 260.
                            c.drawText(content, headLeftMargin, view.getTop() - groupHeaderHeight/2 + textRect.height()/2, textPaint);
                        }
                    }else {
                        // The 4px divider rect is skipped under the same top-edge test as group
                        // bands.
                        if ((view.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0) continue;
                        //绘制一条很细的分割线
                        c.drawRect(left, view.getTop() - 4, right, view.getTop(), headPaint);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!hasHeader) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof FriendsApplicationAdapter) {
            FriendsApplicationAdapter contactAdapter = (FriendsApplicationAdapter) adapter;
            // Requires a LinearLayoutManager; -1 means no visible item, and header views are still
            // counted.
            int pos = ((LinearLayoutManager)parent.getLayoutManager()).findFirstVisibleItemPosition();
            String tag;
            boolean flag;
            if (contactAdapter.hasHeaderLayout()) {
                // pos 0 is the header view, so a data row must be visible; pos - 1 names the group
                // and isGroupHeader(pos) checks the following data row.
                if (pos < 1) return;
                tag = contactAdapter.getGroupName(pos - 1);
                flag = contactAdapter.isGroupHeader(pos);
            }else {
                // With no header views pos indexes data directly; flag is true when the row after
                // it starts a group, or index 0 when only one child is attached.
                if (pos < 0) return;
                tag = contactAdapter.getGroupName(pos);
                if (parent.getChildCount() == 1){
                    flag = contactAdapter.isGroupHeader(0);
                }else {
                    flag = contactAdapter.isGroupHeader(pos + 1);
                }
            }

            //获取第一个可见的View
            View view = parent.findViewHolderForAdapterPosition(pos).itemView;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();
            int bottom;
            if (flag){
                int dValue = view.getBottom() - parent.getPaddingTop();
                // The band is cut to the first row's visible height: padding 10, row bottom 70,
                // height 105 gives bottom = 10 + 60 = 70.
                bottom = top + Math.min(groupHeaderHeight, dValue);
                c.drawRect(left, top, right, bottom, headPaint);
                // The clip keeps text pushed upward inside the cut band, and the restore removes
                // the clip afterwards.
                int saveCount = c.save();
                c.clipRect(left, top, right, bottom);
                textPaint.getTextBounds(tag, 0, tag.length(), textRect);
                c.drawText(tag, headLeftMargin, bottom - groupHeaderHeight/2 + textRect.height()/2, textPaint);
                c.restoreToCount(saveCount);
            }else {
                //仅绘制一个悬浮的条目
                bottom = top + groupHeaderHeight;
                c.drawRect(left, top, right, bottom, headPaint);
                textPaint.getTextBounds(tag, 0, tag.length(), textRect);
                // Full-height band: baseline is top + 52 + half the text height.
                c.drawText(tag, headLeftMargin, top + groupHeaderHeight/2 + textRect.height()/2, textPaint);
            }
        }
    }

    /**
     * Stores the flag only; nothing here triggers a relayout or redraw.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
