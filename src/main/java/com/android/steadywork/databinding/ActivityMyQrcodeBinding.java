/*
 * Exposes the views of the activity_my_qrcode layout as public final fields and carries a bindable
 * click proxy and view model for a subclass to apply. Instances come from an inflate overload,
 * which inflates that layout, or from bind, which wraps a view already inflated from it. Every
 * path goes through ViewDataBinding with this layout's resource id and casts the result to this
 * type. setClick and setViewModel are abstract, so storing the values and scheduling a rebind
 * belong to the implementing subclass, while the getters only read back the protected fields.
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
import com.android.steadywork.ui.activity.MyQRCodeActivity;
import com.android.steadywork.viewmodel.state.MyQRCodeViewModel;
import com.lihang.ShadowLayout;
import com.yz.fastimage.FastImageView;

public abstract class ActivityMyQrcodeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnSave;

    @NonNull
    public final LinearLayout btnShare;

    @NonNull
    public final ConstraintLayout clCard;

    @NonNull
    public final ConstraintLayout clMyInfo;

    @NonNull
    public final FastImageView enterpriseIcon;

    @NonNull
    public final TextView enterpriseText;

    @NonNull
    public final FastImageView imgHeader;

    @NonNull
    public final FastImageView imgMyQrCode;

    @NonNull
    public final FastImageView ivClose;

    @NonNull
    public final LinearLayout layoutActions;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ConstraintLayout viewTopBg;

    /**
     * Stays null until setClick supplies a value; subclasses read and write it directly.
     */
    @Bindable
    protected MyQRCodeActivity.ProxyClick mClick;

    /**
     * Holds the view model given to setViewModel; it may be null.
     */
    @Bindable
    protected MyQRCodeViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the implementing subclass
     * tracks. The view arguments are positional and are stored unchanged, so their order must
     * match the order the subclass passes them in.
     */
    public ActivityMyQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout btnSave, LinearLayout btnShare, ConstraintLayout clCard, ConstraintLayout clMyInfo,
            FastImageView enterpriseIcon, TextView enterpriseText, FastImageView imgHeader,
            FastImageView imgMyQrCode, FastImageView ivClose, LinearLayout layoutActions,
            ShadowLayout shadowLayout, View statusBar, ConstraintLayout titleLayout, TextView tvDesc,
            TextView tvNickName, TextView tvPosition, TextView tvTitle, ConstraintLayout viewTopBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.clCard = clCard;
        this.clMyInfo = clMyInfo;
        this.enterpriseIcon = enterpriseIcon;
        this.enterpriseText = enterpriseText;
        this.imgHeader = imgHeader;
        this.imgMyQrCode = imgMyQrCode;
        this.ivClose = ivClose;
        this.layoutActions = layoutActions;
        this.shadowLayout = shadowLayout;
        this.statusBar = statusBar;
        this.titleLayout = titleLayout;
        this.tvDesc = tvDesc;
        this.tvNickName = tvNickName;
        this.tvPosition = tvPosition;
        this.tvTitle = tvTitle;
        this.viewTopBg = viewTopBg;
    }

    /**
     * Returns the last value given to setClick, or null before any.
     */
    @Nullable
    public MyQRCodeActivity.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Returns the last value given to setViewModel, or null before any.
     */
    @Nullable
    public MyQRCodeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClick(@Nullable MyQRCodeActivity.ProxyClick Click);

    public abstract void setViewModel(@Nullable MyQRCodeViewModel ViewModel);

    /**
     * With attachToRoot true, the inflated layout is added to root. With false, root is used only
     * for layout parameters.
     */
    @NonNull
    public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root view, for example
     * through setContentView.
     */
    @NonNull
    public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the supplied component instead of the default. The three-argument overload forwards
     * here with DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMyQrcodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_qrcode, root, attachToRoot, component);
    }

    /**
     * Works like the one-argument inflate but with an explicit binding component, and the result
     * always has a null parent and is left unattached.
     */
    @Deprecated
    @NonNull
    public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityMyQrcodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_qrcode, null, false, component);
    }

    /**
     * Expects the root view of an inflated activity_my_qrcode layout and uses the default binding
     * component.
     */
    public static ActivityMyQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up or creates the binding for the view by way of the activity_my_qrcode layout id,
     * then casts it to this type.
     */
    @Deprecated
    public static ActivityMyQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMyQrcodeBinding)bind(component, view, R.layout.activity_my_qrcode);
    }
}
