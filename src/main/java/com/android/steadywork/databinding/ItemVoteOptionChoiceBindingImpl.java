/*
 * Applies the theme's primary text color to the option choice label, driven by one dirty bit. The
 * constructor's invalidateAll sets 0x1 and requests a rebind. executeBindings takes and clears the
 * bit under the lock and colors tvText. The icon is only looked up by id and is never changed
 * here.
 */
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
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemVoteOptionChoiceBindingImpl extends ItemVoteOptionChoiceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ivIcon carries no expression, so mapBindings places it by id in slot 2, after the root at 0
    // and tvText at 1.
    sViewsWithIds.put(R.id.ivIcon, 2);
  }

  public ItemVoteOptionChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemVoteOptionChoiceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FastImageView) bindings[2], (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the lookup tags on the root and the text view; ivIcon was found by id, so it keeps
    // its tag.
    this.mboundView0.setTag(null);
    this.tvText.setTag(null);
    setRootTag(root);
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
    // Nothing is stored; any id is answered with true and the value is dropped.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int colorTvText = 0;

    if ((dirtyFlags & 0x1L) != 0) {

            colorTvText = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {

        this.tvText.setTextColor(colorTvText);
    }
  }
}
