/*
 * Gives typed access to the three option rows of the web URL handler dialog layout, for browser,
 * copy and forward, and creates its binding through the data binding library. The bind forms
 * attach to an existing view, and the inflate forms build R.layout.dialog_web_url_handler. Each
 * form without a component argument passes DataBindingUtil's default component to its deprecated
 * counterpart. The concrete class that fills the fields is the one the library picks for this
 * layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogWebUrlHandlerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBrowser;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llForward;

  /**
   * The subclass passes the three rows in; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public DialogWebUrlHandlerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBrowser, LinearLayout llCopy, LinearLayout llForward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBrowser = llBrowser;
    this.llCopy = llCopy;
    this.llForward = llForward;
  }

  public static DialogWebUrlHandlerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWebUrlHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWebUrlHandlerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_web_url_handler layout, because the lookup uses that
    // layout id.
    return (DialogWebUrlHandlerBinding)bind(component, view, R.layout.dialog_web_url_handler);
  }

  @Deprecated
  @NonNull
  public static DialogWebUrlHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogWebUrlHandlerBinding)inflateInternal(inflater, R.layout.dialog_web_url_handler, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebUrlHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebUrlHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root comes back unattached and without parent layout
    // params.
    return (DialogWebUrlHandlerBinding)inflateInternal(inflater, R.layout.dialog_web_url_handler, null, false, component);
  }
}
