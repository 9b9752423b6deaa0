/*
 * Wires the activity_web_login views to a MyQRCodeViewModel's theme colors and a ProxyClick
 * handler, and drives the included title layout's binding along with its own. Each change sets a
 * bit in mDirtyFlags: 0x1 themeColor value, 0x2 title layout, 0x4 click, 0x8 view model, 0x10 full
 * invalidate. requestRebind then schedules executeBindings, which copies and clears the bits and
 * redoes only the matching work. The three buttons get fixed OnClickListener objects whose source
 * ids route back to _internalCallbackOnClick, which calls the handler current at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class ActivityWebLoginBindingImpl extends ActivityWebLoginBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. The root in slot 0 includes layout_title, whose binding is stored in
        // slot 7, and the logo is found by id in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_login_logo, 8);
    }
    
    /**
     * -1L sets every bit, so bindings count as pending until the constructor's invalidateAll
     * replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener carries a source id: mCallback47 is 1, mCallback48 is 2 and mCallback49 is 3,
     * matching the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;

    public ActivityWebLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWebLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field ids, 0 and 1, both handled in onFieldChange; id 0 is registered for the
        // themeColor LiveData in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[8]
            );
        this.bgLayout.setTag(null);
        this.tipsText.setTag(null);
        this.tipsTextAll.setTag(null);
        // Marks the included binding as a child of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.titleLayout);
        this.tvCompanyName.setTag(null);
        this.tvLoginCancel.setTag(null);
        this.tvLoginConfirm.setTag(null);
        this.tvLoginSuccess.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // The listeners are built before invalidateAll, so the first executeBindings has non-null
        // callbacks to attach.
        mCallback47 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback48 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is also inside the 0x19 mask, so a full refresh redoes both the listeners
                // and the colors.
                mDirtyFlags = 0x10L;
        }
        // The nested binding keeps its own flags, so it is invalidated separately.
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
        // Pending work in the included title layout counts too, even when this binding's own flags
        // are clear.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 selects the click handler and 13 the view model; any other id stores nothing and
        // returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.activity.WebLoginActivity.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MyQRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.activity.WebLoginActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No block in executeBindings checks bit 0x4, because the callbacks read mClick when a
            // click happens rather than at bind time.
            mDirtyFlags |= 0x4L;
        }
        // Tells anyone observing this binding that variable id 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MyQRCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the 0x19 mask, so a new view model re-reads themeColor and moves the
            // observer to its LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding so its LiveData observation follows the same
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when a registered observable changes; returning true makes it
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks the colors dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Sets bit 0x2, which no block in executeBindings checks; the nested binding is executed
        // on every pass anyway.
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
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueBtnPrimaryColor = 0;
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueThemeColor = 0;

        // 0x19 is 0x1 | 0x8 | 0x10: a new themeColor value, a new view model, or a full refresh.
        if ((dirtyFlags & 0x19L) != 0) {



                // With a null view model the LiveData stays null, the slot-0 registration is
                // dropped, and all three colors are applied as 0.
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registering slot 0 routes later value changes to onFieldChange with localFieldId
                // 0, which sets bit 0x1.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // A LiveData that holds no value yet also leaves the colors at 0.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().textColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextColor = viewModelThemeColorValue.getTextColor();
                    // read viewModel.themeColor.getValue().btnPrimaryColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueBtnPrimaryColor = viewModelThemeColorValue.getBtnPrimaryColor();
                    // read viewModel.themeColor.getValue().themeColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueThemeColor = viewModelThemeColorValue.getThemeColor();
                }
        }
        // Listeners are set only on a full refresh, since the callback objects never change after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            // Cancel gets source id 3, confirm id 1 and success id 2.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvLoginCancel, mCallback49);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvLoginConfirm, mCallback47);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvLoginSuccess, mCallback48);
        }
        // Text color goes to the two tip texts, the company name and cancel. themeColor backs the
        // confirm button and btnPrimaryColor the success button.
        if ((dirtyFlags & 0x19L) != 0) {

            this.tipsText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextColor);
            this.tipsTextAll.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextColor);
            this.tvCompanyName.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextColor);
            this.tvLoginCancel.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.tvLoginConfirm, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueThemeColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.tvLoginSuccess, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorValueBtnPrimaryColor);
        }
        // Runs the included title layout's pending bindings in the same pass, after this binding's
        // own views.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listener that fired: 1 calls loginWeb, 2 loginSuccess and 3
        // loginCancel.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.activity.WebLoginActivity.ProxyClick clickProxy = mClick;



                // mClick is copied to a local first, so the null check and the call see the same
                // handler; with no handler set, the click does nothing.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.loginWeb();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.activity.WebLoginActivity.ProxyClick clickProxy = mClick;



                // Same guard for the success button: with no handler, the click is dropped.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.loginSuccess();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.activity.WebLoginActivity.ProxyClick clickProxy = mClick;



                // Same guard for the cancel button: with no handler, the click is dropped.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    clickProxy.loginCancel();
                }
                break;
            }
        }
    }
}
