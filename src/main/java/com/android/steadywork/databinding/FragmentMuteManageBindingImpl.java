/*
 * Concrete binding that ties the mute-all flag of MuteManageViewModel to a switch and a tip text,
 * applies theme colors to the switch row, and sends switch clicks to ProxyClick.muteAll. It
 * observes three slots: the isMuteAll field twice, at slot 0 for the tip text and slot 2 for the
 * switch state, and the theme color LiveData at slot 1. Each change sets a dirty bit (0x1, 0x2,
 * 0x4 for the slots, 0x8 for click, 0x10 for the view model, 0x20 for a full invalidation), and
 * executeBindings runs only the blocks whose masks include a set bit. The click listener is
 * installed once, on full invalidation, as a callback that reads mClick when it fires.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentMuteManageBindingImpl extends FragmentMuteManageBinding implements com.android.steadywork.generated.callback.Runnable.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.rv_user, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Single click callback, created in the constructor with this binding as its listener and
     * source id 1.
     */
    @Nullable
    private final java.lang.Runnable mCallback7;

    public FragmentMuteManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, the two tagged views at 1 and 2, and the id-mapped views at 3 to
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMuteManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves the observable slots 0, 1 and 2 used by onFieldChange.
        super(bindingComponent, root, 3
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags mapBindings used to find the views with bound expressions.
        this.invitationConfirmation.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvProhibitionUserTip.setTag(null);
        // Stores this binding on the root so a later bind of the same view returns it.
        setRootTag(root);
        // Created before invalidateAll so the first pass can hand it to the switch click adapter.
        mCallback7 = new com.android.steadywork.generated.callback.Runnable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask below, so the first pass after construction runs every
                // block, including the click listener install that only 0x20 triggers.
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

    /**
     * Id 5 goes to setClick and 13 to setViewModel; other ids return false so the caller knows
     * this layout lacks them.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.chat.MuteManageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MuteManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.chat.MuteManageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 appears in no mask in executeBindings, so a new click handler triggers no view
            // update; the callback picks up mClick when the switch is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MuteManageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in the 0x31, 0x32 and 0x34 masks, so a new view model refreshes the tip
            // text, the colors and the switch state.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 2 both watch the same isMuteAll field, so one change to it reports twice and
        // sets both 0x1 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMuteAll((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeMuteAllForTip((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMuteAll(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsMuteAll, int fieldId) {
        // fieldId 0 signals a whole-value change of the observable; other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A LiveData emission reports fieldId 0; 0x2 triggers the color block on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMuteAllForTip(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField muteAllForTip, int fieldId) {
        // Same field as slot 0, but the 0x4 bit drives the switch checked state instead of the tip
        // text.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so a change arriving during this pass sets fresh
            // bits and causes another pass.
            mDirtyFlags = 0;
        }
        boolean viewModelIsMuteAllGet = false;
        java.lang.String integerResOfViewModelIsMuteAllGetViewModelIsMuteAllBooleanRStringNotProhibitionUserProhibitionUser = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsMuteAll = null;
        int viewModelThemeColorGetTextPrimaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorGetThemeColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        boolean viewModelIsMuteAllGetViewModelIsMuteAllBoolean = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsMuteAll2 = null;
        com.android.steadywork.viewmodel.state.MuteManageViewModel viewModel = mViewModel;

        // 0x37 joins the three slot bits with 0x10 and 0x20; a change only to the click handler
        // (0x8) skips all reads. Example: isMuteAll flips, setting 0x1 and 0x4, so dirtyFlags 0x5
        // runs the tip text (0x5 & 0x31 = 0x1) and switch (0x5 & 0x34 = 0x4) blocks but not the
        // colors (0x5 & 0x32 = 0).
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMuteAll
                        viewModelIsMuteAll = viewModel.isMuteAll();
                    }
                    // Keeps slot 0 observing the current view model's field; null unregisters the
                    // previous one.
                    updateRegistration(0, viewModelIsMuteAll);


                    // read ViewModel.isMuteAll.get()
                    viewModelIsMuteAllGet = ViewDataBinding.safeUnbox(viewModelIsMuteAll != null ? viewModelIsMuteAll.get() : null);
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelIsMuteAllGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read ViewModel.isMuteAll.get() ? @string/not_prohibition_user : @string/prohibition_user
                    integerResOfViewModelIsMuteAllGetViewModelIsMuteAllBooleanRStringNotProhibitionUserProhibitionUser = ((viewModelIsMuteAllGet) ? (tvProhibitionUserTip.getResources().getString(R.string.not_prohibition_user)) : (tvProhibitionUserTip.getResources().getString(R.string.prohibition_user)));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Moves the slot 1 observer to the current LiveData, or drops it when the view
                    // model is null.
                    updateLiveDataRegistration(1, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // With no theme value yet both colors stay 0, a fully transparent ARGB value,
                    // when passed to the adapters.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().getTextPrimaryColor()
                        viewModelThemeColorGetTextPrimaryColor = viewModelThemeColorGetValue.getTextPrimaryColor();
                        // read viewModel.themeColor.getValue().getThemeColor()
                        viewModelThemeColorGetThemeColor = viewModelThemeColorGetValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMuteAll
                        viewModelIsMuteAll2 = viewModel.isMuteAll();
                    }
                    // Registers the same isMuteAll field in slot 2 so the switch state updates
                    // through its own dirty bit.
                    updateRegistration(2, viewModelIsMuteAll2);


                    // read ViewModel.isMuteAll.get()
                    viewModelIsMuteAllGetViewModelIsMuteAllBoolean = ViewDataBinding.safeUnbox(viewModelIsMuteAll2 != null ? viewModelIsMuteAll2.get() : null);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelIsMuteAllGetViewModelIsMuteAllBoolean) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
            }
        }

        // Only a full invalidation installs the click callback; later rebinds leave it as it is.
        if ((dirtyFlags & 0x20L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiOnSwitchClick(
                this.invitationConfirmation, mCallback7);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchChecked(
                this.invitationConfirmation, viewModelIsMuteAllGetViewModelIsMuteAllBoolean);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSwitchTrackOnColor(
                this.invitationConfirmation, viewModelThemeColorGetThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(
                this.invitationConfirmation, viewModelThemeColorGetTextPrimaryColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProhibitionUserTip, integerResOfViewModelIsMuteAllGetViewModelIsMuteAllBooleanRStringNotProhibitionUserProhibitionUser);
        }
    }
    /**
     * Ignores sourceId, since this binding creates one callback, with id 1. Reads mClick into a
     * local once so a concurrent setClick cannot change it between the null check and the call.
     */
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        com.android.steadywork.ui.fragment.chat.MuteManageFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        clickJavaLangObjectNull = (click) != (null);
        // With no click handler set, the switch click does nothing instead of throwing.
        if (clickJavaLangObjectNull) {


            click.muteAll();
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x20 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
