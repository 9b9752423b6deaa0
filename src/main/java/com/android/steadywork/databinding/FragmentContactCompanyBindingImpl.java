/*
 * Paints the included title bar of fragment_contact_company with the view model's title background
 * color. The constructor maps 6 slots, registers titleLayout as a contained binding and forces a
 * first pass. The slots hold the root, the included title binding and four views with ids. Dirty
 * bits for themeColor, titleLayout, viewModel and a full refresh live in mDirtyFlags under the
 * instance lock. executeBindings takes those bits, re-registers the themeColor LiveData, sets the
 * title's bgColor and then runs the title binding's own pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to titleLayout, so the two bindings behave
 * as one.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentContactCompanyBindingImpl extends FragmentContactCompanyBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 6 matches the bindings array; the include is a child of slot 0, the root, and its
    // binding is placed in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
    sViewsWithIds = new SparseIntArray();
    // Views with ids take slots 2 to 5, since slot 1 is taken by the include above.
    sViewsWithIds.put(R.id.waterView, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.rl_indexBar, 4);
    sViewsWithIds.put(R.id.contact_indexBar, 5);
  }

  public FragmentContactCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentContactCompanyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 local fields: slot 0 for the themeColor LiveData and slot 1 for the included titleLayout,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[0]
        , (com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        );
    this.bgLayout.setTag(null);
    // Makes titleLayout a child of this binding, so its change reports reach onFieldChange as
    // local field 1.
    setContainedBinding(this.titleLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-refresh flag and lies inside the 0xd mask, so every value is recomputed;
        // the title binding is invalidated as well.
        mDirtyFlags = 0x8L;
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
    // Pending work in the title binding counts too, because executeBindings runs it.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.ContactCompanyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ContactCompanyViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 marks a new model and lies inside the 0xd mask, so the theme chain is reread.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner on, so the title binding observes its LiveData under the same
    // lifecycle.
    titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
      case 1 :
        return onChangeTitleLayout((LayoutTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
    // Sets 0x2, which lies outside the 0xd mask. The resulting pass skips reapplying bgColor and
    // only lets executeBindingsOn update the title.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are taken and reset under the lock, so changes that arrive mid-pass are kept for the
      // next pass.
      mDirtyFlags = 0;
    }
    int viewModelThemeColorTitleBgColor = 0;
    androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
    com.android.steadywork.viewmodel.state.ContactCompanyViewModel viewModel = mViewModel;
    com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

    // 0xd is 0x1, 0x4 and 0x8, meaning a theme change, a new model or a full refresh. Each read is
    // null-guarded, so with no model or no theme value the title gets 0 as its background color.
    if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
        // Rebinding local field 0 moves the LiveData observer to the current model's themeColor,
        // or removes it when there is no model.
        updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Set before executeBindingsOn below, so the title's own pass sees the new value.
        this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
    }
    // Runs on every pass, even when no bit in 0xd is set, so changes that exist only inside the
    // title binding are still applied.
    executeBindingsOn(titleLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.themeColor
      flag 1 (0x2L): titleLayout
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
