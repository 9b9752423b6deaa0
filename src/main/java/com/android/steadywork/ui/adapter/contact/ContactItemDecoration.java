/*
 * Draws grouped section headers for a RecyclerView whose adapter is a ContactCompanyAdapter.
 * getItemOffsets reserves a band of groupHeaderHeight above each row that starts a group. onDraw
 * fills that band with headPaint and the group name, and draws a 4px strip above other rows.
 * onDrawOver pins a band with the first visible row's group name at the top of the list, and
 * squeezes it upward when the next row opens a new group. All three callbacks subtract the
 * adapter's header views from layout positions to get data indexes and leave the footer row out.
 * Colours are fixed at construction from the night-mode check.
 */
package com.android.steadywork.ui.adapter.contact;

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

import com.tencent.qcloud.tuicore.util.ScreenUtil;

import app.support.NightModeHelper;

/**
 * With any adapter other than ContactCompanyAdapter, every callback keeps the default RecyclerView
 * behaviour.
 */
public class ContactItemDecoration extends RecyclerView.ItemDecoration {

    private Paint headPaint;
    private Paint textPaint;

    /**
     * Fixed x coordinate for group text in pixels; it ignores the list's left padding.
     */
    private float headLeftMargin = 0;

    /**
     * Pixel height of every band, shared by offsets and both draw passes so they line up; 35dp is,
     * for example, 105px at density 3.
     */
    private int groupHeaderHeight;
    private Rect textRect;

    /**
     * When false, no band space is reserved, no group text is drawn in onDraw and onDrawOver draws
     * nothing.
     */
    private boolean hasHeader = true;

    /**
     * Colours are set only here, so a later night-mode change needs a new instance.
     */
    public ContactItemDecoration(Context context) {
        groupHeaderHeight = ScreenUtil.dip2px(35.0F);
        headLeftMargin = ScreenUtil.dip2px(21.0F);
        headPaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_6));
        textPaint.setTypeface(Typeface.DEFAULT);
        textRect = new Rect();
        if (NightModeHelper.isDarkModeSupported(context)) {
            headPaint.setColor(Color.parseColor("#171717"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_FFFFFF));
        }else {
            headPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_2d2d2d));
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof ContactCompanyAdapter){
            ContactCompanyAdapter contactAdapter = (ContactCompanyAdapter) adapter;
            // Layout positions count header views; subtracting their count yields a getData()
            // index, e.g. with one header the first data row moves from position 1 to index 0.
            int position = parent.getChildLayoutPosition(view);
            if (contactAdapter.hasHeaderLayout()){
                position -= contactAdapter.getHeaderLayoutCount();
            }
            // After the shift the footer sits at index getData().size(); this method sets no
            // offset for it.
            if(contactAdapter.hasFooterLayout() && (position == contactAdapter.getData().size())){

            }else {
                if(position >= 0){
                    if (contactAdapter.isGroupHeader(position)){
                        if (hasHeader){
                            // Only the top inset is set, so the band occupies space directly above
                            // the group's first row.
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
        if (adapter instanceof ContactCompanyAdapter) {
            ContactCompanyAdapter contactAdapter = (ContactCompanyAdapter) adapter;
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
                    // Returns rather than continues, so no child laid out after the footer is
                    // decorated in this pass.
                    if (position == contactAdapter.getData().size()) return;
                }
                //如果没有header或者footer
                if (position >= 0){
                    if (contactAdapter.isGroupHeader(position)){
                        // Skips a row whose band would reach above the padded top edge.
                        if ((view.getTop() - groupHeaderHeight - parent.getPaddingTop()) < 0) continue;
                        String content = contactAdapter.getGroupName(position);
                        c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(), headPaint);
                        textPaint.getTextBounds(content, 0, content.length(), textRect);
                        if (hasHeader) {
                            // Baseline centres the text in the band: band height 105, view top
                            // 200, text height 30 gives 200 - 52 + 15 = 163 with integer division.
                            c.drawText(content, headLeftMargin, view.getTop() - groupHeaderHeight/2 + textRect.height()/2, textPaint);
                        }
                    }else {
                        // The divider is drawn only when the row top lies at least one band height
                        // below the padded top.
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
        if (adapter instanceof ContactCompanyAdapter) {
            ContactCompanyAdapter contactAdapter = (ContactCompanyAdapter) adapter;
            // Assumes a LinearLayoutManager; the result still counts header views and is -1 when
            // nothing is visible.
            int pos = ((LinearLayoutManager)parent.getLayoutManager()).findFirstVisibleItemPosition();
            String tag;
            boolean flag;
            if (contactAdapter.hasHeaderLayout()) {
                // Position 0 is the header view here, so pos - 1 is the first visible data index,
                // and isGroupHeader(pos) tests the data row after it.
                if (pos < 1) return;
                tag = contactAdapter.getGroupName(pos - 1);
                flag = contactAdapter.isGroupHeader(pos);
            }else {
                if (pos < 0) return;
                tag = contactAdapter.getGroupName(pos);
                // Without header views pos is already a data index; flag tests the next row,
                // except with a single child, where index 0 is tested.
                if (parent.getChildCount() == 1){
                    flag = contactAdapter.isGroupHeader(0);
                }else {
                    flag = contactAdapter.isGroupHeader(pos + 1);
                }
            }
            // A blank group name draws no pinned band.
            if (tag.trim().isEmpty())return;
            //获取第一个可见的View
            View view = parent.findViewHolderForAdapterPosition(pos).itemView;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();
            int bottom;
            if (flag){
                // When the next row opens a group, the band shrinks to the first row's visible
                // part: padding 0, height 105, row bottom 60 gives a band from 0 to 60, and the
                // text rises with it.
                int dValue = view.getBottom() - parent.getPaddingTop();
                bottom = top + Math.min(groupHeaderHeight, dValue);
                c.drawRect(left, top, right, bottom, headPaint);
                // The clip hides text pushed above the shrunken band; restoreToCount drops it so
                // later drawing on this canvas is not cut.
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
                c.drawText(tag, headLeftMargin, top + groupHeaderHeight/2 + textRect.height()/2, textPaint);
            }
        }
    }

    /**
     * Only stores the flag; it takes effect on the next layout and draw passes.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
