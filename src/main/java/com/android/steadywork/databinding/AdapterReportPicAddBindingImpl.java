/*
 * Wires the add-picture row, whose only bound view is the add image. The constructor maps one
 * view, clears its tag, then calls invalidateAll, which sets the dirty bit and requests a rebind.
 * The layout has no binding expressions, so executeBindings only clears the flags. After the first
 * pass, hasPendingBindings returns false.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yz.fastimage.FastImageView;

public class AdapterReportPicAddBindingImpl extends AdapterReportPicAddBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * All bits are set so that pending work shows before invalidateAll reduces the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public AdapterReportPicAddBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Exactly one slot is collected, and index 0 becomes imgAdd.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AdapterReportPicAddBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FastImageView) bindings[0]
        );
    this.imgAdd.setTag(null);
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
    // Returns true for any id, but nothing is stored or rebound.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass, because no view has a bound value to refresh.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
