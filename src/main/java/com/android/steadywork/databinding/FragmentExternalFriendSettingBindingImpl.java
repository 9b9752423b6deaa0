/*
 * Binds the external-friend-settings layout to an ExternalFriendSettingViewModel and a ProxyClick
 * handler. The two UniversalIconTextItemView rows take their colours from the themeColor LiveData
 * and their visibility from two BooleanObservableFields, and a divider view between them shows
 * only when both rows do. Setters and change callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then snapshots the bits, reads only the values those bits call for,
 * derives the visibilities and writes only the affected views. Taps go through two listener
 * objects built once with source ids 1 and 2, which match the cases of _internalCallbackOnClick.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentExternalFriendSettingBindingImpl extends FragmentExternalFriendSettingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title and the card need ids here; slots 0 to 3 are tagged views, and slot 2 is
        // the plain View used as the divider.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 4);
        sViewsWithIds.put(R.id.llCard, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback463;
    @Nullable
    private final android.view.View.OnClickListener mCallback462;

    public FragmentExternalFriendSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, with llCard at slot 5 as the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentExternalFriendSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: themeColor is 0, showItemPermissionManager is 1 and
        // showItemGroupManager is 2, the ids that onFieldChange switches on.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[4]
            );
        this.bgLayout.setTag(null);
        this.itemGroupManager.setTag(null);
        this.itemPermissionManager.setTag(null);
        // The divider has no field in the base class, so it is kept here for executeBindings.
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback463 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback462 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x20 alone; that bit lies in every mask tested in
                // executeBindings, so a full pass follows, including the listener attachment that
                // nothing else triggers.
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
        // Id 5 goes to setClick and id 13 to setViewModel, the same ids those setters pass to
        // notifyPropertyChanged; any other id returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.friend.ExternalFriendSettingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ExternalFriendSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.friend.ExternalFriendSettingFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 is in none of the masks that executeBindings tests, so a new click handler
            // causes no view writes; taps pick it up from mClick directly.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ExternalFriendSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in the 0x31, 0x32 and 0x36 masks, so a new view model re-reads and
            // re-registers all three observed values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration order in executeBindings: 0 for themeColor, 1 for
        // showItemPermissionManager and 2 for showItemGroupManager.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelShowItemPermissionManager((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelShowItemGroupManager((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the three handlers sets only its own flag and only for fieldId 0; any other id
     * returns false.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowItemPermissionManager(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowItemPermissionManager, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowItemGroupManager(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelShowItemGroupManager, int fieldId) {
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
            // Snapshotting and clearing under the lock means a change during this pass sets new
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTextColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.ExternalFriendSettingViewModel viewModel = mViewModel;
        int intViewModelShowItemGroupManagerViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowItemGroupManagerGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowItemGroupManager = null;
        int viewModelThemeColorDividerColor = 0;
        int viewModelThemeColorTextDarkColor = 0;
        java.lang.Boolean viewModelShowItemPermissionManagerGet = null;
        int intViewModelShowItemPermissionManagerViewVISIBLEViewGONE = 0;
        boolean viewModelShowItemGroupManagerBoolean = false;
        int intViewModelShowItemGroupManagerViewGONEViewVISIBLE = 0;
        boolean viewModelShowItemPermissionManagerGetBoolean = false;
        boolean viewModelShowItemGroupManagerAndPermissionManager = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelShowItemPermissionManager = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // 0x37 covers every source bit; derived bits from 0x40 upward are added only to this local
        // copy, never to mDirtyFlags.
        if ((dirtyFlags & 0x37L) != 0) {


            // Theme colours are read when themeColor, the view model or a full refresh is flagged;
            // each colour stays 0 if the view model, the LiveData or its value is null.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Points local field 0 at the current LiveData, or at null when there is no
                    // view model.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    if (viewModelThemeColorValue != null) {
                        // read viewModel.themeColor.getValue().getTextColor()
                        viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                        // read viewModel.themeColor.getValue().getDividerColor()
                        viewModelThemeColorDividerColor = viewModelThemeColorValue.getDividerColor();
                        // read viewModel.themeColor.getValue().getTextDarkColor()
                        viewModelThemeColorTextDarkColor = viewModelThemeColorValue.getTextDarkColor();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showItemPermissionManager
                        viewModelShowItemPermissionManager = viewModel.getShowItemPermissionManager();
                    }
                    // Registers the current field as local field 1, so that its change
                    // notifications arrive in onFieldChange with id 1.
                    updateRegistration(1, viewModelShowItemPermissionManager);


                    if (viewModelShowItemPermissionManager != null) {
                        // read viewModel.showItemPermissionManager.get()
                        viewModelShowItemPermissionManagerGet = viewModelShowItemPermissionManager.get();
                    }


                    // A null field or a null value unboxes to false, which hides the permission
                    // row.
                    viewModelShowItemPermissionManagerGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowItemPermissionManagerGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelShowItemPermissionManagerGetBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.showItemPermissionManager.get() ? View.VISIBLE : View.GONE
                    intViewModelShowItemPermissionManagerViewVISIBLEViewGONE = ((viewModelShowItemPermissionManagerGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The mask includes the permission bit 0x2 because a permission change on its own
            // still needs the group value to recompute the divider.
            if ((dirtyFlags & 0x36L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showItemGroupManager
                        viewModelShowItemGroupManager = viewModel.getShowItemGroupManager();
                    }
                    updateRegistration(2, viewModelShowItemGroupManager);


                    if (viewModelShowItemGroupManager != null) {
                        // read viewModel.showItemGroupManager.get()
                        viewModelShowItemGroupManagerGet = viewModelShowItemGroupManager.get();
                    }


                    viewModelShowItemGroupManagerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowItemGroupManagerGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelShowItemGroupManagerBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x36L) != 0) {
                    if(viewModelShowItemGroupManagerBoolean) {
                            // 0x200 makes the later block fetch the permission value when the 0x32
                            // block above was skipped.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.showItemGroupManager.get() ? View.VISIBLE : View.GONE
                    intViewModelShowItemGroupManagerViewGONEViewVISIBLE = ((viewModelShowItemGroupManagerBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished

        // the permission manager flag is only needed for the divider when the group manager is shown
        if ((dirtyFlags & 0x200L) != 0) {

                // Example: with only 0x4 dirty and the group shown, the permission value was not
                // read above, so it is read here; otherwise the AND below would use false and hide
                // the divider.
                if (viewModel != null) {
                    // read viewModel.showItemPermissionManager
                    viewModelShowItemPermissionManager = viewModel.getShowItemPermissionManager();
                }
                updateRegistration(1, viewModelShowItemPermissionManager);


                if (viewModelShowItemPermissionManager != null) {
                    // read viewModel.showItemPermissionManager.get()
                    viewModelShowItemPermissionManagerGet = viewModelShowItemPermissionManager.get();
                }


                viewModelShowItemPermissionManagerGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowItemPermissionManagerGet);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelShowItemPermissionManagerGetBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // When the group is hidden, the permission value may be unread and stay false, which does
        // no harm because && already yields false.
        if ((dirtyFlags & 0x36L) != 0) {

                // read viewModel.showItemGroupManager.get() && viewModel.showItemPermissionManager.get()
                viewModelShowItemGroupManagerAndPermissionManager = (viewModelShowItemGroupManagerBoolean) && (viewModelShowItemPermissionManagerGetBoolean);
            if((dirtyFlags & 0x36L) != 0) {
                if(viewModelShowItemGroupManagerAndPermissionManager) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.showItemGroupManager.get() && viewModel.showItemPermissionManager.get() ? View.VISIBLE : View.GONE
                intViewModelShowItemGroupManagerViewVISIBLEViewGONE = ((viewModelShowItemGroupManagerAndPermissionManager) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Only full refreshes attach the listeners: mCallback462 (id 1) to itemGroupManager
            // and mCallback463 (id 2) to itemPermissionManager.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemGroupManager, mCallback462);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemPermissionManager, mCallback463);
        }
        // 0x34 leaves out the permission bit because this row's visibility depends only on the
        // group value.
        if ((dirtyFlags & 0x34L) != 0) {

            this.itemGroupManager.setVisibility(intViewModelShowItemGroupManagerViewGONEViewVISIBLE);
        }
        // All colours are written together; the divider view gets the divider colour as a drawable
        // background, and only itemGroupManager gets a bottom-line colour.
        if ((dirtyFlags & 0x31L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.itemGroupManager, viewModelThemeColorDividerColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiRightImageTint(this.itemGroupManager, viewModelThemeColorTextDarkColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemGroupManager, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiRightImageTint(this.itemPermissionManager, viewModelThemeColorTextDarkColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemPermissionManager, viewModelThemeColorTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorDividerColor));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.itemPermissionManager.setVisibility(intViewModelShowItemPermissionManagerViewVISIBLEViewGONE);
        }
        // The divider shows only when both rows are visible; for example, group true and
        // permission false give GONE.
        if ((dirtyFlags & 0x36L) != 0) {

            this.mboundView2.setVisibility(intViewModelShowItemGroupManagerViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids match those given to the listeners in the constructor, 1 for the group manager row
        // and 2 for the permission manager row; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.friend.ExternalFriendSettingFragment.ProxyClick click = mClick;



                // mClick is read at tap time, so a tap before setClick, or after setClick(null),
                // does nothing instead of throwing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoGroupManager();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.friend.ExternalFriendSettingFragment.ProxyClick click = mClick;



                // Same null check as case 1, so the permission row is likewise ignored while no
                // handler is set.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoPermissionManager();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel.showItemPermissionManager
        flag 2 (0x4L): viewModel.showItemGroupManager
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.showItemGroupManager.get() is false (item visibility)
        flag 7 (0x80L): viewModel.showItemGroupManager.get() is true (item visibility)
        flag 8 (0x100L): viewModel.showItemGroupManager.get() is false (divider)
        flag 9 (0x200L): viewModel.showItemGroupManager.get() is true (divider)
        flag 10 (0x400L): viewModel.showItemGroupManager.get() && viewModel.showItemPermissionManager.get() is false
        flag 11 (0x800L): viewModel.showItemGroupManager.get() && viewModel.showItemPermissionManager.get() is true
        flag 12 (0x1000L): viewModel.showItemPermissionManager.get() is false
        flag 13 (0x2000L): viewModel.showItemPermissionManager.get() is true
    flag mapping end*/
}
