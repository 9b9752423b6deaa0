/*
 * Binds the about screen's layout to a SettingViewModel. The constructor maps the inflated view
 * tree into typed fields. setViewModel and the field-change callbacks record what changed as bits
 * in mDirtyFlags. executeBindings later consumes those bits to push the theme's card background
 * and primary text colour into three item views, and the version string into tvTitle. The included
 * title binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this one. Every read and write of mDirtyFlags happens under the object's monitor,
 * so change callbacks and the rebind can run on different threads.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentAboutSteadyBindingImpl extends FragmentAboutSteadyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has seven slots, indexes 0 to 6; slot 0 is the root, and its include
        // of layout_title lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {R.layout.layout_title});
        // The logo has an id but no binding expression, so it is recorded here and lands in slot
        // 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 6);
    }

    public FragmentAboutSteadyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the seven-slot array that the private
        // constructor casts into typed fields; the remaining slots come from views the layout
        // marks for binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAboutSteadyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observed fields, matching ids 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            );
        // Clearing the tags after mapping leaves each view's tag free for other uses.
        this.bgLayout.setTag(null);
        // Registers the included binding as a child, so its changes and lifecycle follow this one.
        setContainedBinding(this.titleLayout);
        this.tvTitle.setTag(null);
        this.viewPrivacyPolicy.setTag(null);
        this.viewTermsOfService.setTag(null);
        this.viewVersion.setTag(null);
        setRootTag(root);
        // Sets only the 0x10 bit, which every mask in executeBindings includes, so the first pass
        // reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included title binding is forced to rebind too, so a full invalidation also
        // refreshes the title bar.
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
        // Pending work in the included title binding counts as pending work here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only one accepted; any other id returns false so the caller knows
        // this layout has no such variable.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls in both the 0x19 and 0x1c masks, so a new view model re-reads both the
            // theme colours and the version.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case sets one dirty bit and returns true only for fieldId 0, the
                // whole-object change; other field ids are ignored.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelVersion((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersion(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersion, int fieldId) {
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
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means changes arriving during this
            // pass set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVersionGet = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorGetCardBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        com.android.steadywork.viewmodel.state.SettingViewModel viewModel = mViewModel;
        int viewModelThemeColorGetTextColorPrimary = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersion = null;

        // 0x1d is the union of the two inner masks; a change to titleLayout alone (0x2) skips both
        // reads and only executes the included binding at the end.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 covers full invalidation, a new view model and a themeColor change; for
            // example, a LiveData update sets 0x1 and reaches only this branch.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Re-registering on every pass moves the observer from the old LiveData to the
                    // current one; a null value drops the old observer.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    // With no view model or no current theme value, both colours stay 0.
                    if (viewModelThemeColorValue != null) {
                        // read viewModel.themeColor.getValue().getCardBgColor()
                        viewModelThemeColorGetCardBgColor = viewModelThemeColorValue.getCardBgColor();
                        // read viewModel.themeColor.getValue().getTextColorPrimary()
                        viewModelThemeColorGetTextColorPrimary = viewModelThemeColorValue.getTextColorPrimary();
                    }
            }
            // 0x1c covers full invalidation, a new view model and a version change, so a theme
            // change alone never touches the text.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.version
                        viewModelVersion = viewModel.getVersion();
                    }
                    // Same re-registration for the observable version field, in local slot 2.
                    updateRegistration(2, viewModelVersion);


                    if (viewModelVersion != null) {
                        // read viewModel.version.get()
                        viewModelVersionGet = viewModelVersion.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // tvTitle receives the version string, which is null when there is no view model or no
            // version field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelVersionGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Each of the three item views gets the same fill and text colour pair from the theme.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewPrivacyPolicy, viewModelThemeColorGetCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewPrivacyPolicy, viewModelThemeColorGetTextColorPrimary);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewTermsOfService, viewModelThemeColorGetCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewTermsOfService, viewModelThemeColorGetTextColorPrimary);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewVersion, viewModelThemeColorGetCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewVersion, viewModelThemeColorGetTextColorPrimary);
        }
        // Runs the included title binding's pending work after this layout's own updates.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.version
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
