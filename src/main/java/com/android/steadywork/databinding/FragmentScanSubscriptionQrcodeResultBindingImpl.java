/*
 * Connects a fragment's layout to a view model and a click handler, so that theme colours, a
 * header image URL, a member count text and a nickname flow into the views, and a button tap calls
 * back into the click object. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under a lock and updates
 * just the views whose masks match. The included title layout is a nested binding: it is
 * invalidated, checked for pending work, given the lifecycle owner and executed along with this
 * one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Listener is implemented so the shared click callback object created in the constructor can route
 * taps back to _internalCallbackOnClick with its source id.
 */
public class FragmentScanSubscriptionQrcodeResultBindingImpl extends FragmentScanSubscriptionQrcodeResultBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Root slot 0 includes the title layout, and its binding is stored at slot 5 of the
        // seven-element bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"}, 
            new int[] {5}, 
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bottom container has an id but no binding expressions, so it is only mapped into
        // slot 6 for the superclass field.
        sViewsWithIds.put(com.android.steadywork.R.id.cl_bottom, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * It is created once with source id 1 and attached to the send button only on a full
     * invalidation; it reads mClick at tap time.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public FragmentScanSubscriptionQrcodeResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentScanSubscriptionQrcodeResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 5 matches the local field ids 0 to 4 that onFieldChange dispatches on and
        // executeBindings registers with updateRegistration and updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on bound views once mapBindings has found them by those tags.
        this.btnSendMessage.setTag(null);
        this.imgHeader.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included binding as a child, so its changes come back through
        // onFieldChange with local id 1.
        setContainedBinding(this.titleLayout);
        this.tvMemberNum.setTag(null);
        this.tvNickname.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value with flag 0x80, which every mask in executeBindings
        // includes, so the first pass sets all views and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The nested title binding is invalidated separately, since its flags live in its own
        // object.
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
        // Pending work in the included layout counts too, so callers wait for both bindings.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 are the only variables this layout declares; any other id leaves state
        // untouched and returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.subscription.ScanSubscriptionQrcodeResultFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ScanSubscriptionQrcodeResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.subscription.ScanSubscriptionQrcodeResultFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x20 is in none of the masks in executeBindings, so a new click object changes
            // no view; taps already read mClick directly.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        // notifyPropertyChanged lets observers of this binding see the new click value before the
        // rebind runs.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ScanSubscriptionQrcodeResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x40 is in all four value masks, so swapping the view model re-reads and
            // re-registers every observed field.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the title layout's own LiveData bindings also get an owner to observe with.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration slots used in executeBindings; an unknown id returns
        // false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelHeaderImage((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelMember((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelNickname((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0, a change of the whole value, marks the flag; other property ids return
        // false.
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
    private boolean onChangeViewModelHeaderImage(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelHeaderImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMember(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelMember, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset inside the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.ScanSubscriptionQrcodeResultViewModel viewModel = mViewModel;
        java.lang.String viewModelMemberGet = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorGetBtnPrimaryColor = 0;
        java.lang.String viewModelHeaderImageGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelMember = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelHeaderImage = null;
        int viewModelThemeColorValueGetTextColor = 0;
        java.lang.String viewModelNicknameGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelNickname = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // 0xdd covers every flag except titleLayout (0x2) and click (0x20); neither needs a view
        // model read.
        if ((dirtyFlags & 0xddL) != 0) {


            // 0xc1 is themeColor, viewModel or full invalidation; for example a theme LiveData
            // change sets 0x1, so 0x1 & 0xc1 is non-zero and only this group runs.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                // Called even when the LiveData is null, so a previous registration in slot 0 is
                // dropped when the view model goes away.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // With no view model or no theme value both colours stay 0, which the block below
                // applies as a fully transparent colour.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().getBtnPrimaryColor()
                    viewModelThemeColorGetBtnPrimaryColor = viewModelThemeColorValue.getBtnPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorValueGetTextColor = viewModelThemeColorValue.getTextColor();
                }
            }
            // 0xc4 combines headerImage 0x4 with viewModel and full invalidation; member and
            // nickname below follow the same pattern with 0x8 and 0x10.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerImage
                        viewModelHeaderImage = viewModel.getHeaderImage();
                    }
                // Slot 2 must match case 2 of onFieldChange, or header changes would set the wrong
                // flag.
                updateRegistration(2, viewModelHeaderImage);


                if (viewModelHeaderImage != null) {
                    // read viewModel.headerImage.get()
                    viewModelHeaderImageGet = viewModelHeaderImage.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.member
                        viewModelMember = viewModel.getMember();
                    }
                updateRegistration(3, viewModelMember);


                if (viewModelMember != null) {
                    // read viewModel.member.get()
                    viewModelMemberGet = viewModelMember.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickname
                        viewModelNickname = viewModel.getNickname();
                    }
                updateRegistration(4, viewModelNickname);


                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
        }
        // Only full invalidation attaches the listener; the callback object never changes, so
        // later passes skip it.
        if ((dirtyFlags & 0x80L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSendMessage, mCallback);
        }
        // Uses the same mask as the read block above, so the colour values here are the ones just
        // read, not the zero defaults, whenever the view model is present.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnSendMessage, viewModelThemeColorGetBtnPrimaryColor);
            this.tvMemberNum.setTextColor(viewModelThemeColorValueGetTextColor);
            this.tvNickname.setTextColor(viewModelThemeColorValueGetTextColor);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindSubscriptionImageHeaderUrl(this.imgHeader, viewModelHeaderImageGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberNum, viewModelMemberGet);
        }
        // For example, a nickname change sets 0x10; 0x10 & 0xd0 is non-zero while the 0xc1, 0xc4
        // and 0xc8 tests fail, so only the nickname text is set again.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelNicknameGet);
        }
        // Runs the included title binding last, after this layout's own views are updated.
        executeBindingsOn(titleLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.subscription.ScanSubscriptionQrcodeResultFragment.ProxyClick click = mClick;



        // sourceId is not checked because 1 is the only callback id created here; with no click
        // object set, a tap does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.subscribe();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.headerImage
        flag 3 (0x8L): viewModel.member
        flag 4 (0x10L): viewModel.nickname
        flag 5 (0x20L): click
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
