/*
 * Binds the workspace screen. Theme colors from the view model's LiveData paint the header
 * container and status bar backgrounds and the title text. Three click listeners send taps on the
 * setting icon, enterprise icon and enterprise text to the click proxy. Each listener carries a
 * source id, and _internalCallbackOnClick reads mClick at tap time to call the matching proxy
 * method, so changing the proxy never requires new listeners. The dirty bits are theme value
 * (0x1), click (0x2), view model (0x4) and initial (0x8); executeBindings takes and clears them,
 * then reapplies only what they cover.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentWorkSpaceBindingImpl extends FragmentWorkSpaceBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views carry no bound expression and are found by id into slots 7–9. Slots
        // 0–6 are views marked for binding, giving mapBindings 10 slots in total.
        sViewsWithIds.put(R.id.sortIcon, 7);
        sViewsWithIds.put(R.id.enterpriseEntry, 8);
        sViewsWithIds.put(R.id.rv_list, 9);
    }
    /**
     * Header container whose background is bound. It is kept only here because the base class
     * exposes no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * The numbers in these field names do not match their source ids: mCallback83 uses id 1,
     * mCallback84 uses id 2 and mCallback85 uses id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback83;
    @Nullable
    private final android.view.View.OnClickListener mCallback84;

    public FragmentWorkSpaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentWorkSpaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the theme-color LiveData. Slots 1–6 and 8–9 map to the base constructor's
        // parameters in its declared order, with slot 0 as the root layout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.bgLayout.setTag(null);
        this.enterpriseIcon.setTag(null);
        this.enterpriseText.setTag(null);
        // Slot 2 is cast here instead of in the super call because the base class has no parameter
        // for it.
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.settingIcon.setTag(null);
        this.statusBar.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback85 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback83 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback84 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, so the first pass, triggered by bit 0x8, can install
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning just the initial bit drops other pending bits; 0x8 still triggers
                // every branch of executeBindings.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id for click and 13 is the id for viewModel; any other id returns false as
        // unhandled.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.WorkSpaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch in executeBindings tests 0x2, so setting the proxy refreshes no view. The
            // listeners read mClick themselves on each tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.WorkSpaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the theme-color LiveData, is observed; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.WorkSpaceViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;

        // 0xd is 0x1 | 0x4 | 0x8. For example, setClick alone gives dirty 0x2, and 0x2 & 0xd is 0,
        // so no colors are read or applied.
        if ((dirtyFlags & 0xdL) != 0) {



                    // read viewModel.themeColor
                    viewModelThemeColor1 = null;
                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelThemeColor1 = viewModel.getThemeColor();
                    }
                    // Registering even null drops the LiveData observed before, once the view
                    // model is cleared or replaced.
                    updateLiveDataRegistration(0, viewModelThemeColor1);


                    if (viewModelThemeColor1 != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColor = viewModelThemeColor1.getValue();
                    }


                    // Without a view model, LiveData or current value, both colors stay 0.
                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue().getTextColor()
                        viewModelThemeColorTextColor = viewModelThemeColor.getTextColor();
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorTitleBgColor = viewModelThemeColor.getTitleBgColor();
                    }
        }
        // The listeners are installed only on the initial bind. They need no reinstalling because
        // they look up mClick when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            // The enterprise icon (id 2) and enterprise text (id 3) both open the enterprise
            // dialog; the setting icon (id 1) calls clickSetting.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.enterpriseIcon, mCallback84);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.enterpriseText, mCallback85);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.settingIcon, mCallback83);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The color int is turned into a ColorDrawable. A missing theme value gives 0, which
            // is fully transparent, on both the header and the status bar.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            this.title.setTextColor(viewModelThemeColorTextColor);
        }
    }
    /**
     * sourceId is the id given to each OnClickListener in the constructor (1 setting, 2 enterprise
     * icon, 3 enterprise text); the clicked view is unused.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment.ProxyClick click = mClick;

                // Reading mClick into a local keeps the null check and the call on the same object
                // even if setClick runs meanwhile. A null proxy makes the tap a no-op.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickSetting();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showEnterpriseDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.workspace.WorkSpaceFragment.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showEnterpriseDialog();
                }
                break;
            }
        }
    }
    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
