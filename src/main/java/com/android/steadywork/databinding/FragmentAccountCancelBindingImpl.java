/*
 * Connects the account cancel layout to its click handler and the app theme. The constructor maps
 * views and creates one click callback. executeBindings paints the login button and the root
 * background from ThemeManager's current theme and attaches the callback. A tap routes back
 * through _internalCallbackOnClick to the ProxyClick held in mClick. The view model is stored but
 * read by no binding here, and the included title binding is invalidated and executed with this
 * one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentAccountCancelBindingImpl extends FragmentAccountCancelBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the login button at 1, the included title at 2 and the logo
        // at 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback198;

    public FragmentAccountCancelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAccountCancelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one local observed field, the included title binding at id 0.
        super(bindingComponent, root, 1
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            );
        this.btnSteadyLogin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback198 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit executeBindings tests, so theme colours and the click
                // listener are applied only after a full invalidation such as this constructor
                // call.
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 maps to the click handler and id 13 to the view model; other ids return
        // false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.AccountCancelFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.AccountCancelFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // The 0x2 bit is not among the bits executeBindings tests, yet a new handler still
            // takes effect because the callback reads mClick at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SettingViewModel ViewModel) {
        // Stores the reference only; no dirty bit, notification or rebind follows.
        this.mViewModel = ViewModel;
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
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int currentThemeThemeColor = 0;
        int currentThemeContentBgColor = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The theme is read from the ThemeManager singleton at bind time rather than observed, so
        // a later theme change shows only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getContentBgColor()
                currentThemeContentBgColor = ThemeManager.getInstance().getCurrentTheme().getContentBgColor();
                // read ThemeManager.getInstance().getCurrentTheme().getThemeColor()
                currentThemeThemeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Registers the single callback object; which handler runs is decided when the click
            // happens.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSteadyLogin, this.mCallback198);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnSteadyLogin, currentThemeThemeColor);
            // The content colour is wrapped in a drawable because setBackground takes a drawable,
            // not a colour int.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(currentThemeContentBgColor));
        }
        executeBindingsOn(titleLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.me.AccountCancelFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // Working from a local copy means a concurrent setClick(null) cannot clear the handler
        // between the check and the call; with no handler the click is ignored.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.clickCancelAccount();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
