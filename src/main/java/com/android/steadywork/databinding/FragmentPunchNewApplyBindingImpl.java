/*
 * Binds the new-apply layout into seven slots: root 0, tvTitle 1, tvDesc 2, the button 3, the
 * included title 4, and logo 5 and waterView 6 found by id. The flag bits are 0x1 for a themeColor
 * LiveData change, 0x2 for a title change, 0x4 for the click proxy, 0x8 for the view model and
 * 0x10 for a full invalidation. executeBindings reads viewModel.themeColor and registers that
 * LiveData as local field 0. It paints the button background with the theme colour and both
 * TextViews with the text colour. The button's click is wired to a callback that forwards to
 * ProxyClick.clickEnterApp.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPunchNewApplyBindingImpl extends FragmentPunchNewApplyBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A size of 7 covers the root, the tagged slots 1 to 4 and the two views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.logo, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 6);
    }
    /**
     * One listener object is made in the constructor; the id 1 it carries comes back as sourceId.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback405;

    public FragmentPunchNewApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPunchNewApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed local fields are the themeColor LiveData (field 0) and the title binding
        // (field 1).
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.bgLayout.setTag(null);
        this.btnSteadyLogin.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback405 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is set only here, so the click listener is attached only on a full
                // invalidation.
                mDirtyFlags = 0x10L;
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
        // Ids 5 and 13 are the same numbers that setClick and setViewModel notify. Any other id
        // returns false, telling the caller that this layout lacks that variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PunchNewApplyFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PunchNewApplyFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is outside both masks in executeBindings (0x19 and 0x10), because the click
            // handler reads mClick directly when a click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside mask 0x19, so a new view model makes the next pass re-read its
            // themeColor and re-register the LiveData.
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
        // Field 0 is the LiveData registered in executeBindings, and field 1 is the title binding
        // from the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0 marks the colour as stale; the colour itself is read again in
        // executeBindings.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model.
        com.android.steadywork.viewmodel.state.PunchViewModel viewModel = mViewModel;
        int viewModelThemeColorThemeColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorTextColor = 0;

        // 0x19 is 0x1, 0x8 and 0x10 together: a LiveData value change, a new view model or a full
        // invalidation. For example, a setClick alone gives 0x4, which skips this block and leaves
        // the colours untouched.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getThemeColor()
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even with null, which drops the previously observed LiveData. With a
                // lifecycle owner set, a later value change calls onFieldChange with field 0 and
                // sets 0x1.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the view model, the LiveData or its value is null, both colours stay 0 and
                // are still applied below.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                    // read viewModel.themeColor.value.textColor
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                }
        }
        // The listener is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSteadyLogin, mCallback405);
        }
        // Both colour writes use the same mask as the read above, so the button and the two texts
        // always come from the same ThemeColor value.
        if ((dirtyFlags & 0x19L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnSteadyLogin, viewModelThemeColorThemeColor);
            this.tvDesc.setTextColor(viewModelThemeColorTextColor);
            this.tvTitle.setTextColor(viewModelThemeColorTextColor);
        }
        // Runs last, so the title binding's pass follows the colour updates in the same frame.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.workspace.PunchNewApplyFragment.ProxyClick click = mClick;



        // A null proxy makes the click do nothing. sourceId is not checked, since only one
        // callback with id 1 exists.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.clickEnterApp();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
