/*
 * Draws grouped section headers for a RecyclerView backed by a ScheduleBaseAdapter, plus a pinned
 * header for the group of the first visible item. getItemOffsets leaves room above items the
 * adapter marks as group headers. onDraw paints those bands with group names, and thin strips
 * above other items. onDrawOver paints the pinned band and shrinks it as the next group arrives.
 * Each pass removes header layout views to get data indices, and hasHeader switches the offsets,
 * the in-list text and the pinned band together.
 */
package com.android.steadywork.ui.adapter.schedule;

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
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager;

import com.tencent.qcloud.tuicore.util.ScreenUtil;

import java.util.Objects;

import app.theme.ThemeManager;

import app.support.NightModeHelper;

public class ScheduleSelectUserItemDecoration extends RecyclerView.ItemDecoration {

  private final Paint headPaint;

  private final Paint textPaint;

  /**
   * Reused by every getTextBounds call so that drawing does not create a Rect per item.
   */
  private final Rect textRect;

  /**
   * 分组左侧文本的左外边距，为了添加分组header，需要有一个默认的padding
   */
  private final float headLeftMargin;

  /**
   * When false, no space is reserved above group headers, no group name is drawn in the list and
   * onDrawOver returns at once; onDraw still paints the bands.
   */
  private boolean hasHeader = true;

  /**
   * Band height in pixels, shared by the reserved offset and every drawn header rectangle.
   */
  private final int groupHeaderHeight;

  public ScheduleSelectUserItemDecoration(Context context) {
    groupHeaderHeight = ScreenUtil.dip2px(35.0F);
    headLeftMargin = ScreenUtil.dip2px(21.0F);
    headPaint = new Paint();
    textPaint = new Paint();
    textPaint.setTextSize(App.Companion.getInstance().getResources().getDimension(R.dimen.text_size_6));
    textPaint.setTypeface(Typeface.DEFAULT);
    textRect = new Rect();
    // When this returns true, only the text colour is set, and headPaint keeps the default colour
    // of a new Paint. Otherwise the band is transparent and the text takes the current theme's
    // text colour, read once here.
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
    if (parent.getAdapter() instanceof ScheduleBaseAdapter) {
      ScheduleBaseAdapter chatFriendData = (ScheduleBaseAdapter) parent.getAdapter();
      // Layout positions count header layout views; with one header view, layout position 3
      // becomes data index 2 of getData().
      int position = parent.getChildLayoutPosition(view);

      if (chatFriendData.hasHeaderLayout()) {
        position -= chatFriendData.getHeaderLayoutCount();
      }
      //是头或者脚则不处理
      if ((chatFriendData.hasFooterLayout() && position == chatFriendData.getData().size()) || position < 0) {
        return;
      }
      if (chatFriendData.isGroupHeader(position)) {
        if (hasHeader) {
          // The item is pushed down by groupHeaderHeight for onDraw to fill; when hasHeader is
          // false the offsets set by super are kept.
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

    if (parent.getAdapter() instanceof ScheduleBaseAdapter) {
      ScheduleBaseAdapter chatFriendAdapter = (ScheduleBaseAdapter) parent.getAdapter();
      int childCount = parent.getChildCount();
      int left = parent.getPaddingLeft();
      int right = parent.getWidth() - parent.getPaddingRight();

      for (int i = 0; i < childCount; i++) {
        View view = parent.getChildAt(i);
        int position = parent.getChildLayoutPosition(view);

        if (chatFriendAdapter.hasHeaderLayout()) {
          position -= chatFriendAdapter.getHeaderLayoutCount();
        }

        // Reaching the footer ends the pass for the remaining children, while header layout views
        // are only skipped.
        if (chatFriendAdapter.hasFooterLayout() && position == chatFriendAdapter.getData().size()) {
          return;
        } else if (position < 0) {
          continue;
        }

        if (chatFriendAdapter.isGroupHeader(position)) {
          // Bands that would start above the top padding are left to the pinned band from
          // onDrawOver.
          if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() < 0) {
            continue;
          }
          String groupName = chatFriendAdapter.getGroupName(position);
          c.drawRect(left, view.getTop() - groupHeaderHeight, right, view.getTop(),
              headPaint);
          textPaint.getTextBounds(groupName, 0, groupName.length(), textRect);
          if (hasHeader) {
            // Float division keeps the half pixel: band 105 and text height 30 put the baseline at
            // top - 52.5 + 15.
            c.drawText(groupName, headLeftMargin, view.getTop() - groupHeaderHeight / 2.0f + textRect.height() / 2.0f,
                textPaint);
          }
        } else {
          if (view.getTop() - groupHeaderHeight - parent.getPaddingTop() < 0) {
            continue;
          }
          // Ordinary items get a 4 pixel strip in the band colour just above their top edge.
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
    // Any exception while building the pinned band is caught and printed, so that frame simply has
    // no pinned header. This includes the NullPointerException from requireNonNull and a failed
    // layout manager cast.
    try {
      if (!hasHeader) {
        return;
      }

      if (parent.getAdapter() instanceof ScheduleBaseAdapter) {
        ScheduleBaseAdapter scheduleBaseAdapter = (ScheduleBaseAdapter) parent.getAdapter();
        // The layout manager must be a CustomLinearLayoutManager, and the position it returns
        // still counts header layout views.
        int position = ((CustomLinearLayoutManager) Objects.requireNonNull(parent.getLayoutManager())).findFirstVisibleItemPosition();
        String groupName;
        boolean isGroupHeader;

        if (scheduleBaseAdapter.hasHeaderLayout()) {
          // Position 0 is the header layout view. Otherwise position - 1 is the first visible
          // item's data index, and position is the data index of the next item, checked with no
          // size bound.
          if (position < 1) {
            return;
          }
          groupName = scheduleBaseAdapter.getGroupName(position - 1);
          isGroupHeader = scheduleBaseAdapter.isGroupHeader(position);
        } else {
          if (position < 0) {
            return;
          }
          groupName = scheduleBaseAdapter.getGroupName(position);
          // Without header views, position is the data index; a single child checks index 0,
          // otherwise the next item is checked.
          if (parent.getChildCount() == 1) {
            isGroupHeader = scheduleBaseAdapter.isGroupHeader(0);
          } else {
            isGroupHeader = scheduleBaseAdapter.isGroupHeader(position + 1);
          }
        }
        // A blank group name means no pinned band is drawn at all.
        if (groupName.trim().isEmpty()) {
          return;
        }

        View view;
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
        // A missing view holder throws here and is caught above.
        view = Objects.requireNonNull(viewHolder).itemView;

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom;

        if (isGroupHeader) {
          // The band shrinks to the first item's remaining visible height. With padding 0, band
          // 105 and an item bottom of 60, it covers 0 to 60 and the baseline becomes 60 - 52.5 +
          // 15 = 22.5.
          bottom = top + Math.min(groupHeaderHeight, view.getBottom() - parent.getPaddingTop());
          c.drawRect(left, top, right, bottom, headPaint);
          // Clips the text to the band, so the shifted text stays inside it, then restores the clip.
          int saveCount = c.save();
          c.clipRect(left, top, right, bottom);
          textPaint.getTextBounds(groupName, 0, groupName.length(), textRect);
          c.drawText(groupName, headLeftMargin, bottom - groupHeaderHeight / 2.0f + (textRect.height() / 2.0f),
              textPaint);
          c.restoreToCount(saveCount);
        } else {
          // Otherwise the full band is pinned at the top padding, with centred text.
          bottom = top + groupHeaderHeight;
          c.drawRect(left, top, right, bottom, headPaint);
          textPaint.getTextBounds(groupName, 0, groupName.length(), textRect);
          c.drawText(groupName, headLeftMargin, top + groupHeaderHeight / 2.0f + textRect.height() / 2.0f,
              textPaint);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Nothing here requests a new layout or draw, so the change shows only on the next pass.
   */
  public void setHasHeader(boolean hasHeader) {
    this.hasHeader = hasHeader;
  }
}
