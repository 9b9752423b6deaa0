/*
 * Keeps the registration-success screen's views in step with a UserRegisterViewModel and a click
 * handler. The constructor maps the inflated layout into a view array, clears the binding tags and
 * calls invalidateAll, so the first executeBindings does a full pass. Setters and the theme-color
 * LiveData observer only OR bits into mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits and redraws just the views they cover. The register/login button is wired
 * to a callback that looks up the current click handler only when it is tapped.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class FragmentEnterpriseRegisterSuccessBindingImpl extends FragmentEnterpriseRegisterSuccessBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding tag get array slots after the tagged views, which
        // take 0 to 3, so the total of 7 passed to mapBindings must cover slots 0 to 6.
        sViewsWithIds.put(R.id.titleLayout, 4);
        sViewsWithIds.put(R.id.successLayout, 5);
        sViewsWithIds.put(R.id.successLogo, 6);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentEnterpriseRegisterSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEnterpriseRegisterSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the view model's theme-color
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[4]
            );
        this.registerLoginBtn.setTag(null);
        this.rootLayout.setTag(null);
        this.tipsText.setTag(null);
        this.tipsTextTwo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only the full-pass bit 0x8. That bit is
                // inside the 0xd mask too, so one pass applies both the colors and the button
                // listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the same ids the setters pass to notifyPropertyChanged; any other id
        // leaves all state unchanged and returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.registration.EnterpriseRegisterSuccessFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UserRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.registration.EnterpriseRegisterSuccessFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only bit 0x2 is set, and executeBindings never tests it, so a new click handler
            // redraws nothing and is simply read at the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UserRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only a field id of 0 marks the theme color dirty; any other id returns false and
        // schedules no rebind.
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
            // Copying and clearing under the lock means bits set by a setter during this pass stay
            // in mDirtyFlags for the next pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTextPrimaryColor = 0;
        com.android.steadywork.viewmodel.state.UserRegisterViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorTextSecondaryColor = 0;

        // Mask 0xd is theme color (0x1), view model (0x4) or full pass (0x8). For example, after
        // setViewModel alone, 0x4 & 0xd is nonzero, so the colors are re-read, but 0x4 & 0x8 is
        // zero, so the button listener is not attached again.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even when the view model is null, so slot 0 moves to the new LiveData
                // or is emptied, and an old view model's theme color stops causing rebinds.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                // With no view model or no current theme value, both colors stay 0, which is fully
                // transparent, and the two texts receive that.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This happens only on a full pass because the callback object never changes; it reads
            // mClick on its own when tapped.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.registerLoginBtn, mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.tipsText.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tipsTextTwo.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.android.steadywork.ui.fragment.registration.EnterpriseRegisterSuccessFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = (click) != (null);
        // A null handler makes the tap do nothing; sourceId is not checked because this layout has
        // a single callback.
        if (clickJavaLangObjectNull) {

            click.tryNow();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
