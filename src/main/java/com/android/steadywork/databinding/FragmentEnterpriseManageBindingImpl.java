/*
 * Paints the enterprise-manage screen's root layout and tab strip with the current theme's
 * background and tab colours, taken from ThemeManager. The constructor maps the four views into
 * slots, clears the tags of the two painted views and calls invalidateAll, which marks bit 0x2
 * dirty and requests a rebind. executeBindings later takes and clears the dirty bits under the
 * instance lock and, when bit 0x2 was set, reads both colours and applies them as backgrounds. The
 * view model is stored, but binding never reads it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentEnterpriseManageBindingImpl extends FragmentEnterpriseManageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding slots: titleLayout to slot 2 and viewPager to slot 3, leaving slots 0
   * and 1 for the root and tab views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleLayout, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  public FragmentEnterpriseManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns an array of 4 views, one per slot, which the private constructor casts
    // to the typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentEnterpriseManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        , (com.android.steadywork.app.widget.WiTitleLayout) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    // These two views are the ones painted during binding; their tags are cleared once mapping is
    // done, and setRootTag then records this binding on the root view.
    this.rootLayout.setTag(null);
    this.tabLayout.setTag(null);
    setRootTag(root);
    // Marks the theme bit dirty so the first executeBindings pass applies the colours.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, replacing any earlier value, including the all-ones start
        // value; 0x2 is the only bit executeBindings checks.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs, because invalidateAll leaves 0x2 set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 13 is accepted and routed to setViewModel; any other id leaves the binding
    // unchanged and returns false.
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.EnterpriseManageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.EnterpriseManageViewModel ViewModel) {
    // Only stores the reference: it sets no dirty bit and requests no rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and this never asks for a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags inside the lock means an invalidateAll that lands while
    // bindings run sets the bit again, and the next pass handles it instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeICurrentThemeIBGColor = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeICurrentThemeITabSelectColor = 0;
    // theme colours are read from the current theme on every full rebind
    if ((dirtyFlags & 0x2L) != 0) {
        androidxDatabindingViewDataBindingSafeUnboxViewModelThemeICurrentThemeIBGColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        androidxDatabindingViewDataBindingSafeUnboxViewModelThemeICurrentThemeITabSelectColor = ThemeManager.getInstance().getCurrentTheme().getTabBackgroundColor();
    }
    // Example: after invalidateAll, dirtyFlags is 0x2, so 0x2 & 0x2 is non-zero and both
    // backgrounds are set. With flags 0 this block is skipped, so the zero defaults above never
    // reach the views.
    if ((dirtyFlags & 0x2L) != 0) {
        // convertColorToDrawable wraps the colour int in a ColorDrawable so it can serve as a view
        // background.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeICurrentThemeIBGColor));
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeICurrentThemeITabSelectColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
