/*
 * Concrete binding for the question row: the constructor maps twelve slots, where slots 0 to 4 are
 * tagged views and slots 5 to 11 are found by id. It keeps the two tagged views that have no
 * public field as private members, then invalidates so that the first pass applies theme colors.
 * executeBindings takes a snapshot of the dirty bit under the lock. When 0x1 is set, it colors the
 * title EditText, the question number and the two private views from ThemeManager's current theme.
 * The root here is itemLayout, which is exposed publicly.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemVoteQuestionBindingImpl extends ItemVoteQuestionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleRow, 5);
    sViewsWithIds.put(R.id.chipRow, 6);
    sViewsWithIds.put(R.id.chipSingle, 7);
    sViewsWithIds.put(R.id.chipMulti, 8);
    sViewsWithIds.put(R.id.rvOptions, 9);
    sViewsWithIds.put(R.id.addOptionRow, 10);
    sViewsWithIds.put(R.id.ivDeleteQuestion, 11);
  }

  /**
   * Slot 3 view, tinted with the primary color but not exposed to callers.
   */
  @NonNull
  private final FastImageView mboundView3;
  /**
   * Slot 4 text, colored with the primary color; only this binding can reach it.
   */
  @NonNull
  private final TextView mboundView4;

  private long mDirtyFlags = -1L;

  public ItemVoteQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 slots cover indices 0 through 11, the highest being ivDeleteQuestion.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ItemVoteQuestionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[10]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[7]
        , (EditText) bindings[2]
        , (LinearLayout) bindings[0]
        , (FastImageView) bindings[11]
        , (RecyclerView) bindings[9]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[1]
        );
    this.etTitle.setTag(null);
    this.itemLayout.setTag(null);
    this.mboundView3 = (FastImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.tvQuestionNo.setTag(null);
    setRootTag(root);
    // Without this first invalidation, the themed views would not receive theme colors until a
    // caller invokes invalidateAll.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    int colorPrimary = 0;
    int colorTextHint = 0;
    int colorTextPrimary = 0;

    if ((dirtyFlags & 0x1L) != 0) {

        colorPrimary = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();

        colorTextHint = ThemeManager.getInstance().getCurrentTheme().getTextHintColor();

        colorTextPrimary = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {

      // The title text uses the primary text color and its hint uses the hint color, while slots 3
      // and 4 share the primary color. For example, after invalidateAll, flags 0x1 & 0x1 = 1, so
      // all five setters run once.
      this.etTitle.setTextColor(colorTextPrimary);
      this.etTitle.setHintTextColor(colorTextHint);
      this.mboundView3.setTintColor(colorPrimary);
      this.mboundView4.setTextColor(colorPrimary);
      this.tvQuestionNo.setTextColor(colorTextPrimary);
    }
  }
}
