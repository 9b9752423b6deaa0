/*
 * Concrete binding for fragment_todo_creat_by_me. mapBindings fills a four-slot array from the
 * inflated tree; slot 0 becomes the root and slots 1 to 3 go to the base class fields. With no
 * bound expressions, the dirty flag only tracks whether a rebind was requested, and
 * executeBindings resets it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentTodoCreatByMeBindingImpl extends FragmentTodoCreatByMeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids found by mapBindings land in these slots; slot 0 is kept for the root, hence the array
    // size of 4.
    sViewsWithIds.put(R.id.emptyLayout, 1);
    sViewsWithIds.put(R.id.smartRefreshLayout, 2);
    sViewsWithIds.put(R.id.recycleView, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentTodoCreatByMeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentTodoCreatByMeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observables are watched, so the count is 0. Slot 1 becomes an included-layout binding
    // only when a view was found for it; otherwise null goes to the base field.
    super(bindingComponent, root, 0
        , (bindings[1] != null) ? LayoutEmptySelectUserBinding.bind((View) bindings[1]) : null
        , (RecyclerView) bindings[3]
        , (SmartRefreshLayout) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the tag that located the root during mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first rebind pass runs.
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
        // Any nonzero value, including the initial all-ones flag, reports pending work.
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
  public void executeBindings() {
    synchronized(this) {
      // No bindings to apply; the pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
