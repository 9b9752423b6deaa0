/*
 * Fills the web login binding's view fields from the inflated tree and keeps the views in step
 * with the view model through a dirty-bit mask. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the mask under a
 * lock, re-reads enterpriseInfo and themeColor and re-registers their observers. It then updates
 * the text colors, the confirm button's background and enabled state, and the click listeners,
 * each only when its bits are set. Two click callbacks carry source ids back into
 * _internalCallbackOnClick, which forwards to whatever click proxy is current, and the included
 * title binding is invalidated, checked and executed together with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWebServerLoginBindingImpl extends ActivityWebServerLoginBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root view at index 0 contains the included layout_title, whose binding is stored in
        // slot 5 of the 11-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views with ids but no expressions take slots 6 to 10; slots 1 to 4 hold the views whose
        // tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.ll_1, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.web_login_logo, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_3, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_4, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.recycler_view, 10);
    }
    /**
     * Cancel listener with source id 2; its clicks go to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    /**
     * Confirm listener with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    /**
     * Bit set of changed inputs, laid out in the flag mapping at the end of the class; the
     * constructor's invalidateAll replaces this starting value with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebServerLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityWebServerLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed slots: titleLayout (0), the enterpriseInfo LiveData (1) and the themeColor
        // LiveData (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[7]
            );
        this.bgLayout.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tv1.setTag(null);
        this.tv2.setTag(null);
        this.tvLoginCancel.setTag(null);
        this.tvLoginConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback28 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone matches every test in executeBindings (0x36, 0x32, 0x34 and 0x20), so
                // the next pass refreshes all views; assigning rather than ORing also drops older
                // bits.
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
        // Work also counts as pending while the included title binding has unapplied changes.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 13 are the ids the setters pass to notifyPropertyChanged; any other id is rejected
        // with false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.activity.WebServerLoginActivity.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.WebServerLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.activity.WebServerLoginActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 appears in no mask in executeBindings, so a new proxy updates no view; the click
            // handlers read mClick when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.WebServerLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in both 0x32 and 0x34, so a new view model re-reads enterpriseInfo and
            // themeColor and re-registers both observers.
            mDirtyFlags |= 0x10L;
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
        // localFieldId is the slot from updateLiveDataRegistration or the contained binding; an
        // unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelEnterpriseInfo((androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.EnterpriseInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets a bit; returning true lets the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in no executeBindings mask; it only keeps hasPendingBindings true
                    // until the next pass clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnterpriseInfo(androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.EnterpriseInfo> ViewModelEnterpriseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 falls in 0x32, so only the confirm button's enabled state is recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 falls in 0x34, so only the colors are recomputed.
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
            // Taking and clearing the mask in one locked step means a change arriving mid-pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply whenever the view model, its LiveData or its value is null: colors
        // 0 and false for the confirm button's enable flag.
        androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.EnterpriseInfo> viewModelEnterpriseInfo = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        boolean viewModelEnterpriseInfoGetValueNotNull = false;
        int viewModelThemeColorGetThemeColor = 0;
        com.android.steadywork.data.model.bean.EnterpriseInfo viewModelEnterpriseInfoGetValue = null;
        int viewModelThemeColorGetValueTextColor = 0;
        com.android.steadywork.viewmodel.state.WebServerLoginViewModel viewModel = mViewModel;

        // 0x36 is 0x2, 0x4, 0x10 and 0x20 combined, and any of these needs the view model read.
        if ((dirtyFlags & 0x36L) != 0) {


            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.enterpriseInfo
                    viewModelEnterpriseInfo = viewModel.getEnterpriseInfo();
                }
                // Called even with null, so slot 1's observer moves to the current LiveData or is
                // dropped.
                updateLiveDataRegistration(1, viewModelEnterpriseInfo);


                if (viewModelEnterpriseInfo != null) {
                    // read viewModel.enterpriseInfo.getValue()
                    viewModelEnterpriseInfoGetValue = viewModelEnterpriseInfo.getValue();
                }


                // read viewModel.enterpriseInfo.getValue() != null
                viewModelEnterpriseInfoGetValueNotNull = viewModelEnterpriseInfoGetValue != null;
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                updateLiveDataRegistration(2, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no ThemeColor value both colors stay 0, which setTextColor treats as fully
                // transparent.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorGetValueTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelThemeColorGetThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {


            this.tv1.setTextColor(viewModelThemeColorGetValueTextColor);
            this.tv2.setTextColor(viewModelThemeColorGetValueTextColor);
            this.tvLoginCancel.setTextColor(viewModelThemeColorGetValueTextColor);
            // data binding function
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.tvLoginConfirm, viewModelThemeColorGetThemeColor);
        }
        // The listeners depend on no variable, so they are only set on a full invalidation, as
        // after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvLoginCancel, mCallback29);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvLoginConfirm, mCallback28);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Example: enterpriseInfo holding any value passes true; a null view model, LiveData
            // or value passes false.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindEnable(this.tvLoginConfirm, viewModelEnterpriseInfoGetValueNotNull);
        }
        // The title binding's pending work runs after this binding's own view updates.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.activity.WebServerLoginActivity.ProxyClick click = mClick;



                // mClick was copied to a local first, so a concurrent setClick cannot null it
                // between this check and the call; with no proxy the click is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.loginCancel();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.activity.WebServerLoginActivity.ProxyClick click = mClick;



                // Same guard as for cancel; confirm goes to loginWeb.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.loginWeb();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.enterpriseInfo
        flag 2 (0x4L): viewModel.themeColor
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
