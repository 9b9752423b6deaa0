/*
 * Fills the email home binding from an inflated view tree and keeps its included title layout in
 * step with it. The constructor maps six slots, wraps slot 2 with LayoutEmptyBinding.bind and
 * registers the included title binding as a contained child, then marks everything dirty.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass their work on
 * to that child. The screen has no variables of its own, so mDirtyFlags only records that a pass
 * is due.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentEmailHomeBindingImpl extends FragmentEmailHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // One include sits under index 0: the layout_title layout becomes the binding stored in slot
    // 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title"},
        new int[] {3},
        new int[] {R.layout.layout_title});
    // Slots 2, 4 and 5 are found by id. Slot 1 is not listed here; it is passed on as waterView,
    // and the constructor clears its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emptyLayout, 2);
    sViewsWithIds.put(R.id.tv_email_title, 4);
    sViewsWithIds.put(R.id.rc_email_list, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentEmailHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentEmailHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is declared so the title binding can be observed as local field 0. Slot 2 is
    // bound as its own layout only when present; otherwise null is passed.
    super(bindingComponent, root, 1
        , bindings[2] != null ? LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers titleLayout as a child, so its change events reach onFieldChange as local field 0.
    setContainedBinding(this.titleLayout);
    this.waterView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Also invalidates the child, so both this binding and the title rebind on the next pass.
        mDirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Even with no flags of its own set, a pending change in the title binding counts as pending
    // here.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables; nothing is stored, and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so lifecycle-aware data in the title layout follows this
    // screen.
    titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTitleLayout(LayoutTitleBinding titleLayout, int fieldId) {
    // Only field id 0 from the child marks this binding dirty with 0x1; any other id returns
    // false.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // There are no expressions here, so the flags are simply cleared and the title binding's
    // pending work is run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(titleLayout);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): titleLayout
      flag 1 (0x2L): null
  flag mapping end*/
}
