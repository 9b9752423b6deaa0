/*
 * Holds typed references to the action button image, the header image, its container and the name
 * text of the adapter_not_mute_user layout. Static factories inflate that layout or attach to a
 * view already inflated from it. The overloads without a component route into the deprecated ones
 * with DataBindingUtil.getDefaultComponent(). AdapterNotMuteUserBindingImpl finds the four views
 * and passes them to the constructor.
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

public abstract class AdapterNotMuteUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgBtn;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvName;

  /**
   * imgBtn and imgHeader are both FastImageView, so AdapterNotMuteUserBindingImpl must keep this
   * parameter order: a swap would compile but wire each field to the other image.
   */
  public AdapterNotMuteUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgBtn, FastImageView imgHeader, RelativeLayout rlHeader, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBtn = imgBtn;
    this.imgHeader = imgHeader;
    this.rlHeader = rlHeader;
    this.tvName = tvName;
  }

  /**
   * A non-null root supplies the layout params, and attachToRoot decides whether the inflated view
   * is added to root.
   */
  @NonNull
  public static AdapterNotMuteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterNotMuteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterNotMuteUserBinding>inflateInternal(inflater, R.layout.adapter_not_mute_user, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterNotMuteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params wait until a caller adds the view to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterNotMuteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterNotMuteUserBinding>inflateInternal(inflater, R.layout.adapter_not_mute_user, null, false, component);
  }

  /**
   * The view must be the root of an adapter_not_mute_user layout for the cast in the component
   * overload to hold.
   */
  public static AdapterNotMuteUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterNotMuteUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterNotMuteUserBinding)bind(component, view, R.layout.adapter_not_mute_user);
  }
}
