/*
 * Holds the views with ids in the fragment_pc_to_phone_ntf_setting layout: a root
 * ConstraintLayout, a pcLogin TextView, a RecyclerView and the included title bar binding. It also
 * provides the factories that create the binding. It declares no binding variables, so there are
 * no setters or getters, and callers work with the views directly through these fields. Every
 * inflate overload ends in inflateInternal with R.layout.fragment_pc_to_phone_ntf_setting, and
 * bind attaches to a view already inflated from that layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentPcToPhoneNtfSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView pcLogin;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for the included title bar; its own views are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  public FragmentPcToPhoneNtfSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, TextView pcLogin,
      RecyclerView recyclerView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.pcLogin = pcLogin;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static FragmentPcToPhoneNtfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot behave as they do in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPcToPhoneNtfSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and the caller adds getRoot() to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPcToPhoneNtfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPcToPhoneNtfSettingBinding>inflateInternal(inflater, R.layout.fragment_pc_to_phone_ntf_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPcToPhoneNtfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPcToPhoneNtfSettingBinding>inflateInternal(inflater, R.layout.fragment_pc_to_phone_ntf_setting, root, attachToRoot, component);
  }

  public static FragmentPcToPhoneNtfSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPcToPhoneNtfSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general result; the view must be the root of this layout.
    return (FragmentPcToPhoneNtfSettingBinding)bind(component, view, R.layout.fragment_pc_to_phone_ntf_setting);
  }
}
