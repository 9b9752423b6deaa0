/*
 * Concrete binding for the name card. The constructor fills a fifteen-slot array via mapBindings,
 * with the included title layout at slot 5 and the id table supplying slots 6–14, passes the views
 * to the parent, and creates four click listeners that all report back to _internalCallbackOnClick
 * with ids 1–4. Dirty bits record what changed: 0x8 for a full invalidation, 0x2 for a new click
 * handler and 0x1 for a change in the title binding. executeBindings applies theme colors and
 * listeners only on a full invalidation, then always lets the title binding run its own pass.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentNameCardBindingImpl extends FragmentNameCardBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * The root ConstraintLayout is kept privately so that executeBindings can set its background.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback13;
  @Nullable
  private final android.view.View.OnClickListener mCallback11;
  @Nullable
  private final android.view.View.OnClickListener mCallback14;
  @Nullable
  private final android.view.View.OnClickListener mCallback12;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
   */
  private long mDirtyFlags = -1L;

  static {
    // Fifteen slots: the root at 0, the three rows and the share button at 1–4, the included title
    // at 5, and nine id-mapped views at 6–14.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    // Declares that the root (slot 0) contains one include of layout_title, whose binding goes
    // into slot 5.
    sIncludes.setIncludes(0, 
        new String[] {"layout_title"},
        new int[] {5},
        new int[] {R.layout.layout_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_content, 6);
    sViewsWithIds.put(R.id.cl_profile_hero, 7);
    sViewsWithIds.put(R.id.iv_avatar, 8);
    sViewsWithIds.put(R.id.tv_name, 9);
    sViewsWithIds.put(R.id.posName, 10);
    sViewsWithIds.put(R.id.iv_brand, 11);
    sViewsWithIds.put(R.id.tv_basic_info_title, 12);
    sViewsWithIds.put(R.id.cl_basic_info_card, 13);
    sViewsWithIds.put(R.id.iv_qr, 14);
  }

  public FragmentNameCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentNameCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is watched: the included title binding, as local field 0. The casts place
    // itemMobile at slot 1, itemOffice at 2, itemAddress at 3 and btnShare at 4.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
        , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
        , (com.yz.fastimage.FastImageView) bindings[8]
        , (com.yz.fastimage.FastImageView) bindings[11]
        , (com.yz.fastimage.FastImageView) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.btnShare.setTag(null);
    this.itemAddress.setTag(null);
    this.itemMobile.setTag(null);
    this.itemOffice.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the title binding as a child, so its changes are reported to onFieldChange as
    // local field 0.
    setContainedBinding(this.titleLayout);
    setRootTag(root);
    // Each listener's source id picks a case in _internalCallbackOnClick: 1 is callMobile, 2
    // callOffice, 3 copyAddress and 4 shareCard. Go by the constructor argument, not the field's
    // number; for example, mCallback13 has id 3.
    mCallback13 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
    mCallback11 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
    mCallback14 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
    mCallback12 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because executeBindings only tests bit 0x8.
        mDirtyFlags = 0x8L;
    }
    // The included title is invalidated as well, or its views would keep their old values after a
    // full rebind.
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
    // Pending work in the included title counts as pending here, since executeBindings runs it.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 5 routes to setClick and id 13 to setViewModel; any other id returns false.
    if (5 == variableId) {
      setClick((com.android.steadywork.ui.fragment.me.NameCardFragment.ProxyClick) variable);
    }
    else if (13 == variableId) {
      setViewModel((com.android.steadywork.viewmodel.state.NameCardViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable com.android.steadywork.ui.fragment.me.NameCardFragment.ProxyClick Click) {
    this.mClick = Click;
    synchronized(this) {
        // Sets bit 0x2, which executeBindings does not test. Taps still reach the new handler
        // because each callback reads mClick at the moment it fires.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included title uses the same lifecycle owner as this binding.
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
    // Only field id 0 marks the title dirty (bit 0x1) and returns true; any other field id is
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
  public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NameCardViewModel ViewModel) {
    // Stores the model without setting a dirty bit or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under one lock, so a change made during this pass sets fresh bits
    // for the next pass and is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int backgroundColor = 0;
    int uitiItemBorderColor = 0;
    int uitiTextColorInt = 0;
    int uitiItemFillColor = 0;
    int uitiItemRightTextColor = 0;
    // For example, after construction the flags are 0x8, so this branch reads all five colors.
    // After only setClick the flags are 0x2, and the views keep their earlier colors.
    if ((dirtyFlags & 0x8L) != 0) {
          // colors come from the current app theme
          backgroundColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
          uitiItemBorderColor = ThemeManager.getInstance().getCurrentTheme().getItemBorderColor();
          uitiTextColorInt = ThemeManager.getInstance().getCurrentTheme().getItemTextColor();
          uitiItemFillColor = ThemeManager.getInstance().getCurrentTheme().getItemFillColor();
          uitiItemRightTextColor = ThemeManager.getInstance().getCurrentTheme().getItemRightTextColor();
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Each row gets its listener through CustomBindAdapter.setOnClick plus border, fill,
        // right-text and text colors, so all three rows share one style. The root's background
        // color is converted to a drawable.
        com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnShare, this.mCallback14);
        com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemAddress, this.mCallback13);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.itemAddress, uitiItemBorderColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemAddress, uitiItemFillColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiRightTextColor(this.itemAddress, uitiItemRightTextColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemAddress, uitiTextColorInt);
        com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemMobile, this.mCallback11);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.itemMobile, uitiItemBorderColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemMobile, uitiItemFillColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiRightTextColor(this.itemMobile, uitiItemRightTextColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemMobile, uitiTextColorInt);
        com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemOffice, this.mCallback12);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBorderColor(this.itemOffice, uitiItemBorderColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemOffice, uitiItemFillColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiRightTextColor(this.itemOffice, uitiItemRightTextColor);
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemOffice, uitiTextColorInt);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
    }
    // Runs even when none of this binding's bits were set, so the title's own pending changes
    // still apply.
    executeBindingsOn(titleLayout);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // For example, a tap on itemOffice fires mCallback12, whose source id 2 lands in case 2 and
    // calls callOffice. Unknown ids match no case and do nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // click != null
        boolean ClickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.me.NameCardFragment.ProxyClick click = mClick;

        // A null handler turns the tap into a no-op instead of throwing.
        ClickJavaLangObjectNull = (click) != (null);
        if (ClickJavaLangObjectNull) {

            click.callMobile();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.me.NameCardFragment.ProxyClick click = mClick;
        // click != null
        boolean ClickJavaLangObjectNull = false;

        ClickJavaLangObjectNull = (click) != (null);
        if (ClickJavaLangObjectNull) {

            click.callOffice();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.me.NameCardFragment.ProxyClick click = mClick;
        // click != null
        boolean ClickJavaLangObjectNull = false;

        ClickJavaLangObjectNull = (click) != (null);
        if (ClickJavaLangObjectNull) {

            click.copyAddress();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.me.NameCardFragment.ProxyClick click = mClick;
        // click != null
        boolean ClickJavaLangObjectNull = false;

        ClickJavaLangObjectNull = (click) != (null);
        if (ClickJavaLangObjectNull) {

            click.shareCard();
        }
        break;
      }
    }
  }
}
