/*
 * Concrete binding for a transcript row. The constructor maps five slots from the layout, passes
 * four of them to the parent type and keeps the root ConstraintLayout in slot 0. A single dirty
 * bit drives executeBindings, which colours the content, speaker and time labels from
 * ThemeManager's current theme, using its primary, highlight and secondary text colours in that
 * order. The avatar only receives a slot and gets no binding logic.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemMeetingMinutesTranscriptBindingImpl extends ItemMeetingMinutesTranscriptBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the avatar is looked up by id, in slot 4. Slots 0 to 3 are the root and the three
    // labels whose colours are set during binding.
    sViewsWithIds.put(R.id.ivTranscriptAvatar, 4);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ItemMeetingMinutesTranscriptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * Slot order must match the layout: content is 3, speaker 1 and time 2. Passing them in the
   * wrong order to the parent constructor would swap which label gets which colour.
   */
  private ItemMeetingMinutesTranscriptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.yz.fastimage.FastImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTranscriptContent.setTag(null);
    this.tvTranscriptSpeaker.setTag(null);
    this.tvTranscriptTime.setTag(null);
    setRootTag(root);
    // Sets the dirty bit to 0x1 and requests a rebind, so the first pass applies the theme
    // colours.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, because the local field count is 0, so this never
    // reports a change.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so an invalidateAll that arrives mid-pass
    // schedules another pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int tvTranscriptTimedemoStartTipsColorTheme = 0;
    int tvTranscriptSpeakerdemoStartTvColorTheme = 0;
    int tvTranscriptContentdemoStartTvColorTheme = 0;

    // Theme colours are looked up on every dirty pass, so calling invalidateAll after a theme
    // change recolours the row. A pass with flags of 0 leaves every colour unchanged.
    if ((dirtyFlags & 0x1L) != 0) {
        tvTranscriptTimedemoStartTipsColorTheme = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        tvTranscriptSpeakerdemoStartTvColorTheme = ThemeManager.getInstance().getCurrentTheme().getHighlightTextColor();
        tvTranscriptContentdemoStartTvColorTheme = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      this.tvTranscriptContent.setTextColor(tvTranscriptContentdemoStartTvColorTheme);
      this.tvTranscriptSpeaker.setTextColor(tvTranscriptSpeakerdemoStartTvColorTheme);
      this.tvTranscriptTime.setTextColor(tvTranscriptTimedemoStartTipsColorTheme);
    }
  }
}
