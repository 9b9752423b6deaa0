/*
 * Holds the views of the customer service chat layout: a status bar view, the root
 * ConstraintLayout, a FrameLayout list container, the sessions RecyclerView, and three included
 * bindings for a header, a tab header and a waiting section. No bindable variables are declared,
 * so callers work with these fields directly. The static inflate and bind overloads create or
 * attach the binding for R.layout.fragment_customer_service_chat. The overloads without a
 * component use the default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentCustomerServiceChatBinding extends ViewDataBinding {
  @NonNull
  public final IncludeCustomerServiceHeaderBinding header;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvSessions;

  @NonNull
  public final View statusBar;

  @NonNull
  public final IncludeCustomerServiceTabHeaderBinding tabStickyView;

  @NonNull
  public final IncludeCustomerServiceWaitingSectionBinding waitingSection;

  /**
   * Receives the views and included bindings the subclass took from the mapped layout and stores
   * them as given, passing _localFieldCount to the superclass.
   */
  public FragmentCustomerServiceChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeCustomerServiceHeaderBinding header, FrameLayout listContainer,
      ConstraintLayout rootLayout, RecyclerView rvSessions, View statusBar,
      IncludeCustomerServiceTabHeaderBinding tabStickyView,
      IncludeCustomerServiceWaitingSectionBinding waitingSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.listContainer = listContainer;
    this.rootLayout = rootLayout;
    this.rvSessions = rvSessions;
    this.statusBar = statusBar;
    this.tabStickyView = tabStickyView;
    this.waitingSection = waitingSection;
  }

  @NonNull
  public static FragmentCustomerServiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerServiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerServiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerServiceChatBinding>inflateInternal(inflater, R.layout.fragment_customer_service_chat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerServiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<FragmentCustomerServiceChatBinding>inflateInternal(inflater, R.layout.fragment_customer_service_chat, null, false, component);
  }

  public static FragmentCustomerServiceChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerServiceChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an inflated fragment_customer_service_chat layout.
    return (FragmentCustomerServiceChatBinding)bind(component, view, R.layout.fragment_customer_service_chat);
  }
}
