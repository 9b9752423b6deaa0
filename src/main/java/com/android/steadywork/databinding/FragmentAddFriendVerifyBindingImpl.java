/*
 * Connects the add-friend verification screen's views to an AddFriendVerifyViewModel and a
 * ProxyClick handler, using the bitmask mDirtyFlags to track what must be redrawn. Setters and
 * observable-field callbacks set bits and request a rebind. executeBindings copies and clears the
 * mask under the lock, reads only the view-model values whose bits are set, and then pushes them
 * into the views. Text typed into etAuthenticationInformation flows back into the view model
 * through the inverse listener. The four click listeners report a source id to
 * _internalCallbackOnClick, which forwards the click to mClick when it is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAddFriendVerifyBindingImpl extends FragmentAddFriendVerifyBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts, so mapBindings gets nothing to inflate
     * as child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that carry an id but no binding expression to their slot in the bindings
        // array. Slots 12 to 16 here, plus slots 0 to 11 for the bound views, make up the 17
        // entries requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.topInfoLayout, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_firstName, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_gender, 16);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback289;
    @Nullable
    private final android.view.View.OnClickListener mCallback291;
    @Nullable
    private final android.view.View.OnClickListener mCallback292;
    @Nullable
    private final android.view.View.OnClickListener mCallback290;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAuthenticationInformationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every text change in etAuthenticationInformation, copying the current text into
        // viewModel.authenticationInformation; with no view model, or a null field, the edit is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.authenticationInformation.get()
            //         is viewModel.authenticationInformation.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAuthenticationInformation);
            // localize variables for thread safety
            // viewModel.authenticationInformation
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAuthenticationInformation = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.AddFriendVerifyViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAuthenticationInformation = viewModel.getAuthenticationInformation();

                // The set() call notifies the field's observers, which includes this binding
                // through slot 0, so onFieldChange marks bit 0x1 and the text is re-applied.
                if (viewModelAuthenticationInformation != null) {
                    // read viewModel.authenticationInformation.set((java.lang.String) callbackArg_0)
                    viewModelAuthenticationInformation.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated root and fills a 17-slot array with the views found through
     * the id map and the bound views' tags.
     */
    public FragmentAddFriendVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 is the number of observed local fields, slots 0 to 2, matching the cases in
     * onFieldChange. Each cast picks a bindings slot for the superclass field in declaration
     * order, so slots and order must stay in step with the layout.
     */
    private FragmentAddFriendVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Clears the tags on the bound views once they have been located, so the views do not keep
        // the markers used to find them.
        this.authenticationInformation.setTag(null);
        this.bgLayout.setTag(null);
        this.btnCall.setTag(null);
        this.btnSendMessage.setTag(null);
        this.etAuthenticationInformation.setTag(null);
        this.imgHeader.setTag(null);
        this.tvFirstName.setTag(null);
        this.tvLastName.setTag(null);
        this.tvLeaveOffice.setTag(null);
        this.tvLeaveOfficeDesc.setTag(null);
        this.viewSetUserAlias.setTag(null);
        this.yzLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback289 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback291 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback292 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback290 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x20, which is inside every mask tested in executeBindings (0x37, 0x30, 0x31,
        // 0x32, 0x34, 0x20), so the first pass reads every value and installs the listeners.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs: any pending bits are replaced by 0x20, which already forces
     * every block to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set; executeBindings sets the mask back to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 5 and 13 are the same ids that setClick and setViewModel pass to notifyPropertyChanged;
     * any other id returns false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.AddFriendVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is not in any mask that executeBindings tests, so no view changes. A new handler
     * still takes effect because the click callbacks read mClick at the moment of the click.
     */
    public void setClick(@Nullable com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x10 lies inside masks 0x30, 0x31, 0x32 and 0x34, so swapping the view model re-reads
     * every value and moves the observers onto the new model's fields.
     */
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.AddFriendVerifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateRegistration or
     * updateLiveDataRegistration: 0 is authenticationInformation, 1 is themeColor and 2 is
     * isLeaveOffice. Returning true asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAuthenticationInformation((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLeaveOffice((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAuthenticationInformation(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelAuthenticationInformation, int fieldId) {
        // Only fieldId 0 counts as a change to the field's value; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLeaveOffice(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsLeaveOffice, int fieldId) {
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
            // Copies the bits and zeroes them under the lock, so a change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelButtonText = null;
        java.lang.String viewModelAuthenticationInformationGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewGONEViewVISIBLE = 0;
        int viewModelIsVisibilityDelBtn = 0;
        com.android.steadywork.viewmodel.state.AddFriendVerifyViewModel viewModel = mViewModel;
        int viewModelIsVisibilityAlias = 0;
        int viewModelIsVisibilityVerify = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGet = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsLeaveOffice = null;
        java.lang.String viewModelButtonText1 = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAuthenticationInformation = null;
        java.lang.Boolean viewModelIsLeaveOfficeGet = null;
        int viewModelThemeColorGetTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGet = null;
        int viewModelThemeColorGetThemeColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewVISIBLEViewGONE = 0;
        int viewModelThemeColorGetTextPrimaryColor = 0;

        // 0x37 covers bits 0x1, 0x2, 0x4, 0x10 and 0x20, so when only the click handler changed
        // (0x8), no view-model reads happen.
        if ((dirtyFlags & 0x37L) != 0) {


            // These five values are plain getters with no observer, so they are re-read only when
            // the view model is replaced or everything is invalidated (0x10 or 0x20).
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                        // read viewModel.buttonText1
                        viewModelButtonText1 = viewModel.getButtonText1();
                    }

                    if (viewModel != null) {
                        // read viewModel.isVisibilityDelBtn
                        viewModelIsVisibilityDelBtn = viewModel.isVisibilityDelBtn();
                        // read viewModel.isVisibilityAlias
                        viewModelIsVisibilityAlias = viewModel.isVisibilityAlias();
                        // read viewModel.isVisibilityVerify
                        viewModelIsVisibilityVerify = viewModel.isVisibilityVerify();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.authenticationInformation
                        viewModelAuthenticationInformation = viewModel.getAuthenticationInformation();
                    }
                    // Moves the slot-0 observer onto the current field, or drops it when the field
                    // is null, so later set() calls arrive as onFieldChange(0, ...).
                    updateRegistration(0, viewModelAuthenticationInformation);


                    if (viewModelAuthenticationInformation != null) {
                        // read viewModel.authenticationInformation.get()
                        viewModelAuthenticationInformationGet = viewModelAuthenticationInformation.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Registers the LiveData in slot 1 so that new values reach onFieldChange(1,
                    // ...) and set bit 0x2.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGet = viewModelThemeColor.getValue();
                    }


                    // When there is no theme color or its value is null, all three colors stay 0,
                    // and the 0x32 block still applies them.
                    if (viewModelThemeColorGet != null) {
                        // read viewModel.themeColor.getValue().getTextPrimaryColor()
                        viewModelThemeColorGetTextPrimaryColor = viewModelThemeColorGet.getTextPrimaryColor();
                        // read viewModel.themeColor.getValue().getTextSecondaryColor()
                        viewModelThemeColorGetTextSecondaryColor = viewModelThemeColorGet.getTextSecondaryColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorGetThemeColor = viewModelThemeColorGet.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isLeaveOffice
                        viewModelIsLeaveOffice = viewModel.isLeaveOffice();
                    }
                    updateRegistration(2, viewModelIsLeaveOffice);


                    // A null field or a null value leaves viewModelIsLeaveOfficeGet null, which
                    // safeUnbox turns into false.
                    if (viewModelIsLeaveOffice != null) {
                        // read viewModel.isLeaveOffice.get()
                        viewModelIsLeaveOfficeGet = viewModelIsLeaveOffice.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLeaveOffice.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLeaveOfficeGet);
                // Bits 0x40 to 0x200 are set only in the local copy, to record which branch was
                // chosen as listed in the flag mapping; they are never written back to
                // mDirtyFlags.
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLeaveOffice.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLeaveOffice.get()) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // Secondary color goes to authenticationInformation and tvLeaveOfficeDesc. The primary
            // text color goes to btnCall, the input field and both name views. btnSendMessage
            // receives the theme color as its background through CustomBindAdapter.
            this.authenticationInformation.setTextColor(viewModelThemeColorGetTextSecondaryColor);
            this.btnCall.setTextColor(viewModelThemeColorGetTextPrimaryColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnSendMessage, viewModelThemeColorGetThemeColor);
            this.etAuthenticationInformation.setTextColor(viewModelThemeColorGetTextPrimaryColor);
            this.tvFirstName.setTextColor(viewModelThemeColorGetTextPrimaryColor);
            this.tvLastName.setTextColor(viewModelThemeColorGetTextPrimaryColor);
            this.tvLeaveOfficeDesc.setTextColor(viewModelThemeColorGetTextSecondaryColor);
        }
        // Bit 0x20 is set only by invalidateAll, so the click listeners and the text watcher are
        // installed on the first pass and are not reinstalled when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnCall, mCallback292);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSendMessage, mCallback291);
            // Only the after-change slot is filled, with the inverse listener. Each edit writes
            // the text into the view model, and the resulting rebind passes the same text back to
            // TextViewBindingAdapter.setText, which leaves the view alone when the contents are
            // unchanged, so the edit does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAuthenticationInformation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAuthenticationInformationandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.imgHeader, mCallback289);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewSetUserAlias, mCallback290);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // btnCall shows buttonText1 and btnSendMessage shows buttonText; their visibilities
            // come from different places, isVisibilityDelBtn here and isLeaveOffice below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCall, viewModelButtonText1);
            this.btnCall.setVisibility(viewModelIsVisibilityDelBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSendMessage, viewModelButtonText);
            this.viewSetUserAlias.setVisibility(viewModelIsVisibilityAlias);
            this.yzLayout.setVisibility(viewModelIsVisibilityVerify);
        }
        // With isLeaveOffice true, tvLeaveOffice and tvLeaveOfficeDesc become VISIBLE while
        // btnSendMessage and tvLastName become GONE; false gives the opposite.
        if ((dirtyFlags & 0x34L) != 0) {

            this.btnSendMessage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewGONEViewVISIBLE);
            this.tvLastName.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewGONEViewVISIBLE);
            this.tvLeaveOffice.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewVISIBLEViewGONE);
            this.tvLeaveOfficeDesc.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLeaveOfficeGetViewVISIBLEViewGONE);
        }
        // Applied whenever bit 0x1, 0x10 or 0x20 is set, so the text follows the field after a
        // set() call, a view-model swap or a full invalidation.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAuthenticationInformation, viewModelAuthenticationInformationGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids follow the listeners built in the constructor: 1 is imgHeader, 2 is
        // viewSetUserAlias, 3 is btnSendMessage and 4 is btnCall. While mClick is null, a click
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickPreviewAvatar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickSetUserAlias();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.addFriend();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.deleteApplication();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.authenticationInformation
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): viewModel.isLeaveOffice
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L), flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLeaveOffice.get()) is false
        flag 7 (0x80L), flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLeaveOffice.get()) is true
    flag mapping end*/
}
