/*
 * Concrete binding for the option input row: the constructor pulls three views from the inflated
 * root, then invalidates so that the first pass colors etOption from the current theme. The dirty
 * bit 0x1 ties invalidateAll, hasPendingBindings and executeBindings together. With no variables
 * or observed fields, invalidateAll is the only way to trigger recoloring.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemVoteOptionInputBindingImpl extends ItemVoteOptionInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only ivDeleteOption is found by id, at slot 2; slots 0 and 1 are the tagged root and
    // etOption, whose tags the constructor clears.
    sViewsWithIds.put(R.id.ivDeleteOption, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set, so the binding reports pending work even before invalidateAll
   * narrows the value to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ItemVoteOptionInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemVoteOptionInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (FastImageView) bindings[2]
        );
    this.etOption.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // Stores nothing and returns true for any id, so setting a variable never changes the views.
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
      // Reading and clearing under the lock means an invalidateAll that arrives during a pass sets
      // the bit again for the next pass instead of being lost. For example, flags 0x1 become 0
      // here, and a second call with no invalidation applies nothing.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    int colorTextPrimary = 0;
    int colorTextHint = 0;

    if ((dirtyFlags & 0x1L) != 0) {

        colorTextPrimary = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();

        colorTextHint = ThemeManager.getInstance().getCurrentTheme().getTextHintColor();
    }
    if ((dirtyFlags & 0x1L) != 0) {

      this.etOption.setTextColor(colorTextPrimary);
      this.etOption.setHintTextColor(colorTextHint);
    }
  }
}
