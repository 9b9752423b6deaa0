/*
 * Wires the report picture row. The root RelativeLayout is found through its tag, and the picture
 * and close icon are found by their ids. The constructor clears the root's tag and calls
 * invalidateAll, which marks the dirty bit and requests a rebind. There are no binding
 * expressions, so executeBindings only clears the flags.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public class AdapterReportPicBindingImpl extends AdapterReportPicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The map tells mapBindings to place img_pic at index 1 and img_close at index 2 by id,
    // without needing a tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_pic, 1);
    sViewsWithIds.put(R.id.img_close, 2);
  }

  private long mDirtyFlags = -1L;

  public AdapterReportPicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots are collected: the root at 0 and the two id-mapped views at 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AdapterReportPicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order of the arguments follows the constructor's parameters, close, picture then
    // background, not the array order.
    super(bindingComponent, root, 0
        , (FastImageView) bindings[2]
        , (FastImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        );
    // Only rlBg's tag is cleared, because the other two views were found by id.
    this.rlBg.setTag(null);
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
    // Accepts any id without storing it, so no rebind follows.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Resetting the flags makes hasPendingBindings false, since there is nothing to apply.
        mDirtyFlags = 0;
    }
  }
}
