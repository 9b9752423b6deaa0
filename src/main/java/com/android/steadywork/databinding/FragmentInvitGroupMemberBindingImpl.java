/*
 * Concrete binding for fragment_invit_group_member. The public constructor maps the inflated tree
 * into seven view slots, and the private constructor casts those slots into the superclass fields.
 * Binding state is a single dirty-flag word guarded by this object's lock: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero. No view reads the view model, so executeBindings changes no view.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentInvitGroupMemberBindingImpl extends FragmentInvitGroupMemberBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 2 to 6 are located by view id, slot 0 is the root and slot 1 is the RelativeLayout
    // kept in mboundView1.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.emptyLayout, 2);
    sViewsWithIds.put(R.id.titleLayout, 3);
    sViewsWithIds.put(R.id.refreshLayout, 4);
    sViewsWithIds.put(R.id.waterView, 5);
    sViewsWithIds.put(R.id.rv_list, 6);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public FragmentInvitGroupMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentInvitGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The included empty layout is wrapped in its own binding only when slot 2 was found,
    // otherwise null is passed; a local field count of 0 means nothing here is observed for
    // changes.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (bindings[2] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((android.view.View) bindings[2]) : null
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
        , (android.view.View) bindings[5]
        );
    // Clears the tag that located this view during mapping, so that tag is free again.
    this.bgLayout.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so later lookups from that view return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only value this class assigns besides 0, so any nonzero word means a rebind
        // is pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.GroupInviteManageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupInviteManageViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field was registered with this binding.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
