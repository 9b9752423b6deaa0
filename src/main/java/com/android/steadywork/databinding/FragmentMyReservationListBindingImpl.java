/*
 * Concrete binding for the reservation-list layout. The constructor asks mapBindings to fill a
 * four-slot array from the root view, where slot 0 is the root and slots 1–3 come from the id
 * table, then hands the views to the parent in that order. A single dirty word tracks pending
 * work: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether
 * it is non-zero. No view property is written during a binding pass.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentMyReservationListBindingImpl extends FragmentMyReservationListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. The constructor's casts depend on these
    // numbers: slot 1 is the WiTitleLayout, 2 the RecyclerView and 3 the View.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleLayout, 1);
    sViewsWithIds.put(R.id.rvReservation, 2);
    sViewsWithIds.put(R.id.waterView, 3);
  }

  public FragmentMyReservationListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentMyReservationListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means no observable is watched, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
        , (android.view.View) bindings[3]
        );
    // Clears the tag that was used to find the root during mapping, and setRootTag then tags the
    // root with this binding.
    this.rlRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Id 13 is the only variable this layout accepts; any other id returns false so the caller can
    // tell the variable was not taken.
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.MyReservationListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MyReservationListViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // A pass only clears the flags, because nothing here writes to a view; after it,
        // hasPendingBindings reports false.
        mDirtyFlags = 0;
    }
  }
}
