/*
 * Abstract data-binding class for the subscription user row, holding final references to its
 * creator icon, button image, header image, header container and name text. Every static bind and
 * inflate overload ends in ViewDataBinding's bind or inflateInternal with the
 * adapter_subscription_user layout, and uses DataBindingUtil's default component when none is
 * given. A concrete subclass supplies the view lookup and binding logic.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterSubscriptionUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView iconCreator;

  @NonNull
  public final FastImageView imgBtn;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvName;

  /**
   * Subclasses pass in the views they located, and _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  public AdapterSubscriptionUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView iconCreator, FastImageView imgBtn,
      FastImageView imgHeader, RelativeLayout rlHeader, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconCreator = iconCreator;
    this.imgBtn = imgBtn;
    this.imgHeader = imgHeader;
    this.rlHeader = rlHeader;
    this.tvName = tvName;
  }

  public static AdapterSubscriptionUserBinding bind(@NonNull View view) {
    // Uses the default component so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSubscriptionUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the result is
    // cast to this type.
    return (AdapterSubscriptionUserBinding)bind(component, view, R.layout.adapter_subscription_user);
  }

  @NonNull
  public static AdapterSubscriptionUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterSubscriptionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSubscriptionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding created for it.
    return (AdapterSubscriptionUserBinding)inflateInternal(inflater, R.layout.adapter_subscription_user, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterSubscriptionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterSubscriptionUserBinding)inflateInternal(inflater, R.layout.adapter_subscription_user,
        null, false, component);
  }
}
