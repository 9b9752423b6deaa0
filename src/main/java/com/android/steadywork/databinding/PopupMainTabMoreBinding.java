/*
 * Declares the data-binding type for the popup_main_tab_more layout. It exposes a ConstraintLayout
 * named clContent, two RecyclerViews, three text views (tvCancel, tvEdit, tvTitle), and two plain
 * views, viewLineTabBar and viewSpaceTop. Every static bind and inflate overload funnels into the
 * ViewDataBinding helpers bind(component, view, layoutId) or inflateInternal with
 * R.layout.popup_main_tab_more. Those helpers create the concrete subclass and assign the final
 * view fields once through this constructor. The overloads without a component argument use
 * DataBindingUtil's default component.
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

public abstract class PopupMainTabMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLineTabBar;

  @NonNull
  public final View viewSpaceTop;

  public PopupMainTabMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, RecyclerView recyclerView, RecyclerView recyclerView2,
      TextView tvCancel, TextView tvEdit, TextView tvTitle, View viewLineTabBar,
      View viewSpaceTop) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.tvCancel = tvCancel;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.viewLineTabBar = viewLineTabBar;
    this.viewSpaceTop = viewSpaceTop;
  }

  public static PopupMainTabMoreBinding bind(@NonNull View view) {
    // Uses the default component set on DataBindingUtil; if none was set, it is null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMainTabMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated popup_main_tab_more layout; the returned object is
    // cast to this type.
    return (PopupMainTabMoreBinding)bind(component, view, R.layout.popup_main_tab_more);
  }

  @NonNull
  public static PopupMainTabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupMainTabMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupMainTabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result in one step, attaching to root only
    // when attachToRoot is true.
    return (PopupMainTabMoreBinding)inflateInternal(inflater, R.layout.popup_main_tab_more,
        root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupMainTabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PopupMainTabMoreBinding)inflateInternal(inflater, R.layout.popup_main_tab_more,
      null, false, component);
  }
}
