/*
 * Declares the binding type for the Wi-Fi info fragment layout. Public final fields give callers
 * the views that have ids, and three bindable fields hold the submit-selected flag, a click
 * handler and a view model. Static inflate and bind methods create instances for
 * R.layout.fragment_get_wifi_info. The setters are abstract, so the subclass decides what a new
 * value triggers, and the getters return whatever was last stored, or null before any set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.GetWifiInfoFragment;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public abstract class FragmentGetWifiInfoBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clBottomSubmit;

  @NonNull
  public final ConstraintLayout clTopDescription;

  @NonNull
  public final RecyclerView rvWifiList;

  /**
   * This is the binding of the included title layout rather than a view, and it runs its own bind
   * pass.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvGetHintMethod;

  @NonNull
  public final TextView tvGetHintTitle;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWifiListTitle;

  /**
   * Boxed, so it can be null; the implementation treats null as false when it picks the submit
   * text color.
   */
  @Bindable
  protected Boolean mSubmitSelected;

  @Bindable
  protected GetWifiInfoFragment.ProxyClick mClick;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  public FragmentGetWifiInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottomSubmit, ConstraintLayout clTopDescription, RecyclerView rvWifiList,
      LayoutTitleBinding titleLayout, TextView tvGetHintMethod, TextView tvGetHintTitle,
      TextView tvSubmit, TextView tvWifiListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottomSubmit = clBottomSubmit;
    this.clTopDescription = clTopDescription;
    this.rvWifiList = rvWifiList;
    this.titleLayout = titleLayout;
    this.tvGetHintMethod = tvGetHintMethod;
    this.tvGetHintTitle = tvGetHintTitle;
    this.tvSubmit = tvSubmit;
    this.tvWifiListTitle = tvWifiListTitle;
  }

  public abstract void setSubmitSelected(@Nullable Boolean submitSelected);

  public abstract void setClick(@Nullable GetWifiInfoFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public Boolean getSubmitSelected() {
    return mSubmitSelected;
  }

  @Nullable
  public GetWifiInfoFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGetWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGetWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGetWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<FragmentGetWifiInfoBinding>inflateInternal(
        inflater, R.layout.fragment_get_wifi_info, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGetWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGetWifiInfoBinding>inflateInternal(
        inflater, R.layout.fragment_get_wifi_info, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated from this layout instead of inflating a new one.
   */
  public static FragmentGetWifiInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGetWifiInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_get_wifi_info.
    return (FragmentGetWifiInfoBinding)bind(component, view, R.layout.fragment_get_wifi_info);
  }
}
