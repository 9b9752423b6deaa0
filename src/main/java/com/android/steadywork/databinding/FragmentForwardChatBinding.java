/*
 * Holds typed references to four views of the fragment_forward_chat layout, including a message
 * list and a title layout, and provides static factories that inflate or bind that layout. It
 * declares no bindable variable, so callers reach the views only through these fields. Each
 * overload without a component passes DataBindingUtil's default one.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;

public abstract class FragmentForwardChatBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final MessageRecyclerView chatMessageLayout;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final RelativeLayout waterView;

  /**
   * _localFieldCount is passed to the base class to size its observed slots; the four views are
   * stored in final fields.
   */
  public FragmentForwardChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, MessageRecyclerView chatMessageLayout, WiTitleLayout titleLayout,
      RelativeLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.chatMessageLayout = chatMessageLayout;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  @NonNull
  public static FragmentForwardChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, receives the inflated view
    // as a child.
    return ViewDataBinding.<FragmentForwardChatBinding>inflateInternal(inflater, R.layout.fragment_forward_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForwardChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<FragmentForwardChatBinding>inflateInternal(inflater, R.layout.fragment_forward_chat, null, false, component);
  }

  public static FragmentForwardChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a fragment_forward_chat layout and casts the binding found for it
    // to this type.
    return (FragmentForwardChatBinding)bind(component, view, R.layout.fragment_forward_chat);
  }
}
