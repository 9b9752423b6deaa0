/*
 * Colors the date and year labels of the vote header from the current theme, using one dirty bit.
 * The constructor calls invalidateAll, which sets bit 0x1 and asks for a rebind. executeBindings
 * then takes and clears the bit under the lock and applies the theme's secondary text color to
 * both labels. No item data is bound, so only invalidateAll sets the bit again.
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

import app.theme.ThemeManager;

public class ItemVoteDateHeaderBindingImpl extends ItemVoteDateHeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ItemVoteDateHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the LinearLayout root at 0, tvDate at 1 and tvYear at 2, all located by tag
    // since sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemVoteDateHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvDate.setTag(null);
    this.tvYear.setTag(null);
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
    // No variable is stored here; the value is ignored and true is returned for any id.
    boolean variableSet = true;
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
    int colorTvDate = 0;
    int colorTvYear = 0;

    if ((dirtyFlags & 0x1L) != 0) {

            // The color is read once per pass and reused, so both labels always take the same
            // color.
            colorTvDate = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            colorTvYear = colorTvDate;
    }
    if ((dirtyFlags & 0x1L) != 0) {

        this.tvDate.setTextColor(colorTvDate);
        this.tvYear.setTextColor(colorTvYear);
    }
  }
}
