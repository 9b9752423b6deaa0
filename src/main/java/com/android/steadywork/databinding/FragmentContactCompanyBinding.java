/*
 * Gives typed access to the views of fragment_contact_company and to its bound
 * ContactCompanyViewModel. The views include a nested LayoutTitleBinding for the included title
 * bar and an index bar widget. The inflate and bind overloads all end in ViewDataBinding's
 * inflateInternal or bind for that layout id. The shorter overloads fill in a null parent, no
 * attaching, or DataBindingUtil's default component. Only setViewModel is left abstract for a
 * subclass, which does the observing and the view updates.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ContactCompanyViewModel;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;

public abstract class FragmentContactCompanyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlIndexBar;

  /**
   * A child binding rather than a view; the title's views are reached through it, and the subclass
   * runs its bindings within this binding's own passes.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final RelativeLayout waterView;

  /**
   * Set by the subclass's setViewModel and read back by getViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected ContactCompanyViewModel mViewModel;

  /**
   * Arguments are stored as given; _localFieldCount sizes the base class's table of observed
   * sources.
   */
  public FragmentContactCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, IndexBar contactIndexBar, RecyclerView recyclerView,
      RelativeLayout rlIndexBar, LayoutTitleBinding titleLayout, RelativeLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.contactIndexBar = contactIndexBar;
    this.recyclerView = recyclerView;
    this.rlIndexBar = rlIndexBar;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable ContactCompanyViewModel viewModel);

  @Nullable
  public ContactCompanyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentContactCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactCompanyBinding>inflateInternal(inflater, R.layout.fragment_contact_company, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactCompanyBinding>inflateInternal(inflater, R.layout.fragment_contact_company, null, false, component);
  }

  /**
   * Expects a view that was inflated from fragment_contact_company.
   */
  public static FragmentContactCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactCompanyBinding)bind(component, view, R.layout.fragment_contact_company);
  }
}
