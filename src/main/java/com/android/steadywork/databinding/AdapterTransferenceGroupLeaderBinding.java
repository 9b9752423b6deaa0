/*
 * Abstract data-binding class for the group-leader transfer row, holding final references to a
 * header image, name and nickname rows, a content container, and company, name and nickname texts.
 * Each bind and inflate overload delegates to ViewDataBinding with the
 * adapter_transference_group_leader layout, and uses DataBindingUtil's default component when none
 * is given. A concrete subclass locates the views and applies any bound values.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterTransferenceGroupLeaderBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llNikname;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNikname;

  /**
   * Subclasses pass the seven located views in the declared order, and _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  public AdapterTransferenceGroupLeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgHeader, LinearLayout llName, LinearLayout llNikname,
      RelativeLayout rlContent, TextView tvCompany, TextView tvName, TextView tvNikname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.llName = llName;
    this.llNikname = llNikname;
    this.rlContent = rlContent;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
    this.tvNikname = tvNikname;
  }

  public static AdapterTransferenceGroupLeaderBinding bind(@NonNull View view) {
    // Adds the default component and forwards to the deprecated two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTransferenceGroupLeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding ViewDataBinding builds for the view, and the result is
    // cast to this type.
    return (AdapterTransferenceGroupLeaderBinding)bind(component, view, R.layout.adapter_transference_group_leader);
  }

  @NonNull
  public static AdapterTransferenceGroupLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment via the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterTransferenceGroupLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTransferenceGroupLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal attaches the inflated layout to root only when attachToRoot is true.
    return (AdapterTransferenceGroupLeaderBinding)inflateInternal(inflater, R.layout.adapter_transference_group_leader, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterTransferenceGroupLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterTransferenceGroupLeaderBinding)inflateInternal(inflater, R.layout.adapter_transference_group_leader,
        null, false, component);
  }
}
