/*
 * Implements the notice list binding. Two static tables let mapBindings fill a three-slot array:
 * slot 0 is the root, slot 1 the included layout_title binding and slot 2 the RecyclerView, found
 * by its id. mDirtyFlags tracks pending work under the object's lock. invalidateAll sets 0x4 and a
 * change to the title binding sets 0x1. executeBindings clears the flags and runs the title
 * binding, and the view model is only stored.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class FragmentNoticeListBindingImpl extends FragmentNoticeListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Three slots in total; setIncludes says the include inside slot 0 is layout_title and goes
    // into slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title"},
        new int[] {1},
        new int[] {com.android.steadywork.R.layout.layout_title});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 2);
  }
  /**
   * All bits start set, so bindings count as pending even before the constructor's invalidateAll
   * replaces them with 0x4.
   */
  private long mDirtyFlags = -1L;

  public FragmentNoticeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentNoticeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is observed, the title binding, which onFieldChange receives as local field
    // id 0.
    super(bindingComponent, root, 1
      , (android.widget.LinearLayout) bindings[0]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
      );
    this.bgLayout.setTag(null);
    setContainedBinding(this.titleLayout);
    // The root is tagged with this binding so later lookups on the same view can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The included binding is invalidated as well, so a full rebind covers the title views too.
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
    // Pending work in the included binding also counts as pending here.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 13 is the only one routed to setViewModel, and any other id returns false to
    // tell the caller nothing was set.
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.NoticeListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NoticeListViewModel ViewModel) {
    // Only the field is assigned; no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so its observation follows the same lifecycle.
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
  private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
    // Only field id 0 sets bit 0x1 and reports a change; other field ids are ignored and return
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flags are cleared under the lock before the work runs, so a change that arrives during
      // execution sets fresh bits instead of being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(titleLayout);
  }
}
