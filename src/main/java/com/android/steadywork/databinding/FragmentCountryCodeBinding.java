/*
 * Declares the binding type for the fragment_country_code layout. It holds typed references to
 * that layout's views and a bindable LoginRegisterViewModel, and it provides static factories.
 * Every inflate overload ends in inflateInternal with that layout id. The bind overloads wrap a
 * view that was already inflated from the layout. Overloads that take no component use the default
 * component from DataBindingUtil. A concrete subclass supplies setViewModel and the rebinding
 * logic.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;

public abstract class FragmentCountryCodeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnClean;

  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Written only through the subclass's setViewModel. getViewModel returns it as it is, and it is
   * null until one is set.
   */
  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already cast from the subclass's mapped view array.
   */
  public FragmentCountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnClean, IndexBar contactIndexBar, EditText editText,
      RecyclerView recyclerView, LinearLayout rlEditText, RelativeLayout rlIndexBar,
      WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClean = btnClean;
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.rlEditText = rlEditText;
    this.rlIndexBar = rlIndexBar;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_country_code and returns its binding. When attachToRoot is true, the
    // inflated tree is added to root.
    return ViewDataBinding.<FragmentCountryCodeBinding>inflateInternal(inflater, R.layout.fragment_country_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<FragmentCountryCodeBinding>inflateInternal(inflater, R.layout.fragment_country_code, null, false, component);
  }

  public static FragmentCountryCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountryCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_country_code, because bind looks up the
    // binding for that layout id.
    return (FragmentCountryCodeBinding)bind(component, view, R.layout.fragment_country_code);
  }
}
