/*
 * Implements the Wi-Fi info binding. It maps the inflated views into slots, installs one click
 * listener on the submit text, and colors that text from the view model's theme LiveData according
 * to the submit-selected flag. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings snapshots the bits, derives a true or false selection bit, reads only the color
 * that bit needs, and registers the LiveData in observed slot 0 so that a new theme value marks
 * the color dirty again. The title include is tracked in slot 1 and runs its own bindings at the
 * end of every pass.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.BR;
import com.android.steadywork.R;

public class FragmentGetWifiInfoBindingImpl extends FragmentGetWifiInfoBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 is the submit text found by its tag, 2 holds the
        // layout_title include, and 3 to 8 are the views looked up by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTopDescription, 3);
        sViewsWithIds.put(R.id.tvGetHintTitle, 4);
        sViewsWithIds.put(R.id.tvGetHintMethod, 5);
        sViewsWithIds.put(R.id.tvWifiListTitle, 6);
        sViewsWithIds.put(R.id.rvWifiList, 7);
        sViewsWithIds.put(R.id.clBottomSubmit, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback130;

    public FragmentGetWifiInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentGetWifiInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 for the theme-color LiveData and slot 1 for the title
        // binding.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback130 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 alone covers a full refresh: it is part of the 0x35 mask for the text
                // color, and it is the bit that attaches the click listener.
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 11, 5 and 13 select the submit flag, the click handler and the view model; any other
        // id returns false.
        if (11 == variableId) {
            setSubmitSelected((Boolean) variable);
        }
        else if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.GetWifiInfoFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubmitSelected(@Nullable Boolean SubmitSelected) {
        this.mSubmitSelected = SubmitSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.submitSelected);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.GetWifiInfoFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 3 is in neither mask that executeBindings tests, so a new handler updates no
            // view; the installed listener reads mClick on each click instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because slot 0 is only registered with the LiveData
                // from viewModel.getThemeColor().
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A new LiveData value arrives as BR._all and sets flag 0, which lies inside 0x35, so the
        // submit color is recomputed on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean submitSelected = mSubmitSelected;
        boolean androidxDatabindingViewDataBindingSafeUnboxSubmitSelected = false;
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorGetValueGetTextWeakColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorGetValueGetThemeColor = 0;

        // 0x35 groups flags 0, 2, 4 and 5: a new theme value, submit flag, view model or a full
        // refresh each require the color to be recomputed.
        if ((dirtyFlags & 0x35L) != 0) {

            // A null Boolean unboxes to false, which picks the weak text color.
            androidxDatabindingViewDataBindingSafeUnboxSubmitSelected = androidx.databinding.ViewDataBinding.safeUnbox(submitSelected);
            // only the colour for the current selection state is read below
            if (androidxDatabindingViewDataBindingSafeUnboxSubmitSelected) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {


            if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
            }
            // Registering on each pass moves observation to the current LiveData; with a null view
            // model the slot is registered with null and both colors stay 0. LiveData updates are
            // only observed once a lifecycle owner is set.
            updateLiveDataRegistration(0, viewModelThemeColor);


            if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }
            if ((dirtyFlags & 0x40L) != 0 && viewModelThemeColorGetValue != null) {
                // read viewModel.themeColor.getValue().getTextWeakColor()
                viewModelThemeColorGetValueGetTextWeakColor = viewModelThemeColorGetValue.getTextWeakColor();
            }
            if ((dirtyFlags & 0x80L) != 0 && viewModelThemeColorGetValue != null) {
                // read viewModel.themeColor.getValue().getThemeColor()
                viewModelThemeColorGetValueGetThemeColor = viewModelThemeColorGetValue.getThemeColor();
            }
        }
        if ((dirtyFlags & 0x35L) != 0) {

            // Example: setSubmitSelected(true) sets 0x4, and 0x4 & 0x35 is nonzero, so 0x80 is
            // added, getThemeColor alone is read, and that value becomes the text color here; with
            // false, 0x40 is added and getTextWeakColor is used.
            this.tvSubmit.setTextColor(androidxDatabindingViewDataBindingSafeUnboxSubmitSelected ? viewModelThemeColorGetValueGetThemeColor : viewModelThemeColorGetValueGetTextWeakColor);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full refresh (flag 5), so the listener is attached once and not again
            // on later color changes.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvSubmit, mCallback130);
        }
        // The title binding's pending work runs after this binding's own views are updated, on
        // every pass.
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.workspace.GetWifiInfoFragment.ProxyClick click = mClick;



        // sourceId is not checked because mCallback130 is the only listener; with a null handler
        // the click does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.submit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): submitSelected
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): submitSelected is false
        flag 7 (0x80L): submitSelected is true
    flag mapping end*/
}
