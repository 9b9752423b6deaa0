/*
 * Fills the email login binding from an inflated view tree and keeps its included title binding in
 * step with it. The constructor maps twelve slots: the root ConstraintLayout in slot 0, the title
 * binding in slot 1 and ten views found by id. It registers the title as a contained child and
 * then invalidates. The screen binds no variables, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings mostly forward to the title binding. mDirtyFlags only
 * marks that a pass is due.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentEmailLoginBindingImpl extends FragmentEmailLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots in all; under index 0 the layout_title include becomes the binding in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title"},
        new int[] {1},
        new int[] {R.layout.layout_title});
    // Ids map to slots 2 through 11, which covers every view except the root and the title.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tilEmail, 2);
    sViewsWithIds.put(R.id.etEmail, 3);
    sViewsWithIds.put(R.id.tilPassword, 4);
    sViewsWithIds.put(R.id.etPassword, 5);
    sViewsWithIds.put(R.id.tvAuthCodeTip, 6);
    sViewsWithIds.put(R.id.cbRememberMe, 7);
    sViewsWithIds.put(R.id.btnLogin, 8);
    sViewsWithIds.put(R.id.progressBar, 9);
    sViewsWithIds.put(R.id.btnTestConnection, 10);
    sViewsWithIds.put(R.id.tvEmailStats, 11);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentEmailLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is kept for the title binding. Each cast must match the view type in that
    // slot of fragment_email_login, or construction throws ClassCastException.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (android.widget.CheckBox) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (android.widget.ProgressBar) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The title must be registered before invalidateAll below, which also invalidates titleLayout
    // and replaces the all-ones initial flags with 0x2.
    setContainedBinding(this.titleLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets to bit 0x2 alone, dropping any pending 0x1 from the title, then invalidates the
        // child and schedules a rebind.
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
    // A pending change in the title binding alone still makes this return true.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist in this layout; the value is ignored, and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the title binding observes the same lifecycle as this screen.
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
    // Reached through local field 0. Field id 0 sets bit 0x1 and returns true; any other id is
    // ignored and returns false.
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
    // Clears all flags without reading them, since no expression depends on them, then flushes the
    // title binding's pending work.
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
