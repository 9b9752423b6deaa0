/*
 * Fills in the selected contacts-and-org row binding, which only holds views and applies no values
 * to them. The constructor finds the four children by id, clears the root's binding tag, registers
 * on the root and marks itself dirty. The binding pass just clears that flag.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class AdapterSelectedContactsAndOrgBindingImpl extends AdapterSelectedContactsAndOrgBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The root fills slot 0 and the four children take slots 1 to 4 by id, so mapBindings is sized
   * 5.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_header, 1);
    sViewsWithIds.put(R.id.ll_org, 2);
    sViewsWithIds.put(R.id.img_org, 3);
    sViewsWithIds.put(R.id.tv_name, 4);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public AdapterSelectedContactsAndOrgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AdapterSelectedContactsAndOrgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.yz.fastimage.FastImageView) bindings[1]
        , (com.yz.fastimage.FastImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // The cast requires the layout root to be a RelativeLayout, otherwise construction throws
    // ClassCastException.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // hasPendingBindings reports true from here until the first pass clears the flag.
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
    return false;
  }

  @Override
  public void executeBindings() {
    // With no expressions to apply, the pass only resets the dirty flag so hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
