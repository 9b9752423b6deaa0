/*
 * Binds the user-center layout to a click proxy and a UserMainViewModel. It recolours the profile
 * row, the top layout and two icon-text items from the view model's theme-colour LiveData, and
 * sends taps on those two items to the proxy. The setters and the LiveData observer only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and applies only the groups they touch. The two click listeners are built once in the
 * constructor, attached on the pass that follows invalidateAll (bit 0x8), and call back into
 * _internalCallbackOnClick with an id that picks the proxy method.
 */
package com.android.steadywork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

public class FragmentUserMainUserCenterBindingImpl extends FragmentUserMainUserCenterBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to fixed slots in the bindings array so views that carry no expressions
        // can still be handed to the superclass. Slots 0 to 4 are absent here because those views
        // are found through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_layout, 5);
        sViewsWithIds.put(R.id.clUserHeader, 6);
        sViewsWithIds.put(R.id.iv_avatar, 7);
        sViewsWithIds.put(R.id.cl_user_text_column, 8);
        sViewsWithIds.put(R.id.tv_user_name, 9);
        sViewsWithIds.put(R.id.layout_org_switch, 10);
        sViewsWithIds.put(R.id.tv_org_name, 11);
        sViewsWithIds.put(R.id.iv_org_switch, 12);
        sViewsWithIds.put(R.id.iv_qr_shortcut, 13);
        sViewsWithIds.put(R.id.item_personal_info_layout, 14);
        sViewsWithIds.put(R.id.item_personal_layout, 15);
        sViewsWithIds.put(R.id.bottomLayout, 16);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentUserMainUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover indices 0 through 16: the tagged views 0–4 plus the id-mapped
        // views 5–16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentUserMainUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding tracks, which is only themeColor at
        // local id 0. Each cast must line up with the superclass constructor's parameter order or
        // the wrong view lands in a field.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            );
        // Once the bound views sit in their slots, their tags are cleared.
        this.clProfileRow.setTag(null);
        this.itemCompanyInvitation.setTag(null);
        this.itemSettings.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.topLayout.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Must run after both callbacks exist, since the pass it schedules attaches them to the
        // items.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is the only bit that attaches the listeners, and it
                // also falls inside the 0xd mask, so one pass both themes the views and wires the
                // clicks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from setClick, counts as pending even though that bit
            // drives no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 select click and viewModel; any other id leaves state untouched and returns
        // false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.usermain.UserMainUserCenterFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UserMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.usermain.UserMainUserCenterFragment.ProxyClick Click) {
        // Bit 0x2 matches neither the 0xd nor the 0x8 check, so no views change. The callbacks
        // read mClick when tapped, so the new proxy takes effect on the next tap.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UserMainViewModel ViewModel) {
        // Bit 0x4 is inside the 0xd mask, so the next pass reads themeColor from the new view
        // model and moves the observer onto it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the LiveData registered in executeBindings through
                // updateLiveDataRegistration(0, ...).
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 means the whole value changed. Marking 0x1 and returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a change that arrives during the
        // pass sets new bits and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        com.android.steadywork.viewmodel.state.UserMainViewModel viewModel = mViewModel;
        // These zeros remain when the view model, its LiveData or the current value is null. A
        // zero colour becomes a fully transparent ColorDrawable.
        int viewModelThemeColorCardBgColor = 0;
        int viewModelThemeColorThemeColor = 0;
        int viewModelThemeColorTextColor = 0;

        // 0xd is 0x1 | 0x4 | 0x8. For example, after only setClick the flags are 0x2, and 0x2 &
        // 0xd is 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when viewModel is null. Registering null drops the observer on any
                // previous LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().cardBgColor
                    viewModelThemeColorCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                    // read viewModel.themeColor.getValue().textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The theme colour fills both header areas, while the card background and text colours
            // go to the two items.
            ViewBindingAdapter.setBackground(this.clProfileRow, Converters.convertColorToDrawable(viewModelThemeColorThemeColor));
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemCompanyInvitation, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemCompanyInvitation, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiStartFillColor(this.itemSettings, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemSettings, viewModelThemeColorTextColor);
            ViewBindingAdapter.setBackground(this.topLayout, Converters.convertColorToDrawable(viewModelThemeColorThemeColor));
        }
        // Only invalidateAll sets 0x8, so the listeners are attached on that pass and not
        // re-attached on theme changes.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemCompanyInvitation, mCallback5);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemSettings, mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The sourceId is the number given to each callback in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.usermain.UserMainUserCenterFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // click.gotoSetting()
                    click.gotoSetting();
                }
                break;
            }
            // Tapping the company invitation item arrives here. With no proxy set, the tap does
            // nothing.
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.usermain.UserMainUserCenterFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    // click.companyInvitation()
                    click.companyInvitation();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
