/*
 * Draws grouped section headers for a RecyclerView whose adapter is a FriendsAdapter, plus a
 * pinned header for the group of the first visible item. getItemOffsets reserves a band above each
 * item the adapter marks as a group header. onDraw paints that band with the group name, and a
 * thin strip above other items. onDrawOver paints the pinned band over the children and pushes it
 * up as the next group arrives. Each pass removes header layout views to turn a layout position
 * into a data index, and hasHeader switches the reserved space, the in-list text and the pinned
 * band together.
 */
package com.android.steadywork.ui.adapter.friend;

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

public class FriendItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fills the header bands and the thin strips drawn above ordinary items.
     */
    private Paint headPaint;

    private Paint textPaint;

    /**
     * Reused by every getTextBounds call so that measuring a group name does not create a Rect per
     * item.
     */
    private Rect textRect;

    /**
     * 分组左侧文本的左外边距，为了添加分组header，需要有一个默认的padding
     */
    private float headLeftMargin = 0;

    /**
     * When false, no space is reserved above group headers, no group name is drawn in the list and
     * onDrawOver draws nothing, but onDraw still paints the bands.
     */
    private boolean hasHeader = true;

    /**
     * Band height in pixels, used both for the reserved offset and for every drawn header
     * rectangle.
     */
    private int groupHeaderHeight = ScreenUtil.dip2px(35.0F);


    public FriendItemDecoration(Context context) {
        headLeftMargin = ScreenUtil.dip2px(21.0F);
        headPaint = new Paint();
        textPaint = new Paint();
        // Text size and colours are read from the application instance, not from the context
        // passed in.
        textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_6));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textRect = new Rect();

        // The colour choice is made once here, so a later change of mode takes effect only with a
        // new decoration instance.
        if (NightModeHelper.isDarkModeSupported(context)) {
            headPaint.setColor(Color.parseColor("#171717"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_FFFFFF));
        } else {
            headPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setColor(ContextCompat.getColor(App.Companion.getInstance().getApplicationContext(), R.color.color_2d2d2d));
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof FriendsAdapter) {
            FriendsAdapter friendsAdapter = (FriendsAdapter) adapter;
            // Layout positions count header layout views, so those are removed to index getData();
            // with one header view, layout position 3 becomes data index 2.
            int position = parent.getChildLayoutPosition(view);

            if (friendsAdapter.hasHeaderLayout()) {
                position -= friendsAdapter.getHeaderLayoutCount();
            }

            //是头或者脚则不处理
            if ((friendsAdapter.hasFooterLayout() && position == friendsAdapter.getData().size()) || position < 0) {
                return;
            }
            if (friendsAdapter.isGroupHeader(position)) {
                if (hasHeader) {
                    // The item is pushed down by groupHeaderHeight, and onDraw paints into this
                    // gap; when hasHeader is false the offsets set by super are kept.
                    outRect.set(0, groupHeaderHeight, 0, 0);
                }
            } else {
                // Ordinary items get no extra space.
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof FriendsAdapter) {
            FriendsAdapter friendsAdapter = (FriendsAdapter) adapter;
            int childCount = parent.getChildCount();
            // Bands span the parent's width minus its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(view);

                if (friendsAdapter.hasHeaderLayout()) {
                    position -= friendsAdapter.getHeaderLayoutCount();
                }

                // Reaching the footer ends the pass for all remaining children, while header
                // layout views are only skipped.
                if (friendsAdapter.hasFooterLayout() && position == friendsAdapter.getData().size()) {
                    return;
                } else if (position < 0) {
                    continue;
                }

                if (friendsAdapter.isGroupHeader(position)) {
                    // A band that would start above the top padding is left out, because the
                    // pinned band from onDrawOver covers that area.
                    if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() < 0) {
                        continue;
                    }
                    c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(),
                            headPaint);
                    String groupName = friendsAdapter.getGroupName(position);
                    textPaint.getTextBounds(groupName, 0, groupName.length(), textRect);
                    if (hasHeader) {
                        // The baseline sits half the text height below the band's centre, so the
                        // name looks vertically centred; integer division is used, so item top
                        // 500, band 105 and text height 30 give 500 - 52 + 15 = 463.
                        c.drawText(groupName, headLeftMargin, view.getTop() - groupHeaderHeight / 2 + textRect.height() / 2,
                                textPaint);
                    }
                } else {
                    if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() < 0) {
                        continue;
                    }
                    // Ordinary items get a 4 pixel strip in the band colour just above their top
                    // edge.
                    c.drawRect(left, view.getTop() - 4, right, view.getTop(), headPaint);
                }
            }
        }
    }

    /**
     * 绘制时调用
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (!hasHeader) {
            return;
        }

        // onDrawOver runs after the children are drawn, so the pinned band covers the item under
        // the top padding.
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof FriendsAdapter) {
            FriendsAdapter friendsAdapter = (FriendsAdapter) adapter;
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // This position still counts header layout views.
            int position = layoutManager.findFirstVisibleItemPosition();
            String groupName;
            boolean isGroupHeader;

            if (friendsAdapter.hasHeaderLayout()) {
                // Position 0 is the header layout view, so nothing is pinned while it is visible.
                // Otherwise position - 1 is the data index of the first visible item, and position
                // itself is the data index of the item after it.
                if (position < 1) {
                    return;
                }
                groupName = friendsAdapter.getGroupName(position - 1);
                // The check is whether the next item starts a new group, which makes the pinned
                // band give way to that group; the size check keeps the index inside getData().
                isGroupHeader = position < friendsAdapter.getData().size() && friendsAdapter.isGroupHeader(position);
            } else {
                if (position < 0) {
                    return;
                }
                groupName = friendsAdapter.getGroupName(position);
                // Without header views, position is already the data index; with a single child,
                // index 0 is checked, otherwise the next item.
                if (parent.getChildCount() == 1) {
                    isGroupHeader = friendsAdapter.isGroupHeader(0);
                } else {
                    isGroupHeader = position + 1 < friendsAdapter.getData().size() && friendsAdapter.isGroupHeader(position + 1);
                }
            }

            View view;
            // The first visible item's view supplies the bottom edge used when the band is pushed
            // up.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
            view = viewHolder.itemView;

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();
            int bottom;

            if (isGroupHeader) {
                // The band shrinks to the first item's remaining visible height. With padding 0,
                // band 105 and an item bottom of 60, it covers 0 to 60 and the baseline becomes 60
                // - 52 + 15 = 23, so the name slides up with it.
                bottom = top + Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop());
                c.drawRect(left, top, right, bottom, headPaint);
                // Clips the text to the shrinking band, so the shifted text does not spill below it;
                // the clip is restored once the text is drawn.
                int saveCount = c.save();
                c.clipRect(left, top, right, bottom);
                textPaint.getTextBounds(groupName, 0, groupName.length(), textRect);
                c.drawText(groupName, headLeftMargin, bottom - groupHeaderHeight / 2 + (textRect.height() / 2),
                        textPaint);
                c.restoreToCount(saveCount);
            } else {
                // Otherwise the full band is pinned at the top padding, with the text centred as
                // in onDraw.
                bottom = top + groupHeaderHeight;
                c.drawRect(left, top, right, bottom, headPaint);
                textPaint.getTextBounds(groupName, 0, groupName.length(), textRect);
                c.drawText(groupName, headLeftMargin, top + groupHeaderHeight / 2 + textRect.height() / 2,
                        textPaint);
            }
        }
    }

    /**
     * Nothing here triggers a new layout or draw, so the change shows only on the next pass.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
