/*
 * Binds the app-manage-detail layout and keeps two views colored from the view model's theme
 * color. The constructor maps the view tree into a nine-slot array, hands the slots to the parent
 * class, and calls invalidateAll to schedule the first executeBindings. After that, two events set
 * a bit in mDirtyFlags and request a rebind: a new view model through setViewModel, or a new
 * ThemeColor value arriving through the observed LiveData via onFieldChange. executeBindings takes
 * and clears those bits under the lock. It then re-reads the LiveData and pushes text and
 * switch-track colors into itemApp and tvRangeTitle.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentAppManageDetailBindingImpl extends FragmentAppManageDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 3);
    sViewsWithIds.put(com.android.steadywork.R.id.scrollView, 4);
    sViewsWithIds.put(com.android.steadywork.R.id.llCard, 5);
    sViewsWithIds.put(com.android.steadywork.R.id.clRangeHeader, 6);
    sViewsWithIds.put(com.android.steadywork.R.id.ivAdd, 7);
    sViewsWithIds.put(com.android.steadywork.R.id.flowRange, 8);
  }

  public FragmentAppManageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count, one past the highest index used (8, flowRange).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentAppManageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the observed-slot count: slot 0 holds the theme-color LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.android.steadywork.app.widget.WrapFlowLayout) bindings[8]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
        , (com.yz.fastimage.FastImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // These views were located through tags during mapping. Clearing the tags leaves no binding
    // tag on them afterwards.
    this.bgLayout.setTag(null);
    this.itemApp.setTag(null);
    this.tvRangeTitle.setTag(null);
    setRootTag(root);
    // Runs last, after every view field is assigned, because the scheduled pass writes to itemApp
    // and tvRangeTitle.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs; mDirtyFlags starts with all bits set and becomes exactly 0x4
        // here. One bit is enough because executeBindings tests against 0x7, where any set bit
        // means a full recompute.
        mDirtyFlags = 0x4L;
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
    // 13 is the id setViewModel also notifies with. Any other id returns false, telling the caller
    // the variable does not belong to this layout.
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.AppManageDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.AppManageDetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the model as replaced. The next executeBindings swaps the old LiveData
      // registration for the new model's.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the theme-color LiveData, matching the updateLiveDataRegistration(0, …) call
        // in executeBindings.
        return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
    // LiveData reports changes with field id 0. Returning true makes the base class request a
    // rebind.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means bits set during this pass survive for the next
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so the model cannot change partway through the pass. It is typed as
    // the base view model, whose getThemeColor supplies the LiveData.
    me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;
    int viewModelThemeColorValueThemeColorInt = 0;
    int viewModelThemeColorValueTextColorInt = 0;
    // 0x7 covers all three flags, so any dirty state recomputes the colors. For example, a new
    // ThemeColor sets 0x1, and 0x1 & 0x7 = 1.
    if ((dirtyFlags & 0x7L) != 0) {
      // read viewModel.getThemeColor()
      androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
      // read viewModelThemeColor.getValue()
      com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

      if (viewModel != null) {
        viewModelThemeColor = viewModel.getThemeColor();
      }
      // Re-registers slot 0 on every pass: a new LiveData replaces the previous observer, and null
      // (no model) removes it. Updates only arrive once a lifecycle owner is set.
      updateLiveDataRegistration(0, viewModelThemeColor);

      if (viewModelThemeColor != null) {
        viewModelThemeColorValue = viewModelThemeColor.getValue();
      }

      // With no ThemeColor value, both colors stay 0, which as an ARGB value is fully transparent.
      if (viewModelThemeColorValue != null) {
        // read viewModel.getThemeColor().getValue().getTextColor()
        viewModelThemeColorValueTextColorInt = viewModelThemeColorValue.getTextColor();
        // read viewModel.getThemeColor().getValue().getThemeColor()
        viewModelThemeColorValueThemeColorInt = viewModelThemeColorValue.getThemeColor();
      }
    }
    // Uses the same mask as above, so the views are written on every pass, including with zeros
    // when no theme is present.
    if ((dirtyFlags & 0x7L) != 0) {
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.itemApp, viewModelThemeColorValueThemeColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemApp, viewModelThemeColorValueTextColorInt);
      this.tvRangeTitle.setTextColor(viewModelThemeColorValueTextColorInt);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.themeColor
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
