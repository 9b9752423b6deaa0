/*
 * Holds the views of the email home layout and offers static ways to inflate that layout or attach
 * to an already inflated view. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_email_home. The component defaults to DataBindingUtil's default component
 * unless a caller passes one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentEmailHomeBinding extends ViewDataBinding {
  /**
   * emptyLayout and titleLayout are nested bindings for reused layouts rather than plain views.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView rcEmailList;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final RelativeLayout waterView;

  /**
   * Fields are final and set once here, in the order of the parameters the subclass passes.
   */
  public FragmentEmailHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyBinding emptyLayout, RecyclerView rcEmailList, LayoutTitleBinding titleLayout,
      TextView tvEmailTitle, RelativeLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.rcEmailList = rcEmailList;
    this.titleLayout = titleLayout;
    this.tvEmailTitle = tvEmailTitle;
    this.waterView = waterView;
  }

  /**
   * attachToRoot decides whether the new tree is added to root; a null root is allowed.
   */
  @NonNull
  public static FragmentEmailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailHomeBinding>inflateInternal(inflater, R.layout.fragment_email_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentEmailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailHomeBinding>inflateInternal(inflater, R.layout.fragment_email_home, null, false, component);
  }

  /**
   * The returned binding is cast to this type, so the view must be the root of a
   * fragment_email_home layout.
   */
  public static FragmentEmailHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEmailHomeBinding)bind(component, view, R.layout.fragment_email_home);
  }
}
