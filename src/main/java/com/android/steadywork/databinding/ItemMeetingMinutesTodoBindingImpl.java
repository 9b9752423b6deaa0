package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemMeetingMinutesTodoBindingImpl extends ItemMeetingMinutesTodoBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to their slots in the bindings array. Slots 6 to 11 are views reached only by
   * id, while slots 0 to 5 are the views whose colours are set during binding.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivTodoDelete, 6);
    sViewsWithIds.put(R.id.llFollowerRow, 7);
    sViewsWithIds.put(R.id.ivTodoFollowerEdit, 8);
    sViewsWithIds.put(R.id.llDeadlineRow, 9);
    sViewsWithIds.put(R.id.tvTodoDeadline, 10);
    sViewsWithIds.put(R.id.ivTodoDeadlineArrow, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView5;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ItemMeetingMinutesTodoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  /**
   * Slot order must match the layout: follower is 4, title 2, index 1, and the three mboundView
   * fields are 0, 3 and 5. A mismatch throws ClassCastException here.
   */
  private ItemMeetingMinutesTodoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (com.yz.fastimage.FastImageView) bindings[11]
        , (com.yz.fastimage.FastImageView) bindings[6]
        , (com.yz.fastimage.FastImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[1]
        );
    this.etTodoFollower.setTag(null);
    this.etTodoTitle.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.tvTodoIndex.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value with bit 0x1 and schedules the first binding pass.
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

  /**
   * The super constructor is given a local field count of 0, so no observable is ever registered
   * here and this never reports a change.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means an invalidateAll during this pass
    // sets a fresh bit and causes another pass, instead of being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int tvTodoIndexandroidColorDefaultIsSystemAgreementtextTheme = 0;
    int demoStartTvColorTheme = 0;

    // Colours are read at bind time and not kept. After a theme switch the views keep their old
    // colours until invalidateAll runs. A pass with no invalidation sees flags of 0 and changes
    // nothing.
    if ((dirtyFlags & 0x1L) != 0) {
        tvTodoIndexandroidColorDefaultIsSystemAgreementtextTheme = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        demoStartTvColorTheme = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      this.etTodoFollower.setTextColor(demoStartTvColorTheme);
      // Typed text uses the primary colour and hints use the secondary one, so each follows its
      // own theme colour.
      this.etTodoFollower.setHintTextColor(tvTodoIndexandroidColorDefaultIsSystemAgreementtextTheme);
      this.etTodoTitle.setTextColor(demoStartTvColorTheme);
      this.etTodoTitle.setHintTextColor(tvTodoIndexandroidColorDefaultIsSystemAgreementtextTheme);
      this.mboundView3.setTextColor(demoStartTvColorTheme);
      this.mboundView5.setTextColor(demoStartTvColorTheme);
      this.tvTodoIndex.setTextColor(demoStartTvColorTheme);
    }
  }
}
