/*
 * Binds the login user-info layout to a LoginUserInfoViewModel and a ProxyClick handler. It shows
 * the loading row while the view model's loading flag is true. It fills the company, nickname and
 * position text views from the enterpriseInfo and userInfo LiveData, and sends taps on the button
 * in binding slot 4 to clickNext. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and updates only the views
 * whose mask overlaps them. The included title binding is invalidated, given the lifecycle owner
 * and executed along with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentLoginUserInfoBindingImpl extends FragmentLoginUserInfoBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single include: layout_title sits under the root (slot 0), and its binding is
     * stored in slot 6 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 is the size of the bindings array, the same count the public constructor passes to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {R.layout.layout_title});
        // Views that have ids but no binding expressions go into slots 7 to 10, so mapBindings
        // still collects them for the base-class fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_card, 7);
        sViewsWithIds.put(R.id.shadowLayout, 8);
        sViewsWithIds.put(R.id.cl_my_info, 9);
        sViewsWithIds.put(R.id.iv_header, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.android.steadywork.app.widget.button.CommonButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    /**
     * mapBindings walks root once and fills an 11-slot array: 0 is the root LinearLayout, 1 to 5
     * are views bound by index, 6 is the title include and 7 to 10 come from sViewsWithIds.
     */
    public FragmentLoginUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLoginUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable slots, ids 0 to 3, which onFieldChange switches on.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.lihang.ShadowLayout) bindings[8]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on the views this binding writes to; the root receives the binding's
        // own tag through setRootTag below.
        this.llLoading.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.android.steadywork.app.widget.button.CommonButton) bindings[4];
        this.mboundView4.setTag(null);
        // Makes the title binding a child of this one, so it takes part in this binding's
        // invalidation and execution.
        setContainedBinding(this.titleLayout);
        this.tvCompany.setTag(null);
        this.tvNickName.setTag(null);
        this.tvPosition.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Starts with a full invalidate, so the first executeBindings fills every view and sets
        // the button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask tested in executeBindings (0x61, 0x64, 0x68 and 0x40
                // itself), so the next pass refreshes every view and sets the button listener.
                mDirtyFlags = 0x40L;
        }
        // The include keeps its own dirty state, so it has to be invalidated separately.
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
        // Pending work in the included title binding counts as pending here too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 5 goes to setClick and 13 to setViewModel; any other id returns false, and a
     * value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.login.LoginUserInfoFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginUserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.login.LoginUserInfoFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x10 is in no mask in executeBindings, so a new handler updates no view; the click
            // callback reads mClick at tap time instead.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginUserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 belongs to the loading, enterprise and user masks, so a new view model makes
            // all three LiveData be read and registered again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the include can observe its LiveData under the same lifecycle.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot it was registered
     * under: 0 loading, 2 enterpriseInfo and 3 userInfo in executeBindings, and 1 the title
     * include. A true result marks a rebind as needed; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelEnterpriseInfo((androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.EnterpriseInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.contact.ContactUserBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData ViewModelLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the dirty bit; any other field id is
        // ignored and returns false.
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
                    // Bit 0x2 records a change in the include, but no mask in executeBindings
                    // tests it; the include refreshes itself through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnterpriseInfo(androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.EnterpriseInfo> ViewModelEnterpriseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.contact.ContactUserBean> ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.LoginUserInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelUserInfoNickName = null;
        com.android.steadywork.data.model.bean.EnterpriseInfo viewModelEnterpriseInfoGetValue = null;
        java.lang.String viewModelUserInfoEnterpriseInfoName = null;
        me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData viewModelLoading = null;
        java.lang.String viewModelUserInfoPostName = null;
        androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.EnterpriseInfo> viewModelEnterpriseInfo = null;
        com.android.steadywork.data.model.bean.contact.ContactUserBean viewModelUserInfoGetValue = null;
        java.lang.Boolean booleanLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.contact.ContactUserBean> viewModelUserInfo = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueViewVISIBLEViewGONE = 0;

        // 0x6d joins the loading (0x1), enterprise (0x4) and user (0x8) bits with 0x20 and 0x40;
        // without one of them, no view-model value is read at all.
        if ((dirtyFlags & 0x6dL) != 0) {


            // Example: with no view model, or with loading holding null, safeUnbox gives false and
            // llLoading becomes View.GONE; a true value gives View.VISIBLE.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registers slot 0 with the current LiveData, even when null, replacing the
                    // earlier registration, so a swapped view model stops feeding old values here.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        booleanLiveDataGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(booleanLiveDataGetValue);
                // Bits 0x100 and 0x80 record which branch of the visibility choice was taken;
                // nothing later in this pass reads them.
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The company text comes from enterpriseInfo; if the view model, the LiveData value or
            // the name is null, the string stays null and null is passed to setText.
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.enterpriseInfo
                        viewModelEnterpriseInfo = viewModel.getEnterpriseInfo();
                    }
                    updateLiveDataRegistration(2, viewModelEnterpriseInfo);


                    if (viewModelEnterpriseInfo != null) {
                        // read viewModel.enterpriseInfo.getValue()
                        viewModelEnterpriseInfoGetValue = viewModelEnterpriseInfo.getValue();
                    }


                    if (viewModelEnterpriseInfoGetValue != null) {
                        // read viewModel.enterpriseInfo.getValue().name
                        viewModelUserInfoEnterpriseInfoName = viewModelEnterpriseInfoGetValue.getName();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userInfo
                        viewModelUserInfo = viewModel.getUserInfo();
                    }
                    // Registered as slot 3, so a new userInfo value comes back through
                    // onChangeViewModelUserInfo and sets 0x8.
                    updateLiveDataRegistration(3, viewModelUserInfo);


                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                    }


                    // nickName and postName come from the same ContactUserBean, so both stay null
                    // when userInfo holds no value.
                    if (viewModelUserInfoGetValue != null) {
                        // read viewModel.userInfo.getValue().nickName
                        viewModelUserInfoNickName = viewModelUserInfoGetValue.getNickName();
                        // read viewModel.userInfo.getValue().postName
                        viewModelUserInfoPostName = viewModelUserInfoGetValue.getPostName();
                    }
            }
        }
        // Views are written only after all reads, each under the same mask that guarded the read
        // of its value.
        if ((dirtyFlags & 0x61L) != 0) {

            this.llLoading.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener is set only on a full invalidate (0x40); mCallback30 is created once in
            // the constructor and never replaced.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView4, mCallback30);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompany, viewModelUserInfoEnterpriseInfoName);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, viewModelUserInfoNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, viewModelUserInfoPostName);
        }
        // Runs the include's pending bindings as part of this pass.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.login.LoginUserInfoFragment.ProxyClick click = mClick;
        //  click != null
        boolean clickJavaLangObjectNull = false;


        // sourceId is not checked because mCallback30, source id 1, is the only callback created
        // here; a tap before setClick, or after it is set to null, does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.clickNext();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
