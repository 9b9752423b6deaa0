/*
 * Wires the report reason row: a root RelativeLayout, plus an inner RelativeLayout and the reason
 * text found by id. The constructor keeps the root as a private field and clears its tag. It then
 * calls invalidateAll, which sets the dirty bit and requests a rebind. There are no binding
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
import com.android.steadywork.app.widget.textView.NoScaleTextView;

public class AdapterReportReasonBindingImpl extends AdapterReportReasonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // rl_bg maps to index 1 and tv_reason to index 2, so both are found by id. The root keeps
    // index 0.
    sViewsWithIds.put(R.id.rl_bg, 1);
    sViewsWithIds.put(R.id.tv_reason, 2);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout mboundView0;

  public AdapterReportReasonBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots are collected: the root at 0 and the two id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AdapterReportReasonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // rlBg takes index 1, so it is an inner RelativeLayout, separate from the root held in
    // mboundView0.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (NoScaleTextView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared, because the other views were found by id.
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
    // Returns true for any id, but nothing is stored and no rebind is requested.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the entire pass, which makes hasPendingBindings false afterward.
        mDirtyFlags = 0;
    }
  }
}
