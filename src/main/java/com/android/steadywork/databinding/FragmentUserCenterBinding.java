/*
 * Declares the view references and two bindable variables (a ProxyClick handler and a
 * UserCenterViewModel) for the fragment_user_center layout. The views come in through the
 * constructor once a concrete subclass has resolved them. Static factories either inflate that
 * layout or bind an already-inflated root view, and each returns an instance of this type.
 * Subclasses supply setClick and setViewModel, which store the values read back by getClick and
 * getViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.me.UserCenterFragment;
import com.android.steadywork.viewmodel.state.UserCenterViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentUserCenterBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bgLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ConstraintLayout clProfileRow;

    @NonNull
    public final ConstraintLayout clUserHeader;

    @NonNull
    public final ConstraintLayout clUserTextColumn;

    @NonNull
    public final UniversalIconTextItemView itemCompanyDocument;

    @NonNull
    public final UniversalIconTextItemView itemCompanyInvitation;

    @NonNull
    public final UniversalIconTextItemView itemFavorite;

    @NonNull
    public final UniversalIconTextItemView itemNamecard;

    @NonNull
    public final UniversalIconTextItemView itemPersonalInfo;

    @NonNull
    public final ConstraintLayout itemPersonalInfoLayout;

    @NonNull
    public final LinearLayout itemPersonalLayout;

    @NonNull
    public final UniversalIconTextItemView itemSettings;

    @NonNull
    public final FastImageView ivAvatar;

    @NonNull
    public final FastImageView ivOrgSwitch;

    @NonNull
    public final FastImageView ivPcStatus;

    @NonNull
    public final FastImageView ivQrShortcut;

    @NonNull
    public final LinearLayout layoutOrgSwitch;

    @NonNull
    public final LinearLayout layoutPcStatus;

    @Bindable
    protected UserCenterFragment.ProxyClick mClick;

    @Bindable
    protected UserCenterViewModel mViewModel;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final TextView tvOrgName;

    @NonNull
    public final TextView tvPcStatus;

    @NonNull
    public final TextView tvUserName;

    /**
     * The caller must pass views already taken from the layout in this parameter order.
     * _localFieldCount sizes the observable slots in the base class.
     */
    public FragmentUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout bgLayout, LinearLayout bottomLayout, ConstraintLayout clProfileRow,
        ConstraintLayout clUserHeader, ConstraintLayout clUserTextColumn,
        UniversalIconTextItemView itemCompanyDocument, UniversalIconTextItemView itemCompanyInvitation,
        UniversalIconTextItemView itemFavorite, UniversalIconTextItemView itemNamecard,
        UniversalIconTextItemView itemPersonalInfo, ConstraintLayout itemPersonalInfoLayout,
        LinearLayout itemPersonalLayout, UniversalIconTextItemView itemSettings, FastImageView ivAvatar,
        FastImageView ivOrgSwitch, FastImageView ivPcStatus, FastImageView ivQrShortcut,
        LinearLayout layoutOrgSwitch, LinearLayout layoutPcStatus, LinearLayout topLayout, TextView tvOrgName,
        TextView tvPcStatus, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.bottomLayout = bottomLayout;
        this.clProfileRow = clProfileRow;
        this.clUserHeader = clUserHeader;
        this.clUserTextColumn = clUserTextColumn;
        this.itemCompanyDocument = itemCompanyDocument;
        this.itemCompanyInvitation = itemCompanyInvitation;
        this.itemFavorite = itemFavorite;
        this.itemNamecard = itemNamecard;
        this.itemPersonalInfo = itemPersonalInfo;
        this.itemPersonalInfoLayout = itemPersonalInfoLayout;
        this.itemPersonalLayout = itemPersonalLayout;
        this.itemSettings = itemSettings;
        this.ivAvatar = ivAvatar;
        this.ivOrgSwitch = ivOrgSwitch;
        this.ivPcStatus = ivPcStatus;
        this.ivQrShortcut = ivQrShortcut;
        this.layoutOrgSwitch = layoutOrgSwitch;
        this.layoutPcStatus = layoutPcStatus;
        this.topLayout = topLayout;
        this.tvOrgName = tvOrgName;
        this.tvPcStatus = tvPcStatus;
        this.tvUserName = tvUserName;
    }

    /**
     * The implementation is expected to store the handler in mClick and to schedule a rebind.
     */
    public abstract void setClick(@Nullable UserCenterFragment.ProxyClick click);

    /**
     * The implementation is expected to store the model in mViewModel and to schedule a rebind.
     */
    public abstract void setViewModel(@Nullable UserCenterViewModel viewModel);

    @Nullable
    public UserCenterFragment.ProxyClick getClick() {
        return mClick;
    }

    @Nullable
    public UserCenterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent and keeps the caller's parent and
        // attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_user_center through the base class, which creates the concrete binding
        // for that layout.
        return ViewDataBinding.<FragmentUserCenterBinding>inflateInternal(inflater,
            R.layout.fragment_user_center, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes no parent, so the root is not attached and has no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false means the caller must add the returned root view
        // to a container.
        return ViewDataBinding.<FragmentUserCenterBinding>inflateInternal(inflater,
            R.layout.fragment_user_center, null, false, component);
    }

    public static FragmentUserCenterBinding bind(@NonNull View view) {
        // The view should be the root of an inflated fragment_user_center layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding for this layout id, and the result is cast down to
        // this type.
        return (FragmentUserCenterBinding)bind(component, view, R.layout.fragment_user_center);
    }
}
