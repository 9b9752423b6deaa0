/*
 * Concrete binding for the account security layout that turns a view model's theme colors and a
 * click proxy into view state. Setters and the observed themeColor LiveData record what changed as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views those bits cover. Colors come from
 * viewModel.getThemeColor().getValue() and go to cancelAccount's text and to the two icon item
 * views through UniversalIconTextItemViewBindingAdapter. Four click listeners, attached through
 * CustomBindAdapter.setOnClick, route by source id into _internalCallbackOnClick, which calls the
 * matching ProxyClick method when a proxy is set.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;
import com.android.steadywork.ui.fragment.me.AccountSecurityFragment;
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel;

/**
 * Implements OnClickListener.Listener so the four listeners can call back into this instance with
 * their source id.
 */
public class AccountSecurityFragmentBindingImpl extends AccountSecurityFragmentBinding implements OnClickListener.Listener {
  @Nullable
  private static final IncludedLayouts sIncludes;

  /**
   * Holds views that have ids but no bound expressions; title_layout goes to slot 5 of the
   * six-slot bindings array that mapBindings fills.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * The four listeners are built once in the constructor and attached only in the 0x8 pass of
   * executeBindings; each carries a source id that _internalCallbackOnClick switches on.
   */
  @Nullable
  private final View.OnClickListener mCallback89;

  @Nullable
  private final View.OnClickListener mCallback87;

  @Nullable
  private final View.OnClickListener mCallback88;

  @Nullable
  private final View.OnClickListener mCallback86;

  /**
   * Change bits: 0x1 themeColor value, 0x2 click, 0x4 viewModel, 0x8 full rebind. Starting at -1
   * sets every bit until the constructor's invalidateAll replaces it with 8.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 5);
  }

  public AccountSecurityFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AccountSecurityFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the count of observed fields, just the themeColor LiveData, which executeBindings
    // registers under local id 0.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
        , (com.android.steadywork.app.widget.WiTitleLayout) bindings[5]
        );
    // Removes the binding tags used to locate these views now that they are found; setRootTag then
    // links the root view to this binding.
    this.bgLayout.setTag(null);
    this.btnLogout.setTag(null);
    this.cancelAccount.setTag(null);
    this.deviceManagement.setTag(null);
    this.offlinePinManage.setTag(null);
    setRootTag(root);
    // listeners
    mCallback89 = new OnClickListener(this, 4);
    mCallback87 = new OnClickListener(this, 2);
    mCallback88 = new OnClickListener(this, 3);
    mCallback86 = new OnClickListener(this, 1);
    // Sets the full-rebind bit and schedules the first pass, which attaches the listeners and
    // applies the theme colors.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x8 is set, yet that is enough, since 0x8 passes both the 0xd and the 0x8
        // checks in executeBindings.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // There are no included bindings to ask, so pending work means only that some change bit
        // is set.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 and 13 are the property ids this class also passes to notifyPropertyChanged for click and
    // viewModel; any other id returns false to show the variable is not one of these two. A value
    // of the wrong type for a matching id fails the cast.
    if (5 == variableId) {
      setClick((com.android.steadywork.ui.fragment.me.AccountSecurityFragment.ProxyClick) variable);
    }
    else if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.AccountSecurityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable AccountSecurityFragment.ProxyClick Click) {
    this.mClick = Click;
    synchronized(this) {
        // Bit 0x2 is in no mask in executeBindings, because the callbacks read mClick when a click
        // happens; a new proxy takes effect with no view update.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AccountSecurityViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 is part of mask 0xd, so the next pass re-reads the colors and moves the LiveData
        // registration to the new view model's themeColor.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the themeColor LiveData; a true result tells the caller a rebind is needed.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
    // Only fieldId 0 sets the flag; any other id returns false and triggers nothing.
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
    // Taking and clearing the bits in one locked step means a change that lands during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor = 0;
    com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBorderColor = 0;
    androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorWarningRedColor = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = 0;
    com.android.steadywork.viewmodel.state.AccountSecurityViewModel viewModel = mViewModel;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor = 0;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorDividerColor = 0;

    // 0xd is 0x1 | 0x4 | 0x8, so a new theme value, a new view model or a full rebind all re-read
    // colors; a click change (0x2) alone does not.
    if ((dirtyFlags & 0xdL) != 0) {



            if (viewModel != null) {
                // read viewModel.themeColor
                viewModelThemeColor = viewModel.getThemeColor();
            }
            // Runs even when viewModelThemeColor is null, which drops the observer on any earlier
            // LiveData so an old view model stops causing rebinds.
            updateLiveDataRegistration(0, viewModelThemeColor);


            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }
            // If the view model, its LiveData or the current value is null, every color stays 0,
            // which as an ARGB int is fully transparent, and that 0 is still applied below.
            if (viewModelThemeColorGetValue != null) {
                // read viewModel.themeColor.getValue().getCardBgColor()
                androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                // read viewModel.themeColor.getValue().getCardBorderColor()
                androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBorderColor = viewModelThemeColorGetValue.getCardBorderColor();
                // read viewModel.themeColor.getValue().getWarningRedColor()
                androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorWarningRedColor = viewModelThemeColorGetValue.getWarningRedColor();
                // read viewModel.themeColor.getValue().getTextColor()
                androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                // read viewModel.themeColor.getValue().getThemeColor()
                androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                // read viewModel.themeColor.getValue().getDividerColor()
                androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorDividerColor = viewModelThemeColorGetValue.getDividerColor();
            }
    }
    // Listeners are wired only on a full rebind such as the constructor's invalidateAll: btnLogout
    // gets id 3, cancelAccount id 4, deviceManagement id 1 and offlinePinManage id 2.
    if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnLogout, (android.view.View.OnClickListener)mCallback88);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.cancelAccount, (android.view.View.OnClickListener)mCallback89);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.deviceManagement, (android.view.View.OnClickListener)mCallback86);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.offlinePinManage, (android.view.View.OnClickListener)mCallback87);
    }
    if ((dirtyFlags & 0xdL) != 0) {

            // cancelAccount takes only the warning red as text color; deviceManagement also gets a
            // bottom line color from the divider color, which offlinePinManage does not.
            this.cancelAccount.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorWarningRedColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.deviceManagement, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBorderColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.deviceManagement, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.deviceManagement, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.deviceManagement, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.deviceManagement, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.offlinePinManage, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBorderColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.offlinePinManage, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.offlinePinManage, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.offlinePinManage, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
    }
  }
  // Listener Stub Implementations
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Source ids 1 to 4 match those given in the constructor; each case copies mClick before
    // testing it, and with no proxy set the click does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.me.AccountSecurityFragment.ProxyClick click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.deviceManagement();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.me.AccountSecurityFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.offlinePinManage();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.me.AccountSecurityFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.logoutClick();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.me.AccountSecurityFragment.ProxyClick click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.cancelAccount();
        }
        break;
      }
    }
  }
}
