/*
 * Binds the group manager fragment's nine views to a click proxy and a group manager view model,
 * and keeps them in sync. Setters and field-change callbacks record what changed as bits in
 * mDirtyFlags, then ask for a rebind. executeBindings takes those bits under the lock, clears
 * them, and then reads only the matching view-model inputs: theme colors, member type and the
 * auto-join flag. It pushes those values into the views, and on a full rebind it also attaches the
 * click listeners. Every click or switch callback carries a source id, and the matching
 * _internalCallback method routes it to whichever proxy is set at that moment.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGroupManagerBindingImpl extends FragmentGroupManagerBinding implements com.android.steadywork.generated.callback.Runnable.Listener, com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // titleLayout has no binding expression of its own, but it still needs a field, so its id
        // is registered here to place it at slot 8 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 8);
    }
    /**
     * Bits: 0x1 is the themeColor LiveData, 0x2 is myMemberType, 0x4 is allowAutoJoin, 0x8 is
     * click, 0x10 is viewModel and 0x20 is a full rebind. The starting value of -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final java.lang.Runnable mCallback514;
    @Nullable
    private final android.view.View.OnClickListener mCallback516;
    @Nullable
    private final android.view.View.OnClickListener mCallback518;
    @Nullable
    private final android.view.View.OnClickListener mCallback515;
    @Nullable
    private final android.view.View.OnClickListener mCallback517;

    public FragmentGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills 9 slots, indices 0 to 8, which the private
        // constructor then casts to the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: themeColor, myMemberType and
        // allowAutoJoin. It matches cases 0 to 2 in onFieldChange and the registration slots used
        // in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[7]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[4]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (android.view.View) bindings[5]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[3]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[8]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to locate the bound views are cleared now that each view has been assigned
        // to a field.
        this.bgLayout.setTag(null);
        this.disbandGroup.setTag(null);
        this.groupManagerUser.setTag(null);
        this.invitationConfirmation.setTag(null);
        this.line.setTag(null);
        this.prohibition.setTag(null);
        this.transferOfGroupOwner.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        // listeners
        mCallback514 = new com.android.steadywork.generated.callback.Runnable(this, 1);
        mCallback516 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback518 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback515 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback517 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        // The first rebind must carry the 0x20 bit, because that bit is the only thing that
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x20 is included in every mask that
                // executeBindings tests (0x37, 0x31, 0x32, 0x34 and 0x20). Every view update
                // therefore runs.
                mDirtyFlags = 0x20L;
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
        // These are the same ids that setClick and setViewModel pass to notifyPropertyChanged. Any
        // other id returns false, which tells the caller this layout has no such variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.GroupManagerFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.GroupManagerFragment.ProxyClick Click) {
        // The 0x8 bit appears in no executeBindings mask, so a new proxy changes no view. It takes
        // effect because each callback reads mClick at the moment of the click.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupManagerViewModel ViewModel) {
        // 0x10 is part of masks 0x31, 0x32 and 0x34, so a new view model re-reads all three
        // observed fields and moves their registrations onto its objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Returning true marks the binding dirty so that a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelMyMemberType((me.hgj.jetpackmvvm.callback.databind.IntObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelAllowAutoJoin((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0, meaning a change to the whole value, sets the bit. Any other property id
        // returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyMemberType(me.hgj.jetpackmvvm.callback.databind.IntObservableField ViewModelMyMemberType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllowAutoJoin(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelAllowAutoJoin, int fieldId) {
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
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views are being updated therefore sets fresh bits and triggers another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelAllowAutoJoinGet = null;
        com.android.steadywork.viewmodel.state.GroupManagerViewModel viewModel = mViewModel;
        int colorFore = 0;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelAllowAutoJoin = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGet = false;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        java.lang.Integer viewModelMyMemberTypeGet = null;
        int colorTextPrimary = 0;
        me.hgj.jetpackmvvm.callback.databind.IntObservableField viewModelMyMemberType = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMyMemberTypeGet = 0;
        boolean viewModelMyMemberTypeInt1 = false;
        int viewModelMyMemberTypeGetViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGetViewModelAllowAutoJoinInvert = false;
        int colorTextSecondary = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGet = null;

        // Reading from the view model happens only when one of its three fields, the view model
        // itself, or a full rebind is pending.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // The registration runs even when the value is null. Passing null drops any
                    // observer left on a previous view model's LiveData.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGet = viewModelThemeColor.getValue();
                    }


                    // With no view model or no theme value, all three colors stay 0, and 0 is then
                    // written to the switch and the text views.
                    if (viewModelThemeColorGet != null) {
                        // read viewModel.themeColor.getValue().getTextPrimaryColor()
                        colorTextPrimary = viewModelThemeColorGet.getTextPrimaryColor();
                        // read viewModel.themeColor.getValue().getTextSecondaryColor()
                        colorTextSecondary = viewModelThemeColorGet.getTextSecondaryColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        colorFore = viewModelThemeColorGet.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myMemberType
                        viewModelMyMemberType = viewModel.getMyMemberType();
                    }
                    updateRegistration(1, viewModelMyMemberType);


                    if (viewModelMyMemberType != null) {
                        // read viewModel.myMemberType.get()
                        viewModelMyMemberTypeGet = viewModelMyMemberType.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.myMemberType.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMyMemberTypeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMyMemberTypeGet);
                    // read viewModel.myMemberType.get() == 1
                    viewModelMyMemberTypeInt1 = androidxDatabindingViewDataBindingSafeUnboxViewModelMyMemberTypeGet == 1;


                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelMyMemberTypeInt1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                // Only a member type of exactly 1 makes disbandGroup, line and
                // transferOfGroupOwner VISIBLE. For example, 1 gives VISIBLE, while 0 or 2 gives
                // GONE.
                if(viewModelMyMemberTypeInt1) {
                        viewModelMyMemberTypeGetViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
                else {
                        viewModelMyMemberTypeGetViewGONEViewVISIBLE = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allowAutoJoin
                        viewModelAllowAutoJoin = viewModel.getAllowAutoJoin();
                    }
                    updateRegistration(2, viewModelAllowAutoJoin);


                    if (viewModelAllowAutoJoin != null) {
                        // read viewModel.allowAutoJoin.get()
                        viewModelAllowAutoJoinGet = viewModelAllowAutoJoin.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.allowAutoJoin.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAllowAutoJoinGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.allowAutoJoin.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGetViewModelAllowAutoJoinInvert = (!androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGet);
            }
        }
        // Visibility is written only when the member type, the view model or a full rebind
        // changed.
        if ((dirtyFlags & 0x32L) != 0) {

            this.disbandGroup.setVisibility(viewModelMyMemberTypeGetViewGONEViewVISIBLE);
            this.line.setVisibility(viewModelMyMemberTypeGetViewGONEViewVISIBLE);
            this.transferOfGroupOwner.setVisibility(viewModelMyMemberTypeGetViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full rebind, since the callback objects never change.
        // Clicks look up the current proxy at the time they happen.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.disbandGroup, mCallback518);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.groupManagerUser, mCallback516);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(this.invitationConfirmation, mCallback514);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.prohibition, mCallback515);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.transferOfGroupOwner, mCallback517);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(this.invitationConfirmation, androidxDatabindingViewDataBindingSafeUnboxViewModelAllowAutoJoinGetViewModelAllowAutoJoinInvert);
        }
        // The theme color drives the switch track, the primary text color drives the item text,
        // and the secondary color drives tvTips.
        if ((dirtyFlags & 0x31L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(this.invitationConfirmation, colorFore);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.invitationConfirmation, colorTextPrimary);
            this.tvTips.setTextColor(colorTextSecondary);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // A local copy ensures the null check and the call use the same proxy, even if setClick
        // runs on another thread in between.
        com.android.steadywork.ui.fragment.chat.GroupManagerFragment.ProxyClick click = mClick;


        clickJavaLangObjectNull = (click) != (null);
        // Clicks do nothing while no proxy is set.
        if (clickJavaLangObjectNull) {




            // Source id 1 never reaches this method because it belongs to the Runnable. Ids
            // outside 2 to 5 fall through and do nothing.
            switch(sourceId) {
                case 2: {
                    click.mute();
                    break;
                }
                case 3: {
                    click.groupManager();
                    break;
                }
                case 4: {
                    click.transferOfGroupOwner();
                    break;
                }
                case 5: {
                    click.disbandGroup();
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        com.android.steadywork.ui.fragment.chat.GroupManagerFragment.ProxyClick click = mClick;
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            // sourceId is not checked. The only Runnable this class creates has id 1, so every run
            // goes to invitationConfirmation.
            click.invitationConfirmation();
        }
    }
}
