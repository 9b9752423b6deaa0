/*
 * Binds the appearance screen, coloring four item rows and the included title bar from the
 * DarkModeViewModel's theme color. Taps on those rows are routed to the ProxyClick handler. The
 * constructor maps the views into an eight-slot array and registers the title binding as
 * contained. It also creates four click listeners, each calling back into _internalCallbackOnClick
 * with a source id from 1 to 4. Setters and change callbacks OR bits into mDirtyFlags and request
 * a rebind. executeBindings clears those bits under the lock and attaches listeners only on a full
 * invalidation. It re-applies colors when the theme or model changed, and always ends by running
 * the title binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the listener interface so each OnClickListener built in the constructor can report
 * its source id back here.
 */
public class FragmentAppearanceBindingImpl extends FragmentAppearanceBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Eight slots in total. The included title layout occupies slot 5 and belongs to the view at
    // index 0, the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"layout_title"},
        new int[] {5},
        new int[] {com.android.steadywork.R.layout.layout_title});
    // Only the two plain text views are found by id. Slots 0 to 4 are tagged views that receive
    // colors or listeners.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.android.steadywork.R.id.preferencesTextTv, 6);
    sViewsWithIds.put(com.android.steadywork.R.id.preferencesVisualTv, 7);
  }
  // views
  @NonNull
  private final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView mboundView4;
  /**
   * Each listener gets a fixed source id at construction: 254 carries 3, 255 carries 4, 252
   * carries 1 and 253 carries 2. The id, not the field name, selects the action in
   * _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback254;
  @Nullable
  private final android.view.View.OnClickListener mCallback255;
  @Nullable
  private final android.view.View.OnClickListener mCallback252;
  @Nullable
  private final android.view.View.OnClickListener mCallback253;

  public FragmentAppearanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentAppearanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 2 observed slots: 0 for the theme-color LiveData and 1 for the included title
    // binding.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[0]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
        );
    this.bgLayout.setTag(null);
    // Slot 4 is a row with no public field, so it is held here for its listener and colors.
    this.mboundView4 = (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4];
    this.mboundView4.setTag(null);
    this.preferencesPrimaryColor.setTag(null);
    this.preferencesThemeMode.setTag(null);
    // Marking the title binding as contained routes its rebind requests through this binding, so
    // both are executed together.
    setContainedBinding(this.titleLayout);
    this.viewAccountSecurity.setTag(null);
    setRootTag(root);
    // listeners
    mCallback254 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
    // Created after every view field is set and before invalidateAll, because the first pass
    // attaches these objects to the rows.
    mCallback255 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
    mCallback252 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
    mCallback253 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replacing all bits with 0x10 forces the full pass, since 0x10 passes both the 0x19 color
        // test and the 0x10 listener test. mDirtyFlags' all-ones start value never reaches a pass.
        mDirtyFlags = 0x10L;
    }
    // The title binding keeps its own dirty state, so it must be invalidated separately.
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
    // Pending work in the included title counts as pending for this binding as well.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 and 13 are the ids setClick and setViewModel notify with. Any other id returns false.
    if (5 == variableId) {
      setClick((com.android.steadywork.ui.fragment.me.AppearanceFragment.ProxyClick) variable);
    }
    else if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.DarkModeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable com.android.steadywork.ui.fragment.me.AppearanceFragment.ProxyClick Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x4 lies in neither mask in executeBindings, so a new handler changes no view. The
      // listeners pick up mClick when tapped.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.DarkModeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is inside 0x19, so a new model re-registers the LiveData and re-applies colors.
      // Listeners are not re-attached, since 0x8 & 0x10 = 0.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included title binding observes its own LiveData with the same owner.
    titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
      case 1 :
        // Slot 1 is the included title binding. A whole-object change there, field id 0, sets 0x2.
        return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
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
  private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // 0x2 lies outside both masks, so this bit only causes the rebind request. The pass
          // still ends with executeBindingsOn(titleLayout).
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
      // Swapping under the lock keeps bits that are set during the pass for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.android.steadywork.viewmodel.state.DarkModeViewModel viewModel = mViewModel;
    int viewModelThemeColorValueTextColorInt = 0;
    int viewModelThemeColorValueCardBorderColorInt = 0;
    int viewModelThemeColorValueTitleBgColorInt = 0;
    int viewModelThemeColorValueCardBgColorInt = 0;
    // 0x19 = invalidateAll (0x10) | viewModel (0x8) | themeColor (0x1). After setViewModel alone,
    // 0x8 & 0x19 = 0x8, so the colors are recomputed.
    if ((dirtyFlags & 0x19L) != 0) {
      // read viewModel.getThemeColor()
      androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
      // read viewModelThemeColor.getValue()
      com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

      if (viewModel != null) {
        viewModelThemeColor = viewModel.getThemeColor();
      }
      // Registers the current LiveData in slot 0, replacing any earlier one; null unregisters it.
      // Updates arrive only once a lifecycle owner is set.
      updateLiveDataRegistration(0, viewModelThemeColor);

      if (viewModelThemeColor != null) {
        viewModelThemeColorValue = viewModelThemeColor.getValue();
      }

      // Until a ThemeColor value exists, all four colors stay 0, which is a fully transparent
      // ARGB value.
      if (viewModelThemeColorValue != null) {
        // read viewModel.getThemeColor().getValue().getCardBorderColor()
        viewModelThemeColorValueCardBorderColorInt = viewModelThemeColorValue.getCardBorderColor();
        // read viewModel.getThemeColor().getValue().getTextColor()
        viewModelThemeColorValueTextColorInt = viewModelThemeColorValue.getTextColor();
        // read viewModel.getThemeColor().getValue().getTitleBgColor()
        viewModelThemeColorValueTitleBgColorInt = viewModelThemeColorValue.getTitleBgColor();
        // read viewModel.getThemeColor().getValue().getCardBgColor()
        viewModelThemeColorValueCardBgColorInt = viewModelThemeColorValue.getCardBgColor();
      }
    }
    // Attached only on a full invalidation. The listener objects never change, because each one
    // reads mClick when clicked.
    if ((dirtyFlags & 0x10L) != 0) {
      com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView4, this.mCallback255);
      com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.preferencesPrimaryColor, this.mCallback254);
      com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.preferencesThemeMode, this.mCallback253);
      com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewAccountSecurity, this.mCallback252);
    }
    // Uses the same mask as the color reads, so views are repainted in exactly the passes that
    // recomputed the values, zeros included.
    if ((dirtyFlags & 0x19L) != 0) {
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.mboundView4, viewModelThemeColorValueTextColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.preferencesPrimaryColor, viewModelThemeColorValueCardBorderColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.preferencesPrimaryColor, viewModelThemeColorValueTextColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.preferencesThemeMode, viewModelThemeColorValueCardBorderColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.preferencesThemeMode, viewModelThemeColorValueTextColorInt);
      // The title bar only takes the title background color, which is passed to the nested binding
      // rather than to a view in this layout.
      this.titleLayout.setBgColor(viewModelThemeColorValueTitleBgColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAccountSecurity, viewModelThemeColorValueTextColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAccountSecurity, viewModelThemeColorValueCardBgColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.preferencesThemeMode, viewModelThemeColorValueCardBgColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.preferencesPrimaryColor, viewModelThemeColorValueCardBgColorInt);
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.mboundView4, viewModelThemeColorValueCardBgColorInt);
    }
    // Runs the title binding's pending work inside this pass, after its background color has been
    // handed over above.
    executeBindingsOn(titleLayout);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.android.steadywork.ui.fragment.me.AppearanceFragment.ProxyClick click = mClick;

    // The source ids map as follows: 1 (viewAccountSecurity) → fontSizeClick, 2
    // (preferencesThemeMode) → switchDarkMode, 3 (preferencesPrimaryColor) → switchPrimaryColor, 4
    // (mboundView4) → setMainTab. This follows the listener assignments in executeBindings.
    switch(sourceId) {
      case 3: {
        // A null handler makes the tap a no-op. The same check guards every case.
        if (click != null) {
          click.switchPrimaryColor();
        }
        break;
      }
      case 4: {
        if (click != null) {
          click.setMainTab();
        }
        break;
      }
      case 1: {
        if (click != null) {
          click.fontSizeClick();
        }
        break;
      }
      case 2: {
        if (click != null) {
          click.switchDarkMode();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.themeColor
      flag 1 (0x2L): titleLayout
      flag 2 (0x4L): click
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidateAll
        flag mapping end*/
}
