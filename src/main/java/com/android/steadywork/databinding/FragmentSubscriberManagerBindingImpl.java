/*
 * Implements the subscriber-manager binding, turning view model state into visibility, divider
 * colors and click listeners. Setters and observer callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears the bits under the lock and refreshes only
 * the views whose mask matches. The view model's myMemberType decides which controls appear, and
 * its themeColor LiveData colors the line divider. On a full invalidation, the current
 * ThemeManager theme colors line1. Clicks on the three clickable views reach
 * _internalCallbackOnClick, which calls groupManager, transferOfGroupOwner or disbandGroup on the
 * handler set at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.base.baselib.theme.ThemeColor;

import app.theme.ThemeManager;

public class FragmentSubscriberManagerBindingImpl extends FragmentSubscriberManagerBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * The title include sits under the root at slot 6 of the 7-slot bindings array. sViewsWithIds
     * is null, so every other view is found by its tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback398;
    /**
     * Source ids: mCallback397 is 1 (groupManagerUser), mCallback398 is 2 (transferOfGroupOwner)
     * and mCallback399 is 3 (disbandGroup), as wired in the constructor and executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback397;
    @Nullable
    private final android.view.View.OnClickListener mCallback399;

    public FragmentSubscriberManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriberManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 for the title binding, 1 for the themeColor LiveData and
        // 2 for myMemberType, matching onFieldChange. Slots 1 to 5 hold the rows, dividers and
        // button, and slot 6 holds the included binding.
        super(bindingComponent, root, 3
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[4]
            );
        // Tags are cleared after mapping, so the views are not matched as binding markers again.
        this.disbandGroup.setTag(null);
        this.groupManagerUser.setTag(null);
        this.line.setTag(null);
        this.line1.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        this.transferOfGroupOwner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback398 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback397 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback399 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Sets the full-invalidation bit, so the first pass attaches the listeners, reads the
        // theme color and evaluates both view model fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the all bit here. Assigning it can drop earlier bits safely, because
                // every mask tested in executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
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
        // Pending work in the title binding counts as pending here too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base class observes LiveData through this owner, which the themeColor divider relies
        // on; the title binding is given the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5 and 13 are the click and viewModel ids passed to notifyPropertyChanged; any other
        // id returns false.
        boolean variableSet = true;
        // click
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment.ProxyClick) variable);
        }
        // viewModel
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SubscriberManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings contains bit 0x8, so a new handler updates no view; the
            // callbacks read mClick when they fire.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SubscriberManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x32 and 0x34, so a new view model makes the next pass re-read
            // both observed fields and re-point both registrations.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                // Slot 1 is only ever registered with viewModel.getThemeColor(), so the cast
                // matches what executeBindings observes.
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelMyMemberType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 means the whole value changed; every new LiveData value is reported with this
        // id.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyMemberType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelMyMemberType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes that land during the pass set new bits
        // and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxInteger1ViewGONEViewVISIBLE = 0;
        com.android.steadywork.viewmodel.state.SubscriberManagerViewModel viewModel = mViewModel;
        LiveData<ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelMyMemberType = null;
        int androidxDatabindingViewDataBindingSafeUnboxInteger1 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxInteger1Equals1 = false;
        ThemeColor viewModelThemeColorGetValue = null;
        int javaLangStringFormatAndroidAppThemeThemeManagerGetInstanceGetCurrentThemeGetDividerColor = 0;
        java.lang.Integer viewModelMyMemberTypeGet = null;
        int viewModelMyMemberTypeViewVISIBLEViewGONE = 0;
        int javaLangStringFormatAndroidAppThemeThemeManagerGetInstanceGetCurrentThemeGetDividerColor1 = 0;

        // Mask 0x36 is the union of the themeColor mask 0x32 and the myMemberType mask 0x34, so
        // the view model fields are read only when one of them applies.
        if ((dirtyFlags & 0x36L) != 0) {


            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Observes the LiveData in slot 1, or drops the observation when the view
                    // model or its themeColor is null.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.value
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // If the LiveData has no value yet, the divider color stays 0 and line gets a
                    // ColorDrawable of color 0.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.value.dividerColor
                        javaLangStringFormatAndroidAppThemeThemeManagerGetInstanceGetCurrentThemeGetDividerColor = viewModelThemeColorGetValue.getDividerColor();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myMemberType
                        viewModelMyMemberType = viewModel.getMyMemberType();
                    }
                    // Slot 2 follows the current myMemberType field; a null field removes the
                    // registration.
                    updateRegistration(2, viewModelMyMemberType);


                    if (viewModelMyMemberType != null) {
                        // read viewModel.myMemberType.get()
                        viewModelMyMemberTypeGet = viewModelMyMemberType.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.myMemberType.get())
                    androidxDatabindingViewDataBindingSafeUnboxInteger1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMyMemberTypeGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.myMemberType.get()) == 1
                    androidxDatabindingViewDataBindingSafeUnboxInteger1Equals1 = ((androidxDatabindingViewDataBindingSafeUnboxInteger1) == (1));
                // safeUnbox turns a null Integer into 0, so with no view model, field or value the
                // member type counts as not equal to 1.
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxInteger1Equals1) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.myMemberType.get()) == 1 ? android.view.View.GONE : android.view.View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxInteger1ViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxInteger1Equals1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.myMemberType.get()) == 1 ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelMyMemberTypeViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxInteger1Equals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // line1's color comes from the theme manager, not the view model. It is read only on a
        // full invalidation, so a later theme change reaches line1 only if invalidateAll runs
        // again.
        if ((dirtyFlags & 0x20L) != 0) {

            // read app.theme.ThemeManager.getInstance().getCurrentTheme().getDividerColor()
            javaLangStringFormatAndroidAppThemeThemeManagerGetInstanceGetCurrentThemeGetDividerColor1 = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        // For example, a myMemberType of 1 shows disbandGroup, line and transferOfGroupOwner and
        // hides line1; any other value, including 0 from null, does the reverse.
        if ((dirtyFlags & 0x34L) != 0) {

            this.disbandGroup.setVisibility(viewModelMyMemberTypeViewVISIBLEViewGONE);
            this.line.setVisibility(viewModelMyMemberTypeViewVISIBLEViewGONE);
            this.line1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxInteger1ViewGONEViewVISIBLE);
            this.transferOfGroupOwner.setVisibility(viewModelMyMemberTypeViewVISIBLEViewGONE);
        }
        // groupManagerUser's visibility is never set in this method; on a full invalidation it
        // only gets its listener, alongside the other listeners and line1's background.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.disbandGroup, mCallback399);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.groupManagerUser, mCallback397);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line1, androidx.databinding.adapters.Converters.convertColorToDrawable(javaLangStringFormatAndroidAppThemeThemeManagerGetInstanceGetCurrentThemeGetDividerColor1));
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.transferOfGroupOwner, mCallback398);
        }
        // line's background follows themeColor and is refreshed whenever the LiveData, the view
        // model or everything is marked dirty.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(javaLangStringFormatAndroidAppThemeThemeManagerGetInstanceGetCurrentThemeGetDividerColor));
        }
        // Runs the included title binding's pending work after this binding's own views.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids select the handler method; the clicked view argument is not used.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;



                // mClick is read into a local once, so the null check and the call use the same
                // object; with no handler set, the click does nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.transferOfGroupOwner();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.groupManager();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment.ProxyClick click = mClick;


                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Source 3 belongs to mCallback399, which is attached to the disbandGroup
                    // button.
                    click.disbandGroup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): viewModel.myMemberType
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all (set by invalidateAll)
        flags 6-9 (0x40L-0x200L): branches of androidx.databinding.ViewDataBinding.safeUnbox(viewModel.myMemberType.get()) == 1
    flag mapping end*/
}
